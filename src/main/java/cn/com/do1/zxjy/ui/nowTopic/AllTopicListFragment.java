/*
 * Feeds a paged list fragment with topics. parseData maps each page reply to AdtopicInfo beans and
 * a page count, and the adapter adds to each row a join action that calls HttpApi.joinTopic
 * through the hosting activity. A row tap goes to SkipUtil.openTopicInfo.
 */
package cn.com.do1.zxjy.ui.nowTopic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.AdtopicInfo;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.adapter.AdtopicAdapter;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.SkipUtil;

import com.zy.cowa.utility.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * The topics that a search finds (data.pageData, maxPage pages), each with its join button; a join
 * is sent for the activity as its request 3, whose reply reloads this list. A tap opens the
 * topic's posts.
 */
public class AllTopicListFragment extends BaseListFragment {

	/**
	 * Request id that the join reply carries back to the activity's onExecuteSuccess.
	 */
	private static final int _JOIN = 3;

	@Override
	protected BaseAdapter initBaseAdapter(final List list) {
		return new AdtopicAdapter(getActivity(), list) {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// A new listener is bound on every call, so a recycled row always joins the topic
				// at its current position.
				View v = super.getView(position, convertView, parent);
				View.OnClickListener join = new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Without a login, a toast asks the user to sign in and nothing is sent.
						if (Constants.isLogin()) {
							HttpApi.joinTopic(_JOIN, (BaseActivity) getActivity(),
									((AdtopicInfo) list.get(position)).getTopicId());
						} else {
							ToastUtil.showLong(getActivity(), "请先登录");
						}
					}
				};
				// The join button and the joined-state text share one listener, so a tap on either
				// one sends the join.
				ViewHolder.get(v, R.id.button_all_topic).setOnClickListener(join);
				ViewHolder.get(v, R.id.textView_have_add).setOnClickListener(join);
				return v;
			}
		};
	}

	@Override
	protected ResultObject parseData(int requestId, JSONObject bodyJson) {
		ResultObject ro = new ResultObject();
		// Any exception while reading the reply, not only a JSON one, marks the result as failed;
		// a desc set before the throw stays.
		try {
			ro.setSuccess(super.isSuccess(bodyJson));
			ro.setDesc(bodyJson.optString("desc"));
			if (ro.isSuccess()) {
				JSONObject dataJson = bodyJson.getJSONObject("data");
				ro.setListData(JsonUtil.jsonArray2Beans(dataJson.getJSONArray("pageData"), AdtopicInfo.class));
				ro.setTotalPage(dataJson.getInt("maxPage"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ro.setSuccess(false);
		}
		return ro;
	}

	@Override
	protected void onListItemClick(ListView l, List<?> listMap, View v, int position, long id) {
		// Rows start at position 1, under the pull-down header.
		AdtopicInfo info = (AdtopicInfo) listMap.get(position - 1);
		SkipUtil.openTopicInfo(getActivity(), info.getTopicId(), info.getTopicName(), info.getRecUser());
	}
}
