/*
 * Shows a group's profile and the current user's actions on it. Request 0 fetches the group
 * details, then fills the do-not-disturb switch, the member grid, the labels, and the controls
 * that depend on memberType. Requests 1 to 4 handle nickname change, the do-not-disturb toggle,
 * quit or dissolve, and rename. Requests 1 and 4 re-run initData to refresh the screen. groupInfo
 * and memUser come from request 0 and are read by the click handlers, which skip their work until
 * they are set. Child screens are opened with _ADD, and a RESULT_OK return reloads everything.
 */
package cn.com.do1.zxjy.ui.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.component.widget.NoScrollGridView;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.GroupInformationInfo;
import cn.com.do1.zxjy.bean.MemberListInfo;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.ui.adapter.GroupInformationAdapter;
import cn.com.do1.zxjy.ui.my.PersonalDataActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.widget.HeadBuilder;
import cn.com.do1.zxjy.widget.dialog.ChoicePromptDialog;
import cn.com.do1.zxjy.widget.dialog.PressedClickListener;
import cn.com.do1.zxjy.widget.dialog.PromptDialog;
import cn.com.do1.zxjy.widget.dialog.UpdateGroupNameDialog;

import com.do1.minaim.apptool.Constants;
import com.zy.cowa.utility.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 群资料
 */
