/*
 * Backs an expandable list in which each group is a period (PreLessonInfo) and its children are
 * that period's courses (PreLessonModel). updateDataList swaps in a new list and notifies the
 * view, and until it is called the group count is zero. A period with an empty course list still
 * reports one child, which getChildView draws as a 本期暂无数据 placeholder with the button hidden,
 * while a null course list reports none. Tapping a course's button starts PreLessonMainActivity
 * with that course and the whole period list.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.cowa.PreLessonMainActivity;
import com.zy.cowa.entity.PreLessonInfo;
import com.zy.cowa.entity.PreLessonModel;
import com.zy2.cowa.R;

import java.io.Serializable;
import java.util.List;

public class PreLessonInfoExListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * This is the list passed to updateDataList, held as given, and it stays null until that
     * method runs.
     */
    private List<PreLessonInfo> preLessonInfos;
    private LayoutInflater inflater;

    public PreLessonInfoExListAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole data set, and notifyDataSetChanged makes the list redraw its groups and
     * children from it.
     */
    public void updateDataList(List<PreLessonInfo> preLessonInfos) {
        this.preLessonInfos = preLessonInfos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return preLessonInfos == null ? 0 : preLessonInfos.size();
    }

    /**
     * Out-of-range groups and null course lists count zero, while an empty list counts one so the
     * placeholder row exists. For example, course lists of size 0, size 3 and null give 1, 3 and 0
     * children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (preLessonInfos != null && groupPosition < preLessonInfos.size()) {
            List<PreLessonModel> preLessonModels = preLessonInfos.get(groupPosition).getCourseList();
            if (preLessonModels != null) {
                return preLessonModels.size() == 0 ? 1 : preLessonModels.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return preLessonInfos == null ? null : preLessonInfos.get(groupPosition);
    }

    /**
     * Returns the course at childPosition, or null when there is no data, the group is out of
     * range or its course list is null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (preLessonInfos != null && groupPosition < preLessonInfos.size()) {
            List<PreLessonModel> preLessonModels = preLessonInfos.get(groupPosition).getCourseList();
            if (preLessonModels != null) {
                return preLessonModels.get(childPosition);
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
     * Expanded groups get the select_blue background and an open arrow, and collapsed ones get
     * white and a closed arrow. Both branches set both values because convertView may come from a
     * group in the other state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prelesson_list_group, null);
            groupHolder = new GroupHolder();
            groupHolder.semesterParentView = (RelativeLayout) convertView.findViewById(R.id.semesterParentId);
            groupHolder.semesterNameTxt = (TextView) convertView.findViewById(R.id.semesterNameId);
            groupHolder.arrowView = (ImageView) convertView.findViewById(R.id.arrowViewId);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        PreLessonInfo preLessonInfo = preLessonInfos.get(groupPosition);
        groupHolder.semesterNameTxt.setText(preLessonInfo.getPeriodName());

        if (isExpanded) {
            groupHolder.semesterParentView.setBackgroundColor(context.getResources().getColor(R.color.select_blue));
            groupHolder.arrowView.setImageResource(R.drawable.icon_zy_expander1_open);
        } else {
            groupHolder.semesterParentView.setBackgroundColor(context.getResources().getColor(R.color.white));
            groupHolder.arrowView.setImageResource(R.drawable.icon_zy_expander1_close);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prelesson_list_child, null);
            childHolder = new ChildHolder();
            childHolder.courseNameTxt = (TextView) convertView.findViewById(R.id.courseNameId);
            childHolder.contentTxt = (TextView) convertView.findViewById(R.id.contentId);
            childHolder.preLessonBtn = (TextView) convertView.findViewById(R.id.preLessonBtnId);
            childHolder.lastDividerView = convertView.findViewById(R.id.lastDividerViewId);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        List<PreLessonModel> preLessonModels = preLessonInfos.get(groupPosition).getCourseList();
        // A null or empty course list draws the placeholder. The empty case is the single child
        // that getChildrenCount reports.
        if (preLessonModels != null && preLessonModels.size() > 0) {
            PreLessonModel preLessonModel = preLessonModels.get(childPosition);
            childHolder.courseNameTxt.setText(preLessonModel.getClassCourseName());
            String gradeName = "年级: " + preLessonModel.getGradeName() + "\n";
            String lectureNo = "讲次: " + preLessonModel.getLectureNo() + "讲\n";
            String schoolAreaName = "校区: " + preLessonModel.getSchoolAreaName();
            // Concatenating a null field yields the text "null", which the replace below removes,
            // so a missing grade shows as 年级: followed by nothing.
            String content = gradeName + lectureNo + schoolAreaName;
            childHolder.contentTxt.setText(content.replace("null", ""));
            // The button is made visible again because a recycled view may have been a placeholder
            // with it hidden.
            childHolder.preLessonBtn.setVisibility(View.VISIBLE);
            childHolder.preLessonBtn.setOnClickListener(new PreLessonClickListener(preLessonModel));
        } else {
            childHolder.courseNameTxt.setText("本期暂无数据");
            childHolder.contentTxt.setText("");
            childHolder.preLessonBtn.setVisibility(View.GONE);
        }

        // Only the last child of each group shows its divider, closing off the expanded group.
        if (isLastChild) {
            childHolder.lastDividerView.setVisibility(View.VISIBLE);
        } else {
            childHolder.lastDividerView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder{
        RelativeLayout semesterParentView;
        TextView semesterNameTxt;
        ImageView arrowView;
    }

    private class ChildHolder{
        TextView courseNameTxt;
        TextView contentTxt;
        TextView preLessonBtn;
        View lastDividerView;
    }

    private class PreLessonClickListener implements View.OnClickListener {
        private PreLessonModel preLessonModel;

        public PreLessonClickListener(PreLessonModel preLessonModel) {
            this.preLessonModel = preLessonModel;
        }

        @Override
        public void onClick(View arg0) {
            // The course goes in as CurPLModel, and the whole period list goes in as PLInfos
            // through the Serializable overload of putExtra, which is why the list is cast.
            Intent intent = new Intent(context, PreLessonMainActivity.class);
            intent.putExtra("CurPLModel", preLessonModel);
            intent.putExtra("PLInfos", (Serializable) preLessonInfos);
            context.startActivity(intent);
        }

    }

}
