/*
 * Binds PraiseModel rows to an item layout with a label, an icon and a checkbox, where the
 * checkbox is shown only when the adapter was built with isOne true. Each row's checked state
 * comes from the comma-separated praiseIds string passed to the constructor. Each user toggle then
 * rewrites a separate comma-separated id string, stored through PreferenceUtils under
 * "K_PRAISETYPE". That stored string is not read back when rows are bound.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.cowa.entity.PraiseModel;
import com.zy.cowa.utility.PreferenceUtils;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

public class CourseFBPraiseTypeAdapter extends CommonListAdapter {
	
	private Context context = null;
	private LayoutInflater inflater = null;
	private boolean isOne = true;
	private String praiseIds = null ;
	
	public CourseFBPraiseTypeAdapter(Context context,boolean _isOne,String _praiseIds) {
		this.context = context;
		this.isOne = _isOne;
		this.praiseIds = _praiseIds;
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.item_cfb_praisetype, null);
			holder = new ViewHolder();
			holder.tv_student = (TextView) convertView.findViewById(R.id.tv_student);
			holder.icon_praisetype = (ImageView) convertView.findViewById(R.id.icon_praisetype);
			holder.cb_praisetype = (CheckBox) convertView.findViewById(R.id.cb_praisetype);
			
			// Visibility is decided only when a view is first inflated; recycled views keep it,
			// which holds because isOne is fixed for the adapter's lifetime.
			if(isOne){
				holder.cb_praisetype.setVisibility(View.VISIBLE);
			}else{
				holder.cb_praisetype.setVisibility(View.GONE);
			}
			
			convertView.setTag(holder);
		}
		
		PraiseModel model = (PraiseModel) list.get(position);
		//设置选中项
		holder.cb_praisetype.setOnCheckedChangeListener(null);
		// The listener was detached just above, so these setChecked calls on a recycled checkbox
		// do not reach the previous row's CheckChangeListener and rewrite the stored ids.
		holder.cb_praisetype.setChecked(false);
		if(!StringUtil.isEmpty(praiseIds)){
			// Wrapping both sides in commas matches whole ids only: with praiseIds "3,12", id 2
			// looks for ",2," in ",3,12," and stays unchecked, while id 12 matches.
			if((","+praiseIds+",").indexOf(","+model.getPraiseId()+",")>-1){
				holder.cb_praisetype.setChecked(true);
			}
		}
		
		// getPraiseType is used directly as an index into arrayPraiseType, so it must lie within
		// that array's bounds.
		holder.tv_student.setText(PraiseModel.arrayPraiseType[model.getPraiseType()]);
		holder.icon_praisetype.setImageResource(model.getResId());
		holder.cb_praisetype.setOnCheckedChangeListener(new CheckChangeListener(model));
		
		return convertView;
	}
	 
	private class ViewHolder{
		TextView tv_student;
		ImageView icon_praisetype;
		CheckBox cb_praisetype;
	}
	
	private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{
		private PraiseModel model = null;
		public CheckChangeListener(PraiseModel mPraiseModel) {
			model = mPraiseModel;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			String idsString = PreferenceUtils.getPrefString(context, "K_PRAISETYPE", "");
			
			if(isChecked){
				// Every id is stored followed by a comma, e.g. "" becomes "3," and then "3,5,".
				idsString +=  model.getPraiseId()+",";
			}else{
				// The leading comma lets the first id match as well: removing 3 from "3,5," gives
				// ",3,5," then ",5," then "5,". replace drops every occurrence, so a duplicated id
				// is removed entirely.
				idsString = (","+idsString).replace(","+model.getPraiseId()+",", ",").substring(1);
			}
			
			PreferenceUtils.setPrefString(context, "K_PRAISETYPE", idsString);
		}
	}
	
}
