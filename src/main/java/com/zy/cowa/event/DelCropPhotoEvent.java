package com.zy.cowa.event;

/**
 * 删除裁剪照片事件
 */
public class DelCropPhotoEvent {
}
