/*
 * Shows a single-wheel popup listing lectures as "第N讲", where every element of the given list is
 * cast to LectureModel. The layout's year and day wheels are hidden and only the month wheel is
 * used. Each wheel change rebuilds age as a summary string for the selected lecture. On submit,
 * age, the bound TextView and the autoQuery flag go to DateTimeSubmitListener.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zy.cowa.entity.LectureModel;
import com.zy.cowa.framework.widget.date.NumericWheelAdapter;
import com.zy.cowa.framework.widget.date.OnWheelChangedListener;
import com.zy.cowa.framework.widget.date.WheelView;
import com.zy2.cowa.R;

import java.util.List;

/**
 * 讲次选择滚轮弹窗
 */
public class SelectPraiseLecture extends PopupWindow implements
        View.OnClickListener{
    private View mMenuView;// 界面布局
    private ViewFlipper viewfipper;
    private WheelView month;
    private DateNumericAdapter monthAdapter;
    private Button btn_submit;// 选择按钮
    private Button btn_cancel;// 取消按钮
    /**
     * Index of the initially selected lecture, always 0.
     */
    private int mCurMonth = 0;
    /**
     * Summary text for the current lecture, rebuilt by updateDays and passed out on submit.
     */
    private String age;
    private int months = 0;
    private Context mContext;
    private List<Object> objectList = null;
    private TextView textView;
    // 标识是否往后台请求查询
    private boolean autoQuery;
    private DateTimeSubmitListener dateTimeSubmitListener;

    public SelectPraiseLecture(final Context context, List<Object> mObjectList) {
        super(context);
        this.mContext = context;
        objectList = mObjectList;
        mCurMonth = 0;
        // The list must be non-null, and every element must be a LectureModel for the casts in
        // updateDays and getItemText.
        months = objectList.size();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.widget_date, null);
        viewfipper = new ViewFlipper(context);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        month = (WheelView) mMenuView.findViewById(R.id.month);
        mMenuView.findViewById(R.id.year).setVisibility(View.GONE);
        mMenuView.findViewById(R.id.day).setVisibility(View.GONE);

        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(month);
            }
        };

        // Wheel indexes run 0..months-1, one per lecture, and the last constructor argument is
        // only stored.
        monthAdapter = new DateNumericAdapter(context, 0, months - 1, 1);
        month.setViewAdapter(monthAdapter);
        month.setCurrentItem(mCurMonth);
        month.addChangingListener(listener);
        // Builds age for item 0 right away, so submitting without touching the wheel still yields
        // the first lecture. textView is still null at this point, so no tag is set until a later
        // change.
        updateDays(month);
        viewfipper.addView(mMenuView);
        viewfipper.setFlipInterval(6000000);
        // 设置弹出窗体的View
        this.setContentView(viewfipper);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.update();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        viewfipper.startFlipping();
    }

    private void updateDays(WheelView month) {
        if (null != objectList && objectList.size() > 0) {
            // Example: lecture number 3 gives "3@" + zone + grade + course + "(" + class + ")第3讲".
            // The text before "@" is the number on its own, so a reader can split it off.
            LectureModel lectureModel = (LectureModel) objectList.get(month.getCurrentItem());
            age = lectureModel.getLectureNo() + "@" +
                    lectureModel.getSchoolZoneName() +
                    lectureModel.getGradeName() + lectureModel.getTopCourseName()
                    + "(" + lectureModel.getClassName() + ")" +
                    "第" + lectureModel.getLectureNo() + "讲";
            if (null != textView) {
                // Stores the chosen model on the bound view so the receiver of onSubmitDate can
                // read the full lecture back from its tag.
                textView.setTag(lectureModel);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // Both buttons close the popup, but only submit reports the selection.
            dateTimeSubmitListener.onSubmitDate(age, textView, autoQuery);
        }
        dismiss();
    }

    public interface DateTimeSubmitListener {
        void onSubmitDate(String age, TextView textTime, boolean autoQuery);
    }

    public void setDateTimeListener(DateTimeSubmitListener dateTimeSubmitListener) {
        this.dateTimeSubmitListener = dateTimeSubmitListener;
    }

    public void setTextview(TextView t, boolean autoQuery) {
        this.textView = t;
        this.autoQuery = autoQuery;

    }

    // Numeric Wheel adapter.
    private class DateNumericAdapter extends NumericWheelAdapter {

        int currentItem;
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            currentItem = index;
            // Text size is reapplied on every item request before the label is built.
            setTextSize(20);
            LectureModel classModel = (LectureModel) objectList.get(index);
            return "第" + classModel.getLectureNo() + "讲";

        }
    }

}
