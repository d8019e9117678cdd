package cn.com.do1.zxjy.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.com.do1.zxjy.R;

/**
 * A post's menu: collect (or cancel the collection), report and block. A choice closes the menu,
 * then runs the listener given for it.
 */
public class OtherDialog extends Dialog {
	private final View collection;
	private final View collectionOn;
	private final View report;
	private final View shield;

	public OtherDialog(Context context) {
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_dialog);
		setCanceledOnTouchOutside(true);
		collection = findViewById(R.id.collection);
		collectionOn = findViewById(R.id.collection_on);
		report = findViewById(R.id.btn_report);
		shield = findViewById(R.id.btn_shield);
	}

	/** The collect choice, shown as collect or as cancel collection (see toggle). */
	public void setButton(View.OnClickListener listener) {
		bind(collection, listener);
		bind(collectionOn, listener);
	}

	/** The report choice. */
	public void setButton2(View.OnClickListener listener) {
		bind(report, listener);
	}

	/** The block choice. */
	public void setButton3(View.OnClickListener listener) {
		bind(shield, listener);
	}

	/**
	 * Shows the collect choice as the post's collect state is for the activity's user: 0 not
	 * collected (offers to collect), 1 collected (offers to cancel).
	 */
	public void toggle(Activity activity, int state) {
		collection.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
		collectionOn.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
	}

	private void bind(View view, final View.OnClickListener listener) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick(v);
			}
		});
	}
}
