/*
 * Backs a ListView with a mutable list of Lession entries. It offers helpers to prepend, append,
 * remove by lesson number and clear, and each helper refreshes the list after changing it. Rows
 * show a lesson's name, begin date and end time, and finished lessons get a gray background
 * selector.
 */
package com.zy.cowa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.cowa.entity.Lession;
import com.zy2.cowa.R;

import java.util.List;

public class LessionAdapter extends BaseAdapter {
	
	private Activity activity;
	private LayoutInflater mInflater;
	/**
	 * Uses the caller's list directly. The insert and remove helpers change that same list object.
	 */
	private List<Object> list;
	private ColorStateList gray;
	private ColorStateList garrow;
	private ListView listView;
	
	public LessionAdapter(Activity a,ListView listView,List<Object> list) {
		this.listView = listView;
		activity = a; 
		this.list = list;
		mInflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gray = a.getResources().getColorStateList(R.color.gray);
		garrow = a.getResources().getColorStateList(R.color.garrow);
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
	
	public List<Object> getData(){
		return list;
	}
	
	/*
	 * 向前插入数据
	 */
	public void insertData(List<Object> data){
		// Prepending shifts existing positions by data.size(), so any position saved before the
		// call now points to a different entry.
		list.addAll(0, data);
		notifyDataSetChanged();
	}
	
	
	/*
	 * 向后追加数据
	 */
	public void addMoreData(List<Object> data){
		list.addAll(data);
		notifyDataSetChanged();
	}

	/*
	 * 删除数据
	 */
	public void removeData(Lession entity){
		// Removes only the first entry whose lesson number matches, then stops. The loop ends
		// right after the removal, so the cached length is never used on the shortened list.
		int len = list.size();
		for (int i = 0; i < len; i++) {
			if(((Lession) list.get(i)).getLessonNo()==entity.getLessonNo()){
				list.remove(i);
				notifyDataSetChanged();
				break;
			}
		}	
	}

	/*
	 * 全部删除
	 */
	public void removeAllData(){
		list.clear();
		notifyDataSetChanged();	
	}
	
	@Override
	public View getView(int position,  View convertView, ViewGroup parent) {
		final Lession entity=(Lession) list.get(position);
		ViewHolder viewHolder;
		// A view whose id is not lession_list goes down the inflate path, the same as a null view.
		if (convertView == null
				|| (convertView != null && convertView.getId() != R.id.lession_list)) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_lession_list, null);
			viewHolder.lession_ly = (RelativeLayout)convertView.findViewById(R.id.lession_ly);
			viewHolder.lession = (TextView)convertView.findViewById(R.id.lession);
			viewHolder.begin_time = (TextView)convertView.findViewById(R.id.begin_time);
			viewHolder.end_time = (TextView)convertView.findViewById(R.id.end_time);
             
			// The background and texts are set only when a row is inflated. A reused row is
			// returned from its tag without being rebound.
			if(entity.isFinish()){
				viewHolder.lession_ly.setBackgroundResource(R.drawable.click_gray_selector1);
			}else{
				viewHolder.lession_ly.setBackgroundResource(R.drawable.click_white_selector1);
			}
			viewHolder.lession.setText(entity.getName());
			viewHolder.begin_time.setText(entity.getBeginDate());
			viewHolder.end_time.setText(entity.getEndTime());
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags the view with its holder on both paths, so a later reuse can read it back.
		convertView.setTag(viewHolder);
		
		return convertView;
	}	
	
	public class ViewHolder {
		RelativeLayout lession_ly;
		TextView lession;
		TextView begin_time;
		TextView end_time;
	}


}
