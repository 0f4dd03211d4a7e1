package com.talvedex.net;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpPoster {
	
	
	/**
	 * 返回下载文件的句柄
	 * @param filename
	 * @return 
	 */
	public static File getDownloadFile(String filename) {
		String externalStorageState = Environment.getExternalStorageState();
		String downloadPath;
		if (!Environment.MEDIA_MOUNTED.equals(externalStorageState)
				&& Environment.isExternalStorageRemovable()) {
			downloadPath = Environment.getDownloadCacheDirectory().getPath();
		} else {
			downloadPath = Environment.getExternalStorageDirectory().getPath();
		}
	
		File file = new File(downloadPath + File.separator +filename);
		if (file.exists()) {
			file.delete();
		}
		return file;
	}
	
	
	public static InputStream postForm(String url,HashMap map, HttpClient client){	
		client = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for(Object value : map.keySet()){
			Log.e("TAGnetutils", "key:"+(String)value);
			Log.e("TAGnetutils", "value:"+(String)map.get(value));
			NameValuePair pair = new BasicNameValuePair((String)value,(String)map.get(value));
			params.add(pair);
		}
		try {
			request.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			HttpResponse response = client.execute(request);
			return response.getEntity().getContent();
		} catch (UnsupportedEncodingException e) {
			Log.e("TAGnetutils", "UnsupportedEncodingException");
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Log.e("TAGnetutils", "IllegalStateException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("TAGnetutils", "IOException");
			e.printStackTrace();
		}
		
		return null;
		

	}
}
