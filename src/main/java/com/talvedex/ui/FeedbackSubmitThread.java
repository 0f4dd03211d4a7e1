/*
 * Posts the feedback text as a UTF-8 form on a worker thread and parses the XML reply with
 * FeedXmlHandler into home.items. When there is no network nothing is sent. A non-200 status shows
 * a connection-failure toast through runOnUiThread. After the request, on the no-network path and
 * after any caught exception, it sends message code 1 to home.handler. FeedbackHandler then
 * decides from the first item in home.items whether the send worked.
 */
package com.talvedex.ui;

import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

import com.talvedex.config.Constants;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;

class FeedbackSubmitThread extends Thread {
	final FeedbackHome home;
	private final String content;
	
	FeedbackSubmitThread(FeedbackHome home, String content) {
		this.home = home;
		this.content = content;
	}
	
	@Override
	public void run() {
		InputStream inputStream = null;
		HttpPost request = new HttpPost(Constants.baseUrl + "user/adopn");
		List paramList = new ArrayList();
		paramList.add(new BasicNameValuePair("rt", "x"));
		paramList.add(new BasicNameValuePair("content", content));

		try {
			if (NetworkUtil.isNetworkAvailable(home)) {
				request.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
				HttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					// The body is read into a string and wrapped back into a stream, so it is the
					// only stream the finally block has to close.
					inputStream = HttpFetcher.stringToStream(EntityUtils.toString(response.getEntity()));
					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser parser = factory.newSAXParser();
					FeedXmlHandler handler = new FeedXmlHandler(8);
					parser.parse(inputStream, handler);
					// The old items are replaced only after parse returns. On a non-200 reply or a
					// parse failure, home.items keeps whatever it held before.
					home.items.clear();
					home.items.addAll(handler.getMessageItems());
				} else
					// Toast 只能在主线程显示
					home.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(home, "网络连接失败.", Toast.LENGTH_LONG).show();
						}
					});
				// Releases the client's connections once a reply has been handled, whatever its
				// status.
				client.getConnectionManager().shutdown();
			}
		} catch (ParserConfigurationException parserException) {
			parserException.printStackTrace();
		} catch (SAXException saxException) {
			saxException.printStackTrace();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} finally {
			// The stream is non-null only when a 200 reply was read, so this close runs only in
			// that case.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		Message message = Message.obtain();
		message.what = 1;
		home.handler.sendMessage(message);
	}
}
