/*
 * Builds a local-time "yyyy/MM/dd HH:mm:ss" string with a fixed label prefix for log lines.
 */
package com.jallatix.android.agg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AggDebugUtils{
	
	public static String printCurrentTime(){
		Date date=new Date();
		SimpleDateFormat simpleDateFor=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String timeStr=simpleDateFor.format(date);
		return "时间 ====="+timeStr;
	}
}
