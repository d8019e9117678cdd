package cn.com.do1.zxjy.widget.pop;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The choices of the menus.
 */
class PopChoices {

	/** A tap on choice closes pop, then runs listener. */
	static void bind(final PopupWindow pop, View choice, final View.OnClickListener listener) {
		choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				listener.onClick(v);
			}
		});
	}
}
