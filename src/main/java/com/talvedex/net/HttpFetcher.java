package com.talvedex.net;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * GET 方式访问URL 返回结果为响应的流
 * */
public class HttpFetcher {
	private Context context;
	String lastUrl;//http服务的地址，出现网络超时问题的时候，点击重连会用到该变量
	/** The user's answer to the timeout dialog: true for 重连. */
	BlockingQueue<Boolean> answer;
	public HttpFetcher(Context context) {
		super();
		this.context = context;
	}

	public static InputStream stringToStream(String string) {
		InputStream is = null;
		try {
			is = new ByteArrayInputStream(string.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return is;
	}

	/**
	 * get 方式访问
	 * 
	 * @param urlPath
	 *          地址
	 * @return 响应的流
	 * */
	public InputStream fetchStream(String urlPath) {
		this.lastUrl=urlPath;
		InputStream in = null;
		try {
			URL url = new URL(urlPath);
			HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
			urlcon.setRequestMethod("GET");
			urlcon.setConnectTimeout(20000);
			urlcon.setReadTimeout(20000);
			if (urlcon != null && urlcon.getResponseCode() == 200) {
				in = urlcon.getInputStream();
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// The dialog is shown on the UI thread. This thread waits for the user's answer, and
			// 重连 fetches again for the same caller.
			answer = new LinkedBlockingQueue<Boolean>();
			final RetryClickListener retry = new RetryClickListener(this);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(context).setTitle("网络连接超时")
							.setNegativeButton("取消", null)
							.setPositiveButton("重连", retry).setOnDismissListener(retry).show();
				}
			});
			try {
				if (answer.take()) {
					in = fetchStream(lastUrl);
				}
			} catch (InterruptedException interrupted) {
				interrupted.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

	/**
	 * 从输入流读取数据 reader 是一个行读取器，而读到的字符数据会汇聚到StringBuffer 中，最后返回，为字符串
	 * 
	 * @param is
	 *          输入流
	 * @return 字符串
	 * */
	public static String readString(InputStream is) {
		BufferedReader reader = null;
		StringBuffer sb = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "gbk"));
			sb = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * 返回下载文件的句柄
	 * 
	 * @param filename
	 *          要下载的源文件名字
	 * @return 由文件名指定的文件的句柄
	 * */
	public static File createDownloadFile(String filename) {
		String externalStorageState = Environment.getExternalStorageState();
		String downloadPath;
		if (!Environment.MEDIA_MOUNTED.equals(externalStorageState)
				&& Environment.isExternalStorageRemovable()) {
			downloadPath = Environment.getDownloadCacheDirectory().getPath();
		} else {
			downloadPath = Environment.getExternalStorageDirectory().getPath();
		}

		File file = new File(downloadPath + File.separator + filename);
		if (file.exists()) {
			file.delete();
		}
		return file;
	}	


}
