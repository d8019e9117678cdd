/*
 * Static helpers around one private preferences file: clearing it on logout, saving an exit time,
 * and tracking an energy count that regains one point per keepLifeTime milliseconds up to maxlife.
 * The energy state is three keys kept together: the count, the start time of the current
 * regeneration and the time left until the next point. Reaching the cap stores maxlife and removes
 * both timers. The class also formats dash-separated dates and checks email, mobile number,
 * password length and byte length.
 */
package com.zy.cowa.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zy.cowa.utility.AppUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUserHelper {
	public static final String LOGIN_USER = "loginuser";
	
	public static final String LOGINNAME = "loginName";
	public static final String LOGINPASSWORD = "loginPassword";
	public static final String ISSAVEPASSWORD = "isSavePassord";
	public static final String AUTOLOGIN = "autoLogin";
	public static final String SERIAL_NUM = "serial_num";
	
	public static final String ENERGYENERGYTIMELONG = "energyKeepTimeLong";
	public static final String CURRENTENERGYNUM = "currentEnergyNum";
	public static final String CURRENTKEEPLIFETIME = "currentkeepLifeTime";
	public static final String KEEPTIME = "keeptime";//记录离线体力时间
	
	public static final String GAME_DOING = "game_doing";
	public static final String GRADE_NAME = "grade_name";
	public static final String AVAILABLE_BARRIER = "available_barrier";
	public static final String JOIN_ACTIVITY = "join_activity";
	public static final String IS_GET_EXTRA_MEDAL = "is_get_extra_medal";
	public static final String EVENT_TYPE = "event_type";
	
	public static final int EXTRA_MEDAL_NUM = 30;
	public static final int SECURITY_CODE_TIME = 180;
	
	/**
	 * 900,000 ms, i.e. 15 minutes per regained point; it is a non-final static, so a change
	 * affects every later calculation.
	 */
	public static int keepLifeTime = 15*60*1000;//默认恢复体力的时间
	public static int maxlife = 4;//玩家体力默认的数量
	public static boolean REFRESH = false;//登出用户时置为true
	
	public static SharedPreferences getSharedPreferences(Context context){
		return context.getSharedPreferences(LoginUserHelper.LOGIN_USER, Context.MODE_PRIVATE);
	}
	
	/**
	 * A separate preferences file, so logout and logout2SP, which clear only the LOGIN_USER file,
	 * leave it intact.
	 */
	public static SharedPreferences getGameDoingSfs(Context context){
		return context.getSharedPreferences(GAME_DOING, Context.MODE_PRIVATE);
	}
	
	public static void logout2SP(Activity self){
		SharedPreferences settings = getSharedPreferences(self);
		SharedPreferences.Editor editor = settings.edit();		
		editor.clear();
		editor.commit();
	}
	
	/**
	 * 将生日日期进行格式化
	 * @param date
	 * @return
	 */
	public static String dateFormat(String date){
		// Pads a single-digit month and day with a zero, e.g. "2001-3-5" becomes "2001-03-05". A
		// null or empty date gives "", and fewer than three parts gives the first part plus a dash
		// ("2001" gives "2001-"). A non-numeric month or day makes parseInt throw
		// NumberFormatException.
		String birthdaytemp = "";
		if (!TextUtils.isEmpty(date)) {
				String arrayStr[] = date.split("-");
				birthdaytemp = birthdaytemp+arrayStr[0]+"-";
				if (arrayStr.length >= 3) {
					// Zero and values of 10 or more are copied as written, so "2001-0-07" stays
					// unchanged.
					if ((Integer.parseInt(arrayStr[1])) < 10  && Integer.parseInt(arrayStr[1]) > 0) {
						birthdaytemp = birthdaytemp+"0"+Integer.parseInt(arrayStr[1])+"-";
					} else {
						birthdaytemp = birthdaytemp+arrayStr[1]+"-";
					}
					if ((Integer.parseInt(arrayStr[2])) < 10  && Integer.parseInt(arrayStr[2]) > 0) {
						birthdaytemp = birthdaytemp+"0"+Integer.parseInt(arrayStr[2]);
					} else {
						birthdaytemp = birthdaytemp+arrayStr[2];
					}
				}
		}
		return birthdaytemp;
	}

	/**
	 * 退出用户时间存入shard
	 */
	public static void saveKeepTime2Shared(Activity self,long keepTime){
		SharedPreferences settings = getSharedPreferences(self);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(KEEPTIME, keepTime);
		editor.commit();
	}
			
	/**
	 * 获取当前体力值
	 */
	public static int getLifeNumfromShared(Activity self){
		SharedPreferences settings = getSharedPreferences(self);
		// Defaults to maxlife when no count is stored, e.g. after logout has cleared the file.
		return settings.getInt(CURRENTENERGYNUM, maxlife);
	}
	
	
	/**
	 * 获取当前体力剩余恢复时间
	 */
	public static int getLifeKeepTimeShared(Activity self){
		SharedPreferences settings = getSharedPreferences(self);
		// Defaults to a full keepLifeTime when no countdown is stored, which is also the case once
		// reaching the cap has removed it.
		return settings.getInt(CURRENTKEEPLIFETIME, keepLifeTime);
	}
	
	/**
	 * 初始化shared ，根据离线体力值修改体力值
	 */
	public static void saveOutLineLife2Shared(Activity self,int num){
		SharedPreferences settings = getSharedPreferences(self);
		// With no stored start time the default is now, so no offline points are earned.
		long energyKeepTimeLong = settings.getLong(ENERGYENERGYTIMELONG,AppUtil.getCurrentTimeLong());
		int currentEnergyNum = settings.getInt(CURRENTENERGYNUM, maxlife);
	    // Whole elapsed intervals become points and the remainder is progress into the next one.
	    // With keepLifeTime 900,000 and 2,000,000 ms elapsed, outlineLifecount is 2 and
	    // currentkeepLifeTime is 200,000.
	    int outlineLifecount = (int)((AppUtil.getCurrentTimeLong()-energyKeepTimeLong)/keepLifeTime);
		int currentkeepLifeTime = (int)((AppUtil.getCurrentTimeLong()-energyKeepTimeLong)%keepLifeTime);
		
		SharedPreferences.Editor editor = settings.edit();
		if(currentEnergyNum+num+outlineLifecount>=maxlife ){
			editor.putInt(CURRENTENERGYNUM, maxlife);
			editor.remove(ENERGYENERGYTIMELONG);
			editor.remove(CURRENTKEEPLIFETIME);
		}else{
			// The start time is moved back by the remainder so progress carries over. Continuing
			// the example with 1 stored point and num 0, the count becomes 3 and the stored
			// countdown is 700,000 ms.
			editor.putInt(CURRENTENERGYNUM, currentEnergyNum+outlineLifecount+num);
			editor.putLong(ENERGYENERGYTIMELONG,AppUtil.getCurrentTimeLong()-currentkeepLifeTime);
			editor.putInt(CURRENTKEEPLIFETIME, keepLifeTime-currentkeepLifeTime);
			
		}
		editor.commit();
	}
	/**
	 * 根据体力修改体力值 
	 */
	public static void saveLifeNum2Shared(Activity self,int num){
		SharedPreferences settings = getSharedPreferences(self);
		int currentEnergyNum = settings.getInt(CURRENTENERGYNUM, maxlife);
		
		SharedPreferences.Editor editor = settings.edit();
		// Any change leaving the count under 4 restarts the regeneration clock at now, dropping
		// progress toward the next point. Any result of 4 or more stores maxlife.
		if(currentEnergyNum+num<4){
			editor.putLong(ENERGYENERGYTIMELONG, AppUtil.getCurrentTimeLong());
			editor.putInt(CURRENTENERGYNUM, currentEnergyNum+num);
		}else{
			editor.putInt(CURRENTENERGYNUM, maxlife);
			editor.remove(ENERGYENERGYTIMELONG);
			editor.remove(CURRENTKEEPLIFETIME);
		}
		editor.commit();
	}
	
	
	/**
	 * Unlike logout2SP, it also raises REFRESH and returns whether the commit succeeded.
	 */
	public static boolean logout(Context context){
		REFRESH = true;
		SharedPreferences preferences = getSharedPreferences(context);
		return preferences.edit().clear().commit();
	}
	
	/**
	 * 验证邮箱是否合理
	 */
	public static boolean isEmailValid(String email){
		String pattern = "^([a-z0-9_\\.-]{1,50})@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$";
		Pattern regex = Pattern.compile(pattern);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}
	
	/**
	 * 验证手机号是否合理
	 */
	public static boolean isMobileValid(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return false;
		} else {
			// Requires exactly 11 characters: a three-character prefix from the listed 13, 14, 19,
			// 15 and 18 ranges followed by eight digits.
			String pattern = "^((13[0-9])|(14[0-9])|(19[0-9])|(15[^4,\\D])|(18[0,2,5-9]))\\d{8}$";
			Pattern regex = Pattern.compile(pattern);
			Matcher matcher = regex.matcher(mobile);
			return matcher.matches();
		}
	}
	
	/**
	 * 验证手机号或固话是否合理，只检查是否全为数字
	 */
	public static boolean isMobileOrPhoneValid(String mobileOrPhone) {
		if (TextUtils.isEmpty(mobileOrPhone)) {
			return false;
		} else {
			// Only checks that every character is a digit, with no length limit, so "1" passes.
			return TextUtils.isDigitsOnly(mobileOrPhone);
		}
	}
	
	/**
	 * 验证密码长度
	 */
	public static boolean isPasswordLengthValid(String password) {
		// Accepts 6 to 16 characters of any kind except line terminators, which '.' does not
		// match.
		String pattern = "^.{6,16}$";
		Pattern regex = Pattern.compile(pattern);
		Matcher matcher = regex.matcher(password);
		return matcher.matches();
	}
	
	/**
	 * 判断字符串的字节长度是否大于30个字节
	 * @param str
	 * @return	为null或大于30个字节 返回true；否则返回false；
	 */
	public static boolean whetherLength(String str){
		if(str == null){
			return true;
		}else if(str.getBytes().length<=30){
			return false;//字节长度不大于30
		}else{
			return true;//字节长度大于30
		}
	}
	
}
