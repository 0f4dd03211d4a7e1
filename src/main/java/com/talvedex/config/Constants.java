package com.talvedex.config;

public class Constants {
	public static String versionCodeKey = "versionCode";
	public static String userInfoKey = "userInfor";
	public static String userIdKey = "userID";
	public static String userSubKey = "userSub";
	public static String userIconKey = "userIcon";
	public static String localUserIdKey = "localUserID";
	public static String platformKey = "platform";
	public static String connectionKey = "connection";
	public static String loadImgKey = "load_img";
	public static String pushKey = "push";
	public static String nightKey = "night";

	public static String firstKey = "first";
	public static String baseUrl="http://203.0.113.10/weixin/";
	public static String softwareConfigUrl = "http://203.0.113.10:8080/ZY_Part_1_V1/iosFile/softwareConfig/123456/windows_123456.xml";
	public static String updateConfigUrl = "http://203.0.113.10/zypart1v2/androidapk/weixun/config.xml";
	public static String searchKeyUrl = "http://203.0.113.1/weixin/config/searchkey.xml";
	public static String apkUrl = "http://203.0.113.1/zypart1v2/androidapk/weixun/weixun.apk";

}
