/*
 * Hosts two tabs, resources and homework, for one selected class course. The intent extras supply
 * the starting course model and the period groups, whose courses are flattened into courseList for
 * the switch-course dialog. Each tab fragment first gets the starting model through its arguments
 * bundle. Later, switching tabs or picking a different course calls updateFragmentData, which
 * finds the current tab's fragment by tag and passes curPLModel to lazyLoad. The title text is
 * rebuilt from curPLModel whenever that model changes.
 */
package com.zy.cowa;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.PreLessonInfo;
import com.zy.cowa.entity.PreLessonModel;
import com.zy.cowa.fragment.LazyBaseFragment;
import com.zy.cowa.fragment.PreLessonFragmentPage1;
import com.zy.cowa.fragment.PreLessonFragmentPage2;
import com.zy.cowa.view.PrelessonCourseSelectDialog;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 备课
 */
public class PreLessonMainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Button btnLeft; //返回按钮
    private Button btnRight; // 切换课程按钮
    private TextView preLessonTitleTxt;

    /**
     * Holds every course from all period groups in one flat list; it stays empty when the intent
     * has no extras, and the dialog then gets an empty list.
     */
    private List<PreLessonModel> courseList = new ArrayList<>();
    private PreLessonModel curPLModel;

    private LayoutInflater layoutInflater;
    private FragmentTabHost mTabHost;

    /**
     * Each label is also the tab's tag, and FragmentTabHost uses that tag for the fragment, which
     * is how updateFragmentData finds it. Entries must keep the same index order as fragmentArr.
     */
    private String[] mTabArr = new String[] {"资源", "作业"};
    /**
     * Starts at the first tab's tag so updateFragmentData can target the resource tab before any
     * tab change.
     */
    private String mTabId = "资源";
    private Class[] fragmentArr = {PreLessonFragmentPage1.class, PreLessonFragmentPage2.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserInfoCofig.userInfo != null) {
            setContentView(R.layout.activity_prelesson_main);

            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                curPLModel = (PreLessonModel) bundle.getSerializable("CurPLModel");
                // Each period group adds its own course list, in order, to courseList.
                List<PreLessonInfo> pLInfos = (List<PreLessonInfo>) bundle.getSerializable("PLInfos");
                if (pLInfos != null) {
                    for (PreLessonInfo pLInfo : pLInfos) {
                        courseList.addAll(pLInfo.getCourseList());
                    }
                }
            }

            initView();
        }
    }

    private void initView() {
        setTop("备课", "切换课程");

        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);

        btnRight = (Button) findViewById(R.id.btnRight);
        btnRight.setOnClickListener(this);

        preLessonTitleTxt = (TextView) findViewById(R.id.preLessonTitleId);

        layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = fragmentArr.length;

        // Both tabs share this one bundle with the starting model; course switches made later
        // reach the fragments only through lazyLoad.
        Bundle bundle = new Bundle();
        bundle.putSerializable("CurPLModel", curPLModel);
        // The loop count comes from fragmentArr, so mTabArr needs at least that many labels.
        for(int i = 0; i< count; i++){
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTabArr[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentArr[i], bundle);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // tabId is the tag passed to newTabSpec, so this keeps mTabId aligned with the
                // fragment tag.
                mTabId = tabId;
                updateFragmentData();
            }
        });

        updateTitle();
    }

    /**
     * 更新标题
     */
    private void updateTitle(){
        if (curPLModel != null) {
            String classCourseName = curPLModel.getClassCourseName();
            String gradeName = curPLModel.getGradeName();
            String schoolAreaName = curPLModel.getSchoolAreaName();
            // For course "Math", grade "G7" and area "East" this builds "Math— —G7", a tab, then
            // "East". A null field appears as the text "null".
            String title = classCourseName + "—" + " —" + gradeName + "\t" + schoolAreaName;

            preLessonTitleTxt.setText(title);
        }
    }

    // 为切换栏设置视图
    private View getTabItemView(int index){
        View view = layoutInflater.inflate(R.layout.tab_item_prelesson, null);
        TextView textView = (TextView) view.findViewById(R.id.tabItemNameId);
        textView.setText(mTabArr[index]);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            finish();
        } else if (id == R.id.btnRight) {
            // 切换班级课程
            PrelessonCourseSelectDialog dialog = new PrelessonCourseSelectDialog(this, courseList);
            dialog.setOnOkClickListener(new PrelessonCourseSelectDialog.OnOkClickListener() {
                @Override
                public void OnOkClick(PreLessonModel pLModel) {
                    // A missing current model gives null and a missing pick gives "", so the two
                    // never compare equal in that case. If both courses have the same number,
                    // nothing changes. If no model is current and none is picked, curPLModel
                    // becomes null, the title is left as it was, and lazyLoad receives null.
                    String curCourseNo = (curPLModel != null ? curPLModel.getClassCourseNo() : null);
                    String selCouerseNO = (pLModel != null ? pLModel.getClassCourseNo() : "");
                    if (!selCouerseNO.equals(curCourseNo)) {
                        curPLModel = pLModel;

                        updateTitle();
                        // 更新当前Fragment数据
                        updateFragmentData();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 更新当前Fragment数据
     */
    private void updateFragmentData(){
        // When the tab's fragment cannot be found yet, one retry runs after 200 ms. The retry
        // reads mTabId and curPLModel at run time, so it uses any change made during the delay. If
        // the fragment is still missing then, nothing is loaded.
        LazyBaseFragment baseFragment = (LazyBaseFragment) getSupportFragmentManager().findFragmentByTag(mTabId);
        if (baseFragment != null) {
            baseFragment.lazyLoad(curPLModel);
        } else{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LazyBaseFragment baseFragment = (LazyBaseFragment) getSupportFragmentManager().findFragmentByTag(mTabId);
                    if (baseFragment != null) {
                        baseFragment.lazyLoad(curPLModel);
                    }
                }
            }, 200);
        }
    }
}
