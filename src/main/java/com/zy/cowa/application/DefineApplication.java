/*
 * Sets up the app process: push messaging, logging, and Baidu location services, all posted to the
 * main thread's queue after onCreate. Once started, the location client reports a fix every
 * second. Each fix is reverse-geocoded, and the city name is taken from the address and stored in
 * sharedProxy. When the city changes, a type-4 MessageUpdateEvent carrying it goes out on
 * EventBus. After one usable address the client stops, and isHasLocated keeps later startLocation
 * calls from restarting it.
 */
package com.zy.cowa.application;

import android.os.Handler;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.do1.minaim.apptool.Constants;
import com.zy.common.IOperator;
import com.zy.common.Utils;
import com.zy.cowa.postevent.MessageUpdateEvent;
import com.zy.cowa.utility.LogUtil;
import com.zy.cowa.utility.StringUtil;

import de.greenrobot.event.EventBus;

public class DefineApplication extends Constants{
	public String jPushTag ="teacher";
	private LocationClient mLocationClient;
	private GeoCoder mGeoCoder;
	/**
	 * Set once an address longer than three characters has been processed; it is never reset here.
	 */
	public boolean isHasLocated;
	@Override
	public void onCreate() {
		super.onCreate();
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				JPushInterface.init(getApplicationContext());                     
				JPushInterface.setDebugMode(false); 
				LogUtil.setDebugMode(true);
				initLocation();
			}
		});
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	private void initLocation(){
		SDKInitializer.initialize(getApplicationContext());
		mLocationClient = new LocationClient(getApplicationContext());
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix every 1000 ms; fixes keep coming until a usable address stops the client.
		option.setScanSpan(1000);
		 
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new MyLocationListener());
		
		mGeoCoder = GeoCoder.newInstance();
	}
	/**
	 * Relies on initLocation having run from the posted Runnable, since mLocationClient is null
	 * before that.
	 */
	public void startLocation(){
		if(!isHasLocated)
			mLocationClient.start();
	}
	public void stopLocation(){
		mLocationClient.stop();
	}
	private class MyLocationListener implements BDLocationListener{ 
		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location!= null){
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude()); 
				startGeoCoderByLatLng(ll);
			}
			 
		}
		 
	}
	private void startGeoCoderByLatLng(LatLng ll){
		ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption();
		mReverseGeoCodeOption.location(ll);
		
		mGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
		// Each fix registers a new listener, replacing the previous one on the shared GeoCoder.
		mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if(result != null && result.error ==SearchResult.ERRORNO.NO_ERROR ){
					String _address= result.getAddress();
					LogUtil.i("xxa", "location:"+_address);
					if(_address !=null && _address.length()>3){
						 
						int shengI = _address.indexOf("省");
						int shengS = _address.indexOf("市");
						@SuppressWarnings("unused")
						int quI = _address.indexOf("区");
						String curCity = sharedProxy.getString("cur_city", ""); 
					 
						// City name lies between the province marker and the city marker
						String locationCity = shengS >= shengI ? _address.substring(shengI+1, shengS+1) : null;
						if(locationCity!=null && !locationCity.equals(curCity) ){
							sharedProxy.putString("cur_city", locationCity).commit();
							String selectCity = sharedProxy.getString("select_city", ""); 
							// The user's chosen city defaults to the located one only when none
							// has been chosen yet.
							if(StringUtil.isEmpty(selectCity))
								sharedProxy.putString("select_city", locationCity).commit();
							MessageUpdateEvent messageUpdateEvent = new MessageUpdateEvent();
							messageUpdateEvent.setType(4);
							messageUpdateEvent.setMessageContent(locationCity);
							EventBus.getDefault().post(messageUpdateEvent);
						}
						if(mLocationClient!=null){
							isHasLocated = true;
							mLocationClient.stop();
						}
					}
				}else{
					// A failed lookup leaves the client running, so the next fix tries again.
					Toast.makeText(getApplicationContext(), "抱歉,未能定位所在城市...", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) { 
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	public IOperator getOperator(){
		return Utils.getInstance();
	}
}
