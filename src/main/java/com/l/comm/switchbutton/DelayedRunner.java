/*
 * Runs a Runnable on this Handler's thread 16 ms after schedule by wrapping it in a Message that
 * MainHandler unwraps and runs.
 */
package com.l.comm.switchbutton;

import android.os.Handler;
import android.os.Message;

/**
 * android 下定时器实现方案
 */
public class DelayedRunner {
	private static final Handler handler = new MainHandler();
	
	public static void schedule(Runnable action){
		Message message = new Message();
		message.what = MainHandler.MESSAGE_RUNNABLE;
		message.obj = action;
		handler.sendMessageDelayed(message, 16);
	}
	
	private static class MainHandler extends Handler {
		/** handler, message.what */
		public static final int MESSAGE_RUNNABLE = 1000;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_RUNNABLE:		
				// Messages with a null obj are dropped without error.
				if(msg.obj != null ){
					((Runnable)msg.obj).run();
				}
				break;
			}
		}
	}
	
}
