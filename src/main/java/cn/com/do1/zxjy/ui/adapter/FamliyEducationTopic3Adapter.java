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
 * Another user's posts, each as the topic lists show it, with a button that collects it, or cancels
 * the collection when the viewer has collected it: the replies come to the screen as requests 9
 * and 10.
 */
public class FamliyEducationTopic3Adapter extends FamliyEducationTopicAdapter {

	public FamliyEducationTopic3Adapter(Context context, List<FamliyEducationTopicInfo> listData) {
		super(context, listData, R.layout.famliy_education_topic_action_item);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final View row = super.bindView(position, convertView, parent);
		final FamliyEducationTopicInfo info = (FamliyEducationTopicInfo) list.get(position);
		final boolean collected = "1".equals(info.getIsCollect());
		TextView collect = ViewHolder.get(row, R.id.textView_action);
		collect.setText(collected ? R.string.cancel_collect : R.string.collect);
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity screen = (BaseActivity) row.getContext();
				if (collected) {
					HttpApi.cancelCollect(10, screen, info.getPostsId());
				} else {
					HttpApi.insertCollect(9, screen, info.getPostsId());
				}
			}
		});
		return row;
	}
}
