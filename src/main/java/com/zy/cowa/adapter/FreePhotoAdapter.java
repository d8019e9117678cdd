/*
 * Binds free-photo records to list rows, each with a thumbnail, a title, a creation time and a
 * marker for uploads that came from the app. The rows come from the inherited `list` of
 * CommonListAdapter, and each element is cast to FreePhotoModel. Tapping a row opens
 * FreePhotoDetailActivity with the photo's name, full file URL and id.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zy.cowa.FreePhotoDetailActivity;
import com.zy.cowa.core.Config;
import com.zy.cowa.entity.FreePhotoModel;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.Date;

public class FreePhotoAdapter extends CommonListAdapter {
	private Resources resources = null;
	private Context context;
	public FreePhotoAdapter(Context context) {
		this.context = context;
		this.resources=context.getResources();
	}

	private class ViewHolder {
		ImageView image_icon;
		TextView tv_title;
		TextView tv_datetime;
		ImageView image_state;
	}

	@Override public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Reuses the holder stored in the view's tag. Otherwise it inflates a new row and tags it.
		if(convertView!=null){
			holder=(ViewHolder) convertView.getTag();
		}else{
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_freephoto, null);

			holder=new ViewHolder();
			holder.image_icon=(ImageView) convertView.findViewById(R.id.image_icon);
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_datetime=(TextView) convertView.findViewById(R.id.tv_datetime);
			holder.image_state=(ImageView) convertView.findViewById(R.id.image_state);
			convertView.setTag(holder);
		}
		FreePhotoModel model=(FreePhotoModel) list.get(position);

		holder.tv_title.setText(model.getName());
		try {
			// Image paths are relative, so API_HOST is prepended. The image fades in over 500 ms.
			Glide.with(context)
					.load(Config.API_HOST+model.getThumbPath())
					.crossFade(500)
					.into(holder.image_icon);
		}catch (Exception e){
			e.printStackTrace();
		}

		// Only the exact strings "true" and "TRUE" count as coming from the app. Any other value
		// clears the marker, which also resets a recycled row.
		if("true".equals(model.getIsFromApp())||("TRUE").equals(model.getIsFromApp())){
			holder.image_state.setImageDrawable(resources.getDrawable(R.drawable.zylsapp_nytb_shouji));
		}else{
			holder.image_state.setImageBitmap(null);
		}
		// createDate holds epoch milliseconds as a string, formatted as yyyy-MM-dd HH:mm. A null
		// or empty value blanks the field so a recycled row doesn't keep an old date.
		if(model.getCreateDate()!=null&&!"".equals(model.getCreateDate())){
			Date date = new Date(StringUtil.toLong(model.getCreateDate()));
			holder.tv_datetime.setText(StringUtil.DateToString(date, "yyyy-MM-dd HH:mm"));
		}else{
			holder.tv_datetime.setText("");
		}
		// Each bind attaches a new listener bound to this row's model, replacing the one from the
		// row's earlier use.
		convertView.setOnClickListener(new ClickListener(model));
		return convertView;
	}
	private class ClickListener implements View.OnClickListener {
		private FreePhotoModel model = null;

		public ClickListener(FreePhotoModel mModel) {
			this.model = mModel;
		}

		@Override public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("name", model.getName());
			// The detail screen gets the full file path, while the list itself shows the thumbnail
			// path.
			bundle.putString("url",Config.API_HOST+model.getFilePath());
			bundle.putString("id", model.getId());
			Intent intent = new Intent(context, FreePhotoDetailActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
}
