/*
 * Shows a bottom sheet that shares one page to QQ Zone, WeChat Moments or Weibo. The constructor
 * registers with each platform's SDK using the app ids in AppConfig and wires the three buttons.
 * setShareParams must run before show, because it stores the title, shortened description and url
 * that every button reads, and it builds the QQ Zone bundle. WeChat and Weibo report success to
 * the SharePlatformActionListener as soon as the request is sent, while QQ reports it from
 * qZoneShareListener once QQ answers. The QQ and WeChat buttons always dismiss the dialog; the
 * Weibo button dismisses it only when the client supports the API.
 */
package cn.com.do1.zxjy.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.do1.component.util.HtmlRegexpUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.plus.DialogPlus;
import cn.com.do1.zxjy.widget.plus.ViewHolder;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zy.cowa.utility.ToastUtil;

import java.util.ArrayList;

public class ShareDialog implements IWeiboHandler.Response {
    private DialogPlus dialogPlus;
    private LayoutInflater mInflater;
    private Context context;
    private IWXAPI api;
    private TextView btnQQ;
    private TextView btnWeChat;
    private TextView btnSina;
    private IWeiboShareAPI mWeiboShareAPI;
    private Tencent mTencent;
    private Bitmap bit;
    private String desc, title, url, image, content;

    private Bundle mQZoneParams;
    /** 分享成功的接口回调 */
    private SharePlatformActionListener mCallback;
    private View viewHolder;

