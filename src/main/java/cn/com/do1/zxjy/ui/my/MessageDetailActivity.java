/*
 * Shows one message fetched by id and opens its attached link in a way chosen by the link's host
 * and file extension. onCreate shows a wait dialog, builds the views and requests the detail under
 * flag 10 with the messageId intent extra. The success callback fills in the time and content and
 * stores the link from the params JSON in the url field. Tapping the link opens a web view, an
 * audio/video page or a document. Documents not yet on disk are downloaded; progress is posted
 * from the download callback to mHandler, which updates the dialog and opens the file when done.
 */
package cn.com.do1.zxjy.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.DateUtil;
import cn.com.do1.zxjy.util.HttpApi;

import com.zy.cowa.okhttp.OkHttpUtil;
import com.zy.cowa.okhttp.ProgressResponseListener;
import com.zy.cowa.utility.FileOpenUtil;
import com.zy.cowa.utility.FileUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.DownLoadProgressDialog;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {
	/**
	 * Action flag for the detail request; onExecuteSuccess reacts only to this value.
	 */
	private static final int _MESSAGE_DETAIL = 10; //消息详情
	private TextView messageTimeTxt;//消息时间
	private TextView messageContentTxt;//消息内容
	private TextView msgWebAddressTxt;//web页面地址
	private TextView btn_title;
	private String messageId;
	private ImageView btnBack;
	/**
	 * Link parsed from the message params. It stays unset until the detail response supplies one,
	 * and every branch of the link click reads it.
	 */
	private String url;
	
	private DownLoadProgressDialog downLoadProgressDialog;
	private RelativeLayout loadFailView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		super.showWaitDialog();
		initView();
		initData();
	}

	private void initView() {
		btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btn_title = (TextView) findViewById(R.id.btn_title);
		btn_title.setText("消息查看");
		loadFailView = (RelativeLayout) findViewById(R.id.loadFailViewId);
		messageTimeTxt = (TextView) findViewById(R.id.messageTimeId);
		messageContentTxt = (TextView) findViewById(R.id.messageContentId);
		msgWebAddressTxt = (TextView) findViewById(R.id.msgWebAddressId);
		msgWebAddressTxt.setOnClickListener(this);
		
		downLoadProgressDialog = new DownLoadProgressDialog(this, "正在加载中");
	}

	private void initData() {
		// getExtras() must be non-null and carry messageId; otherwise this line throws before any
		// request is sent.
		messageId = getIntent().getExtras().getString("messageId");
		
		HttpApi.getMessageDetail(_MESSAGE_DETAIL, this, messageId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.msgWebAddressId) {
		
			// The tap is ignored unless the detail response supplied a non-empty url.
			if (!StringUtil.isEmpty(url)) {
				// The checks run in order, so a school host wins over the extension checks and a
				// school link ending in .pdf still goes through the login redirect.
				if (isSchoolHost(url)) {
					Intent intent = new Intent();
	    			intent.setClassName(getApplicationContext(), "com.zy.cowa.WebViewActivity");
	    			// The school page is reached through the login redirect, with the stored user
	    			// name, the password and the target link each URL-encoded as query values.
	    			String webUrl = AppConfig.TEA.LOGIN_REDIRECT+ "?username=" +StringUtil.toURLEncoded(Constants.getInstance().getUserName())+ "&password=" +StringUtil.toURLEncoded(Constants.getInstance().getUserPassword())+ 
	    					"&redirectUrl=" +StringUtil.toURLEncoded(url);
	    			intent.putExtra("URL", webUrl);
	    			startActivity(intent);
				} else if (url.endsWith(".mp4") || url.endsWith(".mp3")) {
					//打开音视频文档
					openAudioAndVideo(url);
				} else if (url.endsWith(".doc")||url.endsWith(".docx")||url.endsWith(".xls")
						||url.endsWith(".xlsx")||url.endsWith(".pdf")||url.endsWith(".txt")) {
					openFile(url);
				} else {
					Intent intent = new Intent();
	    			intent.setClassName(getApplicationContext(), "com.zy.cowa.WebViewActivity");
	    			intent.putExtra("URL", url);
	    			startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Accepts the exact fixed host or any subdomain of it, case-insensitively. A host that ends
	 * with the same text but has no dot before it is rejected, and a link with no parsable host
	 * returns false.
	 */
	private static boolean isSchoolHost(String link) {
		String host = Uri.parse(link).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		return host.equals("t.school.example") || host.endsWith(".t.school.example");
	}

	/**
	 * 打开普通的文档
	 * @param url 文件路径
	 */
	private void openFile(String url) {
		// The local path is derived from the url, so a file downloaded once is opened from disk on
		// later taps.
		final String filePath = FileUtil.getFilePath(url);
		File file = new File(filePath);
		if (!file.exists()) {
			//若文件不存在
			if (mHandler.hasMessages(PROGRESS_MSG)) {
				mHandler.removeMessages(PROGRESS_MSG);
			}
			downLoadProgressDialog.show();
			OkHttpUtil.downloadAsyn(url, new ProgressResponseListener() {
				
				@Override
				public void onResponseProgress(long bytesRead, long contentLength,
						boolean done) {
					// Percent done as an int, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
					int progress = (int) ((bytesRead * 100) / contentLength);
					Message msg = new Message();
					msg.what = PROGRESS_MSG;
					Bundle bundle = new Bundle();
					bundle.putBoolean("done", done);
					bundle.putInt("progress", progress);
					bundle.putString("filePath", filePath);
					msg.setData(bundle);
					// The values travel in the message bundle to mHandler, which does all dialog
					// updates and the final file opening.
					mHandler.sendMessage(msg);
				}
			}, FileUtil.getFileDirPath());
		} else {
			skipLookFile(filePath);
		}
	}
	
	private void skipLookFile(String filePath) {
		Intent fileIntent = FileOpenUtil.getOpenFileIntent(filePath);
		// The viewer starts only if some installed app resolves the intent; otherwise a toast is
		// shown instead.
		if (FileOpenUtil.isIntentExists(this, fileIntent)) {
			startActivity(fileIntent); 
		} else {
			ToastUtil.showShort(getApplicationContext(), "需要下载offer软件");
		}
	}
	
	private static final int PROGRESS_MSG = 1;
	/**
	 * Created with the no-argument constructor on the activity's thread. It applies progress
	 * values to the dialog and opens the downloaded file once done.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_MSG:
				Bundle bundle = msg.getData();
				int progress = bundle.getInt("progress", 0);
				boolean done = bundle.getBoolean("done", false);
				String filePath = bundle.getString("filePath", "");
				downLoadProgressDialog.updateView(progress);
				if (done) {
					// The file opens only while the dialog is still showing, so a done message is
					// acted on once; the dialog is then reset to 0 for the next download.
					if (downLoadProgressDialog != null && downLoadProgressDialog.isShowing()) {
						downLoadProgressDialog.dismiss();
						downLoadProgressDialog.updateView(0);
						skipLookFile(filePath);
					}
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * 打开音视频文档
	 * @param url 文档路径
	 */
	private void openAudioAndVideo(String url) {
		// Audio and video links go to a player page, with the original link URL-encoded into its
		// url parameter.
		String audioVideoUrl = AppConfig.FMC.URL_AUDIOAUTOVIEW + "?url=" + StringUtil.toURLEncoded(url);
		Log.i("xxa", "audioVideoUrl:"+audioVideoUrl);
		Intent intent = new Intent();
		intent.setClassName(getApplicationContext(),"com.zy.cowa.WebViewAudioVideoActivity");
		intent.putExtra("URL", audioVideoUrl);
		startActivity(intent);
	}

	@Override
	public void onExecuteSuccess(int actionFlag, ResultObject ro) {
		switch (actionFlag) {
		case _MESSAGE_DETAIL:
			Log.i("xxa", "ro:"+ro.toString());
			Map<String, Object> map = ro.getDataMap();
			if (map != null) {
				try {
					// createTime must arrive as a Long. Any cast or JSON failure jumps to the
					// catch and leaves the remaining views unchanged.
					long createTime = (Long) map.get("createTime");
					String times = DateUtil.getYearMouthDayHHMM(createTime);
					messageTimeTxt.setText("" + times);
					String messageContent = String.valueOf(map.get("content"));
					if (map.containsKey("params")) {
						String params = ""+map.get("params");
						if (!StringUtil.isEmpty(params)) {
							// Only the url key of params is used, and a missing key yields an
							// empty string.
							url = new JSONObject(params).optString("url", "");
						}
					}
					if (!StringUtil.isEmpty(messageContent)) {
						messageContentTxt.setText(messageContent);
					}
					if (!StringUtil.isEmpty(url)) {
						msgWebAddressTxt.setVisibility(View.VISIBLE);
						msgWebAddressTxt.setText(url);
					} else {
						msgWebAddressTxt.setVisibility(View.GONE);
					}
					// The failure view is shown only when both the content and the link are empty.
					if (StringUtil.isEmpty(url) && StringUtil.isEmpty(messageContent)) {
						loadFailView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onNetworkError(int actionFlag) {
		super.onNetworkError(actionFlag);
	}
	
	@Override
	public void onExecuteFail(int actionFlag, ResultObject resultObject) {
		super.onExecuteFail(actionFlag, resultObject);
	}
}
