/*
 * Builds a query URL from the user and article ids, fetches the reply, parses it as XML with a
 * FeedXmlHandler and copies the parsed items into the screen's unfavoriteReplies list. After
 * success and after every caught failure it sends message code 4 to the screen's handler. The
 * handler therefore has to inspect the list to tell a good reply from a failed one. The reply
 * stream is kept in a field on the screen and is closed in the finally block.
 */
package com.talvedex.ui;

import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.config.Constants;

class ContentLoadThread extends Thread {
	final Content2 content;
	private final String userId;
	private final String articleId;
	
	ContentLoadThread(Content2 content, String userId, String articleId) {
		this.content=content;
		this.userId=userId;
		this.articleId=articleId;
	}
	
	@Override
	public void run() {
		String contentImgsUrl = Constants.baseUrl + "/weixinwen/delcp2?rt="
				+ "x" + "&userid=" + userId + "&id=" + articleId;
		// Holds only this request's reply, so the handler can tell a failed one.
		content.unfavoriteReplies.clear();
		try {
			content.inputStream = new HttpFetcher(content)
					.fetchStream(contentImgsUrl);
			// A null stream is turned into an IOException, so it takes the same catch path as a
			// failed read and leaves the list empty.
			if (content.inputStream == null) {
				throw new IOException("no reply");
			}
			String contentSource = HttpFetcher
					.readString(content.inputStream);
			
			// The reply is read fully into a string and then encoded as UTF-8 bytes, so the parser
			// reads a byte stream in a known encoding.
			ByteArrayInputStream inputStreamForParse = new ByteArrayInputStream(contentSource.getBytes("UTF-8"));
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			FeedXmlHandler handler = new FeedXmlHandler(8);
			parser.parse(inputStreamForParse, handler);
			// This runs only after parse returns without an exception, so a malformed reply leaves
			// the cleared list empty.
			content.unfavoriteReplies.addAll(handler.getMessageItems());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (content.inputStream != null) {
				try {
					content.inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// This is reached on success and after any of the caught exceptions alike.
		Message message = Message.obtain();
		message.what = 4;
		content.handler.sendMessage(message);
	}
}
