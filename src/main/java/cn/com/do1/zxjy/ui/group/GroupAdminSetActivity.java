/*
 * Lets the user pick which group members hold the type-"2" role, then submits the picks. Request 0
 * loads the members of groupId and marks those whose memberType is "2" as already selected.
 * Tapping a row toggles that member in selectUserIds. button1 sends the whole list as request 1,
 * and a successful reply closes the screen with RESULT_OK. Leaving through back also returns
 * RESULT_OK, so the caller can reload.
 */
package cn.com.do1.zxjy.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.component.util.ListUtils;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.GroupMemberInfo;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.ui.adapter.GroupPersonAdminSetAdapter;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置群管理员
 */
public class GroupAdminSetActivity extends BaseActivity {
	private ListView mListView;
	@Extra
	private String groupId;
	/** 群成员集合 */
	private List<GroupMemberInfo> groupMemList;
	// 标题栏
	private HeadBuilder mHeadBuilder;
	/**
	 * Holds the selected user ids. The same list is passed to the adapter and changed by the row
	 * click handler, and notifyDataSetChanged after each change asks the adapter to redraw.
	 */
	private ArrayList<String> selectUserIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_admin_set);

		mListView = (ListView) findViewById(R.id.listView_new_group);
		ListenerHelper.bindOnCLickListener(this, R.id.button1, R.id.back);

		HttpApi.searchMembers(0, this, groupId);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
		case 0:// 查看群成员
			try {
				// Any exception while parsing "memberList" or binding the adapter is caught below
				// and only printed, which leaves the list without an adapter or click handler.
				groupMemList = JsonUtil.jsonArray2Beans(ro.getDataMap().get("memberList").toString(), GroupMemberInfo.class);
				if (!ListUtils.isEmpty(groupMemList)) {
					for (GroupMemberInfo gm : groupMemList) {
						if (gm.getMemberType().equals("2")) {
							selectUserIds.add(gm.getUserId());
						}
					}
					final GroupPersonAdminSetAdapter mAdapter = new GroupPersonAdminSetAdapter(this, groupMemList, getUserId_2(), selectUserIds);
					mListView.setAdapter(mAdapter);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long rowId) {
							ImageView mImgOn = ViewHolder.get(view, R.id.imageView_on);
							ImageView mImgOff = ViewHolder.get(view, R.id.imageView_off);
							String userId = groupMemList.get(position).getUserId();

							// Selection toggles by string equality on userId. For example, with 3
							// selected, tapping a selected row removes it and the label reads
							// "已选2人".
							if (selectUserIds.contains(userId)) {
								mImgOn.setVisibility(View.GONE);
								mImgOff.setVisibility(View.VISIBLE);
								selectUserIds.remove(userId);
							} else {
								mImgOn.setVisibility(View.VISIBLE);
								mImgOff.setVisibility(View.GONE);
								selectUserIds.add(userId);
							}

							// The count label is refreshed only on taps, not when the list first
							// loads.
							ViewUtil.setText(getActivity(), R.id.textView_had_select, String.format("已选%d人", selectUserIds.size()));
							mAdapter.notifyDataSetChanged();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			ToastUtil.showShort(this, ro.getDesc());
			setResult(RESULT_OK);
			finish();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// The limit is checked only at submit. With 6 selected, only the label changes to the
			// warning and nothing is sent. With 5 or fewer, including 0, request 1 is sent.
			if(selectUserIds.size()>5){
				ViewUtil.setText(this, R.id.textView_had_select, String.format("已选%d人，至多5人", selectUserIds.size()));
			}else{
				HttpApi.setGroupAdmin(1, this, groupId, selectUserIds);
			}
			break;

		case R.id.back:
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK is set here so the opener's onActivityResult reloads group data.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}
