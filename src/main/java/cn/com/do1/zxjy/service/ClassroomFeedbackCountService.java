package cn.com.do1.zxjy.service;

import android.app.IntentService;
import android.content.Intent;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CourseFeedbackModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.StudentFeedbackModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Counts the logged-in teacher's one-to-one course feedbacks still to write (the students whose
 * feedbackStatus is "0") off the main thread, keeps the count for the gadgets' badge and tells the
 * screens with the broadcast "INTENT_ACTION_FEEDBACK", the count as its int extra "count". It stops
 * itself when done.
 */
public class ClassroomFeedbackCountService extends IntentService {

	public static final String ACTION_FEEDBACK = "INTENT_ACTION_FEEDBACK";
	public static final String EXTRA_COUNT = "count";

	private static volatile int feedbackCount;

	public ClassroomFeedbackCountService() {
		super("ClassroomFeedbackCountService");
	}

	/** The number of feedbacks still to write, as last counted. */
	public static int getFeedbackCount() {
		return feedbackCount;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (UserInfoCofig.userInfo == null) {
			return;
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("vipTeacherNo", UserInfoCofig.userInfo.getVipTeacherNo()));
		Result result = BaseNetDataHelper.getCourseFeedback(pairs);
		if (!result.isSuccess() || result.getObjectList() == null) {
			return;
		}
		int count = 0;
		for (Object course : result.getObjectList()) {
			for (StudentFeedbackModel student : ((CourseFeedbackModel) course).getListStudent()) {
				if ("0".equals(student.getFeedbackStatus())) {
					count++;
				}
			}
		}
		feedbackCount = count;
		Intent broadcast = new Intent(ACTION_FEEDBACK);
		broadcast.putExtra(EXTRA_COUNT, count);
		sendBroadcast(broadcast);
	}
}
