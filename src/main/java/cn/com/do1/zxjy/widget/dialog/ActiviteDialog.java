package cn.com.do1.zxjy.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ChildList;

import java.util.List;

/**
 * Tells that an account was activated: the prompt's message and button, and under the message the
 * children's accounts it brought in, one "childName/campusName" a row.
 */
public class ActiviteDialog extends PromptDialog {
	private final LinearLayout childList;

	public ActiviteDialog(Context context) {
		super(context);
		childList = new LinearLayout(context);
		childList.setOrientation(LinearLayout.VERTICAL);
		((ViewGroup) findViewById(R.id.message).getParent()).addView(childList, 1);
	}

	public void setChildList(List<ChildList> children) {
		childList.removeAllViews();
		for (ChildList child : children) {
			TextView row = (TextView) View.inflate(getContext(), R.layout.child_item, null);
			row.setText(child.getChildName() + "/" + child.getCampusName());
			childList.addView(row);
		}
	}
}
