/*
 * Binds each LikeUserList to a row that is itself an ImageView showing the user's icon. A
 * non-empty URL is loaded by Picasso; an empty one shows the default head picture.
 */
package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.LikeUserList;

import com.squareup.picasso.Picasso;
import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * The avatars of the users who liked a post, on its detail page.
 */
public class HeaderAdapter extends CommonListAdapter {

	private Context context;

	public HeaderAdapter(Context context, List<LikeUserList> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every view this adapter hands out is the root of header_view,
		// which must therefore be an ImageView.
		ImageView icon = (ImageView) convertView;
		if (icon == null) {
			// Inflating against the parent without attaching gives the row the parent's layout
			// parameters and leaves attaching to the list.
			icon = (ImageView) LayoutInflater.from(context).inflate(R.layout.header_view, parent, false);
		}
		String url = ((LikeUserList) list.get(position)).getUserIcon();
		// TextUtils.isEmpty is true for both null and "", so either case sets the default drawable
		// directly. For a real URL the same drawable is only the placeholder shown until the load
		// finishes.
		if (TextUtils.isEmpty(url)) {
			icon.setImageResource(R.drawable.head_person_default2);
		} else {
			Picasso.with(context).load(url).placeholder(R.drawable.head_person_default2).into(icon);
		}
		return icon;
	}
}
