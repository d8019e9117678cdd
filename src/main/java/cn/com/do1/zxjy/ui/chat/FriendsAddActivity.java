/*
 * Lets the user send a friend application to the user whose ID is in userid. onCreate prefills the
 * message field with "我是" plus the current nickname. The OK button calls applyToFriend, which
 * sends an APPLY_ROSTER request with that ID and the edited message, and the reply arrives in
 * response. A successful reply flags the friend list for refresh and closes the screen with
 * RESULT_OK; a failed one only shows the server's description, so the user can edit and retry.
 */
package cn.com.do1.zxjy.ui.chat;

import android.os.Bundle;
import android.view.View;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.session.IMBroadcastType;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.do1.minaim.activity.contact.util.StaticUtil;
import com.do1.minaim.parent.callback.ResultObject;
import com.do1.minaim.parent.util.ViewUtil;
import com.do1.minaim.session.ReceiviType;
import com.zy.cowa.utility.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加好友
 */
public class FriendsAddActivity extends BaseActivity
{
    private HeadBuilder mHeadBuilder;
    /**
     * 被关注用户ID
     */
    @Extra
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_add);
        
        mHeadBuilder = new HeadBuilder(this);
        mHeadBuilder.setTitle("朋友验证");
        
        // With no logged-in user the field still gets "我是" with nothing after it, so the user is
        // never shown an empty message.
        String nickname = user != null ? user.getNickname() : "";
        ViewUtil.setText(this, R.id.message, "我是" + nickname);
        ListenerHelper.bindOnCLickListener(this, R.id.btn_ok);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_ok)
        {
            applyToFriend();
        }
    }
    
    /**
     * 申请加好友
     */
    public void applyToFriend()
    {
        // The wait dialog stays up until response hides it, whatever the outcome.
        super.showWaitDialog();
        String msg = ViewUtil.getText(this, R.id.message);
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("focusId", userid);
        paramMap.put("userMsg", msg);
        // focusId is the target user and userMsg is whatever the user left in the field, including
        // the default text or an empty string.
        send(ReceiviType.APPLY_ROSTER, getCmdId(), IMBroadcastType.PersonalData, paramMap);
    }
    
    @Override
    public void response(int requestId, ResultObject result)
    {
        super.hideWaitDialog();
        if(result.isSuccess())
        {
            if(ReceiviType.APPLY_ROSTER.equals(result.getCmdType()))
            {
                if(result.isSuccess())
                {
                	// Setting this shared flag makes the friend application list
                	// (IMFriendsActivity) reload itself on its next onResume.
                	StaticUtil.isNeedRefleshFriends = true;//有新的加人的信息需要刷新好友列表
                    ToastUtil.showShort(this, result.getDesc());
                }
                else
                {
                    ToastUtil.showShort(this, result.getDesc());
                }
            }
            // Any successful reply closes the screen, so the caller sees RESULT_OK even when the
            // command type is not APPLY_ROSTER.
            this.setResult(RESULT_OK);
            finish();
        }
        else
        {
            // On failure the activity stays open with the typed message intact.
            ToastUtil.showShort(this, result.getDesc());
        }
    }
}
