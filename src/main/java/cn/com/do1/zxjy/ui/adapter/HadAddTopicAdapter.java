/*
 * Binds each HadAddTopicInfo in the list to one row showing only its topic name. A row view is
 * inflated once and then reused.
 */
package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.HadAddTopicInfo;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * The topics the user has joined, one name a row, on the topic tab.
 */
public class HadAddTopicAdapter extends CommonListAdapter {

	private Context context;

	public HadAddTopicAdapter(Context context, List<HadAddTopicInfo> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated, because a recycled row already holds the layout. The name is
		// set on every call so that a reused row drops the previous topic.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_had_add_topic_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.textView_my_add_topic);
		name.setText(((HadAddTopicInfo) list.get(position)).getTopicName());
		return convertView;
	}
}
