/*
 * Feeds an expandable list whose groups are lectures and whose children are a flattened run of
 * resource categories. In each category the first row is its title and the rest are its resources,
 * so getChildrenCount, getChild and getChildType all walk the same running offset over the
 * categories. Group rows show the lecture name and time range, highlighted while the lecture has
 * not yet ended. Tapping a resource opens an exam or previews the attachment by file extension,
 * and for named attachments also posts a view-count update when UserInfoCofig.userInfo is set.
 * Data arrives only through updateDataList.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.zy.cowa.entity.PreLessonZyCategory;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.SkipActivityUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程对应的资源列表
 */
public class PreLessonZyListAdapter extends BaseExpandableListAdapter {

	/**
	 * Null until updateDataList is called; the counts, getGroup, getChild and getChildType all
	 * give empty results for null.
	 */
	private List<PreLessonLectureResInfo> lectureResInfos;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * View-type ids returned by getChildType; they must stay within 0 to getChildTypeCount() - 1
	 * so the list can recycle title rows and resource rows separately.
	 */
	private static final int TYPE_CATEGORY_ITEM = 0;
	private static final int TYPE_ITEM = 1;
	/**
	 * Loaded once in the constructor and shared by every title row whose name matches the icon's
	 * keyword.
	 */
	private Drawable drawableTest, drawableVideo, drawableVoice, drawableOther;

