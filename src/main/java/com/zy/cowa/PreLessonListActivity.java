/*
 * Shows the teacher's list of classes to prepare, grouped by period. onCreate wires the views and
 * starts one load, but only when a user is logged in. updateData posts the teacher number to the
 * class-list endpoint and parses the response on the callback thread. It then switches to the UI
 * thread to fill the expandable list adapter and open the group for the current period. A failed
 * request or an empty result shows the load-fail view. In both callbacks the view is updated only
 * when disMissProgressDialog returns true.
 */
package com.zy.cowa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zy.cowa.adapter.PreLessonInfoExListAdapter;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.PreLessonInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ParserDataUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 备课 - 课程列表
 */
public class PreLessonListActivity extends BaseActivity implements View.OnClickListener {

    private Button btnLeft; // 返回按钮

    private RelativeLayout loadFailView;
    private ExpandableListView preLessonListView;

    private PreLessonInfoExListAdapter preLessonInfoExListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelesson_list);
        // Without a logged-in user no listener, adapter or request is set up, so the layout stays
        // as inflated.
        if (UserInfoCofig.userInfo != null) {
            initView();
            updateData();
        }
    }

    private void initView() {
        // 标题
        setTop("课程列表", null);

        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);

        loadFailView = (RelativeLayout) findViewById(R.id.loadFailViewId);

        // 备课列表
        preLessonListView = (ExpandableListView) findViewById(R.id.preLessonListId);
        preLessonInfoExListAdapter = new PreLessonInfoExListAdapter(this);
        preLessonListView.setAdapter(preLessonInfoExListAdapter);
    }

    /**
     * 更新数据
     */
    private void updateData() {
        boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
        // When offline, only a toast is shown; no progress dialog or request is started, and
        // loadFailView keeps its layout visibility.
        if (!isNetworkAvailable) {
            ToastUtil.showShort(this, R.string.sys_network_error);
            return;
        }

        showProgressDialog();
        String url = Config.API_HOST + "/api/teacher_app/preparation/getClassList";
        Map<String, String> mapParams = new HashMap<String, String>();
        // The teacher number is the only form field; userInfo is known to be non-null here because
        // onCreate checks it first.
        mapParams.put("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
        NetHelper.postAsyncFormMap(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // OkHttp callbacks do not run on the main thread, so every view change is posted
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure view is shown only when this call returns true; otherwise
                        // the failure leaves the screen unchanged.
                        boolean isDismissFlag = disMissProgressDialog();
                        if (isDismissFlag) {
                            loadFailView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Parsing happens on the callback thread before the switch, so only the finished
                // list crosses to the UI thread.
                final List<PreLessonInfo> preLessonInfos = ParserDataUtil.parsePrelessonClassList(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isDismissFlag = disMissProgressDialog();
                        if (isDismissFlag) {
                            // A null list and an empty list are handled alike: both show
                            // loadFailView instead of the list.
                            if (preLessonInfos != null && preLessonInfos.size() > 0) {
                                preLessonInfoExListAdapter.updateDataList(preLessonInfos);
                                // 展开当前时间段的课程
                                if (UserInfoCofig.firstQueryEntity != null) {
                                    String curPeriodName = UserInfoCofig.firstQueryEntity.getItemValue();
                                    if (!StringUtil.isEmpty(curPeriodName)) {
                                        // i follows each entry's position in preLessonInfos, taken
                                        // to be the same as the adapter's group index. The check
                                        // against groupCount keeps expandGroup inside the
                                        // adapter's range. For example, if the current period
                                        // matches the third entry, i is 2 and group 2 opens when
                                        // groupCount is at least 3. The break means only the first
                                        // matching period is expanded.
                                        int i = 0;
                                        int groupCount = preLessonInfoExListAdapter.getGroupCount();
                                        for (PreLessonInfo pLInfo : preLessonInfos) {
                                            if (curPeriodName.equals(pLInfo.getPeriodName()) && i < groupCount) {
                                                preLessonListView.expandGroup(i);
                                                break;
                                            }
                                            i++;
                                        }
                                    }
                                }
                                loadFailView.setVisibility(View.GONE);
                            } else {
                                loadFailView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }, mapParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btnLeft is the only view given this listener, so any other id is ignored.
        if (id == R.id.btnLeft) {
            finish();
        }
    }
}
