/*
 * Shows a monthly lesson-hours breakdown in one of two modes chosen by the isFuDao intent extra.
 * In isFuDao mode, SessionDetailListTask fetches rows on a background thread for the year, month,
 * gradeCode and teacher, then binds them to SessionDetailAdapter. In the other mode, rows are
 * built at once from the static UserInfoCofig.listOneToOneModels, with a totals row appended. Both
 * paths start in initData, which reads the extras and calls createTitle; createTitle calls
 * initTitle to set the header texts and start loading, then lays out the header row.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.adapter.SessionDetailAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.OneToOneModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.Session;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SessionDetailActivity extends BaseActivity implements View.OnClickListener
{

	private String tag = SessionDetailActivity.class.getSimpleName();
	private Activity self = this;
	private UserInfo user;
	
	private Button btnLeft;
	private SessionDetailAdapter sessionAdapter;
	
	/**
	 * Holds the rows last bound in isFuDao mode; the task's list replaces it whole rather than
	 * being appended.
	 */
	private List<Object> sessionList = new ArrayList<Object>();
	
	private TextView session_detail_grade;
	private TextView session_detail_date;
	
	private TextView lessionCount;
	private TextView lessionTimeTotal;
	private TextView peopleSum;
	private LinearLayout no_data_ly;
	private LinearLayout session_detail_title_ly;
	private ListView session_list;
	
	/**
	 * Defaults to true, and initData also defaults the extra to true, so an intent without it
	 * opens isFuDao mode.
	 */
	private boolean isFuDao = true;
	
	private String grade;
	private String queryDate;
	private String sessionId;
	private String gradeCode;
	
	/**
	 * Header texts, set by initTitle and read by createTitle; both modes assign exactly four
	 * entries.
	 */
	private String[] title;
	private ArrayList<OneToOneModel> listOneToOneModels;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.session_detail_layout );
		// Without a logged-in user, neither views nor data are set up, leaving the bare layout
		// with no listeners. initControl must run first because initData writes into the views it
		// looks up.
		if ( UserInfoCofig.userInfo != null )
		{
			initControl();
			initData();
		}
	}
	
	private void initData()
	{
		user = UserInfoCofig.userInfo;
		Intent intent = getIntent();
		isFuDao = intent.getBooleanExtra("isFuDao", true);
		grade = intent.getStringExtra("grade");
		queryDate = intent.getStringExtra("queryDate");
		// sessionId and gradeCode are read only in isFuDao mode; in the other mode they stay null
		// and no request uses them.
		if(isFuDao)
		{
			sessionId = intent.getStringExtra("sessionId");
			gradeCode = intent.getStringExtra("gradeCode");
		}
		session_detail_grade.setText(grade);
		session_detail_date.setText(queryDate);
		String topTitle = "辅导班课时统计";
		if(!isFuDao)
		{
			topTitle = "一对一课时统计";
		}
		setTop( topTitle, null );
		setTitle( topTitle );
		// Must follow the assignments above, since the load it starts reads isFuDao, sessionId,
		// gradeCode and queryDate.
		createTitle();
	}

	private void initControl()
	{
		btnLeft = ( Button ) findViewById( R.id.btnLeft );
		btnLeft.setOnClickListener( this );
		
		session_detail_grade = (TextView) findViewById( R.id.session_detail_grade );
		session_detail_date = (TextView) findViewById( R.id.session_detail_date );
		lessionCount = (TextView) findViewById( R.id.lessionCount );
		lessionTimeTotal = (TextView) findViewById( R.id.lessionTimeTotal );
		peopleSum = (TextView) findViewById( R.id.peopleSum );
		no_data_ly = (LinearLayout) findViewById( R.id.no_data_ly );
		session_detail_title_ly = (LinearLayout) findViewById( R.id.session_detail_title_ly );
		session_list = (ListView) findViewById( R.id.session_list );
	}
	
	/**
	 * Builds the header row as one weighted TextView per title entry, followed by a hidden arrow.
	 */
	private void createTitle()
	{
		// Must run before the loop because it fills title; it also starts the data load, so the
		// header is built while the task runs.
		initTitle();
		
		int length;
		if(isFuDao)
		{
			length = 4;
		}
		else
		{
			length = 4;
		}
		// Clears earlier headers so a repeated call does not duplicate them.
		session_detail_title_ly.removeAllViews();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		mParams.gravity = Gravity.CENTER_VERTICAL; // 设置该对象所在父容器中的对齐方式
		// Equal weight on every header makes the columns share the row width.
		mParams.weight = 1.0f;
		for ( int i = 0; i < length; i++ )
		{
			TextView tView = new TextView( self );
			tView.setLayoutParams( mParams );
			tView.setTextColor( getResources().getColor( R.color.top ) );
			tView.setTextSize( 18.0f );
			tView.setText( title[i] );
			tView.setGravity( Gravity.CENTER );
			session_detail_title_ly.addView( tView );
		}
		
		LinearLayout.LayoutParams pmParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		pmParams.leftMargin = 5; // 设置该对象所在父容器中的与左边的距离
		ImageView iView = new ImageView(self);
		iView.setLayoutParams( pmParams );
		iView.setImageDrawable( getResources().getDrawable( R.drawable.icon_zy_arrow_gray ) );
		// INVISIBLE rather than GONE, so the arrow still takes its width at the end of the header
		// row.
		iView.setVisibility(View.INVISIBLE);
		session_detail_title_ly.addView( iView );
	}
	
	private void initTitle()
	{
		if(isFuDao)
		{
			title = new String[]{"校区","讲数","课时","人次"};
			boolean isNetworkAvailable = NetHelper.networkIsAvailable( getApplicationContext() );
			// When offline, only a toast is shown: no request is made and the list stays empty,
			// though the headers are still drawn.
			if(!isNetworkAvailable)
			{
				ToastUtil.showShort( this, R.string.sys_network_error );
			}
			else
			{
				new SessionDetailListTask( sessionId ).execute( new String[]{} );
			}
		}
		else
		{
			title = new String[]{"学生","校区","规划课时","消耗课时"};
			oneToOneData();
		}
		
	}
	
	/**
	 * Maps each OneToOneModel onto a Session, reusing its four text slots as the four columns:
	 * student name, school area name, planned time and used time, in the order of the titles set
	 * in initTitle.
	 */
	private void oneToOneData()
	{
		listOneToOneModels = UserInfoCofig.listOneToOneModels;
		if (listOneToOneModels!=null && listOneToOneModels.size() > 0)
		{
			int length = listOneToOneModels.size();
			List<Object> listSession = new ArrayList<Object>();
			float total = 0f;
			float total2 = 0f;
			
			for ( int i = 0; i < length; i++ )
			{
				Session session = new Session();
				OneToOneModel oneToOneModel = listOneToOneModels.get(i);
				session.setGrade(oneToOneModel.getStudentName());
				session.setLessionCount(oneToOneModel.getSchoolAreaName());
				session.setLessionTimeTotal(oneToOneModel.getPlanCourseTime());
				session.setPeopleSum(oneToOneModel.getExpendCourseTime());
				
				// The sums parse the same strings the rows show; e.g. planned values "2" and "3.5"
				// give 5.5, shown as "5.5", while "2" and "3" give "5.0", since String.valueOf
				// formats a float.
				total += StringUtil.toFloat(oneToOneModel.getPlanCourseTime());
				total2 += StringUtil.toFloat(oneToOneModel.getExpendCourseTime());
				listSession.add(session);
			}
			
			// The totals row goes last, with the second column blank because area names cannot be
			// summed.
			Session session = new Session();
			session.setGrade("合计");
			session.setLessionCount("");
			session.setLessionTimeTotal(String.valueOf(total));
			session.setPeopleSum(String.valueOf(total2));
			listSession.add(session);
			no_data_ly.setVisibility( View.GONE );
			sessionAdapter = new SessionDetailAdapter( self, listSession );
			session_list.setAdapter( sessionAdapter );
		}
		else
		{
			// A null or empty shared list shows only the no-data panel, and no adapter is set.
			no_data_ly.setVisibility( View.VISIBLE );
		}
	}

	
	@Override
	public void onClick( View v )
	{
		switch ( v.getId() )
		{
		case R.id.btnLeft:
			self.finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Fetches the isFuDao rows off the UI thread, reading the activity's queryDate, gradeCode and
	 * user fields.
	 */
	private class SessionDetailListTask extends AsyncTask<String, Integer, Result>
	{
		String sessionId;
		boolean isLocalData = false;
		
		public SessionDetailListTask(String sessionId)
		{
			this.sessionId = sessionId;
		}
		
		@Override
		protected void onPreExecute() 
		{
			showProgressDialog();
		}
		
		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			// queryDate must hold at least one dash: "2015-03" sends year "2015" and month "03",
			// and any part after the second is ignored; with no dash, strday[1] throws.
			String[] strday = queryDate.split("-");
			String year = strday[0];
			String month = strday[1];
			paramsList.add(new BasicNameValuePair("year", year));
			paramsList.add(new BasicNameValuePair("month", month));
			paramsList.add(new BasicNameValuePair("gradeCode", gradeCode));
			paramsList.add(new BasicNameValuePair("teacherId", user.getStmsTeacherNo()));
			Result result = BaseNetDataHelper.getLessonInfoDetailStatistics( paramsList );
			return result;
		}
		
		@Override
		protected void onPostExecute( Result result )
		{
			// Results are applied only when disMissProgressDialog returns true; a false return
			// drops the response without touching the views.
			boolean isDismissFlag = disMissProgressDialog();
			if(isDismissFlag)
			{
				List<Object> listSession = result.getObjectList();
				if ( listSession == null || listSession.size() == 0 )
				{
					// Empties an adapter left from an earlier load, so stale rows vanish along
					// with the header row.
					if ( sessionAdapter != null && sessionAdapter.getCount() > 0 )
					{
						sessionAdapter.removeAllData();
					}
					session_detail_title_ly.setVisibility( View.GONE );
					no_data_ly.setVisibility( View.VISIBLE );
				}
				else
				{
					// A new adapter is created on each load instead of updating the old one.
					sessionList = listSession;
					no_data_ly.setVisibility( View.GONE );
					session_detail_title_ly.setVisibility( View.VISIBLE );
					sessionAdapter = new SessionDetailAdapter( self, sessionList );
					session_list.setAdapter( sessionAdapter );
				}
			}
		}
		
	}

	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drop the shared one-to-one list so it does not outlive this screen; a rotation's new
		// screen still reads it.
		if ( !isChangingConfigurations() )
			UserInfoCofig.listOneToOneModels = null;
	}

}
