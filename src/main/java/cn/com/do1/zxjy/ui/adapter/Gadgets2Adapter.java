package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;

import cn.com.do1.zxjy.bean.Gadgets;

import java.util.List;

/**
 * The gadgets grid of the My tab: all of the user's gadgets, drawn as the home page's grid draws
 * them (icon, name and the waiting-work badge).
 */
public class Gadgets2Adapter extends GadgetsAdapter {

	public Gadgets2Adapter(Context context, List<Gadgets> listData) {
		super(context, listData);
	}
}
