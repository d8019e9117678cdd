/*
 * Binds a list of saved lesson-resource models to reusable row views and handles two kinds of tap
 * on each row. getView fills a row from its PreLessonResModel, tags the favorite label with that
 * model, and attaches a new FavClickListener and a new ItemClickListener bound to it. A favorite
 * tap posts a toggle to the favOpt endpoint. On success, the model's flag is set on the OkHttp
 * callback thread, and a Handler message moves the toast and icon change to the thread that
 * created the listener. A row tap opens a player or a document viewer chosen by file extension,
 * then posts a view-count update.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.PreLessonResModel;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.SkipActivityUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 备课室收藏资源列表适配器
public class PreLessonResFavAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, so the adapter shows whatever the caller's list holds at each getView
     * call.
     */
    private List<PreLessonResModel> mListData;
    private LayoutInflater mInflater;
    /**
     * Both icons are loaded once and shared by every row and every listener.
     */
    private Drawable unFavDrawable;// 未收藏的图标
    private Drawable favDrawable;// 已收藏的图标

    public PreLessonResFavAdapter(Context mContext, List<PreLessonResModel> mListData) {
        this.mContext = mContext;
        this.mListData = mListData;
        mInflater = LayoutInflater.from(mContext);

        // 获取“收藏”图标
        unFavDrawable = getDrawableByResId(R.drawable.icon_zy_uncollect);
        favDrawable = getDrawableByResId(R.drawable.icon_zy_collected);
    }

    /**
     * 获取drawable，并按其最小尺寸设置边界
     */
    private Drawable getDrawableByResId(int resId) {
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here once for all later calls.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData != null ? mListData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // 填充子项布局文件
            convertView = mInflater.inflate(R.layout.item_prelesson_rs_child, null);
            // 实例化ViewHolder类，并通过tag将其存储在converView里面
            viewHolder = new ViewHolder();
            viewHolder.rsItemParent = (LinearLayout) convertView.findViewById(R.id.rsItemParentId);
            viewHolder.rsNameTxt = (TextView) convertView.findViewById(R.id.rsNameTxtId);
            viewHolder.authorTxt = (TextView) convertView.findViewById(R.id.authorTxtId);
            viewHolder.uploadTimeTxt = (TextView) convertView.findViewById(R.id.uploadTimeTxtId);
            viewHolder.rsFavTxt = (TextView) convertView.findViewById(R.id.rsFavTxtId);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder stored with setTag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mListData != null) {
            PreLessonResModel resModel = mListData.get(position);
            if (resModel != null) {
                // Appending "" turns a null name into the text "null" instead of throwing.
                viewHolder.rsNameTxt.setText(resModel.getAttachmentName() + "");// 资源/课件名称
                viewHolder.authorTxt.setText("作者: " + resModel.getCreatorName());// 作者：
                String createDate = resModel.getCreateDate();
                long createTime = 0;
                if (!StringUtil.isEmpty(createDate)) {
                    // A non-empty createDate must be a decimal integer, or parseLong throws; an
                    // empty value or "0" both leave the upload-time label without a date.
                    createTime = Long.parseLong(createDate);
                }
                if (createTime != 0) {
                    viewHolder.uploadTimeTxt.setText("上传时间: " + DateUtil.getYearMouthDay(createTime));// 上传时间：
                } else {
                    viewHolder.uploadTimeTxt.setText("上传时间: ");
                }
                // 是否收藏
                boolean isFav = resModel.isFavorite();
                // Visibility and icon are set on every bind, because a recycled row keeps whatever
                // the previous resource left on it.
                viewHolder.rsFavTxt.setVisibility(View.VISIBLE);
                if (isFav) {
                    viewHolder.rsFavTxt.setCompoundDrawables(null, null, favDrawable, null);
                } else {
                    viewHolder.rsFavTxt.setCompoundDrawables(null, null, unFavDrawable, null);
                }
                // 设置“收藏”的监听器
                viewHolder.rsFavTxt.setTag(resModel);
                // The tag is set before the listener is attached. The handler compares the label's
                // tag with its own model by identity, so a row recycled for another resource is
                // not repainted.
                viewHolder.rsFavTxt.setOnClickListener(new FavClickListener(resModel));
                // 设置资源/课件子项的监听器
                viewHolder.rsItemParent.setOnClickListener(new ItemClickListener(resModel));
            }
        }
        return convertView;
    }

    // 用于复用子项布局文件的ViewHolder类
    private class ViewHolder {
        LinearLayout rsItemParent;
        TextView rsNameTxt;
        TextView authorTxt;
        TextView uploadTimeTxt;
        TextView rsFavTxt;
    }

    /***************************************************************************************************************************/

    /**
     * 收藏的监听器
     *
     */
    private class FavClickListener implements View.OnClickListener {

        /**
         * Used only by this listener's own handler, so the same value in another listener never
         * clashes.
         */
        private static final int UPDATE_VIEW = 2001;

        private PreLessonResModel resModel;
        private TextView rsFavTxt;

        public FavClickListener(PreLessonResModel resModel) {
            this.resModel = resModel;
        }

        @Override
        public void onClick(View v) {
            if (resModel != null) {
                // Keeps the tapped view so the handler can change its icon once the response comes
                // back, if it still shows this resource.
                rsFavTxt = (TextView) v;
                // Without user info no request is sent, and the model and icon stay unchanged.
                if (UserInfoCofig.userInfo == null) {
                    ToastUtil.showShort(mContext, R.string.empty_user_info);
                } else {
                    String optFlag = "";
                    // optFlag asks for the opposite of the current state. For example, a model
                    // with favorite true sends "0", making targetFav false.
                    if (resModel.isFavorite()) {
                        optFlag = "0";
                    } else {
                        optFlag = "1";
                    }
                    final boolean targetFav = "1".equals(optFlag);
                    String attachmentId = resModel.getAttachmentId();
                    // 判断网络是否可用
                    boolean isNetworkAvailable = NetHelper.networkIsAvailable(mContext.getApplicationContext());
                    // With no network, only a toast is shown and nothing changes.
                    if (!isNetworkAvailable) {
                        ToastUtil.showShort(mContext, R.string.sys_network_error);
                    } else {
                        String url = Config.API_HOST + "/api/teacher_app/attach/favOpt";// 接口url
                        Map<String, String> mapParams = new HashMap<String, String>();
                        mapParams.put("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
                        mapParams.put("attachmentId", attachmentId);
                        mapParams.put("optFlag", optFlag);// 0：取消收藏，1：收藏
                        NetHelper.postAsyncFormMap(url, new Callback() {

                            // A failed request is ignored: no toast, and the model and icon keep
                            // their old state.
                            @Override
                            public void onFailure(Request arg0, IOException arg1) {}

                            @Override
                            public void onResponse(Response arg0) throws IOException {
                                // The body is closed without being read, so only the HTTP status
                                // decides the outcome.
                                arg0.body().close();
                                if (arg0.isSuccessful()) {
                                    // Both branches end by storing targetFav. Continuing the
                                    // example: targetFav false gives isFav true, which calls
                                    // setFavorite(false).
                                    boolean isFav = !targetFav;
                                    if (isFav) {
                                        resModel.setFavorite(false);
                                    } else {
                                        resModel.setFavorite(true);
                                    }
                                    // Clearing pending messages first keeps at most one update
                                    // queued for this listener.
                                    if (mHandler.hasMessages(UPDATE_VIEW)) {
                                        mHandler.removeMessages(UPDATE_VIEW);
                                    }
                                    mHandler.sendEmptyMessage(UPDATE_VIEW);
                                }
                            }
                        }, mapParams);
                    }
                }
            }
        }

        // 更新列表
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The handler is built when getView constructs the listener, so it uses that
                // thread's Looper. handleMessage therefore runs on the same thread as getView,
                // where views may be changed.
                switch (msg.what) {
                    case UPDATE_VIEW:
                        try {
                            // The toast follows the model's new flag: true shows collect_succeed,
                            // and false shows collect_failed.
                            boolean isFavorite = resModel.isFavorite();
                            if (isFavorite) {
                                ToastUtil.showShort(mContext, R.string.collect_succeed);
                                // The check is by identity against the tag set in getView, so the
                                // icon changes only if the label still shows this resource.
                                if (rsFavTxt.getTag() == resModel) rsFavTxt.setCompoundDrawables(null, null, favDrawable, null);
                            } else {
                                ToastUtil.showShort(mContext, R.string.collect_failed);
                                if (rsFavTxt.getTag() == resModel) rsFavTxt.setCompoundDrawables(null, null, unFavDrawable, null);
                            }

                        } catch (Exception e) {
                            // Any exception while updating is printed and dropped, leaving the
                            // icon as it was.
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }


    /**************************************************************************************************/

    /**
     * 资源/课件子项监听器
     *
     */
    private class ItemClickListener implements View.OnClickListener {

        private PreLessonResModel resModel;

        public ItemClickListener(PreLessonResModel resModel) {
            this.resModel = resModel;
        }

        @Override
        public void onClick(View v) {
            // getView attaches this listener only for a non-null model.
            String attachmentId = resModel.getAttachmentId();
            String webPreviewUrl = resModel.getWebPreviewUrl();// web端的预览地址
            String localPreviewUrl = resModel.getLocalPreviewUrl();// 本地预览地址
            String name = resModel.getAttachmentName();// 文件名称
            if (!StringUtil.isEmpty(name)) {
                // endsWith is case-sensitive, so a name ending in ".PDF" or any unlisted extension
                // opens nothing. Such a tap still falls through to the view-count update.
                if (name.endsWith(".mp4") || name.endsWith(".mp3")) {
                    // 播放音频、视频文件
                    SkipActivityUtil.openAudioAndVideo(mContext, localPreviewUrl);
                } else if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".pdf") || name.endsWith(".ppt")
                        || name.endsWith(".pptx") || name.endsWith(".txt")) {
                    // 查看资源或课件的附件
                    SkipActivityUtil.openPreFile(mContext, webPreviewUrl);
                }

                // 更新资源点击量
                if (UserInfoCofig.userInfo != null) {
                    // The count is posted whenever the name is non-empty and a user is present,
                    // whether or not a viewer was opened. An empty name skips both steps.
                    String url = Config.API_HOST + "/api/teacher_app/attach/updateViewCount";// 接口url
                    Map<String, String> mapParams = new HashMap<String, String>();
                    mapParams.put("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
                    mapParams.put("attachmentId", attachmentId);
                    NetHelper.postAsyncFormMap(url, new Callback() {

                        @Override
                        public void onFailure(Request arg0, IOException arg1) {}

                        @Override
                        public void onResponse(Response arg0) throws IOException {
                            // The response is only closed, and failures are ignored, so the count
                            // update never affects the list.
                            arg0.body().close();
                        }
                    }, mapParams);
                }
            }
        }
    }
}
