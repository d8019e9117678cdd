/*
 * Shows the user's friend applications in one list: requests the user sent (type 1), requests the
 * user received (type 0) and, when Constants.NEED_SUGGEST_FRIEND is set, recommended users (type
 * -1) read from the local database. onCreate runs initItems and then requestList, which sends
 * LIST_ROSTER_APPLY. response turns the reply into rows in the inherited datalist, calls initList
 * and posts handler message 1, which starts suggest on a background thread. A RECOMMEND_ROSTER
 * reply stores the recommendations and posts message 0, which puts them at the top of the list.
 * The agree and add buttons record the tapped row in mHandledRow; the HANDLE_APPLY_ROSTER and
 * ADD_ROSTER replies update that row and refresh the adapter.
 */
package cn.com.do1.zxjy.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.common.util.AssertUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;
import cn.jpush.android.api.JPushInterface;

import com.androidquery.AQuery;
import com.do1.minaim.activity.contact.addfriends.FriendSearchActivity;
import com.do1.minaim.activity.contact.addfriends.FriendValidActivity;
import com.do1.minaim.activity.contact.addfriends.FriendsBase;
import com.do1.minaim.activity.contact.util.StaticUtil;
import com.do1.minaim.apptool.ActivityNames;
import com.do1.minaim.apptool.Constants;
import com.do1.minaim.apptool.ShareType;
import com.do1.minaim.apptool.ValidUtil;
import com.do1.minaim.db.model.SuggestVo;
import com.do1.minaim.parent.BaseActivity;
import com.do1.minaim.parent.callback.ResultObject;
import com.do1.minaim.parent.pager.SimpleAdapterAdvance;
import com.do1.minaim.parent.util.JsonUtil;
import com.do1.minaim.parent.util.ListenerHelper;
import com.do1.minaim.parent.util.Log;
import com.do1.minaim.parent.widget.BaseAdapterWrapper;
import com.do1.minaim.session.BroadcastType;
import com.do1.minaim.session.ReceiviType;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zy.cowa.utility.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好友申请
 */
public class IMFriendsActivity extends FriendsBase
{
	/**
	 * Created only once by initList around datalist; after that, initList and the reply handlers
	 * only notify it.
	 */
	private BaseAdapterWrapper mAdapter;
	private ListView listview;
	/**
	 * Set to this in onCreate so the row listeners and Picasso can use the activity as their
	 * context.
	 */
	private Context context;
	
    private HeadBuilder mHeadBuilder;

