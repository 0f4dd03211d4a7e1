package com.talvedex.net;

import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全局变量类
 * */
public class AppState {

	//下载缓存
	public static HashMap cache=new HashMap();
	//下载任务队列
	public static List taskQueue=new ArrayList();
	//完成的下载任务集合
	public static List<Boolean> finishedTasks=new ArrayList<Boolean>();
	//默认的存放路径
	public static final String downloadDir=Environment.getExternalStorageDirectory()+"/weixin/downloads/";

}
