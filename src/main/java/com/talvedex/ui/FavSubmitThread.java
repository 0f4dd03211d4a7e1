/*
 * Thread that posts a user id and a comma-separated id string as a UTF-8 form to the
 * /weixinwen/scwads path under the base URL. On an HTTP 200 reply it parses the body as XML and
 * stores the root element's message attribute in the owning LoginTask's serverMessage, or "err"
 * when that attribute is absent. Any other status leaves serverMessage unchanged, and network or
 * parse errors are only printed.
 */
package com.talvedex.ui;

import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.HttpFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

class FavSubmitThread extends Thread {
	final LoginTask task;
	private final String userId;
	private final String ids;
	FavSubmitThread(LoginTask task, String userId, String ids) {
		this.task = task;
		this.userId = userId;
		this.ids = ids;
	}

	@Override
	public void run() {
		HttpPost httpPost = new HttpPost(
				Constants.baseUrl
						+ "/weixinwen/scwads");
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("rt", "x"));
		nvps.add(new BasicNameValuePair("userid", this.userId));
		nvps.add(new BasicNameValuePair("idsStr", this.ids));
		EmptyHelper.process("+++++++++++++++++++++++");
		try {
			httpPost
					.setEntity(new UrlEncodedFormEntity(nvps,
							"UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream in = HttpFetcher
						.stringToStream(EntityUtils.toString(response
								.getEntity()));
				SAXReader reader = new SAXReader();
				// External general and parameter entities and external DTD loading are switched
				// off before read, so the reply is parsed from its own text.
				disableExternalEntities(reader);
				try {
					Document readerDoc = reader.read(in);
					Element element = readerDoc.getRootElement();
					task.serverMessage = element.attributeValue("message",
							"err");
				} catch (DocumentException e2) {
					e2.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches off each of the three SAX features in turn. A feature the underlying parser rejects
	 * is printed and the loop moves on to the next one, so one refusal does not stop the others
	 * from being set.
	 */
	private static void disableExternalEntities(SAXReader reader) {
		String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		for (String feature : features) {
			try {
				reader.setFeature(feature, false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
	}
}
