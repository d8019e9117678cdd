package com.zy.cowa.framework.widget.date;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when Wheel View is starting 
 * to scroll because it was touched or flinged by user.
 * <li> The onScrollingFinished() method is called when Wheel View is already stopped and 
 * it's position is set on one of wheel view items.
 */
public interface OnWheelScrollListener {
	
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
    
}
