/*
 * Lists praise boards, each with a GridView of praise types drawn by CourseFBPraiseTypeAdapter.
 * The preference keys "K_PRAISETYPE" and "K_PRAISETYPE_MANY" carry the selection between this
 * adapter and the grids. Tapping a grid item records its id. In multi-select mode the tap also
 * sends the PraiseModel to the handler.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zy.cowa.entity.PraiseBoardModel;
import com.zy.cowa.entity.PraiseModel;
import com.zy.cowa.utility.PreferenceUtils;
import com.zy2.cowa.R;

/**
 * 
 * @description 课程反馈-点评-访问班级或者学生-点评榜单
 */
public class CourseFBPraiseBoardAdapter extends CommonListAdapter {
	
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * isOne is passed to each grid adapter, and it blocks the handler message when true.
	 */
	private boolean isOne = true;
	private Handler handler = null;
	private String praiseIds = null;
	
	public CourseFBPraiseBoardAdapter(Context context, boolean isOne, Handler handler, String praiseIds) {
		this.context = context;
		this.isOne = isOne;
		this.handler = handler;
		this.praiseIds = praiseIds;
		// Starts the stored selection under "K_PRAISETYPE" from the praises the student has.
		PreferenceUtils.setPrefString(context, "K_PRAISETYPE", praiseIds);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_cfb_praiseboard, null);
			holder = new ViewHolder();
			holder.tv_board = (TextView) convertView.findViewById(R.id.tv_board);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
			convertView.setTag(holder);
		}
		
		PraiseBoardModel boardModel = (PraiseBoardModel) list.get(position);
		holder.tv_board.setText(boardModel.getPraiseBoardName());// 点评名称
		// A new grid adapter is built on every bind, so a recycled row never shows the previous
		// board's praises; it shows the selection as it stands.
		CourseFBPraiseTypeAdapter typeAdapter = new CourseFBPraiseTypeAdapter(context, isOne,
				PreferenceUtils.getPrefString(context, "K_PRAISETYPE", ""));
		holder.gridView.setAdapter(typeAdapter);
		typeAdapter.changeDatas(boardModel.getLisPraiseModels());
		// Each tap overwrites "K_PRAISETYPE_MANY" with the tapped id. The handler gets a message
		// only when it is not null and isOne is false.
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the grid's own adapter, so it is the PraiseModel in the
				// tapped cell.
				PraiseModel mPraiseModel = (PraiseModel) parent.getItemAtPosition(position);
				PreferenceUtils.setPrefString(context, "K_PRAISETYPE_MANY", mPraiseModel.getPraiseId());
				if(handler != null && !isOne) {
					Message message = handler.obtainMessage();
					message.obj = mPraiseModel;
					handler.sendMessage(message);
				}
			}
		});
	 	// The row is returned after its grid adapter and click listener are replaced on each bind.
	 	return convertView;
	}
	
	private class ViewHolder {
		
		TextView tv_board;
		GridView gridView;
	}

}
