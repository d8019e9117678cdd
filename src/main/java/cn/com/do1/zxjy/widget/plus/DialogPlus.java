package cn.com.do1.zxjy.widget.plus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows a holder's content across the screen's width at its bottom, like a sheet;
 * a touch outside it closes it. Built by {@link Builder}.
 */
public class DialogPlus {

	/** Where on the screen the content sits. */
	public enum Gravity {
		BOTTOM(android.view.Gravity.BOTTOM);

		private final int value;

		Gravity(int value) {
			this.value = value;
		}
	}

	private final Dialog dialog;

	private DialogPlus(Builder builder) {
		Context context = builder.context;
		// A screen shown inside a tab has no window of its own to hold a dialog: its host's is used.
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			context = ((Activity) context).getParent();
		}
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(builder.holder.getView());
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setGravity(builder.gravity.value);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Collects the content and the place of a DialogPlus.
	 */
	public static class Builder {
		private Context context;
		private ViewHolder holder;
		private Gravity gravity = Gravity.BOTTOM;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentHolder(ViewHolder holder) {
			this.holder = holder;
			return this;
		}

		public Builder setGravity(Gravity gravity) {
			this.gravity = gravity;
			return this;
		}

		public DialogPlus create() {
			return new DialogPlus(this);
		}
	}
}
