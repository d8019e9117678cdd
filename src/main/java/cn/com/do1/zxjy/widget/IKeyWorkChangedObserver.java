package cn.com.do1.zxjy.widget;

/**
 * Told to load again when the key word it follows changes.
 */
public interface IKeyWorkChangedObserver {
    void updateLoading();
}
