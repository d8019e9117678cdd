/*
 * Lets a teacher write, or view, individual feedback for one student in one lecture: text, up to
 * three photos and a voice recording. On start it reads class, lecture and student from the intent
 * extras and asks the server for existing feedback. If a model comes back, the screen becomes
 * read-only and shows remote images and remote audio. Otherwise the teacher composes feedback.
 * Photos arrive from PhotoUtil through handlerFinish and are shared with ShowImageActivity through
 * static UserInfoCofig fields. Recording is driven by a long press plus touch events, two handlers
 * and a level-polling thread, while playback goes through a service whose play/stop broadcasts
 * drive the animation.
 */
package com.zy.cowa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CFBAcadFeedbackModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.record.manager.RecordDialogManager;
import com.zy.cowa.record.manager.RecordManger;
import com.zy.cowa.utility.FileUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.PhotoUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CourseFBAcadFeedbackActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Refers to the activity itself, so anonymous listeners can pass it to Glide, to toasts and to
	 * intents.
	 */
	private Context context = CourseFBAcadFeedbackActivity.this;

	private Button btnLeft, btnRight;
	private ScrollView mScrollView;
	private TextView tv_templete1, tv_templete2;
	private EditText txt_feedback;
	/**
	 * Filled from the intent extras in initView; studentNo and studentName default to an empty
	 * string, while classNo and lectureNo are null when the extra is missing.
	 */
	private String classNo, lectureNo, studentNo, studentName;
	private ImageView imageView1, imageView2, imageView3, imageView4;
	private ImageView imageViewAdd;
	/**
	 * Four fixed thumbnail slots; the image at index i of listBitmaps or imageUrList is always
	 * drawn into slot i.
	 */
	private List<ImageView> listImageViews;
	private List<Bitmap> listBitmaps;
	private List<File> listFiles;
	private PhotoUtil photoUtil;
	private List<String> imageUrList;
	private UserInfo user;
	/**
	 * A non-null model means the server already holds feedback; this switches the screen to
	 * read-only and changes how back, discard and playback behave.
	 */
	private CFBAcadFeedbackModel feedbackModel;// 查看个性反馈
	// 录音相关
	private final String Tag = "CourseFBAcadFeedbackActivity";
	private RecordManger recordManger = new RecordManger();
	private static final int STATE_NORMAL = 1; // 默认状态
	private static final int STATE_RECORDING = 2; // 录音中
	private static final int STATE_WANT_TO_CANCEL = 3; // 希望取消
	/**
	 * Vertical tolerance in pixels beyond the button's top and bottom edges; with a 100 px high
	 * button, a touch y of -60 or 160 counts as cancel, while 140 does not.
	 */
	private static final int DISTANCE_Y_CANCEL = 50; // 和按钮的距离，大于这个距离就是想要取消
	private int mCurrentState = STATE_NORMAL;// 当前状态
	/**
	 * Approximate elapsed recording time, raised by 0.1 every 100 ms on the level-polling thread;
	 * it is checked against 0.6 for too-short takes and shown rounded.
	 */
	private float voiceTime = 0.00f; // 录音的时间 默认
	/**
	 * Set only by the long-click listener, so ACTION_UP can tell a real recording from a short
	 * tap.
	 */
	private boolean isLongReady = false;
	private boolean isRecording = false; // 是否正在录音
	private RelativeLayout recorderBtn; // 录音按钮布局
	private LinearLayout recorderParent; // 录音按钮父布局
	private TextView recorderBtnTxt; // 录音按钮提示
	private TextView recorderTimeView; // 录音时间
	private TextView recordTitleTxt;// 录音标题
	private ImageView playRecAnimView; // 播放动画
	private Button delRecorderBtn; // 录音删除
	private static final int MSG_AUDIO_PREPARED = 0X110; // 准备好了
	private static final int MSG_VOICE_CHANGE = 0X111; // 检测声音的大小
	private static final int MSG_DIALOG_DIMISS = 0X112; // dialog消失
	private RecordDialogManager recordDialogManager;
	/**
	 * timeLimit is set to 120 when recording is prepared; recorderTime counts whole elapsed
	 * seconds and is later sent to the server as recordTime.
	 */
	private int timeLimit = 0;// 录音时长
	private int recorderTime = 0;
	private final static int SHOW_PHOTO_RETURN = 1111;// 显示个性反馈结果
	private Handler mhandler = null;// 语音
	private Handler timeCounthandler = null;// 时间更新
	/**
	 * Runs once per second: it advances recorderTime and shows the remaining seconds, so with a
	 * limit of 120 the third tick shows 117; when the limit is reached it calls stopRecorder
	 * instead of posting itself again.
	 */
	private Runnable timeCountRun = new Runnable() {
		@Override
		public void run() {
			// 计数
			recorderTime++;
			// 更新dialog中时间
			recordDialogManager.updateCountTime("" + (timeLimit - recorderTime));
			if (recorderTime < timeLimit) {
				timeCounthandler.postDelayed(timeCountRun, 1 * 1000);
			} else {
				// 结束录音
				stopRecorder();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_academy_feedback);
		// Without a logged-in user only the layout is set; no views, handlers or receiver are set
		// up, which is why unRegisterReceiver tolerates an unregistered receiver.
		if (UserInfoCofig.userInfo == null) {
			return;
		}
		initView();
	}

	private void initView() {
		user = UserInfoCofig.userInfo;
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			classNo = bundle.getString("classNo");
			lectureNo = bundle.getString("lectureNo");
			studentNo = bundle.getString("studentNo", "");
			studentName = bundle.getString("studentName", "");

			setTop("个性反馈_" + studentName, "提 交");
			btnLeft = (Button) findViewById(R.id.btnLeft);
			btnRight = (Button) findViewById(R.id.btnRight);
			txt_feedback = (EditText) findViewById(R.id.txt_feedback);
			imageView1 = (ImageView) findViewById(R.id.imageView1);
			imageView2 = (ImageView) findViewById(R.id.imageView2);
			imageView3 = (ImageView) findViewById(R.id.imageView3);
			imageView4 = (ImageView) findViewById(R.id.imageView4);
			imageViewAdd = (ImageView) findViewById(R.id.imageViewAdd);
			tv_templete1 = (TextView) findViewById(R.id.tv_templete1);
			tv_templete2 = (TextView) findViewById(R.id.tv_templete2);

			// 模板更改为同学姓名
			tv_templete1.setText(getString(R.string.course_feedback_academy_templete1,
					studentName));
			tv_templete2.setText(getString(R.string.course_feedback_academy_templete1,
					studentName));

			// 暂时只用一个模板
			tv_templete2.setVisibility(View.GONE);

			initImageView();
			listImageViews = new ArrayList<ImageView>();
			listImageViews.add(imageView1);
			listImageViews.add(imageView2);
			listImageViews.add(imageView3);
			listImageViews.add(imageView4);
			// PhotoUtil reports a finished pick through handlerFinish, which appends to
			// listBitmaps and listFiles, so both lists are created here before any pick can
			// finish.
			photoUtil = new PhotoUtil(this, handlerFinish);
			listBitmaps = new ArrayList<Bitmap>();
			listFiles = new ArrayList<File>();
			
			// Gives this screen a fresh shared map; updateView stores listFiles under the key
			// "CourseFBAcadFeedbackActivity", the same id passed to ShowImageActivity.
			UserInfoCofig.mapFiles = new HashMap<String, List<File>>();

			// 录音相关
			createHandler();

			// 获取布局根元素
			mScrollView = (ScrollView) findViewById(R.id.scrollView1);
			recorderBtn = (RelativeLayout) findViewById(R.id.recorderBtnId);
			// The button has both a touch listener and a long-click listener; because onTouch
			// returns false, the view's own handling still runs and can detect the long press.
			recorderBtn.setOnTouchListener(mOnTouchListener);
			recorderBtn.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// A new take can start only while no recording is displayed (play animation
					// hidden), so an existing take must be deleted before recording again.
					if (playRecAnimView.getVisibility() != View.VISIBLE) {
						isLongReady = true;
						// 准备
						try {
							// 开始录音前创建文件夹及文件名
							recordManger.startRecordCreateFile("record");
							// 获取按钮在屏幕上的位置
							int[] location = new int[2];
							v.getLocationOnScreen(location);
							// The button's Y position on screen travels in arg1 so the recording
							// dialog can be placed relative to it.
							int locationY = location[1];
							// 发送准备完毕的消息
							Message msg = new Message();
							msg.what = MSG_AUDIO_PREPARED;
							msg.arg1 = locationY;
							mhandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							isRecording = false;
						}
					}
					return false;
				}
			});
			recordTitleTxt = (TextView) findViewById(R.id.recordTitleId);
			recorderParent = (LinearLayout) findViewById(R.id.recorderParentId);
			recorderBtnTxt = (TextView) findViewById(R.id.recorderBtnTxtId);
			recorderTimeView = (TextView) findViewById(R.id.recorderTimeId);
			playRecAnimView = (ImageView) findViewById(R.id.playRecAnimId);
			delRecorderBtn = (Button) findViewById(R.id.recorderDelId);
			delRecorderBtn.setOnClickListener(this);

			recordDialogManager = new RecordDialogManager(this);

			// At this point updateView only hides the empty slots; getData then loads any existing
			// feedback, and initEvents wires the click listeners.
			updateView();
			getData();
			initEvents();
			// 注册广播
			registerReceiver();
		}
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad.action.play");
		filter.addAction("broad.action.stop");
		// Registered only when initView runs; the actions match the play/stop broadcasts that
		// drive the playback animation.
		registerReceiver(mReceiver, filter);
	}

	/**
	 * 注销广播
	 */
	private void unRegisterReceiver() {
		try {
			unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {
			// 未登录时广播未注册
			e.printStackTrace();
		}
	}

	private void initEvents() {
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		recorderBtn.setOnClickListener(this);
		tv_templete1.setOnClickListener(this);
		tv_templete2.setOnClickListener(this);
		imageViewAdd.setOnClickListener(this);
	}

	/**
	 * 初始化图片显示
	 */
	private void initImageView() {
		imageView1.setVisibility(View.INVISIBLE);
		imageView2.setVisibility(View.INVISIBLE);
		imageView3.setVisibility(View.INVISIBLE);
		imageView4.setVisibility(View.INVISIBLE);
		imageView1.setOnClickListener(null);
		imageView2.setOnClickListener(null);
		imageView3.setOnClickListener(null);
		imageView4.setOnClickListener(null);
	}

	/**
	 * Hides every slot, then shows one slot per bitmap. It also publishes the lists to
	 * UserInfoCofig so ShowImageActivity can show them and delete from them; a tap opens that
	 * viewer in delete mode and waits for SHOW_PHOTO_RETURN.
	 */
	private void updateView() {
		initImageView();
		
		// With no bitmaps the shared static fields are left as they were and all slots stay
		// hidden.
		if (listBitmaps==null||listBitmaps.size()<1) {
			return;
		}
		
		UserInfoCofig.mapFiles.put("CourseFBAcadFeedbackActivity", listFiles);
		UserInfoCofig.bitmaps=listBitmaps;
		for (int i = 0; i < listBitmaps.size(); i++) {
			ImageView imageView = listImageViews.get(i);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(listBitmaps.get(i));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (UserInfoCofig.bitmaps == null)
						return;
					Intent intent = new Intent(context,ShowImageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("del", true);
					bundle.putString("id", "CourseFBAcadFeedbackActivity");
					intent.putExtras(bundle);
					startActivityForResult(intent, SHOW_PHOTO_RETURN);
				}
			});
		}
	}

	/**
	 * 根据个性反馈model更新显示
	 */
	private void updateWithModel() {
		// Turns the screen into a viewer: submit, add-photo and templates are hidden and the text
		// field can no longer be edited.
		btnRight.setEnabled(false);
		btnRight.setVisibility(View.INVISIBLE);
		imageViewAdd.setVisibility(View.GONE);
		tv_templete1.setVisibility(View.GONE);
		tv_templete2.setVisibility(View.GONE);
		findViewById(R.id.textView_templetetitle).setVisibility(View.GONE);

		txt_feedback.setText(feedbackModel.getFeedbackContent());
		// 设置为不可编辑
		txt_feedback.setFocusable(false);
		txt_feedback.setClickable(false);
		txt_feedback.setSaveEnabled(false);

		imageUrList = new ArrayList<String>();
		// Non-empty image URLs are collected in order and joined with commas. The trailing comma
		// is cut, so "a,b," becomes "a,b"; with no URL the string stays empty because its length
		// is 0.
		String urls = "";
		if (!StringUtil.isEmpty(feedbackModel.getImgUrl())) {
			imageUrList.add(feedbackModel.getImgUrl());
			urls = urls + feedbackModel.getImgUrl() + ",";
		}
		if (!StringUtil.isEmpty(feedbackModel.getImgUrl2())) {
			imageUrList.add(feedbackModel.getImgUrl2());
			urls = urls + feedbackModel.getImgUrl2() + ",";
		}
		if (!StringUtil.isEmpty(feedbackModel.getImgUrl3())) {
			imageUrList.add(feedbackModel.getImgUrl3());
			urls = urls + feedbackModel.getImgUrl3() + ",";
		}
		if (urls != null && urls.length() > 1) {
			urls = urls.substring(0, urls.length() - 1);
		}
		updateImageWithUrl(urls);

		String recordUrl = feedbackModel.getRecordUrl();// 语音文件路径
		String recordTime = feedbackModel.getRecordTime();// 语音文件时长
		// The remote voice entry is shown only when both the URL and the duration are non-empty;
		// otherwise the whole recording section is hidden.
		if (!StringUtil.isEmpty(recordUrl) && !StringUtil.isEmpty(recordTime)) {
			delRecorderBtn.setVisibility(View.GONE);
			recorderBtnTxt.setVisibility(View.GONE);
			recorderTimeView.setText(recordTime + "\"");
			recorderTimeView.setVisibility(View.VISIBLE);
			playRecAnimView.setVisibility(View.VISIBLE);
			AnimationDrawable drawableAnim = (AnimationDrawable) playRecAnimView
					.getBackground();
			drawableAnim.selectDrawable(0);//停止后加载第一帧图片
			drawableAnim.stop();//停止播放动画
		} else {
			recordTitleTxt.setVisibility(View.GONE);
			recorderParent.setVisibility(View.GONE);
		}
	}

	/**
	 * 在个性反馈界面根据网络下载更新图片显示
	 * 
	 * @param urls
	 */
	private void updateImageWithUrl(String urls) {
		// Each visible slot gets the full comma-joined URL list as its tag, so tapping any image
		// hands the viewer every image, opened without delete.
		initImageView();
		if (imageUrList == null || imageUrList.size() < 1) {
			findViewById(R.id.layout_images).setVisibility(View.GONE);
			return;
		}
		for (int i = 0; i < imageUrList.size(); i++) {
			ImageView imageView = listImageViews.get(i);
			imageView.setVisibility(View.VISIBLE);
			try {
				// A failing Glide load is caught per image, so the remaining slots are still set
				// up.
				Glide.with(context).load(imageUrList.get(i)).crossFade(500)
						.into(imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			imageView.setTag(R.id.image_tag, urls);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("url",
							String.valueOf(arg0.getTag(R.id.image_tag)));
					bundle.putBoolean("del", false);
					Intent intent = new Intent(context,
							ShowImageActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	// 根据不同的等级弹出dialog
	private void tipsDialogStyleTwo(String message, String sureText,
			String cancelText, final int flag) {
		// The left button ("是") with flag 0 dismisses the dialog and finishes the activity; flag 1
		// only dismisses. The right button always just dismisses.
		final NormalDialog dialog = new NormalDialog(this);
		dialog.content(message + "").style(1)
				.btnText(sureText, cancelText).titleTextSize(23).show();

		dialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
			@Override
			public void onBtnLeftClick() {
				dialog.dismiss();
				if (flag == 0) {
					finish();
				} else if (flag == 1) {
				}
			}
		});
		dialog.setOnBtnRightClickL(new OnBtnRightClickL() {

			@Override
			public void onBtnRightClick() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// 检查网络
		boolean isNetworkAvailable = NetHelper
				.networkIsAvailable(getApplicationContext());
		// Offline, the content and the submit button are hidden, and no request is made.
		if (!isNetworkAvailable) {
			mScrollView.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
			ToastUtil.showShort(this, R.string.sys_network_error);
			return;
		}
		new AcademyFeedbackTask().execute();
	}

	private class AcademyFeedbackTask extends
			AsyncTask<String, Integer, Result> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("数据加载中...");
		}

		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("classNo", classNo));
			pairs.add(new BasicNameValuePair("lectureNo", lectureNo));
			pairs.add(new BasicNameValuePair("studentNo", studentNo));
			return BaseNetDataHelper.getStudentFeedback(pairs);
		}

		@Override
		protected void onPostExecute(Result result) {
			// When disMissProgressDialog returns false the result is dropped and the views are
			// left untouched.
			boolean isDismissFlag = disMissProgressDialog();
			if (!isDismissFlag) {
				return;
			}
			mScrollView.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
			// A failed request or an empty object leaves the screen in compose mode.
			if (result.isSuccess() && result.getObject() != null) {
				feedbackModel = (CFBAcadFeedbackModel) result.getObject();
				if (feedbackModel != null) {
					updateWithModel();
				}
			}
		}

	}

	private void postData() {
		// Only the trimmed text is checked for emptiness; the task later sends the untrimmed text.
		String desc = txt_feedback.getText().toString().trim();
		if (TextUtils.isEmpty(desc)) {
			ToastUtil.showShort(this, R.string.please_input_feedback);
			return;
		}
		// 检查网络
		boolean isNetworkAvailable = NetHelper
				.networkIsAvailable(getApplicationContext());
		if (!isNetworkAvailable) {
			ToastUtil.showShort(this, R.string.sys_network_error);
			return;
		}
		new PostAcademyFeedbackTask().execute();
	}

	private class PostAcademyFeedbackTask extends
			AsyncTask<String, Integer, Result> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("提交数据中...");
		}

		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("stmsTeacherNo", user
					.getStmsTeacherNo()));
			pairs.add(new BasicNameValuePair("classNo", classNo));
			pairs.add(new BasicNameValuePair("lectureNo", lectureNo));
			pairs.add(new BasicNameValuePair("studentNo", studentNo));
			pairs.add(new BasicNameValuePair("mt", "1"));
			pairs.add(new BasicNameValuePair("feedbackContent", txt_feedback
					.getText().toString()));
			// Sends the whole seconds counted by timeCountRun; after a take is deleted it has been
			// reset to 0.
			pairs.add(new BasicNameValuePair("recordTime", recorderTime + ""));// 增加语音字段
			return BaseNetDataHelper.postFudaoFeedback(pairs, listFiles,
					recordManger.getFile());
		}

		@Override
		protected void onPostExecute(Result result) {
			boolean isDismissFlag = disMissProgressDialog();
			if (!isDismissFlag) {
				return;
			}
			if (result.isSuccess()) {
				ToastUtil.showShort(CourseFBAcadFeedbackActivity.this,
						R.string.commit_successful);
				// RESULT_OK tells the calling screen that the feedback was submitted.
				setResult(RESULT_OK);// 反馈成功返回上个页面
				finish();
			} else {
				ToastUtil.showShort(CourseFBAcadFeedbackActivity.this,
						R.string.commit_fail);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLeft) {
			String desc = txt_feedback.getText().toString().trim();
			// Asks before leaving only when composing (no loaded model) and there is non-blank
			// text or at least one photo.
			if (feedbackModel == null
					&& (!StringUtil.isBlank(desc) || listFiles.size() > 0)) {
				// 填写了内容或者添加照片，弹出提示
				tipsDialogStyleTwo("是否放弃保存反馈内容", "是", "否", 0);
				return;
			}
			finish();
		} else if (v.getId() == R.id.btnRight) {
			postData();
		} else if (v.getId() == R.id.tv_templete1) {
			txt_feedback.setText("" + tv_templete1.getText());
		} else if (v.getId() == R.id.tv_templete2) {
			txt_feedback.setText("" + tv_templete2.getText());
		} else if (v.getId() == R.id.imageViewAdd) {
			// The add button is refused once three photos are held, so local photos fill at most
			// slots 1 to 3.
			if (listBitmaps.size() < 3) {
				photoUtil.photo(findViewById(R.id.main));
			} else {
				ToastUtil.showLong(context, "最多只能上传3张照片");
			}
		} // 语音录制
		else if (v.getId() == R.id.recorderDelId) {
			// 删除录音文件
			FileUtil.delFile(recordManger.getFile());
			//先停止播放
			stopPlay();
			//删除操作
			delRecorderBtn.setBackgroundResource(R.drawable.qt_recorder_del_bg);
			delRecorderBtn.setTextColor(Color.parseColor("#e6e6e6"));
			recorderBtnTxt.setVisibility(View.VISIBLE);//显示重新录制按钮
			recorderTimeView.setText("");
			recorderTime = 0;
			AnimationDrawable drawableAnim = (AnimationDrawable) playRecAnimView.getBackground();
			drawableAnim.selectDrawable(0);//停止后加载第一帧图片
			drawableAnim.stop();//停止播放动画
			recorderTimeView.setVisibility(View.GONE);
			playRecAnimView.setVisibility(View.GONE);
		} else if (v.getId() == R.id.recorderBtnId) {
			// A tap plays audio only while a recording is displayed; a loaded model plays its
			// remote URL with type 1, otherwise the local file plays with type 0.
			if (playRecAnimView.getVisibility() != View.VISIBLE)
				return;
			if (feedbackModel != null) {// 取录音文件路径
				String recordUrl = feedbackModel.getRecordUrl();// 语音文件路径
				String recordTime = feedbackModel.getRecordTime();// 语音文件时长
				if (!StringUtil.isEmpty(recordUrl) && !StringUtil.isEmpty(recordTime)) {
					//播放远程语音
					startPlay(recordUrl, 1);
				}
			} else {
				// 设置录音文件路径并播放：本地录音
				String mp3Path = recordManger.getFile().getAbsolutePath();
				//播放本地语音
				startPlay(mp3Path, 0);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Playback follows the activity lifecycle: it resumes here and pauses in onPause through
		// MSG_TYPE codes sent to the service.
		resumePlay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausePlay();
	}

	@Override
	public void onBackPressed() {
		// Playback is stopped before the discard check, so audio ends even if the confirm dialog
		// keeps the user on the screen.
		stopPlay();
		if (txt_feedback != null) {
			String desc = txt_feedback.getText().toString().trim();
			if (feedbackModel == null && (!StringUtil.isBlank(desc) || listFiles.size() > 0)) {
				// 填写了内容，弹出提示
				tipsDialogStyleTwo("是否放弃保存反馈内容", "是", "否", 0);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 处理结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and super.onActivityResult is called only in that
		// case.
		if (resultCode == RESULT_OK) {
			if (requestCode == SHOW_PHOTO_RETURN) {// 个性反馈界面从详情页面回来的结果
				listBitmaps = UserInfoCofig.bitmaps;
				// The lists are replaced by the shared static ones under the id returned by the
				// viewer, which may have removed images; updateView then redraws the slots.
				String tId = data.getExtras().getString("id");
				listFiles = UserInfoCofig.mapFiles.get(tId);
				updateView();
			} else {// 相册处理的回调
				photoUtil.activityResult(requestCode, resultCode, data);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 图片处理完成回调
	 */
	private Handler handlerFinish = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message on this handler is treated as a finished photo, and the bitmap and file
			// are appended in step so their indexes match.
			listBitmaps.add(photoUtil.getImageBitmap());
			listFiles.add(photoUtil.getImageFile());
			updateView();
		}
	};

	/**
	 * 通过Service播放录音文件
	 */
	private void startPlay(String mp3Path, int typeValue) {
		// The service is addressed by action name plus this app's package; MSG_TYPE 0 and 1 start
		// local and remote playback, 2 pauses, 3 resumes and 4 stops.
		Intent intent = new Intent("com.zy.cowa.service.PlayMp3Service").setPackage(getPackageName());
		intent.putExtra("MSG_TYPE", typeValue);
		intent.putExtra("PATH", mp3Path);
		startService(intent);
	}

	/**
	 * 通过Service播放录音文件：暂停播放
	 */
	private void pausePlay() {
		Intent intent = new Intent("com.zy.cowa.service.PlayMp3Service").setPackage(getPackageName());
		intent.putExtra("MSG_TYPE", 2);
		startService(intent);
	}

	/**
	 * 通过Service播放录音文件：继续播放
	 */
	private void resumePlay() {
		Intent intent = new Intent("com.zy.cowa.service.PlayMp3Service").setPackage(getPackageName());
		intent.putExtra("MSG_TYPE", 3);
		startService(intent);
	}

	/**
	 * 通过Service播放录音文件：停止播放
	 */
	private void stopPlay() {
		Intent intent = new Intent("com.zy.cowa.service.PlayMp3Service").setPackage(getPackageName());
		intent.putExtra("MSG_TYPE", 4);
		startService(intent);
	}

	/**
	 * 开始播放语音
	 */
	private void startPlayAnim() {
		// Resetting to frame 0 and stopping first makes the animation run from its start each
		// time.
		stopPlayAnim();// 调用此方法动画才正常播放
		AnimationDrawable drawableAnim = (AnimationDrawable) playRecAnimView
				.getBackground();
		drawableAnim.start();
	}

	/**
	 * 停止播放语音
	 */
	private void stopPlayAnim() {
		AnimationDrawable drawableAnim = (AnimationDrawable) playRecAnimView
				.getBackground();
		drawableAnim.selectDrawable(0);// 停止后加载第一帧图片
		drawableAnim.stop();// 停止播放动画
	}

	/**
	 * 停止录音
	 */
	private void stopRecorder() {
		// Acts only while a recording has started and its dialog is showing. It stops the
		// countdown and the recorder, lights up the delete button and shows the duration rounded,
		// so a voiceTime of 7.3 displays as 7".
		if (recordManger.isRecordStart()
				&& recordDialogManager.dialogIsShowing()) {
			timeCounthandler.removeCallbacks(timeCountRun);// 移除计数的消息
			recordDialogManager.dimissDialog();// 关闭dialog
			recordManger.stopRecord();// 停止录音
			delRecorderBtn.setBackgroundResource(R.drawable.qt_recorder_del_light_bg);
			delRecorderBtn.setTextColor(Color.parseColor("#d29043"));
			recorderBtnTxt.setVisibility(View.GONE);
			recorderTimeView.setText(Math.round(voiceTime) + "\"");
			recorderTimeView.setVisibility(View.VISIBLE);
			playRecAnimView.setVisibility(View.VISIBLE);
			AnimationDrawable drawableAnim = (AnimationDrawable) playRecAnimView.getBackground();
			drawableAnim.selectDrawable(0);//停止后加载第一帧图片
			drawableAnim.stop();//停止播放动画
		}
	}

	/**
	 * 初始话录音标识位
	 */
	private void stateReset() {
		// Clearing isRecording also ends the loop in mGetVoiceLevelRunnable.
		isLongReady = false;
		isRecording = false;
		changeState(STATE_NORMAL);
		voiceTime = 0.00f;
	}

	/**
	 * 改变当前的状态并且进行ui的更改
	 * 
	 * @param state
	 */
	private void changeState(int state) {
		// UI changes happen only on a real state change; STATE_RECORDING updates the dialog only
		// once isRecording is true, so ACTION_DOWN before a long press changes only the button
		// text.
		if (mCurrentState != state) {
			mCurrentState = state;
			switch (state) {
			case STATE_NORMAL:
				recorderBtnTxt.setText(R.string.record_normal);
				break;
			case STATE_RECORDING:
				recorderBtnTxt.setText(R.string.recording);
				if (isRecording) {
					recordDialogManager.recording();
				}
				break;
			case STATE_WANT_TO_CANCEL:
				recorderBtnTxt.setText(R.string.record_cancle_tips);
				recordDialogManager.wantToCancel();
				break;
			}
		}
	}

	/**
	 * 根据坐标判断是否想要取消
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean wantToCancel(int x, int y) {
		// Coordinates are relative to the button; leaving it sideways cancels at once, while
		// vertically the DISTANCE_Y_CANCEL margin applies on both edges.
		if (x < 0 || x > recorderBtn.getWidth()) {
			return true;
		}
		if (y < -DISTANCE_Y_CANCEL || y > recorderBtn.getHeight() + DISTANCE_Y_CANCEL) {
			return true;
		}
		return false;
	}

	/**
	 * 录音按钮触摸处理，按住时禁止ScrollView拦截事件
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// While the finger is down the ScrollView may not intercept, so vertical moves reach
			// this button instead of scrolling the page.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mScrollView.requestDisallowInterceptTouchEvent(false);
			} else {
				mScrollView.requestDisallowInterceptTouchEvent(true);
			}

			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				changeState(STATE_RECORDING);
				break;
			case MotionEvent.ACTION_MOVE:
				if (isRecording) {
					if (wantToCancel(x, y)) {
						changeState(STATE_WANT_TO_CANCEL);
					} else {
						changeState(STATE_RECORDING);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Release without a long press was just a tap: the state is reset and nothing is
				// recorded.
				if (!isLongReady) {
					stateReset();
					break;
				}
				// A take under 0.6 s (fewer than six 100 ms ticks) is thrown away: the file is
				// deleted and the "too short" dialog is dismissed after 1300 ms through
				// MSG_DIALOG_DIMISS.
				if (!isRecording || voiceTime < 0.6f) {
					// 时间太短 时间比较
					timeCounthandler.removeCallbacks(timeCountRun);// 移除计数的消息
					recordDialogManager.tooShort();
					recordManger.stopRecord();
					FileUtil.delFile(recordManger.getFile());
					mhandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);// 持续1.3S
				} else if (mCurrentState == STATE_RECORDING) {
					stopRecorder();
				} else if (mCurrentState == STATE_WANT_TO_CANCEL) {
					// 取消
					// 取消与dialog的显示
					if (recordDialogManager.dialogIsShowing()) {
						timeCounthandler.removeCallbacks(timeCountRun);// 移除计数的消息
						recordDialogManager.dimissDialog();// 关闭dialog
						recordManger.stopRecord();
						FileUtil.delFile(recordManger.getFile());
					}
				}
				// Runs after every long-press release, ending the polling thread and restoring
				// STATE_NORMAL and voiceTime 0.
				stateReset();
				break;
			}
			return false;
		}
	};

	/**
	 * 创建录音和计时用的Handler
	 */
	private void createHandler() {
		// Both handlers are created from onCreate, so their messages and runnables run on the UI
		// thread.
		timeCounthandler = new Handler();
		mhandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case MSG_AUDIO_PREPARED:
					// 显示对话框在
					recorderTime = 0;
					timeLimit = 120;
					recordDialogManager.showRecordingDialog(timeLimit, msg.arg1);
					timeCounthandler.postDelayed(timeCountRun, 1 * 1000);// 1S后执行一次
					isRecording = true;
					new Thread(mGetVoiceLevelRunnable).start();
					break;
				case MSG_VOICE_CHANGE:
					int level = recordManger
							.getVoiceLevel(7);
					// Each MSG_VOICE_CHANGE reads the current level from the recorder and pushes
					// it to the dialog on the UI thread.
					recordDialogManager.updateVoiceLevel(level);
					break;
				case MSG_DIALOG_DIMISS:
					// 关闭dialog
					timeCounthandler.removeCallbacks(timeCountRun);// 移除计数的消息
					recordDialogManager.dimissDialog();
					break;
				}
			}
		};
	}

	private Runnable mGetVoiceLevelRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs on its own thread until stateReset or onDestroy clears isRecording; each pass
			// sleeps 100 ms, adds 0.1 to voiceTime and asks mhandler to refresh the level.
			while (isRecording) {
				try {
					Thread.sleep(100);
					voiceTime += 0.1f;
					mhandler.sendEmptyMessage(MSG_VOICE_CHANGE);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// "broad.action.play" starts the animation and "broad.action.stop" resets it to the
			// first frame.
			if (action.equals("broad.action.play")) {
				startPlayAnim();// 开始播放动画
			} else if (action.equals("broad.action.stop")) {
				stopPlayAnim();// 动画播放完毕停止播放动画
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops playback, the receiver, the recorder, the polling loop and the countdown, then
		// nulls the shared static photo fields so the next screen does not see this screen's
		// images.
		stopPlay();// 停止播放音频
		unRegisterReceiver();// 退出界面后注销广播
		recordManger.stopRecord();// 结束录音
		isRecording = false;
		if (timeCounthandler != null) {
			timeCounthandler.removeCallbacks(timeCountRun);// 移除计数的消息
		}
		UserInfoCofig.mapFiles = null;
		UserInfoCofig.bitmaps = null;
		UserInfoCofig.listFiles = null;
		super.onDestroy();
	}

}
