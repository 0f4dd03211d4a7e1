/*
 * Runnable that posts form parameters and parses the XML reply into the shared subscription list.
 * It encodes params as UTF-8 into the given HttpPost and runs it with a new DefaultHttpClient. On
 * HTTP 200 it parses the body with FeedXmlHandler and appends the items to
 * SubscriptionFragment.sharedList; any other status shows a toast on the UI thread. After any of
 * these outcomes, a caught parser or I/O exception, or no network, it sends message 1 to
 * SubscriptionFragment.handler.
 */
package com.talvedex.ui;

import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;

class SubscriptionFetchTask implements Runnable {
	private final HttpPost post;
	private final List<NameValuePair> params;
final SubscriptionFragment fragment;
	SubscriptionFetchTask(SubscriptionFragment fragment,HttpPost post,List<NameValuePair> params) {
		this.fragment = fragment;
		this.post = post;
		this.params = params;
	}
	@Override
	public void run() {

		FeedXmlHandler handlerXml = null;

		try {
			if (NetworkUtil.isNetworkAvailable(fragment.activity)) {
				post.setEntity(new UrlEncodedFormEntity(params,
						HTTP.UTF_8));
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient
						.execute(post);
				int statusCode = httpResponse.getStatusLine()
						.getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					String messageXml = EntityUtils
							.toString(httpResponse
									.getEntity());
					// The body is read fully into a string and then turned back into a stream for
					// the SAX parser.
					InputStream inputStream = HttpFetcher
							.stringToStream(messageXml);
					SAXParser parser = SAXParserFactory.newInstance()
							.newSAXParser();
					handlerXml = new FeedXmlHandler(8);
					parser.parse(inputStream, handlerXml);
					// Items are appended, so entries already in sharedList stay.
					SubscriptionFragment.sharedList.addAll(handlerXml.getMessageItems());
				}else{
					// Toast 只能在主线程显示
					fragment.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(fragment.activity, "网络连接失败.", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
			 
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}

		// This message also follows failures, so the handler cannot assume new items were added.
		Message message = new Message();
		message.what = 1;
		SubscriptionFragment.handler.sendMessage(message);
	}
}
