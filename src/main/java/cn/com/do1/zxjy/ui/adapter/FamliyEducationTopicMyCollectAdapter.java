package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.FamliyEducationTopicInfo;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.util.HttpApi;

import java.util.List;

/**
 * The user's own posts, each as the topic lists show it, with a button that deletes it: the reply
 * comes to the screen as request 9.
 */
public class FamliyEducationTopicMyCollectAdapter extends FamliyEducationTopicAdapter {

	public FamliyEducationTopicMyCollectAdapter(Context context, List<FamliyEducationTopicInfo> listData) {
		super(context, listData, R.layout.famliy_education_topic_action_item);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final View row = super.bindView(position, convertView, parent);
		final String postsId = ((FamliyEducationTopicInfo) list.get(position)).getPostsId();
		TextView delete = ViewHolder.get(row, R.id.textView_action);
		delete.setText(R.string.delete_post);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpApi.deletePosts(9, (BaseActivity) row.getContext(), postsId);
			}
		});
		return row;
	}
}
