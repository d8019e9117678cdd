package com.do1.minaim.parent.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter that shows another adapter's rows, each handed to an {@link ItemViewHandler} to
 * finish (buttons, states, pictures) before it is shown.
 */
public class BaseAdapterWrapper extends BaseAdapter {

	/** Finishes the row view of position that the wrapped adapter made. */
	public interface ItemViewHandler {
		void handleItemView(BaseAdapter adapter, int position, View itemView, ViewGroup parent);
	}

	private final BaseAdapter adapter;
	private final ItemViewHandler handler;

	public BaseAdapterWrapper(BaseAdapter adapter, ItemViewHandler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = adapter.getView(position, convertView, parent);
		handler.handleItemView(adapter, position, itemView, parent);
		return itemView;
	}

	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		super.notifyDataSetChanged();
	}
}
