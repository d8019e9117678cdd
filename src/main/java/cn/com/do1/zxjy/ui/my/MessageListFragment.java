/*
 * Supplies page parsing, a row adapter and tap handling for the message list to the shared list
 * fragment. Each response's data.list becomes MessageTipsInfo beans and data.totalPage becomes the
 * page count. Tapping a row posts a MessageUpdateEvent, marks the row read through the adapter and
 * opens the detail screen.
 */
package cn.com.do1.zxjy.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.bean.MessageTipsInfo;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.ui.adapter.NewMessageTipsInfoAdapter;
import cn.com.do1.zxjy.util.SkipUtil;

import com.zy.cowa.postevent.MessageUpdateEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 说明：消息动态列表Fragment
 */

public class MessageListFragment extends BaseListFragment {
	private NewMessageTipsInfoAdapter messageTipsInfoAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The paging keys and type are set before super.onCreate, so they are already in place
		// while the base class's onCreate runs.
		pageNoKeyName = "pageIndex";
		pageSizeKeyName = "pageSize";
		pageParamType = 2;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected BaseAdapter initBaseAdapter(List list) {
		// The adapter is kept in a field because the click handler uses it to mark a row read.
		messageTipsInfoAdapter = new NewMessageTipsInfoAdapter(getActivity(), list);
		return messageTipsInfoAdapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ResultObject parseData(int actionFlag, JSONObject bodyJson) {
		ResultObject ro = new ResultObject();
		try {
			ro.setSuccess(super.isSuccess(bodyJson));
			// desc is read on every response, so a body without desc fails through the catch even
			// before success is checked.
			ro.setDesc(bodyJson.getString("desc"));
			if(ro.isSuccess()) {
				JSONObject dataJson=bodyJson.getJSONObject("data");
				JSONArray resultsJson = dataJson.getJSONArray("list");
				List<MessageTipsInfo> listData = new ArrayList<MessageTipsInfo>();
				for (int i = 0; i < resultsJson.length(); i++){
					JSONObject tmpJson = resultsJson.getJSONObject(i);
					MessageTipsInfo messageTipsInfo = JsonUtil.json2Bean(tmpJson, MessageTipsInfo.class);
					listData.add(messageTipsInfo);
				}
				ro.setListData(listData);
				// A missing data, list or totalPage key, or a failed bean conversion, makes the
				// whole page a failure.
				ro.setTotalPage(dataJson.getInt("totalPage"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ro.setSuccess(false);
		}
		return ro;
	}
	
	@Override
	protected void onListItemClick(ListView l, List<?> listMap, View v,
			int position, long id) {
		// Positions run one ahead of listMap, so position 1 maps to index 0, and the event carries
		// that same index.
		String messageId = ((MessageTipsInfo)listMap.get(position-1)).getId();
		MessageUpdateEvent messageUpdateEvent = new MessageUpdateEvent();
		messageUpdateEvent.setType(1);
		messageUpdateEvent.setPosition(position-1);
		messageUpdateEvent.setMessageId(messageId);
		// The type 1 event carrying the message id and index is posted before the detail screen
		// opens.
		EventBus.getDefault().post(messageUpdateEvent);
		messageTipsInfoAdapter.hadReadMessage(v);
		SkipUtil.openMessageDetail(getActivity(), messageId);
	}
}
