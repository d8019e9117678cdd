/*
 * An AsyncTask that checks network availability on a worker thread, using the context passed to
 * its constructor, and returns null as its Result in either branch. Its UI-thread callbacks are
 * empty.
 */
package com.zy.cowa.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.NetHelper;

/**
 * 用户登出的异步任务
 */
public class LogoutTask extends AsyncTask<String, Integer, Result> {
	Context context = null;
	
	public LogoutTask(Context context){
		this.context = context;
	}
	
	@Override
	protected Result doInBackground(String... params) {
		if(NetHelper.networkIsAvailable(context)){
			return null;
		}else{
			return null;
		}
	}
	
	@Override
	protected void onPostExecute(Result result) {
		
	}
		
	@Override
	protected void onProgressUpdate(Integer... progress) {		
	}
}
