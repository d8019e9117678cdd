/*
 * Binds each post row: the author's icon and name, the time, the text read as HTML, up to three
 * pictures, and the like and comment counts. Subclasses pass a different layout to the protected
 * constructor and add their own button on top of this binding.
 */
package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.component.util.String2Utils;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.FamliyEducationTopicInfo;

import com.squareup.picasso.Picasso;
import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * Posts in a list (a topic's posts, the collected ones): the author with the time, the text, up to
 * three of its pictures, and how many liked and commented on it.
 */
public class FamliyEducationTopicAdapter extends CommonListAdapter {

	/**
	 * The three picture slots; pictures past the third are not shown.
	 */
	private static final int[] IMAGE_IDS = { R.id.image1, R.id.image2, R.id.image3 };

	private Context context;
	/**
	 * Used unless a subclass passes another layout.
	 */
	private int layout = R.layout.famliy_education_topic_list_item;

	public FamliyEducationTopicAdapter(Context context, List<FamliyEducationTopicInfo> listData) {
		this.context = context;
		this.list = listData;
	}

	/** Rows drawn from layout, which holds the views of famliy_education_topic_list_item. */
	protected FamliyEducationTopicAdapter(Context context, List<FamliyEducationTopicInfo> listData, int layout) {
		// The public constructor runs first, then the layout is replaced.
		this(context, listData);
		this.layout = layout;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, layout, null);
		}
		FamliyEducationTopicInfo info = (FamliyEducationTopicInfo) list.get(position);
		ImageView icon = ViewHolder.get(convertView, R.id.imageView_person);
		TextView name = ViewHolder.get(convertView, R.id.textView_name);
		TextView time = ViewHolder.get(convertView, R.id.textView_time);
		TextView body = ViewHolder.get(convertView, R.id.textView_content);
		TextView likes = ViewHolder.get(convertView, R.id.textView_love_num);
		TextView comments = ViewHolder.get(convertView, R.id.textView_comment_count);
		// An empty icon URL sets the default head, so a recycled row does not keep the last
		// author's picture.
		if (TextUtils.isEmpty(info.getUserIcon())) {
			icon.setImageResource(R.drawable.head_person_default2);
		} else {
			Picasso.with(context).load(info.getUserIcon()).placeholder(R.drawable.head_person_default2).into(icon);
		}
		name.setText(info.getNickname());
		time.setText(String2Utils.friendly_time(info.getCreTime()));
		// The body is read as HTML, so its tags are formatted and not shown as text.
		body.setText(Html.fromHtml(info.getBody()));
		// With two pictures, slots one and two show them and slot three is hidden; the hiding also
		// clears slots that a recycled row had shown.
		for (int i = 0; i < IMAGE_IDS.length; i++) {
			ImageView image = ViewHolder.get(convertView, IMAGE_IDS[i]);
			if (i < info.getImgList().size()) {
				image.setVisibility(View.VISIBLE);
				Picasso.with(context).load(info.getImgList().get(i).getImgUrl()).into(image);
			} else {
				image.setVisibility(View.GONE);
			}
		}
		// The like count is the size of the likers list; the comment count is taken as the server
		// gives it.
		likes.setText("赞 " + info.getLikeUserList().size());
		comments.setText("评论 " + info.getCommentsCount());
		return convertView;
	}
}
