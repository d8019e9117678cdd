/*
 * Shows a list of SpinnerEntity values in a focusable popup whose rows display each entity's item
 * value. refreshData fills the adapter and marks one index as selected. A row tap closes the
 * popup, stores the tapped position as the adapter's selection and, when a listener is set, passes
 * it the tapped entity.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zy.cowa.adapter.AbstractSpinerAdapter;
import com.zy.cowa.entity.SpinnerEntity;
import com.zy2.cowa.R;

import java.util.List;

/**
 * Drop-down list of SpinnerEntity values (shown with showAsDropDown). A tap closes it and hands
 * the tapped entity to the item listener.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	/**
	 * Holds the rows and the selected index; both refreshData and a tap write that index, so the
	 * next showing marks the last choice.
	 */
	private AbstractSpinerAdapter<SpinnerEntity> adapter;
	private AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		ListView listView = (ListView) view.findViewById(R.id.spiner_window_listview);
		// Each row's text is the entity's item value; the adapter supplies the rest of the row.
		adapter = new AbstractSpinerAdapter<SpinnerEntity>(context) {
			@Override
			protected String getItemText(SpinnerEntity item) {
				return item.getItemValue();
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		setContentView(view);
		// Wrapping both ways sizes the popup to the list, unlike the full-width bottom pickers.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A non-null background, here fully transparent, is what lets a focusable PopupWindow
		// close on a touch outside it.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	/**
	 * Shows list, the entry at selIndex marked as the current one.
	 */
	public void refreshData(List<SpinnerEntity> list, int selIndex) {
		adapter.refreshData(list, selIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissed first, so the popup is already closed when the listener runs.
		dismiss();
		adapter.setSelectedIndex(position);
		// With no listener set, a tap only closes the popup and moves the selection.
		if (itemSelectListener != null) {
			itemSelectListener.onItemClick(adapter.getItem(position));
		}
	}
}
