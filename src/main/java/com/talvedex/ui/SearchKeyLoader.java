/*
 * Background thread that downloads the search-key XML from Constants.searchKeyUrl and stores the
 * key attribute of the root's first item element in main.keyword. Whether parsing succeeds, throws
 * a caught JDOM or I/O exception, or is skipped for lack of network, it then posts message 1 to
 * main.handler.
 */
package com.talvedex.ui;

import com.talvedex.config.Constants;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;

class SearchKeyLoader extends Thread {
    final SearchMain main;
	InputStream inputStream;
	SearchKeyLoader(SearchMain main) {
		super();
		this.main = main;
	}

	@Override
	public void run() {
		Looper.prepare();
		try {
			if (NetworkUtil.isNetworkAvailable(main)) {
				HttpFetcher fetcher = new HttpFetcher(main);

				inputStream = fetcher
						.fetchStream(Constants.searchKeyUrl);
				SAXBuilder builder = new SAXBuilder();
				Document document = builder.build(inputStream);
				Element rootElement = document.getRootElement();
				// getChild returns the first child named item, so only that element's key is used.
				Element itemElement = rootElement.getChild("item");

				main.keyword = itemElement.getAttributeValue("key");

			}
		} catch (JDOMException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			// The stream is held in a field so this finally block can close it after success or a
			// caught failure.
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		Message msg = Message.obtain();
		msg.what = 1;
		main.handler.sendMessage(msg);

	}

}
