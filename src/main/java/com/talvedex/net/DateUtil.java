package com.talvedex.net;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String formatDateTime(Date... date){
		SimpleDateFormat d=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return date.length>0?d.format(date[0]): d.format(new Date());
	}
	
	public static String formatDate(Date... date){
		SimpleDateFormat d=new SimpleDateFormat("yyyy-MM-dd");
		return date.length>0?d.format(date[0]): d.format(new Date());
	}
	
}
