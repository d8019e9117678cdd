/*
 * Formats times for display: two fixed formatters turn epoch milliseconds into strings, and
 * getDatestr turns a "yyyy-MM-dd HH:mm:ss" string into a relative label built from a day part, a
 * period of day from getTimeDesc, and HH:mm.
 */
package cn.com.do1.zxjy.util;

import cn.com.do1.component.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	private static SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
	
	public static SimpleDateFormat format_MM_DD_HH_MM=new SimpleDateFormat("MM-dd HH:mm");
	public static SimpleDateFormat format_Y_MM_DD_HH_MM=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public static String getYearMouthDayHHMM(long ms) {
		Date date=new Date(ms);
		return format_Y_MM_DD_HH_MM.format(date);
	}
	
	public static String getMouthDayHHMM(long ms) {
		Date date=new Date(ms);
		return format_MM_DD_HH_MM.format(date);
	}


	/**
	 * str must follow the sdf pattern; a shorter or unparsable string throws inside the try, the
	 * trace is printed, and rs is returned as it stood, usually "".
	 */
	public static String getDatestr(String str){
		if(StringUtils.isEmpty(str))
			return "";
		String rs="";
		try{
			String nd= sdf.format(new Date());
			if(nd.substring(0,10).equals(str.substring(0,10))){ //相等为同一天
				rs=getTimeDesc(str);
				rs=rs+" "+str.substring(11,16);
			}else{
				// d1 is today's midnight; dividing the gap by one day's milliseconds truncates, so
				// a time yesterday at 15:00, 9 hours before midnight, gives 0 and the label 昨天
				// 下午15:00.
				Date d1= sdf.parse(nd.substring(0,10) + " 00:00:00");
				Date d2= sdf.parse(str);
				int ds=(int) ((d1.getTime()-d2.getTime())/(60*60*24*1000));
				if(ds==0){
					rs=getTimeDesc(str);
					rs="昨天 "+rs+str.substring(11,16);
				}else{
					rs=getTimeDesc(str);
					// Month and day are parsed as ints to drop leading zeros, so a month field of
					// 03 shows as 3月.
					rs=Integer.parseInt(str.substring(5,7))+"月"+Integer.parseInt(str.substring(8,10))+"日  "+rs+str.substring(11,16);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return rs;
	}
	
	public static String getTimeDesc(String str){
		// Hour 14 gives 下午; hours 0 to 5 give 凌晨, 6 to 11 give 上午 and 18 to 23 give 晚上.
		int h=Integer.parseInt(str.substring(11,13));
		String rs="";
		if(h<6){
			rs="凌晨";
		}else if(h>=6 && h<12){
			rs="上午";
		}else if(h>=12 && h<18){
			rs="下午";
		}else{
			rs="晚上";
		}
		return rs;
	}
	
	public static String getNewDate(){
		String d= sdf.format(new Date());
		return d;
	}
	
}
