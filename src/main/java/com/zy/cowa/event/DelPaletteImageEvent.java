package com.zy.cowa.event;

/**
 * 删除画板图片事件
 */
public class DelPaletteImageEvent {
}