	/**
	 * The row whose agree or add button was tapped, kept so the reply updates that row even if
	 * the list changes before it arrives.
	 */
	private Map<String, Object> mHandledRow;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.friends_im);
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("好友申请");
		
		context = this;
		// aq must be assigned before initItems, which uses it to find the list view.
		aq = new AQuery(this);
		
		// initItems must run first because the reply to requestList calls initList, which needs
		// listview to be set.
		initItems();
		requestList();
		
		// Deletes the stored suggestions when the screen opens; a RECOMMEND_ROSTER reply stores
		// them again through addSuggestByDel.
		Constants.dbManager.getChild1().delSuggest();
		
		cn.com.do1.zxjy.common.Constants.isRoster = false;
	}
	
	/**
	 * 推荐好友
	 */
	void suggest()
	{
		new Thread()
		{
			public void run()
			{
				// importToApp and getServerSuggest run on a new thread instead of the UI thread;
				// their results come back to the UI only through response and the handler.
				final JSONArray array = importToApp();
				getServerSuggest(array);
			};
		}.start();
	}

	void requestList()
	{
	    ((AQuery)aq.id(R.id.progressLayout)).visible();
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// The request has no parameters; the progress view shown just before it is hidden again at
		// the start of response.
		Constants.sessionManager.send(ReceiviType.LIST_ROSTER_APPLY, BaseActivity.getCmdId(), BroadcastType.Friends, dataMap);
	}
	
	@Override
    protected void onResume()
    {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        // The flag is cleared before the reload, so each time another screen sets it causes one
        // reload.
        if(StaticUtil.isNeedRefleshFriends)
        {
        	StaticUtil.isNeedRefleshFriends = false;
        	requestList();
        }
    }
	
	void initItems()
	{
		// Clearing the flag here stops the first onResume from sending a second list request,
		// since onCreate already sends one.
		StaticUtil.isNeedRefleshFriends = false;
		ListenerHelper.bindOnCLickListener(this, this, R.id.rightImage);
		
		Constants.sharedProxy.putString(ShareType.FRIENDID, "");
    	Constants.sharedProxy.commit();

		listview = aq.id(R.id.listview).getListView();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// A row tap opens the detail screen by action name and passes only the user ID; a
				// tap on the avatar passes more fields.
				String showUserId = datalist.get(position).get("showUserId") + "";
				String showPersonName = datalist.get(position).get("showPersonName") + "";
				String userMsg = datalist.get(position).get("userMsgList") + "";
				String type = datalist.get(position).get("type") + "";
				String from = datalist.get(position).get("from") + "";
				Intent intent = new Intent(ActivityNames.FriendsDetailActivity);
				intent.putExtra("userid", showUserId);
				startActivity(intent);
			}

		});
		
	}
	
	void initList()
	{
		// A null or empty datalist hides the list and shows nullText instead.
		if (datalist!=null&&datalist.size() > 0)
		{
			((AQuery)aq.id(R.id.nullText)).gone();
			((AQuery)aq.id(R.id.listview)).visible();
			// The adapter holds the datalist reference, and datalist is only cleared and refilled
			// in place, so a notify is enough after the first build.
			if (mAdapter == null)
			{
                String[] from = { "showPersonName", "userMsg"};
                int[] to = { R.id.name, R.id.desc};
                SimpleAdapterAdvance simpleAdapter = new SimpleAdapterAdvance(context, datalist, R.layout.friend_list_im_item, from, to);
                mAdapter = new BaseAdapterWrapper(simpleAdapter,itemViewHandler);
				listview.setAdapter(mAdapter);
		    }
            else
            {
            	mAdapter.notifyDataSetChanged();
            }
		}else
		{
			((AQuery)aq.id(R.id.nullText)).visible();
			((AQuery)aq.id(R.id.listview)).gone();
		}
	}

	
	/**
	 * Runs for every row the wrapper binds and sets the avatar, the message, the status or
	 * buttons, and the click listeners for that position.
	 */
	BaseAdapterWrapper.ItemViewHandler itemViewHandler = new BaseAdapterWrapper.ItemViewHandler(){

		@Override
		public void handleItemView(BaseAdapter adapter, final int position, final View itemView, ViewGroup parent) 
		{
			// Kept final so the add button listener below can pass it to FriendValidActivity or
			// add.
			final String userId = datalist.get(position).get("showUserId").toString();
			
			  final ImageView iv = (ImageView)itemView.findViewById(R.id.logo);
	          String picPath = datalist.get(position).get("picPath") + "";
	          // The path is joined with + "", so a missing picPath becomes the text "null"; that
	          // load fails and the default logo drawable is shown instead.
	          Picasso.with(context).load(AppConfig.FILE_SERVER_URL+picPath).placeholder(R.drawable.logo_default).error(R.drawable.logo_default).into(iv);
			
		      String desc = datalist.get(position).get("userMsg").toString();
			  TextView view = (TextView)itemView.findViewById(R.id.desc);
			  // A row with an empty message shows the generic friend_request string.
			  if(ValidUtil.isNullOrEmpty(desc))
			  {
				  desc = getString(R.string.friend_request);
			  }
			  view.setText(desc);
			
				String agree = datalist.get(position).get("agree").toString();
			    // type is true only for applications the user sent (type 1 set in response);
			    // received rows have 0 and suggestions have "-1".
			    boolean type = "1".equals(datalist.get(position).get("type").toString());
				
				TextView tv = (TextView)itemView.findViewById(R.id.status);
				// agree "9" means pending: the user's own request shows the waiting label, while a
				// received one shows the agree button instead.
				if("9".equals(agree))
				{
					if(type)
					{
						itemView.findViewById(R.id.status).setVisibility(View.VISIBLE);
						itemView.findViewById(R.id.btnAgree).setVisibility(View.GONE);
						itemView.findViewById(R.id.btnAdd).setVisibility(View.GONE);
						tv.setText(getString(R.string.friend_status_wait_valid));
					}else
					{
						itemView.findViewById(R.id.status).setVisibility(View.INVISIBLE);
						itemView.findViewById(R.id.btnAgree).setVisibility(View.VISIBLE);
						itemView.findViewById(R.id.btnAdd).setVisibility(View.GONE);
						itemView.findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() 
						{
							public void onClick(View v) 
							{
								if(Tools.checkLoginAndBlack(context))
								{
		                           // The position and row are recorded before dealFriend2List, so
		                           // the HANDLE_APPLY_ROSTER reply knows which row to change.
		                           // Nothing is recorded when Tools.checkLoginAndBlack fails.
		                           rPostion = position;
		                           mHandledRow = datalist.get(position);
		                           dealFriend2List(position);
								}
							}
				    	});
					}
					
				}else
				{
					itemView.findViewById(R.id.status).setVisibility(View.VISIBLE);
					itemView.findViewById(R.id.btnAgree).setVisibility(View.GONE);
					itemView.findViewById(R.id.btnAdd).setVisibility(View.GONE);
					// Non-pending values map to labels: "0" accepted (added for sent rows, agreed
					// for received rows), "1" rejected, "2" waiting for sent rows and ignored for
					// received rows, "3" added.
					if("0".equals(agree))
					{
						tv.setText(type?getString(R.string.friend_status_added):getString(R.string.friend_status_agree));
					}else if("1".equals(agree))
					{
						tv.setText(getString(R.string.friend_status_reject));
					}else if("2".equals(agree))
					{
						tv.setText(type?getString(R.string.friend_status_wait_valid):getString(R.string.friend_status_ignore));
					}
					else if("3".equals(agree))
					{
						tv.setText(getString(R.string.friend_status_added));
					}
					else if("9".equals(agree))
					{
						itemView.findViewById(R.id.btnAgree).setVisibility(View.VISIBLE);
						itemView.findViewById(R.id.status).setVisibility(View.INVISIBLE);
						itemView.findViewById(R.id.btnAdd).setVisibility(View.GONE);
					}else if("-1".equals(agree))
					{
						// agree "-1" marks a suggestion row, which shows only the add button.
						itemView.findViewById(R.id.btnAgree).setVisibility(View.INVISIBLE);
						itemView.findViewById(R.id.status).setVisibility(View.INVISIBLE);
						itemView.findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
					}
				}
				
				itemView.findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
							String showUserId = datalist.get(position).get("showUserId") + "";
							String showPersonName = datalist.get(position).get("showPersonName") + "";
							String userMsg = datalist.get(position).get("userMsgList") + "";
							String type = datalist.get(position).get("type") + "";
							String from = datalist.get(position).get("from") + "";
							Intent intent = new Intent(ActivityNames.FriendsDetailActivity);
							intent.putExtra("userid", showUserId);
							intent.putExtra("personName", showPersonName);
							// Suggestion rows (type "-1") open the detail screen with only the ID
							// and name; application rows also pass their message, from and type.
							if(!"-1".equals(type))
							{
								intent.putExtra("desc", userMsg);
								intent.putExtra("from", from);
								intent.putExtra("type", type);
							}
							startActivity(intent);
					}
				});
				
				itemView.findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						// rosterNeedApply "0" opens FriendValidActivity to write a request.
						// Otherwise ADD_ROSTER is sent at once, and the row is remembered in
						// mHandledRow so the reply can update it.
						String rosterNeedApply = datalist.get(position).get("rosterNeedApply")+"";
						if("0".equals(rosterNeedApply))
						{
							   Intent intent = new Intent(context,FriendValidActivity.class);
							   intent.putExtra("userId",userId);
							   startActivity(intent);
						}else
						{
							rPostion = position;
							mHandledRow = datalist.get(position);
							add(userId);
						}			
					}
				});
		    }
	};
	
	public void add(String userId)
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// optType 0 and the target's focusId form the ADD_ROSTER request; its reply is handled in
		// the ADD_ROSTER branch of response.
		paramMap.put("optType", 0);
		paramMap.put("focusId", userId);
		send(ReceiviType.ADD_ROSTER, getCmdId(), BroadcastType.Friends, paramMap);
	}
	
	@Override
	public void response(int requestId, ResultObject result)
	{
	    ((AQuery)aq.id(R.id.progressLayout)).gone();
		// Each reply is handled by its command type; a reply of any other type only hides the
		// progress view.
		if(ReceiviType.LIST_ROSTER_APPLY.equals(result.getCmdType()))
	    {
			   if(result.isSuccess())
			   {
					// Clearing the list also drops suggestions added earlier; they come back only
					// when message 0 runs again.
					datalist.clear();
					// myApplys are requests the user sent. For example, a row with focusId A and
					// focusPersonName B gets showUserId A, showPersonName B, type 1 and from 1,
					// plus a default message if its own is empty.
					List<Map<String, Object>> receiveList = JsonUtil.jsonArray2List(result.getDataMap().get("myApplys").toString());
					for (Map<String, Object> recMap : receiveList)
					{
						recMap.put("type", 1); 
						recMap.put("showPersonName", recMap.get("focusPersonName"));
						recMap.put("showUserId", recMap.get("focusId"));
						if (AssertUtil.isEmpty(recMap.get("userMsg")))
						{
							recMap.put("userMsg", getString(R.string.friend_request_ta)); 
						}
						recMap.put("from", 1);  
					}
					datalist.addAll(receiveList);
					
					// rosterApplys are requests the user received. Each row gets type 0 and takes
					// its show* fields from userId and applyPersonName; from is 0 only while agree
					// is still "9".
					List<Map<String, Object>> requestList = JsonUtil.jsonArray2List(result.getDataMap().get("rosterApplys").toString());
					for (Map<String, Object> reqMap : requestList)
					{
						reqMap.put("type", 0); 
						if("9".equals(reqMap.get("agree")))
						{
							reqMap.put("from", 0);
						}else
						{
							reqMap.put("from", 1);
						}
						reqMap.put("showPersonName", reqMap.get("applyPersonName"));
						reqMap.put("showUserId", reqMap.get("userId"));
						if (AssertUtil.isEmpty(reqMap.get("userMsg")))
						{
							reqMap.put("userMsg", getString(R.string.friend_request_you)); 
						}
					}
					datalist.addAll(requestList);
					
					initList();
					// Message 1 asks handleMsg to start suggest, and only after the applications
					// are on screen.
					handler.sendEmptyMessage(1);
			   }
	    }else if(ReceiviType.HANDLE_APPLY_ROSTER.equals(result.getCmdType()))
        {
            if (result.isSuccess())
            {
                // Only the returned agree value is used; writing it into the row switches it from
                // the agree button to a status label on the next bind.
                JSONObject obj = (JSONObject) result.getDataMap().get("rosterApply");
                Log.e("处理好友成功：" + obj.optString("agree"));
                // Writes the returned agree value into the tapped row, then resets rPostion
                // to -1. Any value other than "3" also sets from to 1.
                mHandledRow.put("agree", obj.optString("agree"));
                if(!"3".equals(obj.optString("agree")))
                {
                	mHandledRow.put("from", 1);
                }
                rPostion = -1;
                mHandledRow = null;
                mAdapter.notifyDataSetChanged();
            }else
            {
            	ToastUtil.showShort(this, result.getDesc());
            }
        }else if(ReceiviType.RECOMMEND_ROSTER.equals(result.getCmdType()))
        {
        	if (result.isSuccess())
        	{
        		// Each recommended user is saved as a SuggestVo with agree and type "-1" and
        		// status "1"; message 0 then reads them back through querySuggestMap(1).
        		List<Map<String, Object>> suggestlist = JsonUtil.jsonArray2List(result.getDataMap().get("recommendRosters").toString());
        		for(Map<String,Object> map:suggestlist)
        		{
        			SuggestVo vo = new SuggestVo();
					vo.agree = "-1";
					vo.type = "-1";
					vo.userMsg = "";
					vo.showUserId = map.get("userId").toString();
					vo.showPersonName = map.get("personName").toString();
					vo.mobile = map.get("mobile").toString(); 
					vo.status = "1";
					Constants.dbManager.getChild1().addSuggestByDel(vo);
        		}
        		
                handler.obtainMessage(0).sendToTarget();
            }else
            {
                ToastUtil.showShort(this, result.getDesc());
            }
        }else if(ReceiviType.ADD_ROSTER.equals(result.getCmdType()))
        {
        	if (result.isSuccess())
        	{
        		// Setting isNeedRefleshFriends also makes this screen reload its list on its next
        		// onResume.
        		StaticUtil.isNeedRefleshContact = true;
        		StaticUtil.isNeedRefleshFriends = true;
        		// agree "3" turns the add button into the "added" label when the adapter is
        		// notified.
        		mHandledRow.put("agree", "3");
        		rPostion = -1;
        		mHandledRow = null;
                mAdapter.notifyDataSetChanged();
            }else
            {
                ToastUtil.showShort(this, result.getDesc());
            }
        }
	}

	@Override
	public void handleMsg(Message msg) 
	{
		// With NEED_SUGGEST_FRIEND false, both messages are ignored and no suggestions are fetched
		// or shown.
		if(Constants.NEED_SUGGEST_FRIEND)
		{
			if(msg.what==0)
			{
				List<Map<String,Object>> list = Constants.dbManager.getChild1().querySuggestMap(1);
				if(list!=null && list.size()>0)
				{
					// Inserted at index 0, so suggestions appear above the applications; initList
					// builds the adapter if none exists yet.
					datalist.addAll(0, list);
					initList();
				}
			}else if(msg.what==1)
			{
				suggest(); 
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		// The superclass handles its own click IDs first; this class adds only the search shortcut
		// on rightImage.
		super.onClick(v);
		if (v.getId()==R.id.rightImage)//添加好友
		{
			  Intent intent = new Intent(context, FriendSearchActivity.class);
			  startActivity(intent);
		}
	}

	@Override
	public void exitAppToBackground(boolean isAutoLogin, int mode)
	{
		// Leaving the app is handled entirely by Tools, with the same arguments.
		Tools.exitAppToBackground(this,isAutoLogin, mode);
	}
	
	@Override
    protected void onPause()
    {
        super.onPause();
        // These pause calls match the JPush and Umeng resume calls in onResume.
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }
}
