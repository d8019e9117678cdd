/*
 * Popup grid of seven fixed colours. Tapping a cell sends a broadcast with action "BROADCAST_TUYA"
 * that carries the colour as the int extra "color", then closes the popup. The constructor builds
 * the colour list, gives it to the adapter through changeDatas and sets the grid as content.
 * bindView then reads each colour from the adapter's list by position.
 */
package com.zy.cowa.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zy.cowa.adapter.CommonListAdapter;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择颜色窗口
 */
public class SelectColorWindow extends PopupWindow {
	
	private Context context = null;
	private View rootView = null;
	private GridView gridView = null;
	private ColorAdapter colorAdapter = null;
	/**
	 * Insertion order here is the order of cells in the grid.
	 */
	private List<Integer> listColors = null;

	public SelectColorWindow(Context mContext) {
		super(mContext);
		this.context = mContext;
		listColors = new ArrayList<Integer>();
		listColors.add(Color.RED);
		listColors.add(Color.GREEN);
		listColors.add(Color.BLUE);
		listColors.add(Color.YELLOW);
		listColors.add(Color.BLACK);
		listColors.add(Color.MAGENTA);
		listColors.add(Color.CYAN);
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.selectcolor_gridview, null);
		gridView = (GridView) rootView.findViewById(R.id.gridView);
		colorAdapter = new ColorAdapter(context);
		colorAdapter.changeDatas(listColors);
		gridView.setAdapter(colorAdapter);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Called after the broadcast is sent, so the popup closes only once a colour has been
	 * reported.
	 */
	private void finishSelect() {
		dismiss();
	}

	/**
	 * 颜色列表适配器
	 */
	class ColorAdapter extends CommonListAdapter {
		private LayoutInflater inflater = null;

		public ColorAdapter(Context mContext) {
			inflater = LayoutInflater.from(mContext);
		}

		@SuppressLint({ "ResourceAsColor", "InflateParams" })
		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_selectcolor_grid,
						null);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.tvTitle);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, 60);
				viewHolder.textView.setLayoutParams(params);
				// 保存ViewHolder
				convertView.setTag(viewHolder);
			}
			// The list holds boxed Integer colours, unboxed here for the background and the
			// listener.
			int color = (Integer) list.get(position);
			viewHolder.textView.setBackgroundColor(color);
			// A new listener is set on every bind, so a recycled cell reports the colour of its
			// current position, not its earlier one.
			convertView.setOnClickListener(new ItemClickListener(color));
			return convertView;
		}

		class ViewHolder {
			TextView textView;
		}

		private class ItemClickListener implements View.OnClickListener {
			private int color;

			public ItemClickListener(int mColor) {
				this.color = mColor;
			}

			@Override
			public void onClick(View arg0) {
				// 发送广播通知选中的颜色
				Intent intent = new Intent("BROADCAST_TUYA");
				Bundle bundle = new Bundle();
				bundle.putInt("color", color);
				intent.putExtras(bundle);
				// The colour reaches only receivers registered for this action; the popup itself
				// keeps no record of the choice.
				SelectColorWindow.this.context.sendBroadcast(intent);
				SelectColorWindow.this.finishSelect();
			}
		}
	}

}
