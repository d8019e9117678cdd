package cn.com.do1.component.parse;

/**
 * Turns a reply of type T into a ResultObject.
 */
public interface DataParser<T> {
    ResultObject parseData(int requestCode, T data);
}
