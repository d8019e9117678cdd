package com.zy.cowa.adapter;

/**
 * WheelButton adapter interface
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheelButton items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheelButton item by index.
     * @param index the item index
     * @return the wheelButton item text like value
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length.
     * @return the maximum item length
     */
    public int getMaximumLength();
}
