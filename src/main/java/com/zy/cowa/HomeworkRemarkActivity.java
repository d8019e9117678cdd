/*
 * Lets a teacher save homework corrections: it uploads each score waiting in the "HomeworkCheck"
 * preferences, together with any files kept for that homework, plus one comment for the student's
 * class homework. Pressing save calls save(), which builds one upload task per pending score and
 * one for the comment, then runs them all on a thread pool. Each task updates the shared counters
 * total, index and failed under a lock on the activity and then calls isFinish. isFinish posts to
 * the handler on the UI thread. The handler either re-enables the save button after a failure, or
 * shows the last server message, returns RESULT_OK and closes the screen.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.LogUtil;
import com.zy.cowa.utility.NetHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeworkRemarkActivity extends BaseActivity implements View.OnClickListener
{
	private final String TAG = HomeworkRemarkActivity.class.getSimpleName();
	private Context context = this;
	private Button btnLeft = null, btnSave = null;
	private TextView tvDesc = null;
	private EditText txtScore = null;
	private SharedPreferences checkPreferences = null;
	private final String preferenceName = "HomeworkCheck";
	private ExecutorService cachedThreadPool = null;
	private String id = "";
	/**
	 * total is the number of tasks save queued, index counts successes and failed counts failures;
	 * save resets all three, and the worker threads change index and failed while holding the
	 * activity lock.
	 */
	private int total = 0, index = 0, failed = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_remark);
		initViews();
	}

	private void initViews()
	{
		setTop("作业批改", null);
		// save shuts this pool down once it has queued its tasks, so save checks it and builds a
		// fresh pool before the next attempt.
		cachedThreadPool = Executors.newCachedThreadPool();
		checkPreferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		btnLeft = (Button) this.findViewById(R.id.btnLeft);
		btnSave = (Button) this.findViewById(R.id.btnSave);
		tvDesc = (TextView) this.findViewById(R.id.tvDesc);
		txtScore = (EditText) this.findViewById(R.id.txtScore);
		btnLeft.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The activity must be started with extras holding "name", shown as the description, and
		// "id", sent as studentClassHomeworkId with the comment.
		tvDesc.setText(bundle.getString("name"));
		id = bundle.getString("id");
		index = 0;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnSave:
				boolean netStat = NetHelper.networkIsAvailable(this.getApplicationContext());
				if (!netStat)
				{
					Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
					break;
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// Disabling save stops a second batch from starting while uploads run; only the
				// failure path in the handler turns it back on.
				btnSave.setEnabled(false);
				save();
				break;
			case R.id.btnLeft:
				this.finish();
				break;
		}
	}

	private void save()
	{
		total = 0;
		index = 0;
		failed = 0;
		if (cachedThreadPool.isShutdown())
			cachedThreadPool = Executors.newCachedThreadPool();
		String[] ids = new String[checkPreferences.getAll().size()];
		// Every key in these preferences is treated as a homework id whose value records its
		// pending score.
		ids = checkPreferences.getAll().keySet().toArray(new String[0]);
		List<Runnable> tasks = new ArrayList<Runnable>();
		// 先上传作业ID---》作业分数
		for (int i = 0; i < ids.length; i++)
		{
			String cp = checkPreferences.getString(ids[i], "");
			// Only values starting with "update" are uploaded; other entries are skipped and add
			// nothing to total.
			if (cp.startsWith("update"))
			{
				// Drops the first seven characters, the six letters of "update" plus the one after
				// them, leaving the score text.
				String score = cp.substring(7);
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("id", ids[i]));
				pairs.add(new BasicNameValuePair("score", score));
				List<File> list = null;
				if (UserInfoCofig.mapFiles != null)
				{
					// The files attached to this homework come from a shared static map; list
					// stays null when the map or the entry is absent.
					list = UserInfoCofig.mapFiles.get(ids[i]);
				}
				total = total + 1;
				tasks.add(new PostHomeworkRunnable(pairs, list));// 上传
			}
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("studentClassHomeworkId", id));
		pairs.add(new BasicNameValuePair("comment", txtScore.getText().toString()));
		total = total + 1;
		tasks.add(new PostHomeworkRemarkRunnable(pairs));// 上传
		// The tasks start only once all are counted, so an early one cannot reach total alone.
		for (Runnable task : tasks)
			cachedThreadPool.execute(task);
		cachedThreadPool.shutdown();
	}

	/**
	 * 上传作业批改
	 * 
	 */
	private class PostHomeworkRunnable implements Runnable
	{
		private List<NameValuePair> pairs = null;
		private List<File> files = null;

		public PostHomeworkRunnable(List<NameValuePair> pairs, List<File> files)
		{
			this.pairs = pairs;
			this.files = files;
		}

		@Override
		public void run()
		{
			Result result = BaseNetDataHelper.postHomeworkCorrect(pairs, files);
			// The count only advances on success, so a failed upload keeps the count below total
			// and the screen open. The pool's threads count one at a time, so that none is lost.
			if (result != null && result.isSuccess())
			{
				synchronized (HomeworkRemarkActivity.this) {
				index = index + 1;
				isFinish(index, result.getMessage());
				}
			}
			else
			{
				synchronized (HomeworkRemarkActivity.this) {
				failed = failed + 1;
				isFinish(index, null);
				}
			}
		}
	}

	/**
	 * 
	 * 上传作业备注
	 */
	private class PostHomeworkRemarkRunnable implements Runnable
	{
		private List<NameValuePair> pairs = null;

		public PostHomeworkRemarkRunnable(List<NameValuePair> pairs)
		{
			this.pairs = pairs;
		}

		@Override
		public void run()
		{
			Result result = BaseNetDataHelper.postHomeworkRemark(pairs);
			if (result != null && result.isSuccess())
			{
				synchronized (HomeworkRemarkActivity.this) {
				index = index + 1;
				isFinish(index, result.getMessage());
				}
			}
			else
			{
				synchronized (HomeworkRemarkActivity.this) {
				failed = failed + 1;
				isFinish(index, null);
				}
			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so workers can post here to
	 * touch views; what 1 marks failure and any other value success.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_LONG).show();
				btnSave.setEnabled(true);
				return;
			}
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			// -1 is Activity.RESULT_OK, telling the caller the correction was saved.
			setResult(-1, intent);
			finish();
		};
	};

	/**
	 * 
	 * 检查任务是否执行完毕
	 * 
	 * @param taskNum
	 * @param message
	 */
	private void isFinish(int taskNum, String message)
	{
		LogUtil.i("Remark", "index:" + taskNum + "----total:" + total);
		// Success needs every task to succeed; once any fails, the last task to finish reports
		// failure. With total 3 and two successes and one failure: index 1 sends nothing, failed 1
		// gives 1+1<3 and sends nothing, index 2 gives 2<3 but 2+1>=3 and sends message 1.
		if (taskNum >= total)
		{
			Message msg = handler.obtainMessage();
			msg.obj = message;
			handler.sendMessage(msg);
		}
		else if (taskNum + failed >= total)
		{
			handler.sendEmptyMessage(1);
		}
	}
}
