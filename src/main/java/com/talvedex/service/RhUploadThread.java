/*
 * Uploads a user's rh string on a background thread and reports back through the home service. It
 * posts a UTF-8 form to baseUrl plus /user/ulrh, parses a 200 reply as XML and copies the root
 * element's message attribute into the service's shared result field. It then sends message code 1
 * to the service's handler, which reads that field.
 */
package com.talvedex.service;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

import com.talvedex.config.Constants;
import com.talvedex.net.HttpFetcher;

//上传rh的线程
class RhUploadThread extends Thread {
	final ServiceHome home;
	private final String userId;
	private final String rhStr;

	RhUploadThread(ServiceHome serviceHome, String userid, String rhStr) {
		home = serviceHome;
		this.userId = userid;
		this.rhStr = rhStr;
	}

	public void run() {
		// A result left by an earlier upload must not stand for this one.
		home.result = "";
		// 新建HttpPost对象
		HttpPost httpPost = new HttpPost(Constants.baseUrl
				+ "/user/ulrh");

		// Post参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Form fields in order: rt fixed to x, then the user id and the rh string as given.
		params.add(new BasicNameValuePair("rt", "x"));
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("rhStr", rhStr));

		try {
			// 设置字符集
			HttpEntity httpentity = new UrlEncodedFormEntity(params, "UTF-8");

			// 设置参数实体
			httpPost.setEntity(httpentity);

			// 获取HttpClient对象
			HttpClient httpClient = new DefaultHttpClient();

			// 获取HttpResponse实例
			HttpResponse httpResp = httpClient.execute(httpPost);// 执行post方法

			// 判断是够请求成功
			if (httpResp.getStatusLine().getStatusCode() == 200) {
				// Any other status code leaves result empty, and the handler treats that as no
				// data.
				String xml = EntityUtils.toString(httpResp.getEntity());
				InputStream in = HttpFetcher.stringToStream(xml);
				SAXBuilder builder = new SAXBuilder();
				// Malformed content raises JDOMException and is only logged.
				Document d = builder.build(in);
				Element rootE = d.getRootElement();
				// 得到信息
				home.result = rootE.getAttributeValue("message");
			}
			httpClient.getConnectionManager().shutdown();
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Message msg = Message.obtain();
		// 无论成功与否都发送1
		msg.what = 1;
		home.handler.sendMessage(msg);
	}
}
