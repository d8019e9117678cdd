/*
 * Shows each student with icons for the praises they have received, using up to six image slots
 * per row. When a student has no praises, a tip is shown in place of the icons. Class and lecture
 * details come from updateClassLecture and are copied into a per-row Bundle at bind time. Tapping
 * a row opens CFBPraiseBordActivity with that Bundle.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cowa.CFBPraiseBordActivity;
import com.zy.cowa.entity.PraiseModel;
import com.zy.cowa.entity.PraiseStudentModel;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

public class CourseFBPraiseAdapter extends CommonListAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private String classNo = "";
	private String lectureNo = "";
	private String title = "";
	
	public CourseFBPraiseAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Call this before rows are bound; each bind copies these fields into its Bundle, so rows
	 * bound earlier keep the older values.
	 */
	public void updateClassLecture(String mClassNo, String mLectureNo, String mTitle) {
		classNo = mClassNo;
		lectureNo = mLectureNo;
		title = mTitle;
	}
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_coursefb_praise, null);
			holder = new ViewHolder();
			holder.tv_student = (TextView) convertView.findViewById(R.id.tv_student);
			holder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
			holder.imageView4 = (ImageView) convertView.findViewById(R.id.imageView4);
			holder.imageView5 = (ImageView) convertView.findViewById(R.id.imageView5);
			holder.imageView6 = (ImageView) convertView.findViewById(R.id.imageView6);
			holder.layout_image = (LinearLayout) convertView.findViewById(R.id.layout_image);
			convertView.setTag(holder);
		}
		
		PraiseStudentModel model = (PraiseStudentModel) list.get(position);
		List<PraiseModel> listPraise = model.getStudentPraiseDTOList();
		holder.tv_student.setText(model.getStudentName());
		// The six slots are listed in order, so praise i fills slot i.
		List<ImageView> imageViews = new ArrayList<ImageView>();
		imageViews.add(holder.imageView1);
		imageViews.add(holder.imageView2);
		imageViews.add(holder.imageView3);
		imageViews.add(holder.imageView4);
		imageViews.add(holder.imageView5);
		imageViews.add(holder.imageView6);
		int count = 0;
		String praiseIds = "";
		if(listPraise != null && listPraise.size() > 0) {
			PraiseModel praiseModel;
			count = listPraise.size();
			for(int i = 0; i < count; i++) {
				praiseModel = listPraise.get(i);
				// The ids build a comma list with a trailing comma, for example "00,11,".
				praiseIds += praiseModel.getPraiseId() + ",";
				
				// An id outside the five known codes gets resource id 0.
				imageViews.get(i).setImageResource(getPraiseImageResId(praiseModel.getPraiseId()));
			}
		}
		
		// When there are no praises, the tip replaces the icon strip.
		if(count == 0) {
			holder.tv_tip.setVisibility(View.VISIBLE);
			holder.layout_image.setVisibility(View.GONE);
		} else {
			holder.tv_tip.setVisibility(View.GONE);
			holder.layout_image.setVisibility(View.VISIBLE);
		}
		// Unused slots become INVISIBLE, not GONE, so the icons keep their places. Resetting every
		// slot clears leftovers from a recycled row.
		for(int i = 0; i < 6; i++) {
			if(i < count) {
				imageViews.get(i).setVisibility(View.VISIBLE);
			} else {
				imageViews.get(i).setVisibility(View.INVISIBLE);
			}
		}
		
		// A fresh Bundle per bind holds this student's data and the current class and lecture
		// values. "one" is always true in this adapter.
		Bundle bundle = new Bundle();
		bundle.putString("StudentNo", model.getStudentNo());
		bundle.putString("StudentName", model.getStudentName());
		bundle.putString("classNo", classNo);
		bundle.putString("lectureNo", lectureNo);
		bundle.putString("title", title);
		bundle.putBoolean("one", true);
		bundle.putString("praiseids", praiseIds);
		convertView.setOnClickListener(new ItemClickListener(bundle));
		return convertView;
	}
	
	/**
	 * An unknown or null id falls through and returns 0.
	 */
	private int getPraiseImageResId(String pId) {
		int resid = 0;
		if("00".equals(pId)) {
			resid = R.drawable.icon_zy_jy_grbxb;
		} else if("01".equals(pId)) {
			resid = R.drawable.icon_zy_jy_grbcsdr;
		} else if("10".equals(pId)) {
			resid = R.drawable.icon_zy_jy_grbfyzx;
		} else if("11".equals(pId)) {
			resid = R.drawable.icon_zy_jy_grbzydr;
		} else if("22".equals(pId)) {
			resid = R.drawable.icon_zy_jy_grbxdzx;
		}
		return resid;
	}
	
	private void gotoIntent(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	private class ItemClickListener implements View.OnClickListener {
		
		private Bundle bundle = null;
		
		public ItemClickListener(Bundle bundle) {
			this.bundle = bundle;
		}
		
		@Override
		public void onClick(View v) {
			gotoIntent(CFBPraiseBordActivity.class, bundle);
		}
		
	}
	
	private class ViewHolder {
		
		TextView tv_student;
		TextView tv_tip;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		ImageView imageView4;
		ImageView imageView5;
		ImageView imageView6;
		LinearLayout layout_image;
	}

}