public class GroupInformationActivity extends BaseActivity {
	/** 请求码 */
	public static final int _ADD = 1;
	@Extra
	private String groupId;
	@Extra
	private String groupType;
	/**
	 * Stores the name typed in the rename dialog so that a successful request 4 can write it to
	 * the label and the local chat record.
	 */
	private String nGroupName;
	/**
	 * Stores the nickname typed in the dialog, shown on the label once request 1 succeeds.
	 */
	private String nName;
	// GridView
	private NoScrollGridView group;
	private HeadBuilder mHeadBuilder;
	private UpdateGroupNameDialog mResultDialog2;
	private ChoicePromptDialog mResultDialog;
	/**
	 * Backs the grid: a reordered copy of mList, cut to fit, with a trailing null added for
	 * memberType "1" or "2".
	 */
	private List<MemberListInfo> subList = new ArrayList<MemberListInfo>();
	private CheckBox cbSwitch;
	/**
	 * Stores the last state sent by the switch. It is read when request 2 succeeds to decide
	 * whether groupId is added to or removed from the local close list.
	 */
	private boolean isDnd = true;
	private PromptDialog mPrompt;
	private GroupInformationInfo groupInfo;
	/**
	 * Stores the current user's own entry from the member list, found in request 0. The role
	 * checks in onClick and request 3 depend on it.
	 */
	private MemberListInfo memUser;
	private List<MemberListInfo> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_information_gridview);
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("群资料");

		initViews();
		initData();
	}

	private void initViews() {
		group = (NoScrollGridView) findViewById(R.id.gridView_group);
		cbSwitch = (CheckBox) findViewById(R.id.msgSwitch);

		ListenerHelper.bindOnCLickListener(this, R.id.exit_group, R.id.nickname,
				R.id.groupNum,R.id.groupname,R.id.set_admin);

		mPrompt = new PromptDialog(this);
		mResultDialog = new ChoicePromptDialog(this);
		mResultDialog.setTitle("我在群里的昵称");
		mResultDialog.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mResultDialog.cancel();
			}
		});
		// The dialog passes the entered text as args[0]. Request id 1 routes the reply to the
		// nickname case.
		mResultDialog.setButton2("确定", new PressedClickListener() {
			@Override
			public void onPressed(Object[] args) {
				nName=(String) args[0];
				HttpApi.updateMemberMemo(1, GroupInformationActivity.this, groupId,nName);
			}
		});
		mResultDialog2 = new UpdateGroupNameDialog(this);
		mResultDialog2.setTitle("修改群名称");
		mResultDialog2.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mResultDialog2.cancel();
			}
		});
		// Request id 4 routes the reply to the rename case.
		mResultDialog2.setButton2("确定", new PressedClickListener() {
			@Override
			public void onPressed(Object[] args) {
				nGroupName=(String) args[0];
				HttpApi.updateGroupName(4, GroupInformationActivity.this, groupId, nGroupName);
			}
		});
	}

	private void initData() {
		HttpApi.getGroup(0, this, groupId);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
			case 0:// 获取群详细信息

				final String userId = super.getUserId_2();
				groupInfo = ParserUtil.parseGroupInfo(ro);
				mList = groupInfo.getMemberList();

				// An isDnd value other than "0" or "1" leaves the checkbox as it was.
				if ("0".equals(groupInfo.getIsDnd())) {
					cbSwitch.setChecked(false);
				} else if ("1".equals(groupInfo.getIsDnd())) {
					cbSwitch.setChecked(true);
				}

				// On the first load the listener is attached after setChecked, so the initial
				// state does not send request 2.
				cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
						isDnd = isChecked;
						HttpApi.openGroupTips(2, GroupInformationActivity.this,
								groupId, isChecked);
					}
				});

				// Clearing first keeps reloads from appending the members a second time.
				subList.clear();
				subList.addAll(mList);
				// If no entry matches userId, memUser keeps its earlier value.
				for (MemberListInfo mem : subList) {
					if (mem.getUserId().equals(userId)) {
						memUser = mem;
						break;
					}
				}

				// Moves the current user to the front. All other pairs compare as 0, and
				// Collections.sort is stable, so their order is kept. For example, [A, me, B]
				// becomes [me, A, B].
				Collections.sort(subList, new Comparator<MemberListInfo>() {
					@Override
					public int compare(MemberListInfo arg0, MemberListInfo arg1) {
						if(arg1.getUserId().equals(getUserId_2())){
							return 1;
						}
						return arg0.getUserId().equals(getUserId_2()) ? -1 : 0;
					}
				});

				if ("1".equals(memUser.getMemberType())) {
					ViewUtil.setText(this, R.id.exit_group, "解散群组");
					ViewUtil.show(this, R.id.set_admin);
				}

				// For memberType "1" or "2", at most 9 members are kept and a null tenth cell is
				// added. For others, at most 10 are kept. For example, 12 members with type "2"
				// gives 9 members plus null.
				if (("1".equals(memUser.getMemberType())) || ("2".equals(memUser.getMemberType()))) {
					if (subList.size() > 9) {
						subList = subList.subList(0, 9);
					}
					subList.add(null);
				} else {
					if (subList.size() > 10) {
						subList = subList.subList(0, 10);
					}
				}

				final BaseAdapter mAdapter = new GroupInformationAdapter(this,subList) {
					@Override
					public View getView(int position, View convertView,final ViewGroup parent) {
						View view = super.getView(position, convertView,parent);
						ImageView btnPlus = ViewHolder.get(view, R.id.btn_plus);

						// When groupType is "1", the plus button is hidden in every cell.
						if("1".equals(groupInfo.getGroupType())){
							btnPlus.setVisibility(View.GONE);
						}

						btnPlus.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),GroupPersonAddActivity.class);
								intent.putExtra("groupId", groupId);
								ArrayList<String> memberList = new ArrayList<String>();
								// The add screen receives the ids of every member in mList, not
								// only those shown in the trimmed grid.
								for (MemberListInfo mem : mList) {
									memberList.add(mem.getUserId());
								}
								intent.putExtra("memberList", memberList);
								startActivityForResult(intent,_ADD);
							}
						});
						return view;
					}
				};

				group.setAdapter(mAdapter);
				group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The null cell has no member, so tapping it opens nothing.
						if(subList.get(position)!=null){
							Intent intent = new Intent(getActivity(),PersonalDataActivity.class);
							intent.putExtra("userid", subList.get(position).getUserId());
							startActivity(intent);
						}
					}
				});

				ViewUtil.setText(this, R.id.groupname, groupInfo.getGroupName());// 群名称
				ViewUtil.setText(this, R.id.textView1, "查看全部成员(" + groupInfo.getGroupCount() + ")");
				ViewUtil.setText(this, R.id.groupNum,String.format("查看全部成员（%s）", groupInfo.getPonCount()));
				ViewUtil.setText(this, R.id.nickname, groupInfo.getGroupNickname());
				break;
			case 1:// 修改群昵称
				ViewUtil.setText(this, R.id.nickname,nName);
				ToastUtil.showShort(this, "修改群昵称成功");
				initData();
				break;
			case 2:// 消息免打扰
				ToastUtil.showShort(this, ro.getDesc());

				// isDnd holds the latest toggle at the moment the reply arrives, and that choice
				// is mirrored into the local store.
				if (isDnd) {
					Constants.dbManager.addCloseById(groupId);
				} else {
					Constants.dbManager.delCloseById(groupId);
				}
				break;
			case 3:// 退出(解散)群组
				// A memberType of "1" gets a fixed dissolve message. Everyone else sees the
				// server's description.
				if (memUser != null && "1".equals(memUser.getMemberType())) {
					ToastUtil.showShort(this, "解散群组成功");
				} else {
					ToastUtil.showShort(this, ro.getDesc());
				}

				setResult(RESULT_OK);
				finish();
				break;
			case 4:// 修改群名称
				ViewUtil.setText(this, R.id.groupname,nGroupName);
				Constants.dbManager.updateChatName(super.getUserId_2(),groupId,nGroupName);
				Intent i = new Intent();
				i.putExtra("name", nGroupName);
				// Returns result code 102 with the new name under "name" to the opener.
				setResult(102, i);
				ToastUtil.showShort(this, "修改群名称成功");
				initData();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.exit_group:
				// Skips the action until request 0 has filled both fields.
				if (groupInfo == null || memUser == null) {
					break;
				}
				String message = "";
				String button1 = "";

				// Some cases leave button1 empty, so no prompt appears. For example, groupType "1"
				// with memberType "1" shows only the cannot-dissolve toast. groupType "3" with
				// memberType "1" matches neither block and does nothing.
				if ("1".equals(groupInfo.getGroupType())&& !"1".equals(memUser.getMemberType())) {
					ToastUtil.showLong(this, "卓越班级群不可以退出");
				} else if(!("1".equals(groupInfo.getGroupType())) && !"1".equals(memUser.getMemberType())){
					message = "亲，您确定要退出该群组？";
					button1 = "退出群组";
				}

				if (memUser != null && "1".equals(memUser.getMemberType()) && !"3".equals(groupInfo.getGroupType())) {
					if ("1".equals(groupInfo.getGroupType())) {
						ToastUtil.showLong(this, "卓越班级群不可以解散");
					} else {
						message = "亲，您确定要解散该群组？";
						button1 = "解散群组";
					}
				}

				// Text and buttons are filled in here, then the prompt shows when one was chosen. Confirming
				// always sends request 3, whether the action is leaving or dissolving.
				mPrompt.setMessage(message);
				mPrompt.setButton(button1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						dialog.dismiss();
						HttpApi.quitGroup(3, GroupInformationActivity.this, groupId);
					}
				});
				mPrompt.setButton2("我点错了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// The prompt shows only when one of the branches above set a button label.
				if (button1.length() > 0) mPrompt.show();
				break;

			case R.id.nickname://修改群昵称
				mResultDialog.show();
				break;
			case R.id.groupNum://查看全部成员
				if (groupInfo == null) {
					break;
				}
				Intent intent = new Intent(this, GroupMemberActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("groupType", groupInfo.getGroupType());
				// Passes the member count shown in the member screen's title.
				intent.putExtra("groupNum", groupInfo.getPonCount());
				startActivityForResult(intent, _ADD);
				break;
			case R.id.groupname://修改群名称
				if (groupInfo == null) {
					break;
				}
				// Rename opens only for memberType "1" in a group whose type is not "1". Every
				// other case only shows a toast.
				if(memUser != null && "1".equals(memUser.getMemberType())){
					if ("1".equals(groupInfo.getGroupType())) {
						ToastUtil.showLong(this, "卓越班级群群名称不能够修改");
					} else {
						mResultDialog2.show();
					}
				}else{
					if ("1".equals(groupInfo.getGroupType())) {
						ToastUtil.showLong(this, "卓越班级群群名称不能够修改");
					} else {
						ToastUtil.showLong(this, "只有群主才有权限修改群名称");
					}
				}
				break;
			case R.id.set_admin:
				// This check repeats the one at load, where set_admin is shown only for memberType
				// "1".
				if (null != memUser && "1".equals(memUser.getMemberType())) {
					Intent intentNew = new Intent(this, GroupAdminSetActivity.class);
					intentNew.putExtra("groupId", groupId);
					startActivityForResult(intentNew, _ADD);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three child screens share _ADD, so a RESULT_OK return from any of them reloads the
		// group.
		if (_ADD == requestCode && RESULT_OK == resultCode) {
			initData();
		}
	}

}
