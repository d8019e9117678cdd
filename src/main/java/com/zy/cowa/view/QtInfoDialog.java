/*
 * Shows a grid of numbered question cells, with a header and legend chosen by the mode number
 * given at construction. Mode 0 colours cells as marked or not marked, mode 1 as right or wrong,
 * and modes 2 and 3 only list numbers. onCreateView inflates the layout and calls updateView to
 * set the header and legend. setUiBeforShow then attaches the adapter, which reads the same
 * dataList and casts each item to the entity class for the mode. Tapping a cell dismisses the
 * dialog and then reports the view and position to the registered listener.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zy.cowa.entity.CtAnalysItem;
import com.zy.cowa.entity.CtResultDataItem;
import com.zy.cowa.entity.ZyExamSubjectModel;
import com.zy2.cowa.R;

import java.util.List;

/**
 * 查看批改情况，或者查看答题情况  的 dialog
 * 
 */

public class QtInfoDialog extends BaseDialog {

	private GridView  gridView;
	
	private Button  okBtn;
	
	private Context  context;
	
	private OnGridItemClickListener mOnGridItemClickListener=null;
	
	private TextView dialogTipsTxt,itemTips1Txt,itemTips2Txt;
	
	
	//0:批改 1：答题结果，2：选择题解析，3：题号
	private int  type;
	
	private  QtNumberApter qtNumberApter;
	
	/**
	 * The element type must match type: CtResultDataItem for 0 and 1, CtAnalysItem for 2,
	 * ZyExamSubjectModel for 3; getView casts each item to that class.
	 */
	private List dataList;
	

	public QtInfoDialog(Context context,int type,List dataList) {
		super(context);
		this.context=context;
		this.type=type;
		this.dataList=dataList;
	} 

	@Override
	public View onCreateView() {
		this.widthScale(0.93f);
		View view = View.inflate(context, R.layout.ct_qtinfo_dialog, null);
		gridView =  (GridView) view.findViewById(R.id.qtGridId);
		okBtn    =  (Button) view.findViewById(R.id.dialogOkBtnId);
		dialogTipsTxt=(TextView)view.findViewById(R.id.dialogTipsId);
		itemTips1Txt=(TextView)view.findViewById(R.id.itemTips1Id);
		itemTips2Txt=(TextView)view.findViewById(R.id.itemTips2Id);
		updateView();
		return view;
	}
	
