/*
 * Shows a course evaluation read from two intent extras, one into the content text and one into
 * the evaluation text, with a back button that finishes the screen.
 */
package com.zy.cowa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy2.cowa.R;

/**
 * 课程评价
 *
 */
public class MyOrderCourseEvaluActivity extends BaseActivity implements View.OnClickListener {

    private Button btnLeft = null;
    private TextView tv_content = null;
    private RelativeLayout layout_evalue = null;
    private TextView tv_evalue = null;
    private RelativeLayout layout_nodata = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_evaluation);

        // Views must be found before initEvents and initDatas use them.
        initViews();
        initEvents();
        initDatas();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 设置标题
        setTop("课程评价", null);

        btnLeft = (Button) findViewById(R.id.btnLeft);
        tv_content = (TextView) findViewById(R.id.tv_content);
        layout_evalue = (RelativeLayout) findViewById(R.id.layout_evalue);
        tv_evalue = (TextView) findViewById(R.id.tv_evalue);
        layout_nodata = (RelativeLayout) findViewById(R.id.layout_nodata);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        btnLeft.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // 获取UI展示参数

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // A missing key falls back to '', so the text shows empty.
            tv_content.setText(bundle.getString("EvaluationContent", ""));
            tv_evalue.setText(bundle.getString("Evaluation", ""));
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Only the back button is handled; it finishes the activity.
        if (id == R.id.btnLeft) { // 返回
            finish();
        }
    }
}
