package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.service.ClassroomFeedbackCountService;

import com.bumptech.glide.Glide;
import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * The home page's gadgets grid: each gadget's icon and name, with a badge counting what waits for
 * the teacher: the course feedbacks still to write on the course feedback gadget (3) and the
 * online tests to correct on the correcting gadget (26). Redrawing the grid shows the latest
 * counts.
 */
public class GadgetsAdapter extends CommonListAdapter {

	private Context context;

	public GadgetsAdapter(Context context, List<Gadgets> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gadgets_grid_item, null);
		}
		Gadgets info = (Gadgets) list.get(position);
		ImageView icon = ViewHolder.get(convertView, R.id.gadgets_icon);
		TextView name = ViewHolder.get(convertView, R.id.gadgets_name);
		TextView badge = ViewHolder.get(convertView, R.id.gadgets_badge);
		name.setText(info.getName());
		if (TextUtils.isEmpty(info.getIcon())) {
			Glide.clear(icon);
			icon.setImageResource(R.drawable.icon_gadgets_default);
		} else {
			Glide.with(context).load(info.getIcon()).placeholder(R.drawable.icon_gadgets_default).into(icon);
		}
		int count = 0;
		if ("3".equals(info.getGadgetsId())) {
			count = ClassroomFeedbackCountService.getFeedbackCount();
		} else if ("26".equals(info.getGadgetsId())) {
			count = Constants.examCount;
		}
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		badge.setText(String.valueOf(count));
		return convertView;
	}
}
