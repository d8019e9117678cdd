package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.zxjy.R;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;
import java.util.Map;

/**
 * Users (found by name, or the user's friends), one name a row; each row a map holding the
 * user's personName.
 */
public class FriendsAdapter extends CommonListAdapter {
	private final Context context;

	public FriendsAdapter(Context context, List<Map<String, Object>> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.friend_list_item, null);
		}
		Object name = ((Map<?, ?>) list.get(position)).get("personName");
		((TextView) convertView.findViewById(R.id.name)).setText(String.valueOf(name));
		return convertView;
	}
}
