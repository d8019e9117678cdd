package cn.com.do1.zxjy.widget;

/**
 * Something whose key word observers are told when it changes.
 */
public interface IKeyWordChangedSubject {
    void addObserver(IKeyWorkChangedObserver observer);

    void removeObserver(IKeyWorkChangedObserver observer);
}
