/*
 * Owns one themed Dialog that gives feedback during voice recording. It switches among recording,
 * cancel-warning and too-short views by toggling icon, amplitude image, label and countdown
 * visibility. showRecordingDialog must run first, because every other state method does nothing
 * unless the dialog is already showing. updateVoiceLevel picks an amplitude image by building a
 * drawable name from the level.
 */
package com.zy.cowa.record.manager;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy2.cowa.R;

/**
 * 正在录音的 两个 对话
 *
 */
public class RecordDialogManager {

	/**
	 * 声音  录音时间    幅度振动

	 */
	private TextView timeCountTxt,mLableTxtView;
	private ImageView dialogIconView,recordValuesView;
	private Context mContext;
	private Dialog dialog;

	/**
	 * Inflates the layout once and keeps view references, so later calls only change visibility,
	 * text and images.
	 */
	public RecordDialogManager(Context mContext) {
		this.mContext=mContext;
		dialog = new Dialog(mContext,R.style.Theme_RecordDialog );
		LayoutInflater inflater=LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.qt_record_dialog, null);
		dialog.setContentView(view);
		
		// Prevents a stray touch outside from closing the dialog mid-recording.
		dialog.setCanceledOnTouchOutside(false);

		dialogIconView= (ImageView) view.findViewById(R.id.recDialogiconId);
		recordValuesView= (ImageView) view.findViewById(R.id.recordValuesId);
		mLableTxtView= (TextView) view.findViewById(R.id.recorder_dialogtext);
		timeCountTxt= (TextView) view.findViewById(R.id.recordTimeTxtId);
	}
	
	/**设置录音中  的效果*/
	public void showRecordingDialog(int maxTime,int yCoordinate){
		Window win= dialog.getWindow();//获取窗口
		WindowManager.LayoutParams lp =win.getAttributes();
        // The 304dp threshold is converted to pixels. At density 2 it becomes 608px, so
        // yCoordinate 700 pins the dialog to the top with lp.y = 92; smaller values centre it.
        int deviceTopY=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 304, mContext.getResources().getDisplayMetrics());
        if(yCoordinate>=deviceTopY){
        	win.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        	lp.y=yCoordinate-deviceTopY;
        }else{
    		win.setGravity(Gravity.CENTER);
        }
        win.setAttributes(lp);  //设置属性
		
		dialogIconView.setVisibility(View.VISIBLE);
		recordValuesView.setVisibility(View.VISIBLE);//设置录音的动画可见
		mLableTxtView.setVisibility(View.VISIBLE);//设置清除语音信息可见
		timeCountTxt.setVisibility(View.VISIBLE);
		dialogIconView.setImageResource(R.drawable.qt_record_dialog_icon);
		mLableTxtView.setText(R.string.record_tips);
		// Shows the starting countdown value; updateCountTime overwrites it later.
		timeCountTxt.setText(""+maxTime);
		dialog.show();//显示录音中的对话框
		
	}
	/**更新录音剩余时间*/
	public void updateCountTime(String time){
		timeCountTxt.setText(time);
	}
	
	/**录 音中  */
	public void  recording(){
		if(dialog!=null && dialog.isShowing()){
			dialogIconView.setVisibility(View.VISIBLE);
			recordValuesView.setVisibility(View.VISIBLE);//设置录音的动画可见
			mLableTxtView.setVisibility(View.VISIBLE);//设置清除语音信息可见
			timeCountTxt.setVisibility(View.VISIBLE);
			dialogIconView.setImageResource(R.drawable.qt_record_dialog_icon);
			mLableTxtView.setText(R.string.record_tips);
		}
	}
	
	/**提示取消  录 音*/
	public void wantToCancel(){
		if(dialog!=null && dialog.isShowing()){
			dialogIconView.setVisibility(View.VISIBLE);
			recordValuesView.setVisibility(View.GONE);//隐藏录音的动画
			mLableTxtView.setVisibility(View.VISIBLE);//设置清除语音信息可见
			timeCountTxt.setVisibility(View.GONE);
			dialogIconView.setImageResource(R.drawable.qt_record_short_warn);
			mLableTxtView.setText(R.string.record_cancle_tips);
		}

	}
	
	/*提示录音时间短*/
	public void tooShort(){
		if(dialog!=null && dialog.isShowing()){
			dialogIconView.setVisibility(View.VISIBLE);
			recordValuesView.setVisibility(View.GONE);//隐藏录音的动画
			mLableTxtView.setVisibility(View.VISIBLE);//设置清除语音信息可见
			timeCountTxt.setVisibility(View.GONE);
			dialogIconView.setImageResource(R.drawable.qt_record_short_warn);
			mLableTxtView.setText(R.string.record_tooshort_tips);
		}

	}
	/**关闭 录音对话框*/
	public void  dimissDialog(){
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	/**录音对话框是否显示*/
	public boolean  dialogIsShowing(){
		// A null dialog counts as not showing.
		return dialog==null?false:dialog.isShowing();
	}

	/**
	 * 根据音量的大小，更新响应的图片
	 * @param level 
	 */
	public void updateVoiceLevel(int level) {
		if(dialog!=null && dialog.isShowing()){
			//通过资源名，拿到资源的ID
			int resId=mContext.getResources().getIdentifier("qt_record_v"+level, "drawable", mContext.getPackageName());
			recordValuesView.setImageResource(resId);
		}

	}
}
