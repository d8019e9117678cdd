/*
 * Backs an expandable list in which each group is a lecture and its children are that lecture's
 * lesson-preparation resources. updateDataList builds each lecture's combined resource list from
 * its per-type lists, and the count, item and view methods all read that combined list. A group
 * with an empty combined list gets one placeholder child holding a hint text. Tapping a child's
 * favourite icon posts a favourite toggle and repaints the icon on the main thread once it
 * succeeds. Tapping the row opens a viewer chosen by file extension and reports a view count.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.PreLessonLectureResInfo;
import com.zy.cowa.entity.PreLessonResModel;
import com.zy.cowa.entity.PreLessonResTypeInfo;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.SkipActivityUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 备课资源列表Adapter
 */
public class PreLessonRsListAdapter extends BaseExpandableListAdapter {

	/**
	 * Used for resources, toasts, the network check and opening preview screens, so it must stay
	 * valid while the adapter is in use.
	 */
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Shared by every count, item and view method; null means no groups at all.
	 */
	private List<PreLessonLectureResInfo> lectureResList;
	
	/**
	 * 未收藏状态图标
	 */
	private Drawable unFavDrawable;
	/**
	 * 已收藏状态图标
	 */
	private Drawable favDrawable;
	
	/**
	 * Both favourite icons are loaded once here and shared by every child row, so rows only swap
	 * references when they are bound.
	 */
	public PreLessonRsListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.unFavDrawable = getDrawableByResId(R.drawable.icon_zy_uncollect);
		this.favDrawable = getDrawableByResId(R.drawable.icon_zy_collected);
	}
	
	/**
	 * setCompoundDrawables draws a drawable using its own bounds, so without setBounds the icon
	 * has zero size and does not appear.
	 */
	private Drawable getDrawableByResId(int resId){
		Drawable drawable = context.getResources().getDrawable(resId);
		/// 这一步必须要做,否则不会显示.  
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),  
                drawable.getMinimumHeight());  
        return drawable;
	}

	/**
	 * For each lecture the combined list is emptied first, then each type's resource list is
	 * passed to setAllResList; a lecture with a null type list keeps an empty combined list and so
	 * shows the placeholder child.
	 */
	public void updateDataList(List<PreLessonLectureResInfo> lectureResList){
		this.lectureResList = lectureResList;
		if(lectureResList != null){
			for(PreLessonLectureResInfo lectureResInfo : lectureResList){
				lectureResInfo.getAllResList().clear();
				List<PreLessonResTypeInfo> resTypeList = lectureResInfo.getResTypeList();
				if(resTypeList == null){
					continue;
				}
				for(PreLessonResTypeInfo resTypeInfo : resTypeList) {
					lectureResInfo.setAllResList(resTypeInfo.getResList());
				}
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		// A null list gives 0 groups, so the list stays empty before the first updateDataList
		// call.
		return lectureResList == null ? 0 : lectureResList.size();
	}

	/**
	 * A null combined list gives 0 children, while an empty one gives 1 so the hint row can be
	 * shown; for example, 3 resources give 3 and 0 resources give 1.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		if(lectureResList != null && groupPosition < lectureResList.size()){
			List<PreLessonResModel> resList = lectureResList.get(groupPosition).getAllResList();
			if(resList != null) {
				count = resList.size();
				/** 当资源都为空时，增加一个提示 */
				if(count == 0)
					count = 1;
			}
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return lectureResList == null ? null : lectureResList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(lectureResList != null && groupPosition < lectureResList.size()){
			List<PreLessonResModel> resList = lectureResList.get(groupPosition).getAllResList();
			if(resList != null && childPosition < resList.size()) {
				return resList.get(childPosition);
			}
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Inflates the group row once, caches its views in a GroupHolder tag, and on reuse only
	 * rebinds the arrow, colours and texts.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_prelesson_rs_group, null);
			holder = new GroupHolder();
			holder.lessonParentView = (LinearLayout) convertView.findViewById(R.id.lessonParentViewId);
			holder.lessonNoTxt = (TextView) convertView.findViewById(R.id.lessonNoId);
			holder.lessonTimeTxt = (TextView) convertView.findViewById(R.id.lessonTimeId);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrowViewId);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		// The arrow is set on every bind because a reused row may have come from a group in the
		// other expanded state.
		if(isExpanded) {
			holder.arrowView.setImageResource(R.drawable.icon_zy_expander1_open);
		}else{
			holder.arrowView.setImageResource(R.drawable.icon_zy_expander1_close);
		}
		
		PreLessonLectureResInfo lectureResInfo = (PreLessonLectureResInfo) lectureResList.get(groupPosition);
		if(lectureResInfo != null) {
			String start = lectureResInfo.getStartDate();
			String end = lectureResInfo.getEndDate();
			long startV = 0;
			long endV = 0;
			// Dates arrive as strings of epoch milliseconds; an empty string leaves the value at
			// 0.
			if(!StringUtil.isEmpty(start)) {
				startV = Long.parseLong(start);
			}
			if(!StringUtil.isEmpty(end)) {
				endV = Long.parseLong(end);
			}
			long current = Calendar.getInstance().getTimeInMillis();
			// A lecture whose end time is still in the future is highlighted, otherwise it is
			// greyed; with a missing end date endV stays 0 and the row is greyed.
			if(endV > current) {
				holder.lessonParentView.setBackgroundColor(Color.parseColor("#FFFCE6"));
				holder.lessonNoTxt.setTextColor(Color.parseColor("#333333"));
				holder.lessonTimeTxt.setTextColor(Color.parseColor("#333333"));
			}else {
				holder.lessonParentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				holder.lessonNoTxt.setTextColor(Color.parseColor("#999999"));
				holder.lessonTimeTxt.setTextColor(Color.parseColor("#999999"));
				
			}
			// The time text needs both ends, so if either is 0 it is cleared rather than left with
			// a recycled row's text.
			if(startV == 0 || endV == 0) {
				holder.lessonTimeTxt.setText("");
			}else {
				// The text is the start day followed by the hour range from start to end.
				String sToe = DateUtil.one_to_one_getHourTime_From_to(startV, endV);
				String dateStr = DateUtil.getYearMouthDay(startV) + " " + sToe;
				holder.lessonTimeTxt.setText(dateStr);
			}
			
			holder.lessonNoTxt.setText("" + lectureResInfo.getLectureName());
		}
		
		
		
		return convertView;
	}

	/**
	 * Binds either a real resource or, when the combined list is empty, the hint row; views are
	 * cached in a ChildHolder the same way as for groups.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_prelesson_rs_child, null);
			holder = new ChildHolder();
			holder.rsItemParent = (LinearLayout) convertView.findViewById(R.id.rsItemParentId);
			holder.rsNameTxt = (TextView) convertView.findViewById(R.id.rsNameTxtId);
			holder.authorTxt = (TextView) convertView.findViewById(R.id.authorTxtId);
			holder.uploadTimeTxt = (TextView) convertView.findViewById(R.id.uploadTimeTxtId);
			holder.rsTypeTxt = (TextView) convertView.findViewById(R.id.rsTypeTxtId);
			holder.rsLabelTxt = (TextView) convertView.findViewById(R.id.rsLabelTxtId);
			holder.lastDividerView = convertView.findViewById(R.id.lastDividerViewId);
			holder.rsFavTxt = (TextView) convertView.findViewById(R.id.rsFavTxtId);
		    convertView.setTag(holder);
		}else{
			holder = (ChildHolder) convertView.getTag();
		}

		// Only the last child of a group shows the bottom divider; the visibility is reset on
		// every bind because rows are reused.
		if(isLastChild){//显示最后一个横线
			holder.lastDividerView.setVisibility(View.VISIBLE);
		}else{
			holder.lastDividerView.setVisibility(View.GONE);
		}
		
		if(lectureResList != null && groupPosition < lectureResList.size()){
			List<PreLessonResModel> resList = lectureResList.get(groupPosition).getAllResList();
			if(resList != null && resList.size() > 0) {
				PreLessonResModel resModel = resList.get(childPosition);
				if(resModel != null) {
					holder.rsNameTxt.setText("" + resModel.getAttachmentName());
					holder.authorTxt.setText("作者: " + resModel.getCreatorName() );
					String createDateStr = resModel.getCreateDate();
					long createDate = 0;
					if(!StringUtil.isEmpty(createDateStr)) {
						createDate = Long.parseLong(createDateStr);
					}
					// A missing or empty create date still shows the label, with no date after it.
					if(createDate != 0) {
						holder.uploadTimeTxt.setText("上传时间: " + DateUtil.getYearMouthDay(createDate));
					}else {
						holder.uploadTimeTxt.setText("上传时间: ");
					}
					
					holder.rsTypeTxt.setText("" + resModel.getResTypeName());
					holder.rsLabelTxt.setText("" + resModel.getResTagName());
					boolean isFavorite = resModel.isFavorite();
					holder.rsFavTxt.setVisibility(View.VISIBLE);
					if(isFavorite) {
						holder.rsFavTxt.setCompoundDrawables(null, null, this.favDrawable, null);
					}else {
						holder.rsFavTxt.setCompoundDrawables(null, null, this.unFavDrawable, null);
					}
					// The tag marks which resource this icon currently shows; the favourite
					// handler compares it by reference before repainting.
					holder.rsFavTxt.setTag(resModel);
					// New listeners are created on each bind so they refer to the resource this
					// row now shows, not a recycled row's old one.
					holder.rsFavTxt.setOnClickListener(new FavClickListener(resModel));
					holder.rsItemParent.setOnClickListener(new ItemClickListener(resModel));
				}
			}else{
				// The hint row clears both listeners and hides the icon, so a reused view cannot
				// act on the resource it showed before.
				holder.rsFavTxt.setOnClickListener(null);
				holder.rsItemParent.setOnClickListener(null);
				holder.rsFavTxt.setVisibility(View.GONE);
				holder.rsNameTxt.setText("暂无备课素材，请到PC端上传!");
				holder.authorTxt.setText("");
				holder.uploadTimeTxt.setText("");
				holder.rsTypeTxt.setText("");
				holder.rsLabelTxt.setText("");
			}
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Each instance belongs to one bound row and resource, and keeps its own Handler and the last
	 * clicked icon view.
	 */
	private class FavClickListener implements View.OnClickListener{
		private static final int UPDATE_VIEW = 2001;
		private TextView rsFavTxt;
		private PreLessonResModel resModel;
		
		public FavClickListener(PreLessonResModel resModel){
			this.resModel = resModel;
		}
		
		/**
		 * Created while the row is being bound, so the Handler is tied to that thread's Looper and
		 * handleMessage runs there, where views can be changed.
		 */
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_VIEW:
					try {
						boolean isFavorite = resModel.isFavorite();
						// The toast and icon follow the resource's new favourite state, which
						// onResponse has already stored.
						if (isFavorite) {
							ToastUtil.showShort(context, R.string.collect_succeed);
							if (rsFavTxt.getTag() == resModel) rsFavTxt.setCompoundDrawables(null, null, favDrawable, null);
						}else {
							ToastUtil.showShort(context, R.string.collect_failed);
							if (rsFavTxt.getTag() == resModel) rsFavTxt.setCompoundDrawables(null, null, unFavDrawable, null);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
		
		@Override
		public void onClick(View v) {
			if(resModel != null){
				// The clicked view is kept so the handler can update this same icon after the
				// request finishes, if it still shows this resource.
				rsFavTxt = (TextView) v;
				/** 检测用户登录信息 */
				if(UserInfoCofig.userInfo == null) {
					ToastUtil.showShort(context, R.string.empty_user_info);
					return;
				}
				// optFlag is 1 to add a favourite and 0 to remove one, chosen from the resource's
				// current state; for example, a resource already in favourites sends 0.
				String optFlag = "0";
				if(resModel.isFavorite()) {
					/** 执行取消收藏操作 */
					optFlag = "0";
				}else {
					/** 执行收藏操作 */
					optFlag = "1";
				}
				String attachmentId = resModel.getAttachmentId();
				boolean isNetworkAvailable = NetHelper.networkIsAvailable(context.getApplicationContext());
				if (!isNetworkAvailable) {
					ToastUtil.showShort(context, R.string.sys_network_error);
				}else {
					String url = Config.API_HOST + "/api/teacher_app/attach/favOpt";
					Map<String, String> mapParams = new HashMap<String, String>();
					mapParams.put("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
					mapParams.put("attachmentId", attachmentId);
					mapParams.put("optFlag", optFlag);
					// The target state is fixed before the call, so the response applies the state
					// the user asked for even if the model changes meanwhile.
					final boolean newFavorite = "1".equals(optFlag);
					NetHelper.postAsyncFormMap(url, new Callback() {
						@Override
						public void onFailure(Request arg0, IOException arg1) {
							
						}
						@Override
						public void onResponse(Response response) throws IOException {
							// The status code is still readable after the body is closed, and only
							// a successful response changes the model.
							response.body().close();
							if(response.isSuccessful()) {
								/** 更新之前pre的状态,并更新界面显示 */
								resModel.setFavorite(newFavorite);
								/**　更新界面收藏按钮的状态　*/
								if (mHandler.hasMessages(UPDATE_VIEW)) {
									mHandler.removeMessages(UPDATE_VIEW);
								}
								mHandler.sendEmptyMessage(UPDATE_VIEW);
							}
						}
					}, mapParams);
				}
			}
		}
		
	}
	
	/**
	 * Chooses a viewer from the case-sensitive end of the attachment name, then reports the view.
	 */
	private class ItemClickListener implements View.OnClickListener {
		private PreLessonResModel resModel;
		
		public ItemClickListener(PreLessonResModel resModel){
			this.resModel = resModel;
		}
		
		@Override
		public void onClick(View v) {
			String attachmentId = resModel.getAttachmentId();
			String webPreviewUrl = resModel.getWebPreviewUrl();
			String localPreviewUrl = resModel.getLocalPreviewUrl();
			String name = resModel.getAttachmentName();
			// At least one of the two preview URLs must be present; otherwise only an error toast
			// is shown.
			if(TextUtils.isEmpty(webPreviewUrl) && TextUtils.isEmpty(localPreviewUrl)) {
				ToastUtil.showShort(context, R.string.resource_path_error);
			}else {
				
				if(!StringUtil.isEmpty(name)) {
					// Audio, video and images open from the local preview URL; the listed document
					// types open from the web preview URL.
					if(name.endsWith(".mp4") || name.endsWith(".mp3")) {
						/** 打开MP4或MP3视频播放页面 */
						String input = localPreviewUrl;
						SkipActivityUtil.openAudioAndVideo(context, input);
					}else if(name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".ppt") || name.endsWith(".pptx")
							|| name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".pdf") || name.endsWith(".txt")) {
						/** 打开备课资源下载及预览 */
						SkipActivityUtil.openPreFile(context, webPreviewUrl);
					} else if(name.endsWith(".png") || name.endsWith(".jpg")) {
						/** 打开图片预览功能 */
						SkipActivityUtil.openPreImgFile(context, localPreviewUrl, name);
					}
					/** 更新资源点击量 */
					if(UserInfoCofig.userInfo != null) {
						String url = Config.API_HOST + "/api/teacher_app/attach/updateViewCount";
						Map<String, String> mapParams = new HashMap<String, String>();
						mapParams.put("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
						mapParams.put("attachmentId", attachmentId);
						NetHelper.postAsyncFormMap(url, new Callback() {
							@Override
							public void onFailure(Request arg0, IOException arg1) {}
							@Override
							public void onResponse(Response arg0) throws IOException {
								arg0.body().close();
							}
						}, mapParams);
					}
				}
			}
		}
	}
	
	/**
	 * Cached group row views, stored as the row's tag so rebinding needs no findViewById calls.
	 */
	private class GroupHolder {
		TextView lessonNoTxt;
		TextView lessonTimeTxt;
		ImageView arrowView;
		LinearLayout lessonParentView; 
	}
	
	/**
	 * Cached child row views; rsFavTxt also carries the bound resource as its own tag.
	 */
	private class ChildHolder {
		LinearLayout rsItemParent;
		TextView rsNameTxt;
		TextView authorTxt;
		TextView uploadTimeTxt;
		TextView rsTypeTxt;
		TextView rsLabelTxt;
		TextView rsFavTxt;
		View lastDividerView;
	}
	
}
