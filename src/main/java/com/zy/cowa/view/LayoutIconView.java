/*
 * Draws one member tile: a round head image, a name and, for students, check-in and attendance
 * icons. updateView takes a Map, picks the parent or student name by isParentFlag, colors the name
 * by isRegisterFlag and loads headImageUrl through Glide. Parent tiles get a click handler that
 * opens a personal data screen; student tiles have it removed.
 */
package com.zy.cowa.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zy.cowa.tools.GlideCircleTransform;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.Map;

public class LayoutIconView extends LinearLayout {
	private Context context;
	/**
	 * The last object passed to updateView.
	 */
	private Object dataObject=null;
	private ImageView imgIcon,stateView,stateView1;
	private TextView txtTitle;
	
	public LayoutIconView(Context context) {
		super(context);
		init(context, null);
	}

	public LayoutIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@SuppressLint("NewApi")
	public LayoutIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context=context;
		View contentView = LayoutInflater.from(context).inflate(R.layout.item_icon_title, null);
		contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentView);
		
		imgIcon=(ImageView)contentView.findViewById(R.id.iconImgViewId);
		txtTitle=(TextView)contentView.findViewById(R.id.titleTxtId);
		stateView=(ImageView)contentView.findViewById(R.id.iconStateViewId);
		stateView1=(ImageView)contentView.findViewById(R.id.iconStateView1Id);
	}


	private void setImgIcon(String picUrl){
		try{
			// Loads the image into a circle crop with a placeholder and a 500 ms fade; exceptions
			// are only printed.
			Glide.with(context).load(picUrl).transform(new GlideCircleTransform(context)).placeholder(R.drawable.icon_zy_head).crossFade(500).into(imgIcon);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void setTitle(String title,boolean isRegisterFlag){
		// Registered members get dark gray #666666; others get light gray #d9d9d9.
		if(isRegisterFlag){
			txtTitle.setTextColor(Color.parseColor("#666666"));
		}else{
			txtTitle.setTextColor(Color.parseColor("#d9d9d9"));
		}
		txtTitle.setText(""+title);
	}
	
	/**
	 * Only checkInState 3 and attendState 2 or 3 set an icon. Any other value leaves the image
	 * view as it was, including an icon set by an earlier update.
	 */
	private void setImgState(int state,int attendState){
		switch(state){
		case 3:
			stateView.setImageResource(R.drawable.icon_holidy_xxhdpi);
			break;
		}
		
		switch(attendState){
		case 2:
			stateView1.setImageResource(R.drawable.icon_in_xxhdpi);
			break;
		case 3:
			stateView1.setImageResource(R.drawable.icon_out_xxhdpi);
			break;
		}
	}
	/**
	 * 重新渲染UI
	 */
	public void updateView(Object object) {
		dataObject=object;
		if (dataObject != null && dataObject instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) dataObject;
			// Both flags are unboxed directly, so the map must hold Boolean values under these
			// keys; a missing key throws.
			boolean isParentFlag=(Boolean)map.get("isParentFlag");
			final boolean isRegisterFlag=(Boolean)map.get("isRegisterFlag");
			final String bizMemberId=""+map.get("bizMemberId");
			String nameTxt="";
			if(isParentFlag){
				nameTxt=""+map.get("parentName");
				
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening the screen needs a registered member and a non-empty member id.
						// The id goes in the userid extra, and the activity is named by a class
						// string. A failure to start is printed.
						if(isRegisterFlag&&!StringUtil.isEmpty(bizMemberId)){
							try{
								Intent intent = new Intent();
								intent.setClassName(context, "cn.com.do1.zxjy.ui.my.PersonalDataActivity");
								intent.putExtra("userid", bizMemberId);
								context.startActivity(intent);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				});
			}else{
				nameTxt=""+map.get("studentName");
				// Student tiles are not clickable; this also drops a handler left by an earlier
				// parent update of the same view.
				setOnClickListener(null);
				
				// Values are turned into strings and then parsed by StringUtil.toInt.
				int state=StringUtil.toInt(""+map.get("checkInState"));
				int attendState=StringUtil.toInt(""+map.get("attendState"));
				setImgState(state, attendState);
			}
			setTitle(nameTxt, isRegisterFlag);
			setImgIcon(""+map.get("headImageUrl"));
		}
	}
}