    /**
     * The Weibo and QQ paths cast context to Activity, so this must be built with an Activity
     * rather than an application context.
     */
    public ShareDialog(final Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, AppConfig.WX_APP_ID, false);
        api.registerApp(AppConfig.WX_APP_ID);
        // 创建QQ实例
        mTencent = Tencent.createInstance(AppConfig.QQ_APP_ID, context);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, AppConfig.SINA_APP_ID);
        // 注册到新浪
        mWeiboShareAPI.registerApp();
        mInflater = LayoutInflater.from(context);
        // The view is inflated with no parent and handed to DialogPlus through ViewHolder; the
        // button lookups below search this view, not the activity.
        viewHolder = mInflater.inflate(R.layout.share_dialog, null);
        dialogPlus = new DialogPlus.Builder(context)
                .setContentHolder(new ViewHolder(viewHolder))
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .create();
        btnQQ = (TextView) viewHolder.findViewById(R.id.btn_qq);
        btnWeChat = (TextView) viewHolder.findViewById(R.id.btn_wechat);
        btnSina = (TextView) viewHolder.findViewById(R.id.btn_sina);
        /** QQ分享 */
        btnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no share params set, the QQ button skips sharing and only closes. The QQ
                // listener reports completion to mCallback once QQ answers.
                if (mQZoneParams != null) {
                    doShareToQzone(mQZoneParams);
                }
                dismiss();
            }
        });

        /** 微信分享 */
        btnWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                // The description, already stripped of HTML by setShareParams, serves as both
                // title and description here; the page title is not used.
                msg.title = desc;
                msg.description = desc;
                // The thumbnail is always the app logo, never bit or the image parameter.
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo);
                msg.thumbData = Util.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
                // The callback fires right after sendReq, without waiting for WeChat to confirm
                // the share.
                if (mCallback != null) {
                    mCallback.onComplete(null);
                }
                dismiss();
            }
        });

        /** 微博分享 */
        btnSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //------------------------------- 开始分享------------------------------------
                if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
                    // Without a supported client only a toast appears, and the dialog stays open.
                    ToastUtil.showShort(context, "微博客户端未安装或微博客户端是非官方版本。");

                } else {
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.textObject = getTextObj();
                    weiboMessage.imageObject = getImageObj();
                    weiboMessage.mediaObject = getWebpageObj();
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds serves as the transaction id.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    mWeiboShareAPI.sendRequest((Activity) context, request);
                    if (mCallback != null) {
                        mCallback.onComplete(null);
                    }
                    dismiss();
                }
            }
        });
    }


    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = desc;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo);
        // Falls back to the logo resource when bit is null; the logo is decoded either way.
        if (bit != null) {
            thumb = bit;
        }
        imageObject.setImageObject(thumb);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID on each call gives each share its own identify value; actionUrl carries the
        // page url, while the description repeats desc.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = desc;
        // 设置 Bitmap 类型的图片到网页对象里
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo);
        if (bit != null) {
            thumb = bit;
        }
        mediaObject.setThumbImage(thumb);
        mediaObject.actionUrl = url;
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

    // 在参数Bundle中填充QQ空间分享所需要的参数,并保存在内部的变量中,在点击QQ分享时使用
    private void setQZone(String title, String summary, String image, String url, IUiListener qZoneShareListener) {
        // A new Bundle is made on each call, so calling setShareParams again replaces all earlier
        // QQ Zone values rather than merging with them.
        mQZoneParams = new Bundle();

        mQZoneParams.putInt("req_type", 1);
        mQZoneParams.putString("title", title);
        mQZoneParams.putString("summary", summary);
        mQZoneParams.putString("targetUrl", url);
        // The image list holds one entry, the path from Tools.getLogoPath, so the image argument
        // never reaches QQ Zone.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(Tools.getLogoPath(context));

        mQZoneParams.putStringArrayList("imageUrl", imageUrls);
        // A null listener keeps the current one; setShareParams passes this field itself, so in
        // practice the listener does not change.
        if (qZoneShareListener != null) {
            this.qZoneShareListener = qZoneShareListener;
        }
    }

    // QQ空间分享的Listener
    IUiListener qZoneShareListener = new IUiListener() {

        @Override
        public void onCancel() {
            ToastUtil.showShort(context, "取消分享");
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showShort(context, "分享失败 ");
        }

        @Override
        public void onComplete(Object response) {
            if (mCallback != null) {
                mCallback.onComplete(null);
            } else {
                ToastUtil.showShort(context, "分享成功");
            }
        }
    };


    /**
     * 设置分享参数
     *
     * @param title
     * @param content
     * @param image
     * @param url
     */
    public void setShareParams(final String title, String content, String image, String url) {
        this.title = title;
        // desc is content with its HTML tags removed by HtmlRegexpUtil.delHTMLTag and then passed
        // to Tools.subStr with 50; this shortened text is what all three platforms show.
        this.desc = Tools.subStr(HtmlRegexpUtil.delHTMLTag(content), 50);
        this.content = content;
        this.url = url;
        this.image = image;

        setQZone(title, desc, image, url, qZoneShareListener);
    }


    private String buildTransaction(final String type) {
        // Puts the type in front of the current millisecond count, so "webpage" at time 12345
        // gives "webpage12345", while a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void show() {
        dialogPlus.show();
    }

    public void dismiss() {
        dialogPlus.dismiss();
    }


    /**
     * 通过Handler投递QQ空间分享
     *
     * @param params
     */
    private void doShareToQzone(final Bundle params) {
        // The Handler binds to the calling thread's looper, so when this is called from the QQ
        // click, the share starts only after that click handler returns, which is after dismiss
        // has run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQzone((Activity) context, params, qZoneShareListener);
                }
            }
        });
    }

    /**
     * 在微博客户端回调结果
     * @param baseResp
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // errCode 0 goes to mCallback, or to a success toast when none is set; 1 and 2 only show
        // cancel and failure toasts, and any other code is ignored.
        switch (baseResp.errCode) {
            case 0:
                if (mCallback != null) {
                    mCallback.onComplete(null);
                } else {
                    ToastUtil.showShort(context, "分享成功");
                }
                break;
            case 1:
                ToastUtil.showShort(context, "取消分享");
                break;
            case 2:
                ToastUtil.showShort(context, "分享失败");
                break;
        }
    }

    /**
     * Implemented by callers to learn that a share went through; every call made here passes null
     * as platform.
     */
    public interface SharePlatformActionListener {
        public void onComplete(Object platform);
    }

    /**
     * Replacing or clearing the callback takes effect at once, even for QQ answers still pending;
     * with null, QQ and Weibo replies fall back to toasts, and WeChat gives no feedback.
     */
    public void setCallback(SharePlatformActionListener callback) {
        this.mCallback = callback;
    }

}
