/*
 * Hosts a GroupMemberListFragment that loads members from VIEW_MEMBERS using groupId and the
 * current user id, with groupNum shown in the title. When request 0 succeeds, the member held in
 * delTargetId is removed from this group in the local store, RESULT_OK is set, and the fragment
 * reloads. The removed id is whatever setDelTargetId last stored, so it has to be set before the
 * reply arrives.
 */
package cn.com.do1.zxjy.ui.group;

import android.os.Bundle;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.do1.minaim.apptool.Constants;
import com.zy.cowa.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberActivity extends BaseActivity {
    private HeadBuilder mHeadBuilder;
    private boolean flag = false;
    private GroupMemberListFragment mListFragment = null;

    @Extra
    private String groupNum;
    @Extra
    private String groupId;
    @Extra
    private String groupName;
    @Extra
    private String groupType;

    private String delTargetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_member_listview);

        mHeadBuilder = new HeadBuilder(this);
        mHeadBuilder.setTitle("群成员（" + groupNum + "）");
        // Reads groupType again from the "groupType" extra before it is handed to the fragment.
        groupType = getIntent().getStringExtra("groupType");

        UrlInfo mUrlInfo = new UrlInfo();
        mUrlInfo.setUrl(AppConfig.Method.VIEW_MEMBERS);
        mUrlInfo.putParams("groupId", groupId);
        mUrlInfo.putParams("userId", getUserId_2());
        mListFragment = new GroupMemberListFragment(groupType);
        mListFragment.createBundle(mUrlInfo);
        addFragment(R.id.content, mListFragment, null);
    }

    @Override
    public void onExecuteSuccess(int requestId, ResultObject ro) {

        switch (requestId){
            case 0:
                ToastUtil.showShort(this, ro.getDesc());
                // Builds a one-element list holding a map keyed "userId", the shape passed to
                // deletePersonByGroupIdAndUserId.
                List<Map<String,Object>> uList = new ArrayList<Map<String, Object>>();
                Map<String,Object> params = new HashMap<String, Object>();
                params.put("userId", delTargetId);
                uList.add(params);
                Constants.dbManager.deletePersonByGroupIdAndUserId(groupId, uList);
                // RESULT_OK makes the opening profile screen reload group data when this one
                // closes.
                setResult(RESULT_OK);
                mListFragment.doLoad();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public String getDelTargetId() {
        return delTargetId;
    }

    public void setDelTargetId(String delTargetId) {
        this.delTargetId = delTargetId;
    }
}
