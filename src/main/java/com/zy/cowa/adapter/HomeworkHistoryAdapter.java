/*
 * Turns each HomeworkHistoryModel in the inherited list into a row showing course and grade,
 * campus name and lecture totals. Tapping a row opens HomeworkClassActivity for that class.
 * bindView creates or reuses a row and keeps its text views in a ViewHolder stored as the view
 * tag. It then fills the views and attaches an ItemClickListener carrying a Bundle of the row's
 * identifiers, which gotoIntent passes on as intent extras.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.cowa.HomeworkClassActivity;
import com.zy.cowa.R;
import com.zy.cowa.entity.HomeworkHistoryModel;

public class HomeworkHistoryAdapter extends CommonListAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;

    public HomeworkHistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder in the tag, so the findViewById lookups
        // run only once for each inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.activity_homework_history, null);
            holder = new ViewHolder();

            holder.tvCourseName = (TextView) convertView.findViewById(R.id.tvCourseName);
            holder.tvSchool = (TextView) convertView.findViewById(R.id.tvSchool);
            holder.tvLessonTotal = (TextView) convertView.findViewById(R.id.tvLessonTotal);

            convertView.setTag(holder);
        }

        // The cast assumes every entry in the list is a HomeworkHistoryModel.
        HomeworkHistoryModel model = (HomeworkHistoryModel) list.get(position);
        // For course Math and grade Grade 3 the title reads Math-Grade 3, and the same string is
        // passed on as the title extra below.
        String course = String.format("%s-%s", model.getCourseName(), model.getGradeName());
        holder.tvCourseName.setText(course);
        holder.tvSchool.setText(model.getSchoolAreaName());
        // Html.fromHtml renders the font tags, so with 20 lectures and 5 remaining, both numbers
        // appear in red.
        String strLessonTotalString = String.format("共<font color=\"red\">%s</font>讲，剩余<font color=\"red\">%s</font>讲", model.getLectureCount(), model.getRemainLecture());
        holder.tvLessonTotal.setText(Html.fromHtml(strLessonTotalString));

        // A new Bundle and listener are set on every bind, so a recycled row opens the class it
        // now shows, not the one it held before.
        Bundle bundle = new Bundle();
        bundle.putString("title", course);
        bundle.putString("periodNo", model.getPeriodNo());
        bundle.putString("gradeNo", model.getGradeNo());
        bundle.putString("bizClassTypeNo", model.getBizClassTypeNo());
        bundle.putString("bizClassNo", model.getBizClassNo());
        bundle.putString("bizSubjectId", model.getBizSubjectId());
        convertView.setOnClickListener(new ItemClickListener(bundle));

        return convertView;
    }

    private void gotoIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private class ViewHolder {
        TextView tvCourseName;
        TextView tvSchool;
        TextView tvLessonTotal;
    }

    private class ItemClickListener implements View.OnClickListener {
        private Bundle bundle = null;

        public ItemClickListener(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onClick(View v) {
            gotoIntent(HomeworkClassActivity.class, bundle);
        }
    }
}
