/*
 * Exposes a list of strings to a wheel picker through WheelAdapter, returning null items when no
 * list was given.
 */
package com.zy.cowa.adapter;

import java.util.List;

/**
 * 字符串适配类,实现 WheelAdapter 接口
 *
 */
public class StringAdapter implements WheelAdapter {
	// 所有字符串条目
	private List<String> list = null;
	private int itemCount = 0;
	
	public StringAdapter(List<String> list) {
		this.list = list;
	}
	
	@Override
	public int getItemsCount() {
		if (list != null) {
			itemCount = list.size();
		}
		return itemCount;
	}
	
	@Override
	public String getItem(int index) {
		return list != null ? list.get(index).toString() : null;
	}
	
	@Override
	public int getMaximumLength() {
		// Fixed at 6 whatever the strings' real lengths.
		return 6;
	}
}
