package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.AdtopicInfo;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * Topics to join, a name a row with the join button, or the joined mark when the user is in the
 * topic (isJoin "1"). The screen binds the buttons' clicks in its own getView.
 */
public class AdtopicAdapter extends CommonListAdapter {

	private Context context;

	public AdtopicAdapter(Context context, List<AdtopicInfo> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.all_topic_list_item, null);
		}
		AdtopicInfo info = (AdtopicInfo) list.get(position);
		TextView title = ViewHolder.get(convertView, R.id.textView_all_topic_title);
		TextView btnAdd = ViewHolder.get(convertView, R.id.button_all_topic);
		TextView have = ViewHolder.get(convertView, R.id.textView_have_add);
		title.setText(info.getTopicName());
		boolean joined = "1".equals(info.getIsJoin());
		btnAdd.setVisibility(joined ? View.GONE : View.VISIBLE);
		have.setVisibility(joined ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
