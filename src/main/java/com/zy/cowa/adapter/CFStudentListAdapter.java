/*
 * Binds a checkbox list of PraiseStudentModel names, whose checked state is kept per model object
 * in checkedStates and copied into the model's checked flag. A model never toggled in this adapter
 * starts checked when its isPraise is "1".
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.IdentityHashMap;
import java.util.Map;

import com.zy.cowa.entity.PraiseStudentModel;
import com.zy2.cowa.R;

public class CFStudentListAdapter extends CommonListAdapter{
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * IdentityHashMap compares keys by reference, so equal models are tracked separately, and a
	 * list rebuilt with new objects falls back to isPraise.
	 */
	private Map<PraiseStudentModel, Boolean> checkedStates = new IdentityHashMap<PraiseStudentModel, Boolean>();
	
	public CFStudentListAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView != null){
			holder = (ViewHolder)convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.item_praise_studentlist, null);
			holder = new ViewHolder();
			
			holder.cb_student = (CheckBox)convertView.findViewById(R.id.cb_student);
			
			convertView.setTag(holder);
		}
		
		PraiseStudentModel model = (PraiseStudentModel)list.get(position);
		
		holder.cb_student.setText(model.getStudentName());
		// The listener is set before setChecked. If a recycled box changes state, the model's
		// checked flag is set to the state last chosen for it, or else its isPraise value.
		holder.cb_student.setOnCheckedChangeListener(new ItemClickListener(position));
		
		Boolean chosen = checkedStates.get(model);
		// A stored choice wins over isPraise: a model with isPraise "1" that the user unchecked
		// has false stored and stays unchecked.
		if(chosen != null ? chosen.booleanValue() : "1".equals(model.getIsPraise())){
			holder.cb_student.setChecked(true); 
		}else{
			holder.cb_student.setChecked(false); 
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		CheckBox cb_student;
	}
	
	private class ItemClickListener implements CompoundButton.OnCheckedChangeListener{
		private int position = 0;
		
		public ItemClickListener(int position){
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Guards against a list that has shrunk since this listener was created for its
			// position.
			if(list != null && list.size() > position){
				PraiseStudentModel model = (PraiseStudentModel)list.get(position);
				
				model.setChecked(isChecked);
				// Stored so that rebinding this row reproduces the user's choice rather than
				// isPraise.
				checkedStates.put(model, isChecked);
			}
		}
	}
	
}
