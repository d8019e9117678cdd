/*
 * Lists the teacher's favorited lesson resources. doRequest ignores the UrlInfo it is given and
 * posts a form with the teacher number to AppConfig.TEA.FAV_LIST. The OkHttp callback parses the
 * "data" array with Gson into PreLessonResModel items and, on the UI thread, fills mListData for
 * PreLessonResFavAdapter. Failed, unsuccessful or empty responses end in an emptied list with an
 * enabled refresh prompt in tvEmpty.
 */
package cn.com.do1.zxjy.ui.my;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.FamliyEducationTopicInfo;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.ui.nowTopic.DetailContentCommentNowTopicActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zy.cowa.adapter.PreLessonResFavAdapter;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.PreLessonResModel;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyPreLessonResFavListFragment extends BaseListFragment {

    @Override
    protected BaseAdapter initBaseAdapter(List list) {
        mListView.setDivider(new ColorDrawable(0));
        mListView.setDividerHeight(20);
        return new PreLessonResFavAdapter(this.getActivity(), list);
    }

    /**
     * Returns no result; this fragment builds its list in doRequest's callback instead.
     */
    @Override
    protected ResultObject parseData(int requestId, JSONObject bodyJson) {
        return null;
    }

    @Override
    protected void doRequest(UrlInfo urlInfo) {
        // With no UserInfoCofig.userInfo the map stays empty and the request is sent without a
        // teacher number.
        Map<String, String> mapParams = new HashMap<>();
        if (UserInfoCofig.userInfo != null) {
            mapParams.put("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
        }
        // Turns off load-more paging; the whole list comes from this single response.
        setPullLoadEnable(false);
        NetHelper.postAsyncFormMap(AppConfig.TEA.FAV_LIST, new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // OkHttp calls onResponse off the main thread, so every view change below is
                    // posted with runOnUiThread.
                    String result = response.body().string();
                    JSONObject resultJson = new JSONObject(result);
                    // A missing or false "success" counts as failure; optString gives "" for a
                    // missing "data", which the empty check below sends to the refresh prompt.
                    if (resultJson.optBoolean("success")) {
                        String jsonData = resultJson.optString("data");
                        if (!StringUtil.isEmpty(jsonData)) {
                            final List<PreLessonResModel> preLessonResModels = new Gson().fromJson(jsonData, new TypeToken<List<PreLessonResModel>>() {
                            }.getType());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null parse result (e.g. data "null") and an empty array
                                    // both clear the list and show the prompt, but unlike
                                    // showRefreshPrompt they do not call onLoadChanged.
                                    if (null == preLessonResModels) {
                                        mListData.clear();
                                        mAdapter.notifyDataSetChanged();
                                        tvEmpty.setEnabled(true);
                                        tvEmpty.setText("暂无记录\n点击屏幕刷新");
                                    } else if (preLessonResModels.size() == 0) {
                                        mListData.clear();
                                        mAdapter.notifyDataSetChanged();
                                        tvEmpty.setEnabled(true);
                                        tvEmpty.setText("暂无记录\n点击屏幕刷新");
                                    } else {
                                        // A pull refresh replaces the shown items; otherwise the
                                        // new items are appended to them.
                                        if (isPull) {
                                            mListData.clear();
                                        }
                                        mListData.addAll(preLessonResModels);
                                        onLoadChanged();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            showRefreshPrompt("暂无记录\n点击屏幕刷新");
                        }
                    } else {
                        showRefreshPrompt("暂无记录\n点击屏幕刷新");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Prompts only while getActivity() returns an activity, which
                    // showRefreshPrompt needs to post to the UI thread.
                    if (getActivity() != null) {
                        showRefreshPrompt("点击屏幕刷新");
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                try {
                    // On network failure the list is emptied, onLoadChanged ends the pull, and the
                    // refresh prompt is shown.
                    showRefreshPrompt("点击屏幕刷新");
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
        }, mapParams);
    }

    /** Empties the list, ends the pull and shows text as the refresh prompt, on the UI thread. */
    private void showRefreshPrompt(final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The data is cleared before notifyDataSetChanged so the adapter redraws as empty.
                mListData.clear();
                onLoadChanged();
                mAdapter.notifyDataSetChanged();
                tvEmpty.setEnabled(true);
                tvEmpty.setText(text);
            }
        });
    }

    @Override
    protected void onListItemClick(ListView l, List<?> listMap, View v,
                                   int position, long id) {
        // The row's own opener: the resource opens as the pre-lesson screens open it.
        v.findViewById(R.id.rsItemParentId).performClick();
    }
}
