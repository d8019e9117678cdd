/*
 * Builds and fills shared static schedule data for two course calendar views of the current month.
 * getSourseTwoDayTitle must run first: it lists every day from the start of the week holding the
 * month's first day to the end of the week holding its last day. It gives each of those days an
 * empty six-slot list keyed by its "M.d" label, and joins the labels with "#" into
 * mouth_and_day_strString. Course maps are then placed by their start time.
 * getDataListView_ForCourseTwoSex writes three display rows into that day's slot for the start
 * hour. getDataListView_ForCourseOneViewPage writes one text cell into pageviewGridViewData, which
 * this class never assigns, at an index built from week, time slot and weekday.
 */
package com.zy.cowa.utility;

import com.zy.cowa.adapter.CourseTwoDayAdapter;
import com.zy.cowa.adapter.CourseTwoDayListViewAdapter;
import com.zy.cowa.exception.ClientException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseSubjectUtil 
{
	/* 线路课程传递过来的参数对应的key*/
	public static String _CLASSNAME				= "courseName";			/**上课的班级名称*/
	public static String _GRADENAME				= "gradeName";			/**上课的年级名称*/
	public static String _CLASSJIANG			= "seatNo";				/**授课老师 这里传过来的SeatNo*/
	public static String _CLASSBASIC 			= "schoolAreaName";		/**基地*/
	public static String _CLASSROOM 			= "lessonRoom";			/**教室*/
	public static String _CLASSTEACHER 			= "teacherName";		/**辅导老师*/
	public static String _STARTTIME 			= "startDate";			/**开始上课时间*/
	public static String _ENDTIME 				= "endDate";			/**结束上课时间*/
	public static String _BUSINESSTYPE 			= "businessType";		/**课程类型 线路课程或补课课程  remedialClasses补课 lineCourse为线路课程*/
	public static String _LECTURECOUNT 			= "lectureCount";		/**第几讲 补课课程时应传给服务器的参数*/
	public static String _STUDENTNAME			= "studentName";		/**学生姓名*/
	
	/**当前日历*/
	public static Calendar calendar 		= Calendar.getInstance();
	/**日期格式*/
	public static SimpleDateFormat format_ymdhms 	= new SimpleDateFormat("yy/MM/dd HH:mm:ss");
	/**
	 * Produces the "yyyy-M-d" strings handed to the DateUtil weekday lookups.
	 */
	public static SimpleDateFormat format_ymd 		= new SimpleDateFormat("yyyy-M-d");
	public static SimpleDateFormat format_md 		= new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat format_hour 		= new SimpleDateFormat("H");
	/**
	 * Produces day keys such as "5.12" or "5.3" with no zero padding, so they match the keys built
	 * as month + "." + day in getSourseTwoDayTitle.
	 */
	public static SimpleDateFormat format_m_d 		= new SimpleDateFormat("M.d");
	
	/**1v2 title横向滚动 内容 从本月第一天开始到结尾止*/
	public static List<Map> titleweekday_listmap 	= null;
	/**1v1 page viewpage indexer value*/
	public static Map<Integer,Object> pageviewGridViewData 	= null;	
	/**1v2 listview中所有内容列表例如当月第一天是星期二应该有9个内容,最后一天是星去六也应该有9个内容*/
	public static Map<String,List<Map>> listviewforSex_maplist = null;
	/**由于viewpage  数据传递时 需要1 1v2需要一个字符串来存储当月第一天到最后一天的 {5.12,5.15}*/
	public static StringBuffer mouth_and_day_strString = null;
	
	/**
	 *  1v2课程 星期-几 的ListMap赋值
	 *  根据不同的月时候 月第一天是星期几开始，最后一天是星期几结束，
	 *  生成对应的listviewforSex_maplist 
	 *  */
	public static Map<String,List<Map>> getListViewForSex_MapList(String key)
	{
		// One entry per time slot from getLineNumberFromDay, which returns 1 to 6, and each entry
		// starts with three empty display rows.
		List<Map> lm = new ArrayList<Map>();
		for(int i=1;i<=6;i++)
		{
			Map map = new HashMap();
			map.put(CourseTwoDayListViewAdapter.ItemKey_row1, "");
			map.put(CourseTwoDayListViewAdapter.ItemKey_row2, "");
			map.put(CourseTwoDayListViewAdapter.ItemKey_row3, "");
			
			lm.add(map);
		}	
		// Requires the map to exist already; a list already stored under the same key is replaced
		// by blanks.
		listviewforSex_maplist.put(key, lm);
		return listviewforSex_maplist;
	}
	
	private static String getValue(String key,Map map)
	{
		// A missing key, a null value and a value printing as "null" all come back as "", so
		// callers test for emptiness instead of null.
		Object index_obj = map.get(key);
		String index_str = "";
		if(index_obj == null || "null".equals(index_obj.toString()))
		{
			index_str = "";
		}else
		{
			index_str = index_obj.toString();
		}
		return index_str;
	}
	
	
	/**
	 * 线路课程2v1 应该格式listview 对应的位置 
	 * @param map Map<CourseTitleAndValue,String>
	 */
	public static void getDataListView_ForCourseTwoSex(Map map)
	{
		String className = getValue(_CLASSNAME, map);
		String gradeName = getValue(_GRADENAME, map);
		String classJiang = getValue(_CLASSJIANG, map);
		String classbasic = getValue(_CLASSBASIC, map);
		String classRoom = getValue(_CLASSROOM, map);
		String classTeacher = getValue(_CLASSTEACHER, map);
		String startTime = getValue(_STARTTIME, map);
		String endTime = getValue(_ENDTIME, map);
		String businesstype = getValue(_BUSINESSTYPE, map);
		String lectureCount = getValue(_LECTURECOUNT, map);
		String studentName 	= getValue(_STUDENTNAME, map);//获取学生名子
		
		// Both times are epoch milliseconds written as decimal strings; a non-numeric value makes
		// Long.parseLong throw NumberFormatException.
		if("".equals(startTime) || "".equals(endTime)) throw new ClientException("开始时间不能为空");
	
		Date f_edate = new Date(Long.parseLong(endTime));
		
		Date f_sdate = new Date(Long.parseLong(startTime));
		
		String date_key = format_m_d.format(f_sdate);//改格式只需要月和日
		//得到这天对应排课在第几行
		int number_value = getLineNumberFromDay(f_sdate);
		if(listviewforSex_maplist == null) throw new ClientException("列表初始化失败");
		
		// A course whose start day lies outside the built range finds no list and is ignored
		// without error.
		List<Map> listmMaps = listviewforSex_maplist.get(date_key);
		if(listmMaps != null)
		{
			// Slot numbers 1 to 6 become list indexes 0 to 5; a second course on the same day and
			// slot overwrites the first one.
			Map<String, Object> mapItems = listmMaps.get(number_value - 1);
			// Shows start and end clock times, for example "09:00-10:30".
			mapItems.put(CourseTwoDayListViewAdapter.ItemKey_row1, format_md.format(f_sdate)+"-"+format_md.format(f_edate));
			
			//补课时 显示排课的班级名称代替学生姓名
			if("remedialClasses".equals(businesstype))
			{
				// Make-up lessons show the class name, then the lecture number with base and room;
				// other courses show class and student, then base, room and seat number.
				mapItems.put(CourseTwoDayListViewAdapter.ItemKey_row2, className);
				mapItems.put(CourseTwoDayListViewAdapter.ItemKey_row3, (String.format("第%s讲", lectureCount)+" "+classbasic+" "+classRoom));
			}else
			{
				mapItems.put(CourseTwoDayListViewAdapter.ItemKey_row2, className + "-" + studentName);
				mapItems.put(CourseTwoDayListViewAdapter.ItemKey_row3, classbasic+" "+classRoom+"-"+classJiang);
			}
		}
  	}
	
	/**
	 * 线路课程1v2 应该格式listview 对应的位置 
	 * @param map Map<CourseTitleAndValue,String>
	 */
	public static void getDataListView_ForCourseOneViewPage(Map map)
	{
		String className = getValue(_CLASSNAME, map);
		String gradeName = getValue(_GRADENAME, map);
		String classJiang = getValue(_CLASSJIANG, map);
		String classbasic = getValue(_CLASSBASIC, map);
		String classRoom = getValue(_CLASSROOM, map);
		String classTeacher = getValue(_CLASSTEACHER, map);
		String startTime = getValue(_STARTTIME, map);
		String endTime = getValue(_ENDTIME, map);
		String studentName = getValue(_STUDENTNAME, map);//获取学生名子
		
		if("".equals(startTime) || "".equals(endTime)) throw new ClientException("开始时间不能为空");
		
		Date f_edate = new Date(Long.parseLong(endTime));
		
		Date f_sdate = new Date(Long.parseLong(startTime));
		
		String date_key = format_m_d.format(f_sdate);//改格式只需要月和日
		//返回viewpage number  当子第一行中y轴为无效坐标，只取对应绝对坐标，然后减去mouth_and_day_strString中的第_index个字符串， 相当于row
		//  index - 1 * 7
		int viewpage = getViewPageNumberFromDay(date_key);
		// A course on a day outside the displayed range is skipped, as in the two-day view.
		if(listviewforSex_maplist != null && !listviewforSex_maplist.containsKey(date_key)) return;
		//得到这天对应排课在第几行
		int number_value = getLineNumberFromDay(f_sdate);
		//根据开始时间得到是星期几
		String s_X_date = format_ymd.format(f_sdate);
		// The DateUtil weekday number is treated as one-based, so the next line turns it into a
		// zero-based column within a seven-day row.
		int y_number = DateUtil.dayForWeek(s_X_date);
		y_number = y_number - 1;//y轴数值减少1
		//pageviewGridViewData中使用最大级绝对值
		int number_abs = (viewpage*42) + ((number_value-1) * 7) + y_number;
		
		// Each page holds 6 slot rows of 7 day columns, 42 cells; for example week 1, slot 3
		// (12:00 to 13:59) and column 2 give 1*42 + 2*7 + 2 = 58.
		if(pageviewGridViewData == null) throw new ClientException("pageviewGridViewData异常");
		
		// Class, room and time are separated by newlines, and base and student by "@", so readers
		// of the cell must split on both; a later course for the same cell overwrites it.
		pageviewGridViewData.put(number_abs, className +"\n" + classRoom + "\n" + 
				format_md.format(f_sdate)+"-"+format_md.format(f_edate) + "@" + classbasic + "@" + studentName);
  	}
	
	/**
	 * 初始化课程标题 星期-几 格式listview列表
	 * 最终返回的listviewforSex_maplist包含了当月第一天是星期几，最后一天是星期几
	 * 由于视场需要对应scrollview title 一行 所以将mouth.day加入到map内容中 key为row1
	 * */
	public static List<Map> getSourseTwoDayTitle()
	{
		// The lists are built once; later calls return them unchanged until either field is set
		// back to null, and a rebuild starts from fresh collections.
		if(titleweekday_listmap == null || listviewforSex_maplist == null)
		{
			listviewforSex_maplist = new HashMap<String, List<Map>>();
			titleweekday_listmap = new ArrayList<Map>();
			mouth_and_day_strString = new StringBuffer();
			int year = DateUtil.getYearForStr();
			int mouth = DateUtil.getMouthForStr();
			
			try
			{
				//月第一天到第一周第一天 距离
				Date firstDate = DateUtil.getCalcMonthFirstDay();
				Date firstDateBefore = DateUtil.getMouthFirstDay_andFirstWeek();
				// The loop below adds diff days, earliest first, because i runs from diff down to
				// 1 and each date is firstDate minus i.
				int diff = DateUtil.dateDiff(firstDate, firstDateBefore) - 1;
				
				//月第一天前插入对应周第一天到月第一天之间的显示数据
				for(int i=diff;i>0;i--)
				{
					Map m = new HashMap();
					Date beforDate = DateUtil.addDays(firstDate, (0-i));
					// Labels for these leading days come from DateUtil, since they can fall in the
					// previous month.
					String mouth_day = DateUtil.getMouthAndDay_toSetDay(beforDate);
					m.put(CourseTwoDayAdapter.ItemKey_row1, mouth_day);
					m.put(CourseTwoDayAdapter.ItemKey_row2, DateUtil.dayForWeek_String(format_ymd.format(beforDate)));
					getListViewForSex_MapList(mouth_day);
					titleweekday_listmap.add(m);
					// Keys are appended in the same order as titleweekday_listmap, so a key's
					// position in the split string equals its position in that list.
					mouth_and_day_strString.append(""+mouth_day+"#");
				}
				
				//月第一天到最后一天
				int mouth_firstday = DateUtil.getCalcMonthFirstDay_Day();
				int mouth_endday = DateUtil.getCalcMonthEndDay_Day();
				for(int i=mouth_firstday;i<=mouth_endday;i++)
				{
					Map m = new HashMap();
					// Built without zero padding, in the same "yyyy-M-d" shape that format_ymd
					// produces.
					String dayStr = year+"-" + mouth + "-" + i;
					// This key must equal what format_m_d yields for course start dates, otherwise
					// courses on that day are not found.
					m.put(CourseTwoDayAdapter.ItemKey_row1, mouth+"."+i);
					m.put(CourseTwoDayAdapter.ItemKey_row2, DateUtil.dayForWeek_String(dayStr));
					getListViewForSex_MapList(mouth+"."+i);
					titleweekday_listmap.add(m);
					mouth_and_day_strString.append(""+mouth+"."+i+"#");
				}
				
				//月尾 距离
				Date endDate = DateUtil.getCalcMonthEndDay();
				Date endDateBefore = DateUtil.getMouthEndDay_andEndWeek();
				// Trailing days run from endDate plus 1 to endDate plus diff_end minus 1; when
				// diff_end is 1 or less, none are added.
				int diff_end = DateUtil.dateDiff(endDateBefore, endDate);
				
				for(int i=1;i<diff_end;i++)
				{
					Map m = new HashMap();
					Date endBeforeDate = DateUtil.addDays(endDate, (0+i));
					//需要的格式是月.日
					String mouth_day = DateUtil.getMouthAndDay_toSetDay(endBeforeDate);
					m.put(CourseTwoDayAdapter.ItemKey_row1, mouth_day);
					m.put(CourseTwoDayAdapter.ItemKey_row2, DateUtil.dayForWeek_String(format_ymd.format(endBeforeDate)));
					getListViewForSex_MapList(mouth_day);
					titleweekday_listmap.add(m);
					// Only the last trailing key drops the "#"; with no trailing days the string
					// ends in "#", which String.split ignores because it discards trailing empty
					// strings.
					if(i == diff_end-1){
						mouth_and_day_strString.append(""+mouth_day);
					}else{
						mouth_and_day_strString.append(""+mouth_day+"#");
					}
				}
			}catch (Exception e) 
			{
				e.printStackTrace();
				// Any failure inside the build is printed and rethrown wrapped in ClientException.
				throw new ClientException(e);
			}
		}
		return titleweekday_listmap;
	}
	
	/**
	 * 根据invalid coord. mouth.day 得到所在view page的页数
	 * @param day mouth.day 例如 5.12 这传递是大写的M 还是小写的m  必须与mouth_and_day_strString中构造的一致
	 * @return
	 */
	public static int getViewPageNumberFromDay(String day)
	{
		int number = 0;
		// Calling this before getSourseTwoDayTitle throws, because the key string is still null or
		// empty.
		if(mouth_and_day_strString == null ||  mouth_and_day_strString.length() < 1) throw new IllegalStateException("初始化查询日期失败!");
		String[] ss = mouth_and_day_strString.toString().split("#");
		for(int i=0;i<ss.length;i++)
		{
			if(day.equals(ss[i]))
			{
				// Seven keys make one week, so the position divided by 7 is the week page; for
				// example position 9 gives page 1.
				number =((i/7));
				break;
			}
		}
		// A key that is not found yields 0, the same result as a day in the first week.
		return number;
	}
	
	/**
	 * 根据invalid coord. mouth.day 得到所在view page viewindex 的页数
	 * @param day mouth.day 例如 5.12 这传递是大写的M 还是小写的m  必须与mouth_and_day_strString中构造的一致
	 * @return
	 */
	public static int getViewPageIndexFromDay(String day)
	{
		int number = 0;
		if(mouth_and_day_strString == null ||  mouth_and_day_strString.length() < 1) throw new IllegalStateException("初始化查询日期失败!");
		String[] ss = mouth_and_day_strString.toString().split("#");
		int i = 0;
		for(i=0;i<ss.length;i++)
		{
			if(day.equals(ss[i]))
			{
				// Returns the zero-based position of the key among all displayed days.
				return i;
			}
		}
		// A key that is not found also gives 0, which cannot be told apart from the first
		// displayed day.
		return number;
	}
	
	/**
	 * 
	 * @param day 时间
	 * @return 所在行数
	 */
	public static int getLineNumberFromDay(Date day)
	{
		int i = 1;
		// Hour of day from 0 to 23 in the default time zone.
		String f_dString = format_hour.format(day);
		int daynumber = Integer.parseInt(f_dString);
		// Hours before 10 stay in slot 1; each later two-hour band moves up one slot, and 18
		// onward is slot 6, so 14:30 gives slot 4.
		if(daynumber >= 10)
		{
			//10开始到准备吃中饭的时间
			if(daynumber >= 10 && daynumber < 12)
			{
				i = 2;
			}else if(daynumber >= 12 && daynumber < 14)
			{
				i = 3;
			}else if(daynumber >= 14 && daynumber < 16)
			{
				i = 4;
			}else if(daynumber >= 16 && daynumber < 18)
			{
				i = 5;
			}else if(daynumber >= 18)
			{
				i = 6;
			}
		}
		return i;
	}
}
