/*
 * Loads the headmasters the parent can write to and shows them in a multiple-choice list. The OK
 * button returns the checked entries. Row positions match indexes in masters because the names are
 * built from that list in order. The list view's own check state is read back on OK.
 */
package cn.com.do1.zxjy.ui.mail;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.MasterVO;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.widget.HeadBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Picks the headmasters that a parent's mail goes to: the headmasters the parent can write to, a
 * row each with a check box. The OK button returns the checked ones as "result", an ArrayList of
 * MasterVO.MasterVOItem.
 */
public class HeadmasterActivity extends BaseActivity {

	private ListView mList;
	/**
	 * Starting with an empty list lets OK return nothing when no reply has arrived yet.
	 */
	private List<MasterVO.MasterVOItem> masters = new ArrayList<MasterVO.MasterVOItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiver_mail_person_listview);
		new HeadBuilder(this).setTitle("选择校长");
		mList = (ListView) findViewById(R.id.list_master);
		// Multiple-choice mode makes the list view keep the check state of each position itself.
		mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The empty view shows while the adapter is missing or has no rows.
		mList.setEmptyView(findViewById(R.id.empty));
		ListenerHelper.bindOnCLickListener(this, R.id.btn_ok);
		HttpApi.searchHeadmasters(0, this);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		MasterVO masterVO = JsonUtil.json2Bean(new JSONObject(result.getDataMap()), MasterVO.class);
		// A reply without a list keeps the earlier masters, which are empty at first.
		if (masterVO.getList() != null) {
			masters = masterVO.getList();
		}
		List<String> names = new ArrayList<String>();
		for (MasterVO.MasterVOItem item : masters) {
			// A row reads as the rector's name followed by the campus in full-width brackets, for
			// example "A（B）" for rector A at campus B.
			names.add(item.getRectorName() + "（" + item.getCampusName() + "）");
		}
		mList.setAdapter(new ArrayAdapter<String>(this, R.layout.receiver_mail_person_list_item, names));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			ArrayList<MasterVO.MasterVOItem> picked = new ArrayList<MasterVO.MasterVOItem>();
			// getCheckedItemPositions may return null, so the null check below covers that case.
			SparseBooleanArray checked = mList.getCheckedItemPositions();
			// Only positions below masters.size() are read, so a check on any other position is
			// never returned.
			for (int i = 0; i < masters.size(); i++) {
				if (checked != null && checked.get(i)) {
					picked.add(masters.get(i));
				}
			}
			Intent data = new Intent();
			// The list is put into the intent as a Serializable, so each MasterVOItem it holds
			// must be serializable.
			data.putExtra("result", picked);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
