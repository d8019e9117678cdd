/*
 * Feeds a ListView with Session rows, each showing grade, lesson count, total lesson time and head
 * count as text. The backing list is shared by reference: getData hands it out, and the insert,
 * append, remove and clear methods change it in place, each followed by notifyDataSetChanged so
 * the view redraws. getView casts every element to Session, so the list must hold only Session
 * objects.
 */
package com.zy.cowa.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.cowa.entity.Session;
import com.zy2.cowa.R;

import java.util.List;

public class SessionDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity activity;
	/**
	 * Held by reference, so changes the caller makes to this list also show here, but the adapter
	 * must then be notified.
	 */
	private List<Object> list;
	
	public SessionDetailAdapter(Activity activity, List<Object> list) {
		this.activity = activity;
		this.list = list;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<Object> getData() {
		return this.list;
	}
	
	public void insertData(List<Object> list) {
		// Prepends at index 0, keeping the new items' own order ahead of the existing ones.
		this.list.addAll(0, list);
		notifyDataSetChanged();
	}
	
	public void addMoreData(List<Object> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	public void removeData(Session entity) {
		int len = this.list.size();
		// Stops at the first element with a matching id, so only one entry is removed; the break
		// also keeps the fixed len from running past the shortened list.
		for (int i = 0; i < len; i++) {
			if (((Session) this.list.get(i)).getId() == entity.getId()) {
				this.list.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	public void removeAllData() {
		this.list.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Session entity = (Session) list.get(position);
		ViewHolder viewHolder;
		// A recycled view is reused only when its id equals session_list; any other view is
		// dropped and a fresh row is inflated.
		if (convertView != null 
				&& convertView.getId() == R.id.session_list) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			int hj_color = activity.getResources().getColor(
					R.color.yellow_red);
			convertView = mInflater.inflate(R.layout.item_session_detail_list, null);
			viewHolder.session_grade = (TextView) convertView.findViewById(R.id.session_grade);
			viewHolder.lessionCount = (TextView) convertView.findViewById(R.id.lessionCount);
			viewHolder.lessionTimeTotal = (TextView) convertView.findViewById(R.id.lessionTimeTotal);
			viewHolder.peopleSum = (TextView) convertView.findViewById(R.id.peopleSum);
			
			// True when the grade is a suffix of that literal, such as the literal itself; such a
			// summary row gets a red grade and the yellow_red colour on its other three fields.
			if ("合计".endsWith(entity.getGrade())) {
				viewHolder.session_grade.setTextColor(Color.RED);
				viewHolder.lessionCount.setTextColor(hj_color);
				viewHolder.lessionTimeTotal.setTextColor(hj_color);
				viewHolder.peopleSum.setTextColor(hj_color);
			}
			
			viewHolder.session_grade.setText(entity.getGrade());
			viewHolder.lessionCount.setText(entity.getLessionCount());
			viewHolder.lessionTimeTotal.setText(entity.getLessionTimeTotal());
			viewHolder.peopleSum.setText(entity.getPeopleSum());
		}
		convertView.setTag(viewHolder);
		
		return convertView;
	}

	public class ViewHolder {
		TextView session_grade;
		TextView lessionCount;
		TextView lessionTimeTotal;
		TextView peopleSum;
	}

}
