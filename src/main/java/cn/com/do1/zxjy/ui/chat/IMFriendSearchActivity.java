/*
 * Searches users by name within the organisation in Constants.orgId and lists the matches. A
 * search starts either from the keyboard's send or enter action or from a tap on the search image.
 * Both paths trim the text, hide the keyboard and call searchOnyun, which sends
 * SEARCH_USER_BY_NAME through the shared session manager. The reply arrives in response, which
 * keeps it in resultList, drops the current user from it and binds it to a FriendsAdapter. Tapping
 * a row opens PersonalDataActivity for that user.
 */
package cn.com.do1.zxjy.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.component.util.ListUtils;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.ui.adapter.FriendsAdapter;
import cn.com.do1.zxjy.ui.my.PersonalDataActivity;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.do1.minaim.apptool.Constants;
import com.do1.minaim.parent.callback.ResultObject;
import com.do1.minaim.session.BroadcastType;
import com.do1.minaim.session.ReceiviType;
import com.zy.cowa.utility.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索好友
 */
public class IMFriendSearchActivity extends BaseActivity
{
    private HeadBuilder mHeadBuilder;
    private EditText etSearch;
    private ImageView search;
    
    private ListView mList;
    /**
     * Holds the latest search reply; the item click listener reads it at click time, so positions
     * always index the most recent result.
     */
    private List<Map<String, Object>> resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friends);
        
        mHeadBuilder = new HeadBuilder(this);
        mHeadBuilder.setTitle("好友搜索");
        
        mList = (ListView)findViewById(R.id.listview);
        etSearch = (EditText) findViewById(R.id.edit_search);
        search = (ImageView) findViewById(R.id.imageView);
        
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
            {
                // The null check matters because an IME action can arrive without a KeyEvent;
                // returning true consumes the action so the editor does nothing more with it.
                if (actionId == EditorInfo.IME_ACTION_SEND || 
                   (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    ViewUtil.hideInputMethod(getActivity());
                    String searchContent = v.getText().toString().trim();
                    searchOnyun(searchContent);
                    return true;
                }
                return false;
            }
        });

        ListenerHelper.bindOnCLickListener(this, R.id.imageView);
    }
    
    /**
     * An empty string is sent as is, so a blank search still goes to the server.
     */
    public void searchOnyun(String content)
    {
    	super.showWaitDialog();
    	Map<String, Object> dataMap = new HashMap<String, Object>();
    	dataMap.put("personName", content);
    	dataMap.put("orgId", Constants.orgId);
    	// The reply comes back through response, matched by its command type rather than by the
    	// command ID.
    	Constants.sessionManager.send(ReceiviType.SEARCH_USER_BY_NAME, getCmdId(), BroadcastType.FriendSearch, dataMap);
    
    }
    
    @Override
    public void response(int requestId, ResultObject result)
    {
        super.hideWaitDialog();
        // Replies of any other command type are ignored, and the wait dialog is still hidden for
        // them.
        if(ReceiviType.SEARCH_USER_BY_NAME.equals(result.getCmdType()))
        {
        	resultList = result.getListMap();
        	// Only the first entry whose userId equals getUserId_2(), ignoring case, is removed.
        	// The break ends the loop right after the removal, so the index shift it causes never
        	// skips an element.
        	for(int i = 0; i<resultList.size(); i++)
        	{
        		Map<String, Object> map = resultList.get(i);
        		//如果是自己就将自己从list中移除
        		if(map.get("userId").toString().equalsIgnoreCase(getUserId_2()))
        		{
        			resultList.remove(map);
        			break;
        		}
        	}
        	
        	// A new adapter is built for every reply, so an old result never stays on screen next
        	// to a new one.
        	mList.setAdapter(new FriendsAdapter(this, resultList));
        	
        	//点击搜索结果，查看好友信息
        	mList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                 @Override
                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
                 {
					String userid = resultList.get(position).get("userId").toString();
                    Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                 }
        });
        	// The empty check runs after the adapter is set, so a search with no hits also clears
        	// the previous results before the toast.
        	if(ListUtils.isEmpty(resultList))
        	{
        		ToastUtil.showShort(this, "没有找到符合搜索条件的好友");
        	}
        	return;
        }
    }

    @Override
    public void onClick(View v)
    {
    	int id = v.getId();
    	// The image tap takes the same route as the keyboard action: trim the text, hide the
    	// keyboard, then search.
    	if(id == R.id.imageView)
    	{
    		String searchContent = etSearch.getText().toString().trim();
			ViewUtil.hideInputMethod(IMFriendSearchActivity.this);
			searchOnyun(searchContent);
    	}
    }
}
