/*
 * Loads and shows the course resources of resource type 1 for one class course, grouped under each
 * lecture by resource type name in an expandable list. The fragment reuses one inflated view and
 * starts a load for the argument course when that view is first created. lazyLoad reloads when a
 * different course arrives. Each load bumps a sequence number that the OkHttp callbacks compare
 * against, so only the newest request updates the page. handlerResponse parses and regroups the
 * reply off the UI thread, then posts the list update, group expansion and dialog or failure panel
 * changes to the UI thread.
 */
package com.zy.cowa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zy.cowa.adapter.PreLessonZyListAdapter;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.PreLessonLectureResInfo;
import com.zy.cowa.entity.PreLessonModel;
import com.zy.cowa.entity.PreLessonResInfo;
import com.zy.cowa.entity.PreLessonResModel;
import com.zy.cowa.entity.PreLessonResTypeInfo;
import com.zy.cowa.entity.PreLessonZyCategory;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ParserDataUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.CustomProgressDialog;
import com.zy2.cowa.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课前准备页面2：请求resType为1的资源，按资源类型分组显示
 */
public class PreLessonFragmentPage2 extends LazyBaseFragment{
    private View rootView; //缓存Fragment的View,避免setAdapter数据时重新创建UI
    private CustomProgressDialog progressDialog;
    private RelativeLayout loadFailView;
    private TextView failTipsTxt;
    /**
     * Course whose resources are shown; read from the "CurPLModel" argument and replaced when
     * lazyLoad receives a different course number.
     */
    private PreLessonModel curPLModel;
    private ExpandableListView zyListView; //资源列表控件
    private PreLessonZyListAdapter preLessonZyListAdapter; //资源列表适配器
    /**
     * Declared volatile so that callback threads read the latest value written by lazyLoad.
     */
    private volatile int loadSeq; //每次加载递增，只处理最近一次请求的回调

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            this.curPLModel = (PreLessonModel) bundle.getSerializable("CurPLModel");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //缓存Fragment的View,避免setAdapter数据时重新创建UI
        if(rootView == null) {
            // Inflating and loading only when no cached view exists keeps the list contents on
            // view recreation and avoids a second fetch.
            rootView = inflater.inflate(R.layout.fragment_prelesson2, null);
            initView();
            lazyLoad(null);
        }
        // A view can have only one parent, so the cached view is detached before being returned
        // for a new container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化当前Fragment控件
     */
    private void initView(){
        progressDialog = new CustomProgressDialog(getActivity());
        loadFailView = (RelativeLayout)rootView.findViewById(R.id.loadFailViewId);
        failTipsTxt = (TextView)rootView.findViewById(R.id.failTipsTxtId);
        zyListView = (ExpandableListView)rootView.findViewById(R.id.preLessonZyId); //资源列表控件
        //设置资源列表适配器
        preLessonZyListAdapter = new PreLessonZyListAdapter(getActivity());
        zyListView.setAdapter(preLessonZyListAdapter);
    }

