/*
 * Date helpers for rent-style countdown text, conversions between date strings, epoch milliseconds
 * and Date, a string splitter, and month-boundary Dates. The text methods build on the
 * conversions. Today is formatted to "yyyy-MM-dd" and parsed back, so comparisons run on local
 * midnights. Parse failures are printed, and the value falls back to the current instant instead
 * of throwing.
 */
package com.galdedex.selectcollege.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	
	/**
	 * 获取逾期日期
	 * @param dateString
	 * @return
	 */
	public static String getBeOverdue(String dateString) {
		String overdueTime = "";
		if(!TextUtils.isEmpty(dateString)) {
			// Formatting now and parsing it back drops the time of day, so a collection date equal
			// to today gives a difference of exactly zero.
			long thisDate = DateUtils.getStringToDate(DateUtils.getLongToString(DateUtils.getInTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
			long collectDate = DateUtils.getStringToDate(dateString, "yyyy-MM-dd");
			// This is truncating division by one day's milliseconds. A date three days ahead
			// differs by 259200000 ms, which gives 3 and the countdown text, and a date three days
			// behind gives the overdue text with 3.
			int disparity = (int) (Math.abs(thisDate-collectDate) / (24 * 60 * 60 * 1000));
			if(thisDate < collectDate) {
				overdueTime = overdueTime + "距离收租日期：" + disparity + "天";
			} else if(thisDate == collectDate) {
				overdueTime = overdueTime + "今天是收租日";
			} else {
				overdueTime = overdueTime + "逾期：" + disparity + "天";
			}
		}

		return overdueTime;
	}

	public static String getRentTip(String deta) {
		String rentTip = "";
		if(!TextUtils.isEmpty(deta)) {
			// The argument is a signed day count, and a non-numeric string makes parseInt throw
			// NumberFormatException. For example, "-4" gives the expired text with 4, and "2"
			// gives the countdown with 2.
			int daYCount = Integer.parseInt(deta);
			if (daYCount == 0) {
				rentTip = "今天是收租日";
			} else if (daYCount > 0) {
				rentTip = "距离收租日还有" + Math.abs(daYCount) + "天";
			} else {
				rentTip = "已到期" + Math.abs(daYCount) + "天";
			}
		}

		return rentTip;
	}

	/**
	 * 字符转换为字符
	 * @param dateStr
	 * @param fromFormat
	 * @param toFormat
	 * @return
	 */
	public static String getStringToString(String dateStr,String fromFormat,String toFormat) {
		String dateString = dateStr;
		if(!TextUtils.isEmpty(dateStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat(fromFormat);
			// If parsing fails, myDate keeps this current time, so the current moment is formatted
			// in toFormat. Empty or null input is returned unchanged.
			Date myDate = new Date();
			try {
				myDate = sdf.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat newsdf = new SimpleDateFormat(toFormat);
			dateString = newsdf.format(new Date(myDate.getTime()));
		}
		return dateString;
	}

	/**
	 * 获得当前的时间
	 */
	public static long getInTime(){
		Date currentdate = new Date();
		return currentdate.getTime();
	}
	
	/**
	 *　把一个日期字符串转换成date，在比较大小
	 */
	public static  long getStringToDate(String dateString,String pattern) {
		// Empty or null input returns 0, and an unparseable string returns the current instant
		// instead.
		long time = 0;
		if(!TextUtils.isEmpty(dateString)) {
			String inputString = dateString;
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			Date myDate = new Date();
			try {
				myDate = sdf.parse(inputString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			time = myDate.getTime();
		}

		return time;
	}
	
	
	/**
     * 把long转换成日期
     * @param millis 毫秒数
     * @return 转换后的日期字符串
     */
	public static String getLongToString(Long millis,String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = new Date(millis);
		
		return sdf.format(date);   // 时间转为日期符串
	}
	
	/**
	 * indexOrLast "index" picks the first match, and any other value picks the last. frontOrBack
	 * "front" keeps the text before the match, "minute" keeps the text up to the next match, and
	 * anything else keeps the text after it. Results start one character past the match position.
	 * For example, ("12:30:45", ":", "index", "minute") finds 2, leaves "30:45" and returns "30".
	 * No match returns "".
	 */
	public static String spliteString(String srcStr, String pattern, 
            String indexOrLast, String frontOrBack){  
        
		String result = "";  
		int loc = -1;  
			if (indexOrLast.equalsIgnoreCase("index")) {  
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置  
			} else {  
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置  
			}  
			if (frontOrBack.equalsIgnoreCase("front")) { 
			if (loc != -1)  
			result = srcStr.substring(0, loc); // 截取子串  
			} else if(frontOrBack.equalsIgnoreCase("minute")) {
				
				if (loc != -1) {
					
					String temp = srcStr.substring(loc+1, srcStr.length());
					int thisLoc = temp.indexOf(pattern);
					result = temp.substring(0, thisLoc);
				}
				
			} else {  
			if (loc != -1)  
			result = srcStr.substring(loc + 1, srcStr.length());  
		}  
		
			return result;  
		}
		
	
	/** 获取指定月份的开始时间 */
	public static Date getSupportBeginDayofMonth(int year, int month) {
		// The value -1 keeps the current year or month, and month is Calendar's zero-based index.
		Calendar cal = Calendar.getInstance();
		if (year != -1)
			cal.set(Calendar.YEAR, year);
		if (month != -1)
			cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		// Stepping back from day 1 lands on the last day of the previous month, and setting day 1
		// again gives the start of that month. So month index 5 yields day 1 of index 4, with
		// hour, minute and second at zero.
		cal.add(Calendar.DAY_OF_MONTH, -1);
		// getTime forces the calendar to recompute its fields before the next set.
		cal.getTime();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	/** 获取指定月份的结束时间 */
	public static Date getSupportEndDayofMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		if (year != -1)
			cal.set(Calendar.YEAR, year);
		if (month != -1)
			cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		// This is the same step back, so the returned Date is the last day of the month before the
		// given one at 23:59:59. getTime returns a separate Date, so the later set does not change
		// it.
		cal.add(Calendar.DAY_OF_MONTH, -1);
		Date lastDate = cal.getTime();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.getTime();
		return lastDate;
	}




	
}
