/*
 * Lists the posts of today's topic. onCreate sends searchNowTopic as request _NOW_TOPIC.
 * ParserUtil turns its reply into NowTopicInfo items shown through NowTopicAdapter, and a tap
 * starts the screen named in POST_DETAIL with the post's postsId.
 */
package cn.com.do1.zxjy.ui.nowTopic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.NowTopicInfo;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * Today's topics: the posts of today's topic, a row each; a row opens the post with its comments.
 */
public class NowTopicActivity extends BaseActivity {
	private static final int _NOW_TOPIC = 1;
	/** The post's screen, opened by name. */
	private static final String POST_DETAIL = "cn.com.do1.zxjy.ui.nowTopic.DetailContentCommentNowTopicActivity";

	private ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.today_topic_listview);
		new HeadBuilder(this).setTitle("今日话题");
		mList = (ListView) findViewById(R.id.list_today_topic);
		mList.setEmptyView(findViewById(R.id.empty));
		HttpApi.searchNowTopic(_NOW_TOPIC, this);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		if (requestId == _NOW_TOPIC) {
			// Each reply builds a new adapter and a listener over this same list, so the rows and
			// the taps always agree.
			final List<NowTopicInfo> listData = ParserUtil.parseNowTopic(result);
			mList.setAdapter(new NowTopicAdapter(this, listData));
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					// The target is set by class name, so renaming or moving that activity is not
					// caught at compile time; it fails only when a row is tapped.
					intent.setClassName(getActivity(), POST_DETAIL);
					intent.putExtra("postsId", listData.get(position).getPostsId());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * A post a row: its text, its author and its number of comments.
	 */
	private static class NowTopicAdapter extends CommonListAdapter {
		/**
		 * Kept for inflating rows, since the static adapter holds no reference to the activity.
		 */
		private Context context;

		NowTopicAdapter(Context context, List<NowTopicInfo> listData) {
			this.context = context;
			this.list = listData;
		}

		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; every field below is set on each bind, so no text
			// from an earlier post stays.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.today_topic_list_item, null);
			}
			NowTopicInfo info = (NowTopicInfo) list.get(position);
			TextView body = ViewHolder.get(convertView, R.id.today_topic_body);
			TextView nickname = ViewHolder.get(convertView, R.id.today_topic_nickname);
			TextView comments = ViewHolder.get(convertView, R.id.today_topic_comments);
			// The body is parsed as HTML, so its tags show as styling rather than as literal text.
			body.setText(Html.fromHtml(info.getBodyDesc()));
			nickname.setText(info.getNickname());
			// A post with 5 comments shows 评论 5.
			comments.setText("评论 " + info.getCommentsCount());
			return convertView;
		}
	}
}
