package com.zy.cowa.event;

/**
 * 保存裁剪照片事件
 */
public class SaveCropPhotoEvent {
}