	public PreLessonZyListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		drawableTest = getDrawableByResId(R.drawable.icon_zy_prelesson_test);
		drawableVideo = getDrawableByResId(R.drawable.icon_zy_prelesson_video);
		drawableVoice = getDrawableByResId(R.drawable.icon_zy_prelesson_voice);
		drawableOther = getDrawableByResId(R.drawable.icon_zy_prelesson_search);
	}

	/**
	 * The bounds are needed because setCompoundDrawables draws a drawable at its own bounds;
	 * without them the icon would have zero size and not show.
	 */
	private Drawable getDrawableByResId(int resId) {
		// 为textview设置图片
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * Checks keywords in a fixed order and the first match wins, so a title containing both 测试 and
	 * 视频 gets the test icon. Returns null for an empty or unmatched title, which leaves the title
	 * with no left icon.
	 */
	private Drawable getDrawableByTitleName(String titleName) {

		if (!StringUtil.isEmpty(titleName)) {

			if (titleName.contains("测试")) {
				return drawableTest;
			} else if (titleName.contains("视频")) {
				return drawableVideo;
			} else if (titleName.contains("试听") || titleName.contains("听力")) {
				return drawableVoice;
			} else if (titleName.contains("其它") || titleName.contains("其他")) {
				return drawableOther;
			}
		}

		return null;
	}

	/**
	 * Replaces the whole data set and redraws; passing null empties the list.
	 */
	public void updateDataList(List<PreLessonLectureResInfo> lectureResInfos) {
		this.lectureResInfos = lectureResInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return (lectureResInfos == null) ? 0 : lectureResInfos.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Child rows are the sum of every category's item count, and that count is treated as
		// covering the category title row plus its resources; e.g. categories counting 3 and 2
		// give 5 rows.
		if (lectureResInfos != null && groupPosition < lectureResInfos.size()) {

			PreLessonLectureResInfo lectureResInfo = lectureResInfos
					.get(groupPosition);

			List<PreLessonZyCategory> preLessonZyCategorys = lectureResInfo
					.getPreLessonZyCategorys();

			// A null category list gives no children, while an empty or all-zero list still gives
			// one row so the group can show a placeholder.
			if (preLessonZyCategorys != null) {

				int count = 0;
				for (PreLessonZyCategory zyCategory : preLessonZyCategorys) {
					count += zyCategory.getItemCount();
				}

				return (count == 0) ? 1 : count;// 没有可用的item信息，返回1个提示项
			}
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (lectureResInfos == null) ? null : lectureResInfos
				.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		if (lectureResInfos != null && groupPosition < lectureResInfos.size()) {

			PreLessonLectureResInfo lectureResInfo = lectureResInfos
					.get(groupPosition);

			List<PreLessonZyCategory> preLessonZyCategorys = lectureResInfo
					.getPreLessonZyCategorys();

			// Walks the categories, keeping the child position where the current one starts. With
			// counts 3 and 2, position 0 is the first title, 1 and 2 are its items 0 and 1, 3 is
			// the second title and 4 is its item 0; a position past the end returns null.
			int categroyFirstIndex = 0;

			for (PreLessonZyCategory zyCategory : preLessonZyCategorys) {

				int categroySize = zyCategory.getItemCount();
				int categoryIndex = childPosition - categroyFirstIndex;

				if (categoryIndex < categroySize) {
					return (categoryIndex == 0) ? zyCategory
							.getZyCategoryName() // 返回备课资源类别的名字
							: zyCategory.getItem(categoryIndex - 1);
				} else {
					categroyFirstIndex += categroySize;
				}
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
		// Child ids only need to be unique within a group, because the list combines them with the
		// group id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder holder = null;

		// Views are looked up and cached only for a newly inflated row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_prelesson_rs_group,
					null);
			holder = new GroupHolder();
			holder.lessonParentView = (LinearLayout) convertView
					.findViewById(R.id.lessonParentViewId);
			holder.lessonNoTxt = (TextView) convertView
					.findViewById(R.id.lessonNoId);
			holder.lessonTimeTxt = (TextView) convertView
					.findViewById(R.id.lessonTimeId);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.arrowViewId);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// The arrow is set on every bind because a recycled row may still show the other state.
		if (isExpanded) {
			holder.arrowView.setImageResource(R.drawable.icon_zy_expander1_open);
		} else {
			holder.arrowView
					.setImageResource(R.drawable.icon_zy_expander1_close);
		}

		PreLessonLectureResInfo lectureResInfo = lectureResInfos
				.get(groupPosition);
		if (lectureResInfo != null) {

			String startDate = lectureResInfo.getStartDate();
			String endDate = lectureResInfo.getEndDate();

			long startTime = 0;
			long endTime = 0;

			// Each date string is parsed as a millisecond value and compared with the current
			// time; an empty value stays 0, which later blanks the time text.
			if (!StringUtil.isEmpty(startDate)) {
				startTime = Long.parseLong(startDate);
			}
			if (!StringUtil.isEmpty(endDate)) {
				endTime = Long.parseLong(endDate);
			}

			// A missing end date stays 0, so such a lecture always gets the grey style.
			long curTime = Calendar.getInstance().getTimeInMillis();

			if (endTime > curTime) {// 上课结束时间大于当前时间的课程
				holder.lessonParentView.setBackgroundColor(Color
						.parseColor("#FFFCE6"));
				holder.lessonNoTxt.setTextColor(Color.parseColor("#333333"));
				holder.lessonTimeTxt.setTextColor(Color.parseColor("#333333"));
			} else {
				holder.lessonParentView.setBackgroundColor(Color
						.parseColor("#FFFFFF"));
				holder.lessonNoTxt.setTextColor(Color.parseColor("#999999"));
				holder.lessonTimeTxt.setTextColor(Color.parseColor("#999999"));
			}

			if (startTime == 0 || endTime == 0) {
				holder.lessonTimeTxt.setText("");
			} else {
				String sToe = DateUtil.one_to_one_getHourTime_From_to(startTime, endTime);
				String date = DateUtil.getYearMouthDay(startTime) + " " + sToe;
				holder.lessonTimeTxt.setText(date);
			}

			holder.lessonNoTxt.setText(lectureResInfo.getLectureName() + "");
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Title rows and resource rows use different layouts; the type decides which one
		// convertView holds, so it must follow the same index rules as getChild.
		final int itemViewType = getChildType(groupPosition, childPosition);
		switch (itemViewType) {
		case TYPE_CATEGORY_ITEM:
			// headtitle
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_prelesson_zy_head,
						null);
			}
			View firstDividerView = convertView
					.findViewById(R.id.firstDividerViewId);
			// The top divider shows only above the group's first child, and the bottom divider
			// only under its last.
			if (childPosition == 0) {
				firstDividerView.setVisibility(View.VISIBLE);
			} else {
				firstDividerView.setVisibility(View.GONE);
			}
			View lastDividerView = convertView
					.findViewById(R.id.lastDividerViewId);
			if (isLastChild) {
				lastDividerView.setVisibility(View.VISIBLE);
			} else {
				lastDividerView.setVisibility(View.GONE);
			}
			TextView headTxt = (TextView) convertView
					.findViewById(R.id.prelessonZyHeadId);
			// Only a String child is a category title; its text also picks the icon.
			Object headItem = getChild(groupPosition, childPosition);
			if (headItem != null && headItem instanceof String) {
				String itemValue = (String) headItem;
				headTxt.setCompoundDrawables(getDrawableByTitleName(itemValue),
						null, null, null);
				headTxt.setText(itemValue);
			}

			break;

		case TYPE_ITEM:
			// data
			ChildHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_prelesson_zy_child, null);
				holder = new ChildHolder();
				holder.prelessonZyNameTxt = (TextView) convertView
						.findViewById(R.id.prelessonZyNameId);
				holder.lastDividerView = (LinearLayout) convertView
						.findViewById(R.id.lastDividerViewId);
				holder.firstDividerView = (LinearLayout) convertView
						.findViewById(R.id.firstDividerViewId);
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}

			if (isLastChild) {// 最后一列的View，需要底部的分隔线
				holder.lastDividerView.setVisibility(View.VISIBLE);
			} else {
				holder.lastDividerView.setVisibility(View.GONE);
			}
			// Binding a resource attaches a new listener for its model; the placeholder branch
			// clears it so a recycled row does not open an earlier resource.
			Object item = getChild(groupPosition, childPosition);
			if (item != null && item instanceof PreLessonResModel) {
				PreLessonResModel resModel = (PreLessonResModel) item;
				holder.firstDividerView.setVisibility(View.GONE);

				String examName = resModel.getExamName();
				String examId = resModel.getExamId();

				// The exam name is shown only when the exam id is also present; otherwise the
				// attachment name is shown.
				if (!StringUtil.isEmpty(examName)
						&& !StringUtil.isEmpty(examId)) {
					holder.prelessonZyNameTxt.setText(examName);
				} else {
					holder.prelessonZyNameTxt.setText(""
							+ resModel.getAttachmentName());
				}
				holder.prelessonZyNameTxt
						.setOnClickListener(new ItemClickListener(resModel));
			} else {
				holder.prelessonZyNameTxt.setOnClickListener(null);
				holder.firstDividerView.setVisibility(View.VISIBLE);
				holder.prelessonZyNameTxt.setText("暂无备课素材，请到PC端上传!");
			}

			break;

		}
		return convertView;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {

		if (lectureResInfos != null && groupPosition < lectureResInfos.size()) {

			PreLessonLectureResInfo lectureResInfo = lectureResInfos
					.get(groupPosition);

			List<PreLessonZyCategory> preLessonZyCategorys = lectureResInfo
					.getPreLessonZyCategorys();

			int categroyFirstIndex = 0;
			for (PreLessonZyCategory zyCategory : preLessonZyCategorys) {

				int categroySize = zyCategory.getItemCount();
				int categoryIndex = childPosition - categroyFirstIndex;

				// 每个类别的第一项是类别标题
				if (categoryIndex == 0) {
					return TYPE_CATEGORY_ITEM;
				}
				categroyFirstIndex += categroySize;
			}
		}

		return TYPE_ITEM;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	private class GroupHolder {
		TextView lessonNoTxt;
		TextView lessonTimeTxt;
		ImageView arrowView;
		LinearLayout lessonParentView;
	}

	private class ChildHolder {
		TextView prelessonZyNameTxt;
		LinearLayout lastDividerView;
		LinearLayout firstDividerView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the model of the row it was created for; a new listener is attached on each bind.
	 */
	private class ItemClickListener implements View.OnClickListener {

		private PreLessonResModel resModel;

		public ItemClickListener(PreLessonResModel resModel) {
			this.resModel = resModel;
		}

		@Override
		public void onClick(View v) {

			String attachmentId = resModel.getAttachmentId();
			String webPreviewUrl = resModel.getWebPreviewUrl();
			String localPreviewUrl = resModel.getLocalPreviewUrl();
			String name = resModel.getAttachmentName();
			String examId = resModel.getExamId();
			String examName = resModel.getExamName();

			// A non-empty exam id takes priority over any attachment, and opening an exam posts no
			// view-count update.
			if (!StringUtil.isEmpty(examId)) {

				SkipActivityUtil.openZyExam(context, examId, examName);
			} else {
				// 课程资源,在线预览和下载
				if (!StringUtil.isEmpty(name)) {

					// Extension matching is case-sensitive. Audio/video and images open the local
					// preview URL and documents the web preview URL, while other extensions open
					// nothing yet still reach the view-count update below.
					if (name.endsWith(".mp4") || name.endsWith(".mp3")) { // 视频预览
						SkipActivityUtil.openAudioAndVideo(context,
								localPreviewUrl);
					} else if (name.endsWith(".doc") || name.endsWith(".docx")
							|| name.endsWith(".xls") || name.endsWith(".xlsx")
							|| name.endsWith(".pdf") || name.endsWith(".ppt")
							|| name.endsWith(".pptx") || name.endsWith(".txt")) { // 文档预览
						SkipActivityUtil.openPreFile(context, webPreviewUrl);
					} else if (name.endsWith(".png") || name.endsWith(".jpg")) {
						SkipActivityUtil.openPreImgFile(context,
								localPreviewUrl, name);
					}

					// 需要更新点击实体的数量
					if (UserInfoCofig.userInfo != null) {

						// Posted asynchronously with the teacher number and attachment id as form
						// fields; the result is not used.
						String url = Config.API_HOST
								+ "/api/teacher_app/attach/updateViewCount";

						Map<String, String> mapParams = new HashMap<>();
						mapParams.put("stmsTeacherNo",
								UserInfoCofig.userInfo.getStmsTeacherNo());
						mapParams.put("attachmentId", attachmentId);

						NetHelper.postAsyncFormMap(url, new Callback() {

							@Override
							public void onFailure(Request arg0, IOException arg1) {
							}

							@Override
							public void onResponse(Response arg0)
									throws IOException {
								// Closing the body releases the connection, since OkHttp expects
								// each response body to be closed even when unread.
								arg0.body().close();
							}
						}, mapParams);
					}
				}

			}
		}

	}

}
