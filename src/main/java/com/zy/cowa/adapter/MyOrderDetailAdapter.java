/*
 * Binds each lesson arrangement of an order to one list row, showing the time span and weekday,
 * the lesson count, the classroom name and an attendance status. Rows come from the inherited
 * list, and each row keeps a ViewHolder in its tag, so child views are looked up only when the row
 * is first inflated.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.cowa.MyOrderCourseEvaluActivity;
import com.zy.cowa.MyOrderingActivity;
import com.zy.cowa.entity.OrderArrangementModel;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

/*
 * 课程安排
 */
public class MyOrderDetailAdapter extends CommonListAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;

    public MyOrderDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reuses convertView when one is passed. Otherwise it inflates the row without a parent and
     * caches its five TextViews in the tag, so later binds skip findViewById.
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_arrange, null);
            viewHolder.session_grade = (TextView) convertView.findViewById(R.id.session_grade);
            viewHolder.session_gradeType = (TextView) convertView.findViewById(R.id.session_gradeType);
            viewHolder.lessionCount = (TextView) convertView.findViewById(R.id.lessionCount);
            viewHolder.lessionTimeTotal = (TextView) convertView.findViewById(R.id.lessionTimeTotal);
            viewHolder.peopleSum = (TextView) convertView.findViewById(R.id.peopleSum);
            convertView.setTag(viewHolder);
        }
        OrderArrangementModel entity = (OrderArrangementModel) list.get(position);
        // The start is formatted as yyyy-MM-dd HH:mm and the end as HH:mm only, joined by a dash,
        // so a lesson from 09:00 to 10:30 reads as its day and 09:00-10:30.
        viewHolder.session_grade.setText(StringUtil.DateToString(entity.getTimeFrom(), "yyyy-MM-dd HH:mm") + "-" +
                StringUtil.DateToString(entity.getTimeTo(), "HH:mm"));
        // The weekday comes from the start time, which is converted to a Date before formatting.
        viewHolder.session_gradeType.setText(StringUtil.DateToWeek(StringUtil.toDate(entity.getTimeFrom())));
        viewHolder.lessionCount.setText(entity.getLessionCount());
        // Despite the field name, this view shows the classroom name.
        viewHolder.lessionTimeTotal.setText(entity.getClassRoomName());
        viewHolder.peopleSum.setText(showText(entity.getIsSubmit()));
        return convertView;
    }

    private class ViewHolder {
        TextView session_grade;
        TextView session_gradeType;
        TextView lessionCount;
        TextView lessionTimeTotal;
        TextView peopleSum;
    }

    private class ItemClickListener implements View.OnClickListener {
        private Context context = null;
        private OrderArrangementModel entity = null;

        public ItemClickListener(Context context, OrderArrangementModel entity) {
            this.context = context;
            this.entity = entity;
        }

        @Override
        public void onClick(View arg0) {
            // Reads the evaluation values from the static MyOrderingActivity.orderModel, which
            // MyOrderingAdapter's detail listener sets when a detail button is tapped.
            Intent intent = new Intent(context, MyOrderCourseEvaluActivity.class);
            intent.putExtra("Evaluation", MyOrderingActivity.orderModel.getEvaluation());
            intent.putExtra("EvaluationContent", MyOrderingActivity.orderModel.getEvaluationContent());
            context.startActivity(intent);
        }
    }

    /**
     * Maps the submit flag to text. "true" gives 出勤, and any other non-empty value, such as
     * "false", gives 未确认. Null, "" or the literal string "null" give "--".
     */
    private String showText(String str) {
        if (str != null && !"".equals(str) && !"null".equals(str)) {
            if ("true".equals(str)) {
                return "出勤";
            } else {
                return "未确认";
            }
        } else {
            return "--";
        }
    }
}
