/*
 * Shows a full-screen, translucent popup holding a grid of buttons numbered 1 to num. Tapping a
 * button sends the handler a message whose arg1 is the zero-based position, so button "3" sends 2,
 * and then dismisses the popup. When isSbj is true, positions whose map entry is false are drawn
 * in a reddish color and the rest in green.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zy.cowa.R;
import com.zy.cowa.adapter.CommonListAdapter;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.utility.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectTopicWindow extends PopupWindow {
	private View convertView = null;
	private Context context;
	private GridView gridView;
	private List<String> listItems;
	private TopicWindowAdapter adapter = null;
	private Handler handler = null;
	/**
	 * Keyed by zero-based position; it is read only when isSbj is true, and then it needs an entry
	 * for each position.
	 */
	private HashMap<Integer, Boolean> map;
	private boolean isSbj = false;

	@SuppressWarnings("deprecation")
	public SelectTopicWindow(Context mContext, int num, Handler mHandler,
			boolean isSbj, HashMap<Integer, Boolean> map) {
		super(mContext);
		context = mContext;
		handler = mHandler;
		this.isSbj = isSbj;
		this.map = map;
		LayoutInflater inflater = LayoutInflater.from(context);
		convertView = inflater.inflate(R.layout.homework_selecttopicwindow,
				null);
		gridView = (GridView) convertView.findViewById(R.id.gridView);
		listItems = new ArrayList<String>();
		// Labels are one-based: num = 3 gives "1", "2", "3".
		for (int i = 0; i < num; i++) {
			listItems.add(String.valueOf(i + 1));
		}
		adapter = new TopicWindowAdapter(context);
		adapter.changeDatas(listItems);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				LogUtil.i("SelectTopicWindow---Item---", Integer.valueOf(arg2));
				Message message = handler.obtainMessage();
				message.arg1 = arg2;
				// arg1 is the grid index, one less than the tapped button's label.
				handler.sendMessage(message);
				dismiss();
			}
		});
		// 设置内建的View
		setContentView(convertView);
		// 设置弹框全屏大小
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);// 设置成可获得焦点
		// 设置背景色
		ColorDrawable dw = new ColorDrawable(0xB0000000);// 半透明
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Binds each label string from the inherited list to a square button colored by the outer
	 * window's isSbj and map.
	 */
	private class TopicWindowAdapter extends CommonListAdapter {
		private Context context = null;
		private LayoutInflater inflater = null;

		public TopicWindowAdapter(Context context) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		/*
		 * 
		 * 简单地绑定View，利用ViewHolder机制，仅在第一次生成View时使用inflate从xml文件读取
		 */
		@Override
		public View bindView(int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled view already carries its ViewHolder and button size, so only the text and
			// color are reset below.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(
						R.layout.homework_selecttopic_item, null);
				// Five columns share the screen width minus 150 px: a 1080 px display gives (1080
				// - 150) / 5 = 186 px square buttons.
				int width = (UserInfoCofig.display.getWidth() - 150) / 5;
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						width, width);
				holder = new ViewHolder();
				holder.button = (Button) convertView.findViewById(R.id.button);
				holder.button.setLayoutParams(params);
				convertView.setTag(holder);
			}
			String item = (String) list.get(position);
			holder.button.setText(item);
			// With isSbj false every button is green and map is not read.
			if (isSbj&&!map.get(position)) {
				holder.button.setBackgroundColor(Color.rgb(205, 107, 81));
			} else {
				holder.button.setBackgroundColor(Color.rgb(133, 178, 19));
			}
			return convertView;
		}

		private class ViewHolder {
			Button button;
		}
	}
}
