package com.zy.cowa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.cowa.entity.SpinnerEntity;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of a drop-down: one text row per item, the selected row in bold. Subclasses say
 * which text an item shows.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * Receives the item picked in a drop-down.
	 */
	public interface IOnItemSelectListener {
		void onItemClick(SpinnerEntity sn);
	}

	private LayoutInflater inflater;
	private List<T> items = new ArrayList<T>();
	private int selectedIndex = 0;

	public AbstractSpinerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Text shown for item.
	 */
	protected abstract String getItemText(T item);

	/**
	 * Shows items (none when null) with the item at selectedIndex marked.
	 */
	public void refreshData(List<T> items, int selectedIndex) {
		this.items = items == null ? new ArrayList<T>() : items;
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spiner_item_layout, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.spiner_item_textView);
		textView.setText(getItemText(getItem(position)));
		textView.getPaint().setFakeBoldText(position == selectedIndex);
		return convertView;
	}
}
