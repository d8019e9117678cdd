/*
 * Shows new comments on the user's posts. onCreate binds the adapter to mListData and sends one
 * SEARCH_NEW_COMMENTS request with the user's id. The reply for _NEW_COMMENTS refills that same
 * list, and a tap opens DetailContentCommentNowTopicActivity with the comment's postsId.
 */
package cn.com.do1.zxjy.ui.newInformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.PageData;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.ui.adapter.DetailContentCommentAdapter;
import cn.com.do1.zxjy.ui.nowTopic.DetailContentCommentNowTopicActivity;
import cn.com.do1.zxjy.widget.HeadBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new comments on the user's posts (data.list), newest first as the server gives them; a tap
 * opens the commented post.
 */
public class NewMessageCommentActivity extends BaseActivity {

	private static final int _NEW_COMMENTS = 1;

	private ListView mList;
	/**
	 * Shared with the adapter, so it must be changed in place; assigning a new list would leave
	 * the adapter showing the old one.
	 */
	private List<PageData> mListData = new ArrayList<PageData>();
	private DetailContentCommentAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_message_comment_listview);
		new HeadBuilder(this).setTitle(getString(R.string.new_comments));

		mList = (ListView) findViewById(R.id.listView_new_comment);
		mList.setEmptyView(findViewById(R.id.textView_no_comment));
		mAdapter = new DetailContentCommentAdapter(null, this, mListData);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), DetailContentCommentNowTopicActivity.class);
				intent.putExtra("postsId", mListData.get(position).getPostsId());
				startActivity(intent);
			}
		});

		// The body is {"userId": ...}. If building it throws, the error is only printed and no
		// request goes out, which leaves the empty view showing.
		try {
			doRequestBody(_NEW_COMMENTS, AppConfig.Method.SEARCH_NEW_COMMENTS,
					new JSONObject().accumulate("userId", getUserId_2()).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		if (requestId == _NEW_COMMENTS) {
			Object list = result.getDataMap().get("list");
			// The list is cleared before it is filled, so a repeated reply does not double the
			// rows; a reply without a list array leaves it empty, and textView_no_comment shows.
			mListData.clear();
			if (list instanceof JSONArray) {
				mListData.addAll(JsonUtil.jsonArray2Beans((JSONArray) list, PageData.class));
			}
			mAdapter.notifyDataSetChanged();
		}
	}
}
