package cn.com.do1.zxjy.widget.plus;

import android.view.View;

/**
 * Holds the content view that a DialogPlus shows.
 */
public class ViewHolder {

	private View view;

	public ViewHolder(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
