/*
 * Converts between date strings and epoch values, and turns a past instant into a short relative
 * label. formatRelativeTimeFromString parses a "yyyy-MM-dd HH:mm:ss" string and passes its
 * millisecond value, as text, to formatRelativeTime. formatRelativeTime picks the label by
 * comparing calendar years and the elapsed milliseconds against the current clock. Both relative
 * methods return null for null input and "刚刚" when any exception is thrown. Every call builds its
 * own SimpleDateFormat in the default time zone.
 */
package com.solsato.licaieduplatform.util2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 根据时间字符串返回时间戳（秒），解析失败返回0
	 * @param string
	 *            日期
	 * @param format
	 *            日期格式
	 */
	public static long parseDateToSeconds(String string, String format) {
		try {
			// Integer division drops the milliseconds, so 1500 ms becomes 1 second.
			return new SimpleDateFormat(format).parse(string).getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 将时间转化为相对时间(接受参数为毫秒数)
	 * @param beforeTime，毫秒数
	 */
	public static String formatRelativeTime(String beforeTime){
		try {
			if(beforeTime==null){
				return null;
			}
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			java.util.Date date=new java.util.Date(Long.valueOf(beforeTime));
			
			String result=sdf.format(new Date(Long.valueOf(beforeTime)));
			
			
			int objectYear=Integer.parseInt(result.substring(0, 4));//目标字符的年份
			
			Date now=new Date();
			
			int nowYear=Integer.parseInt(new SimpleDateFormat("yyyy").format(now));//当前年份
			
			
			long time= now.getTime()-date.getTime();
			// For an earlier calendar year, substring(0, 11) keeps "yyyy-MM-dd" plus the following
			// space.
			if(nowYear>objectYear){//比较年份
				
				result=result.substring(0, 11);
			}
			else{
				
				// One day is 86400000 ms. Here substring(5, 16) keeps "MM-dd HH:mm".
				if(time>=86400000){
					result=result.substring(5, 16);
				}
				else if(time>3600000){
					// For example, 7,200,000 ms gives "2小时前". Exactly 3,600,000 ms fails the
					// strict test and falls to the minutes branch, giving "60分钟前".
					time=time/3600000;
					result=time+"小时前";
				}
				
				else if(time>60000){
					time=time/60000;
					result=time+"分钟前";
				}
				else{
					// This branch is reached for up to one minute of elapsed time, and also for
					// negative elapsed time when the instant is in the future.
					result= "刚刚";
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "刚刚";
	}
	
	/**
	 * 将时间转化为相对时间(接受参数为字符串)
	 * @param beforeTime，格式为 yyyy-MM-dd HH:mm:ss 的时间字符串
	 */
	public static String formatRelativeTimeFromString(String beforeTime){
		try {
			if(beforeTime==null){
				return null;
			}
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			java.util.Date date=sdf.parse(beforeTime);
			
			return formatRelativeTime(date.getTime()+"");
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "刚刚";
	}
	
}