    @Override
    public void lazyLoad(Object dataObject) {
        // A PreLessonModel whose course number equals the current one returns without clearing or
        // refetching. A null or non-model argument reloads the current course, and a missing model
        // counts as an empty course number.
        if(dataObject != null && dataObject instanceof PreLessonModel) {
            PreLessonModel pLModel = (PreLessonModel) dataObject;
            String curCourseNo = (this.curPLModel != null) ? this.curPLModel.getClassCourseNo() : "";
            String newCourseNo = (pLModel != null) ? pLModel.getClassCourseNo() : "";
            if(newCourseNo.equals(curCourseNo)) {
                return;
            }
            else {
                this.curPLModel = pLModel;
            }
        }
        // The old course's resources are cleared before any request, so they never remain on
        // screen under a new course.
        preLessonZyListAdapter.updateDataList(null);
        // The sequence advances even when no request is sent, so any reply still pending from an
        // earlier load is discarded. For example, a load for course A gets seq 1 and switching to
        // B gives seq 2. A's later callback then sees 1 != 2 and returns.
        final int seq = ++loadSeq;
        //判断网络连接情况
        boolean isNetworkAvailable = NetHelper.networkIsAvailable(getActivity().getApplicationContext());
        // Without network only a toast appears; without a current model or a logged-in user
        // nothing is requested and the list stays empty.
        if(!isNetworkAvailable){
            ToastUtil.showShort(getActivity(), R.string.sys_network_error);
        }else if(this.curPLModel != null && UserInfoCofig.userInfo != null){
            // An exception from showing the dialog is printed and the request is still sent.
            try{
                if(progressDialog != null) {
                    progressDialog.show();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            String url = Config.API_HOST + "/api/teacher_app/preparation/stms/getResources";
            Map<String, String> mapParams = new HashMap<>();
            mapParams.put("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
            mapParams.put("classCourseNo", this.curPLModel.getClassCourseNo());
            // Type "1" is what separates this page's resources from the type 0 page, which posts
            // the same endpoint and fields.
            mapParams.put("resType", "1");
            NetHelper.postAsyncFormMap(url, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if(seq != loadSeq) {
                        return;
                    }
                    try {
                        handlerFailure(request);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if(seq != loadSeq) {
                        return;
                    }
                    try {
                        handlerResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, mapParams);
        }
    }

    /**
     * 处理响应数据
     */
    private void handlerResponse(Response response){
        final PreLessonResInfo preLessonResInfo = ParserDataUtil.parsePrelessonResInfo(response);
        //转化数据
        if(preLessonResInfo != null && preLessonResInfo.getLectureResList() != null){
            List<PreLessonLectureResInfo> lectureResList = preLessonResInfo.getLectureResList();
            for(PreLessonLectureResInfo lectureResInfo : lectureResList){
                List<PreLessonResTypeInfo> resTypeList = lectureResInfo.getResTypeList();
                if(resTypeList == null){
                    continue;
                }
                for(PreLessonResTypeInfo resTypeInfo : resTypeList){
                    String groupKey = resTypeInfo.getResTypeName();
                    // Each type entry makes its own category, so two entries with the same type
                    // name yield two separate categories.
                    PreLessonZyCategory preLessonZyCategory = new PreLessonZyCategory(groupKey);
                    List<PreLessonResModel> resModelList = resTypeInfo.getResList();
                    preLessonZyCategory.setDataList(resModelList);
                    lectureResInfo.addPreLessonZyCategory(preLessonZyCategory);
                }
            }
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A null parse result only dismisses the dialog; the list stays cleared and the
                // failure panel unchanged.
                if(preLessonResInfo != null){
                    List<PreLessonLectureResInfo> dataList = preLessonResInfo.getLectureResList();
                    if(dataList != null && dataList.size() > 0){
                        loadFailView.setVisibility(View.GONE);
                        preLessonZyListAdapter.updateDataList(dataList);
                        //展开第一个尚未结束的group
                        int groupCount = preLessonZyListAdapter.getGroupCount();
                        int offset = 0;
                        // Expands the first lecture, in list order, whose millisecond end
                        // timestamp is later than now; an empty end date counts as 0 and is
                        // skipped. For end dates past, "" and future, groups 0 and 1 are passed
                        // over and group 2 is expanded. If none ends in the future, all groups
                        // stay collapsed.
                        for(PreLessonLectureResInfo pLResInfo : dataList){
                            String endDateStr = pLResInfo.getEndDate();
                            long endDate = 0;
                            if(!StringUtil.isEmpty(endDateStr)){
                                endDate = Long.parseLong(endDateStr);
                            }
                            if(endDate != 0){
                                //获取系统当前日期时间戳
                                long curDate = Calendar.getInstance().getTimeInMillis();
                                // offset < groupCount keeps expandGroup within the groups the
                                // adapter reports.
                                if(curDate < endDate && offset < groupCount){
                                    zyListView.expandGroup(offset);
                                    break;
                                }
                            }
                            offset ++;
                        }
                    }
                    else{
                        // An empty or missing lecture list is shown as the class lacking a course
                        // link on the teacher platform.
                        failTipsTxt.setText("当前班级未在教师平台建立课程关联，\n请联系教管人员处理！");
                        loadFailView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 处理错误响应
     */
    private void handlerFailure(Request request){
        // Any failed request dismisses the dialog and shows a generic no-information message in
        // the failure panel.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                failTipsTxt.setText("抱歉，暂时无您想要的信息呢");
                loadFailView.setVisibility(View.VISIBLE);
            }
        });
    }
}
