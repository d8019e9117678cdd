/*
 * Binds each comment row: the commenter's icon and name, an author mark, the time and the text.
 * When the list view has the adapter as its item-click listener, a tap sends the tapped PageData
 * to the handler set by setHandler.
 */
package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.component.util.String2Utils;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.PageData;

import com.squareup.picasso.Picasso;
import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * The comments of a post on its detail page: the commenter (marked when it is the post's author),
 * the time and the text. A tap on a comment hands it to the handler as the message's obj, so the
 * page can reply to it.
 */
public class DetailContentCommentAdapter extends CommonListAdapter implements AdapterView.OnItemClickListener {

	/**
	 * The id of the post's author; a comment whose user id equals it gets the owner mark.
	 */
	private String postsUserId;
	private Context context;
	private Handler handler;

	public DetailContentCommentAdapter(String postsUserId, Context context, List<PageData> listData) {
		this.postsUserId = postsUserId;
		this.context = context;
		this.list = listData;
	}

	/**
	 * Optional; until it is set, taps on comments do nothing.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.detail_content_comment_list_item, null);
		}
		PageData item = (PageData) list.get(position);
		ImageView icon = ViewHolder.get(convertView, R.id.imageView_comment);
		TextView name = ViewHolder.get(convertView, R.id.commentsName);
		TextView owner = ViewHolder.get(convertView, R.id.textView_owner);
		TextView time = ViewHolder.get(convertView, R.id.textView_comment_time);
		TextView body = ViewHolder.get(convertView, R.id.textView_content_comment);
		// With no icon URL the default head is set directly, so a recycled row does not keep the
		// previous commenter's picture.
		if (TextUtils.isEmpty(item.getUserIcon())) {
			icon.setImageResource(R.drawable.head_person_default2);
		} else {
			// The default head shows until Picasso has loaded the icon.
			Picasso.with(context).load(item.getUserIcon()).placeholder(R.drawable.head_person_default2).into(icon);
		}
		name.setText(item.getUserBibi());
		// A null postsUserId marks no comment as the author's.
		owner.setVisibility(postsUserId != null && postsUserId.equals(item.getUserId()) ? View.VISIBLE : View.GONE);
		// Shows the creation time in the friendly form that String2Utils builds.
		time.setText(String2Utils.friendly_time(item.getCreTime()));
		body.setText(item.getBody());
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			// The message's obj is the tapped comment, and what is left of the message is left
			// unset.
			msg.obj = list.get(position);
			handler.sendMessage(msg);
		}
	}
}
