/*
 * Runs as a started service that listens for connectivity changes through a NetStateReceiver tied
 * to it; the receiver is registered each time the service is started and unregistered when the
 * service is destroyed.
 */
package com.talvedex.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

//网络状态更改服务
public class AccessNetStateService extends Service{
	//初始化网络状态接收器
	BroadcastReceiver netStateReceiver = new NetStateReceiver(this);
	public static String NETWORK_REACHABLE_ACTION = "com_zhuoyou_action_network_reachable";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind; the service only works when started.
		return null;
	}
	
	public int onStartCommand(Intent intent,int flags,int startId){
		//注册网络状态接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, filter);
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy(){
		if(netStateReceiver != null){
			unregisterReceiver(netStateReceiver);
		}
		super.onDestroy();
	}
}
