/*
 * Event carrying an int use type, set through the constructor or the setter. The class has no
 * no-argument constructor.
 */
package com.zy.cowa.event;

/**
 * 保存画板图片事件
 */
public class SavePaletteImageEvent {
    private int useType;

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public SavePaletteImageEvent(int useType){
        this.useType = useType;
    }
}
