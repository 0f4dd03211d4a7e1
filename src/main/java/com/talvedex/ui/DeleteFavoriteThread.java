/*
 * Sends a delete request for one favorite on a worker thread, posting the current page and page
 * size with the favorite id as a UTF-8 form. When there is a network and the reply is HTTP 200, it
 * parses the XML body with JDOM and stores the root element's message attribute in
 * home.deleteMessage. Any other status shows a toast through runOnUiThread. After the request, on
 * the no-network path and after any caught exception, it sends message code 1 to home.handler.
 * That handler restores the removed items unless deleteMessage equals "success".
 */
package com.talvedex.ui;

import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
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
import com.talvedex.net.NetworkUtil;

class DeleteFavoriteThread extends Thread {
	final FavoriteHome home;
	private final int page;
	private final int pageSize;
	private final String favoriteId;

	DeleteFavoriteThread(FavoriteHome home, int page, int pageSize, String favoriteId) {
		this.home = home;
		this.page = page;
		this.pageSize = pageSize;
		this.favoriteId = favoriteId;
	}

	@Override
	public void run() {
		HttpPost request = new HttpPost(Constants.baseUrl + "/weixinwen/delcp");
		List paramList = new ArrayList();
		paramList.add(new BasicNameValuePair("rt", "x"));
		paramList.add(new BasicNameValuePair("page", page + ""));
		paramList.add(new BasicNameValuePair("m", pageSize + ""));
		paramList.add(new BasicNameValuePair("did", favoriteId));

		try {
			// With no network nothing is sent, and the code 1 message at the end still goes out.
			if (NetworkUtil.isNetworkAvailable(home)) {
				request.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
				HttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					// The entity is read into a string and wrapped back into a stream, because the
					// JDOM builder reads from a stream.
					InputStream stream = HttpFetcher.stringToStream(EntityUtils
							.toString(response.getEntity()));
					SAXBuilder builder = new SAXBuilder();
					Document document = builder.build(stream);
					Element element = document.getRootElement();
					// Only the root element's message attribute is read. FavoriteHandler compares
					// it against "success".
					home.deleteMessage = element.getAttributeValue("message");
				} else
					// Toast 只能在主线程显示
					home.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(home, "网络连接失败.", Toast.LENGTH_LONG).show();
						}
					});
			}
		} catch (JDOMException jdomException) {
			jdomException.printStackTrace();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}

		Message message = Message.obtain();
		message.what = 1;
		home.handler.sendMessage(message);
	}

}