	/**
	 * Sets the header text and the two legend entries (text, colour and left dot icon) for the
	 * current mode; it needs the views found in onCreateView.
	 */
	private  void  updateView(){
		String dialogTips="";
		String itemTips1="";
		String itemTips2="";
		int itemTips1Color=0,itemTips2Color=0;
		int itemTips1LeftImg=0,itemTips2LeftImg=0;
		Drawable drawable1,drawable2;
		switch (type) {
		case 0:
			dialogTips="您批改作业的情况";
			itemTips1=" 已批改";
			itemTips2=" 未批改";
			itemTips1Color=Color.parseColor("#6dbfd5");
			itemTips2Color= Color.parseColor("#999999");
			itemTips1LeftImg=R.drawable.icon_zy_dot_right;
			itemTips2LeftImg=R.drawable.icon_zy_dot_notdo;
			break;
		// Hides both legend entries, then falls through to case 1 to take its header text; the
		// legend values set there go to hidden views.
		case 2:
			itemTips1Txt.setVisibility(View.GONE);
			itemTips2Txt.setVisibility(View.GONE);
		case 1:
			dialogTips="答题作业情况";
			itemTips1=" 正确";
			itemTips2=" 错误";
			itemTips1Color=Color.parseColor("#6dbfd5");
			itemTips2Color= Color.parseColor("#d76c6c");
			itemTips1LeftImg=R.drawable.icon_zy_dot_right;
			itemTips2LeftImg=R.drawable.icon_zy_dot_error;	
			break;
		// Returns early, before the legend styling below, which needs drawable ids that this case
		// does not set.
		case 3: 
			dialogTips="题号";
			itemTips1Txt.setVisibility(View.GONE);
			itemTips2Txt.setVisibility(View.GONE);
			dialogTipsTxt.setText(dialogTips);
			return;
		default:
			break;
		}
		dialogTipsTxt.setText(dialogTips);
		itemTips1Txt.setText(itemTips1);
		itemTips2Txt.setText(itemTips2);
		itemTips1Txt.setTextColor(itemTips1Color);
		itemTips2Txt.setTextColor(itemTips2Color);
		// setCompoundDrawables draws a drawable only within its own bounds, so each icon is given
		// its minimum size first.
		drawable1 =context.getResources().getDrawable(itemTips1LeftImg);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());
		drawable2 =context.getResources().getDrawable(itemTips2LeftImg);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		itemTips1Txt.setCompoundDrawables(drawable1, null, null, null);
		itemTips2Txt.setCompoundDrawables(drawable2, null, null, null);
	}

	@Override
	public boolean setUiBeforShow() {
		 qtNumberApter=new QtNumberApter(context);
		 gridView.setAdapter(qtNumberApter);
		 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog is dismissed before the listener runs, so the listener sees it
				// already closing.
				QtInfoDialog.this.dismiss();
				if(mOnGridItemClickListener!=null){
					 mOnGridItemClickListener.onGridItemClickListener(view, position);
				 }
			}
		});
		 okBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					QtInfoDialog.this.dismiss();
				}
			});
		return false;
	}
	
	public void  setOnGridItemClickListener(
			OnGridItemClickListener mOnGridItemClickListener){
		this.mOnGridItemClickListener=mOnGridItemClickListener;
	}
	
	
	private  class  QtNumberApter extends  BaseAdapter{

		private LayoutInflater inflater;
		 
		public  QtNumberApter(Context context){
			this.inflater=LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// A null list yields an empty grid rather than an error.
			return dataList==null?0:dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList==null?null:dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder  holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_ct_qtdialog_number, null);
				holder=new ViewHolder();
				holder.mqtDialogNumberTxt=(TextView)convertView.findViewById(R.id.qtDialogNumberId);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag(); 
			}
			// Colour resource id used unless the mode changes it; modes 2 and 3 keep it for every
			// cell.
			int  resultState=R.color.subject_need_correct;
			// Default label is the 1-based position, e.g. position 4 shows "5".
			String	orderNo=String.valueOf(position+1);
			switch (type) {
			case 0:   //批改情况
				CtResultDataItem resultItem=(CtResultDataItem)dataList.get(position);
			    if(resultItem.getIsCorrect()==0){  //未批改
			    	resultState=R.color.subject_need_correct;
			     }else{
					 resultState=R.color.subject_corrected;
				 }
			    orderNo=resultItem.getOrderNo();
				break;
			case 1:  //学生答题结果
				CtResultDataItem resultItem2=(CtResultDataItem)dataList.get(position);
				// An is_right of 0 shows the wrong-answer colour; any other value shows the same
				// colour used for marked items.
				if(resultItem2.getIs_right()==0){
					resultState=R.color.subject_wrong;
				}else{
					resultState=R.color.subject_corrected;
				}
				orderNo=resultItem2.getOrderNo();
				break;
			case 2:  //学生答题结果,选择题的统计记录
				CtAnalysItem ctAnalysItem=(CtAnalysItem)dataList.get(position);
				orderNo=ctAnalysItem.getOrderNo();
				break;
			case 3:  //题单结构
				ZyExamSubjectModel  subjectModel=(ZyExamSubjectModel)dataList.get(position);
				orderNo=subjectModel.getOrderNo();
				break;
			default:
				break;
			}
			// Entities with an empty order number fall back to the 1-based position.
			if(TextUtils.isEmpty(orderNo)){
				orderNo=String.valueOf(position+1);
			}
			// resultState holds a colour resource id, resolved to an actual colour here.
			holder.mqtDialogNumberTxt.setBackgroundColor(context.getResources().getColor(resultState));
			holder.mqtDialogNumberTxt.setText(orderNo);
			return convertView;
		}
		
	    private  class  ViewHolder{
	 		private TextView mqtDialogNumberTxt; 
	    }
		
	}
	
	public  interface  OnGridItemClickListener{
		 public void  onGridItemClickListener(View view,int position);
	 }

}
