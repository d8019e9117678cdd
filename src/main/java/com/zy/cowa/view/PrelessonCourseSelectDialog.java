/*
 * Shows a dialog with a picker wheel of preparatory-lesson courses and passes the chosen course to
 * a registered listener. onCreateView inflates the layout and finds the picker and the two
 * buttons. setUiBeforShow uses those views, so it must run after onCreateView; it fills the picker
 * from the course list and wires the buttons. A listener set before OK is pressed receives the
 * course, and both buttons dismiss the dialog.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zy.cowa.entity.PreLessonModel;
import com.zy.cowa.utility.ReflectUtil;
import com.zy2.cowa.R;

import java.util.List;

/**
 * 预备课表选择窗口
 * 
 */

public class PrelessonCourseSelectDialog extends BaseDialog {

	private PlNumberPicker numberPicker;
	
	private Button  okBtn;
	
	private Button    cancelBtn;
	
	private String[] nameArr=null;
	
	private Context  context;
	
	private OnOkClickListener  mOnOkClickListener;
	
	private List<PreLessonModel>  courseList;
	 
	/**
	 * The list is stored here and only read later, when setUiBeforShow builds the labels and when
	 * OK maps the picked index back to an entry.
	 */
	public PrelessonCourseSelectDialog(Context context,List<PreLessonModel> courseList) {
		super(context);
		this.context=context;
		this.courseList=courseList;
	} 

	@Override
	public View onCreateView() {
		this.widthScale(0.97f);
		View view = View.inflate(context, R.layout.prelesson_course_select_dialog, null);
		numberPicker =  (PlNumberPicker) view.findViewById(R.id.numberPickerId);
		okBtn    =  (Button) view.findViewById(R.id.dialogOkBtnId);
		cancelBtn=  (Button) view.findViewById(R.id.dialogCancelBtnId);
		return view;
	}

	@Override
	public boolean setUiBeforShow() {
		int size=0;
		if(this.courseList!=null){
			size=this.courseList.size();
		}
		
		// Builds one label per course, in list order, so picker index i maps to courseList.get(i).
		// An empty or null list gets a single blank label instead.
		// Example label: "<period>—<grade> <course> <schoolArea>".
		nameArr=size>0?new String[size]:new String[]{""};
		for(int i=0;i<size;i++){ 
			PreLessonModel  pLModel=  this.courseList.get(i);
			String periodName= pLModel.getPeriodName();
			String gradeName= pLModel.getGradeName();
			String courseName= pLModel.getClassCourseName();
			String schoolAreaName= pLModel.getSchoolAreaName();
			nameArr[i]=periodName +"—"+gradeName+" "+courseName +" "+schoolAreaName;
		}
		ReflectUtil.setDividerColor(numberPicker, 1);
		numberPicker.setDisplayedValues(nameArr);
		numberPicker.setMinValue(0);
		// With the single blank label used for an empty list, the range becomes 0..0, so the
		// maximum is never negative.
		numberPicker.setMaxValue(nameArr.length-1);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// labels can only be scrolled, not edited.
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker.setValue(0);
		// Without wrapping, scrolling past the last course stops there instead of jumping back to
		// the first.
		numberPicker.setWrapSelectorWheel(false);
		// Nothing happens on change; the selection is read only when OK is pressed.
		numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnOkClickListener!=null){
					int pos=numberPicker.getValue();
					// When the list is null or empty, the picker still shows one blank entry at
					// index 0, so this check fails and the listener gets null.
					if(courseList!=null&&pos<courseList.size()){
						mOnOkClickListener.OnOkClick(courseList.get(pos));
					}else{
						mOnOkClickListener.OnOkClick(null);
					}
				}
				PrelessonCourseSelectDialog.this.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PrelessonCourseSelectDialog.this.dismiss();
			}
		});
		return false;
	}
	
	public void  setOnOkClickListener(OnOkClickListener  mOnOkClickListener){
		this.mOnOkClickListener=mOnOkClickListener;
	}
	
	public  interface  OnOkClickListener{
		/**
		 * courseModel is null when the dialog had no courses to offer.
		 */
		public void OnOkClick(PreLessonModel  courseModel);
	}

}
