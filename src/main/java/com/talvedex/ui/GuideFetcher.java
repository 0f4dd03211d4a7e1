/*
 * Runnable that acts only when the network is available. It posts the given form parameters as
 * UTF-8 through the prepared HttpPost, parses an HTTP 200 reply with a FeedXmlHandler built with
 * 8, and appends its message items to the guide's items list. Any other status shows a long
 * connection-failed Toast, which is posted to the UI thread. Without a network it does nothing,
 * and parser or I/O errors are only printed.
 */
package com.talvedex.ui;

import android.widget.Toast;

import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

class GuideFetcher implements Runnable {
	private final HttpPost post;
	private final List params;
	final Guide guide;

	GuideFetcher(Guide guide, HttpPost post, List params) {
		this.guide = guide;
		this.post = post;
		this.params = params;
	}

	@Override
	public void run() {
		try {
			if (NetworkUtil.isNetworkAvailable(guide)) {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				DefaultHttpClient client = new DefaultHttpClient();
				//客户端使用HttpPost对象设置URL地址，执行excute方法，便得到了HttpResponse对象
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream in = HttpFetcher
							.stringToStream(EntityUtils.toString(response
									.getEntity()));
					SAXParser parser = SAXParserFactory.newInstance()
							.newSAXParser();
					FeedXmlHandler handler = new FeedXmlHandler(8);
					parser.parse(in, handler);
					guide.items.addAll(handler.getMessageItems());
				} else {
					// Toast 只能在主线程显示
					guide.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(guide, "网络连接失败.", Toast.LENGTH_LONG).show();
						}
					});
				}
				// This runs after either status branch, but an exception thrown earlier jumps to
				// the catch blocks and skips this shutdown.
				client.getConnectionManager().shutdown();
			}
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
