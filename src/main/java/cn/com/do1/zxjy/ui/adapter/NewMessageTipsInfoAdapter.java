package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.MessageTipsInfo;
import cn.com.do1.zxjy.util.DateUtil;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * Notification messages, a title and the time a row; an unread one carries the "未读" mark and a
 * dark title, a read one a grey title.
 */
public class NewMessageTipsInfoAdapter extends CommonListAdapter {

	private Context context;

	public NewMessageTipsInfoAdapter(Context context, List<MessageTipsInfo> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_message_tips, null);
		}
		MessageTipsInfo info = (MessageTipsInfo) list.get(position);
		TextView title = ViewHolder.get(convertView, R.id.message_title);
		TextView time = ViewHolder.get(convertView, R.id.message_time);
		// The row's message rides on its title, so hadReadMessage can mark it from the row alone.
		title.setTag(info);
		title.setText(info.getTitle());
		time.setText(DateUtil.getYearMouthDayHHMM(info.getCreateTime()));
		showRead(convertView, "1".equals(info.getIsRead()));
		return convertView;
	}

	/**
	 * Marks the message of the row view as read, and shows the row so.
	 */
	public void hadReadMessage(View view) {
		TextView title = ViewHolder.get(view, R.id.message_title);
		((MessageTipsInfo) title.getTag()).setIsRead("1");
		showRead(view, true);
	}

	private void showRead(View view, boolean read) {
		TextView title = ViewHolder.get(view, R.id.message_title);
		TextView unread = ViewHolder.get(view, R.id.message_unread);
		title.setTextColor(context.getResources().getColor(read ? R.color.text_gray : R.color.text_dark));
		unread.setVisibility(read ? View.GONE : View.VISIBLE);
	}
}
