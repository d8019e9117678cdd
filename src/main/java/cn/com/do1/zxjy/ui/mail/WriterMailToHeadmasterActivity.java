package cn.com.do1.zxjy.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListUtils;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.StringUtils;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.MasterVO;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.util.HttpApi;

import com.do1.minaim.parent.util.ViewUtil;
import com.zy.cowa.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a new mail. Recipients are picked in HeadmasterActivity and come back under "result".
 */
public class WriterMailToHeadmasterActivity extends BaseActivity {

	public final static int _ADD = 1;

	private String content;

	private EditText editText;

	private List<MasterVO.MasterVOItem> masterList;

	private LinearLayout img_list_layout_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writer_mail_to_headmaster);
		img_list_layout_id = (LinearLayout) findViewById(R.id.img_list_layout_id);
		editText = (EditText) findViewById(R.id.content);
		ListenerHelper.bindOnCLickListener(this, R.id.imageView_add3, R.id.imageView1, R.id.button_send);

	}

	@Override
	public void onExecuteSuccess(int requestCode, ResultObject resultObject) {
		super.onExecuteSuccess(requestCode, resultObject);
		switch (requestCode) {
		case 0:
			ToastUtil.showShort(WriterMailToHeadmasterActivity.this, "发送邮件成功");
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.imageView_add3) {
			Intent i = new Intent(WriterMailToHeadmasterActivity.this, HeadmasterActivity.class);
			// _ADD lets onActivityResult tell this pick apart from other results.
			startActivityForResult(i, _ADD);
		} else if (v.getId() == R.id.imageView1) {
			finish();
		} else if (v.getId() == R.id.button_send) {
			content = ViewUtil.getText(editText).trim();
			// Recipients are checked before content, so when both are missing only the recipient
			// toast shows.
			if (ListUtils.isEmpty(masterList)) {
				ToastUtil.showShort(WriterMailToHeadmasterActivity.this, "您还没有选择要发送的对象");
			} else if (StringUtils.isEmpty(content)) {
				ToastUtil.showShort(WriterMailToHeadmasterActivity.this, "您输入的内容为空");
			} else {
				HttpApi.writeHeadmaster(0, WriterMailToHeadmasterActivity.this, content, masterList);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (_ADD == requestCode && Activity.RESULT_OK == resultCode) {
			// Each pick replaces the whole recipient list rather than adding to it.
			masterList = (ArrayList<MasterVO.MasterVOItem>) data.getSerializableExtra("result");
			if (!ListUtils.isEmpty(masterList)) {
				// Old entries are cleared so the shown rows match the new list.
				img_list_layout_id.removeAllViews();
				// The final item and view tie each listener to its own row and list entry.
				// Removing the last row leaves the list empty, which blocks sending.
				for (final MasterVO.MasterVOItem item : masterList) {
					final View view = View.inflate(this, R.layout.writer_mail_to_headmaster_item, null);
					TextView tvName = (TextView) view.findViewById(R.id.textView_name1);
					tvName.setText(item.getRectorName());
					// Tapping a selected recipient removes it
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							img_list_layout_id.removeView(view);
							masterList.remove(item);
							ToastUtil.showShort(getActivity(), "删除成功");
						}
					});
					img_list_layout_id.addView(view);
				}

			}
		}
	}

}
