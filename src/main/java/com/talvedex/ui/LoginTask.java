/*
 * Background login that posts form parameters to the login path and reads the XML reply's state.
 * It stores the returned user and subscription keys in the user-info preferences, then opens the
 * Home or Guide screen on the main thread. For a non-device login that already has a stored local
 * user id, it also starts FavLoadRunnable, which fetches that id's favorites and passes their ids
 * to FavSubmitThread under the new user id. Callers set goHome, showGuide and the two version
 * numbers before execute; the favorite and message fields are written from those worker threads.
 */
package com.talvedex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talvedex.bean.TopicListBean;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.HttpPoster;
import com.talvedex.net.NetworkUtil;
import com.talvedex.storage.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.impl.client.DefaultHttpClient;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LoginTask extends AsyncTask {
	String loginPath = "/user/logininit";
	Context context;
	SharedPrefs prefs;
	boolean goHome;
	boolean showGuide;
	int localVersion;
	int remoteVersion;
	TopicListBean favList = null;
	String favIdsStr = "";
	StringBuffer favBuffer;
	String serverMessage = "";

	@Override
	protected Object doInBackground(Object... params) {
		// execute is called with one HashMap of form fields, so request uses only params[0].
		HashMap<String, String>[] param = (HashMap<String, String>[]) params;
		return request(param);
	}

	@Override
	protected void onPostExecute(Object result) {
		String code = (String) result;
		handleResult(code);
	}

	public LoginTask(Context context) {
		this.context = context;
		this.prefs = new SharedPrefs(this.context, Constants.userInfoKey);
	}

	public void setShowGuide(boolean shouldShow) {
		this.showGuide = shouldShow;
	}

	public void setGoHome(boolean toHome) {
		this.goHome = toHome;
	}

	public void setLocalVersion(int version) {
		this.localVersion = version;
	}

	public void setRemoteVersion(int version) {
		this.remoteVersion = version;
	}

	/**
	 * Returns the root state attribute, or "" if the reply cannot be parsed or has no state.
	 * Preferences are written only when the state is "200".
	 */
	protected String request(HashMap<String, String>... params) {
		DefaultHttpClient client = new DefaultHttpClient();
		InputStream in = HttpPoster.postForm(
				Constants.baseUrl + loginPath, params[0], client);
		String returnCode = "";
		try {
			SAXReader reader = new SAXReader();
			Document document = reader.read(in);
			Element node = document.getRootElement();
			returnCode = node.attributeValue("state", "");
			Element item = node.element("item");
			if (returnCode.equals("200")) {
				String userid = node.attributeValue("userid", "");
				EmptyHelper.process("LoginTask:userid:" + userid);
				this.prefs.putString(Constants.userIdKey, userid);
				EmptyHelper.process("登录处userid："+userid);
				String subKey = item.attributeValue("key", "");
				this.prefs.putString(Constants.userSubKey, subKey);
				EmptyHelper.process("获取的订阅："+subKey);
				
				// A device login stores -1 as the platform first, so its user id becomes the local
				// user id. Any other platform with a saved local id triggers the favorites
				// transfer instead.
				if (this.prefs.getInt(Constants.platformKey) == -1) {
					this.prefs.putString(
							Constants.localUserIdKey, userid);
				}
				if (this.prefs.getInt(Constants.platformKey) != -1
						&& this.prefs.getString(Constants.localUserIdKey) != null) {					 
					// This is a single request for up to 1000 favorites, on page 0.
					loadFavoritesAsync(this.prefs.getString(
							Constants.localUserIdKey), 1000, 0);
					EmptyHelper.process("Constants.LOCAL_USERID:"+this.prefs.getString(
							Constants.localUserIdKey));
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return returnCode;
	}

	/**
	 * Any code other than "404" and "500" counts as success, including the "" from a failed parse.
	 * goHome takes priority. Otherwise, with showGuide false, a local version above the remote one
	 * opens Guide (3 over 2, for example) and an equal or lower one opens Home. With showGuide
	 * true, nothing opens.
	 */
	protected void handleResult(String code) {

		if (!code.equals("404") && !code.equals("500")) {
			if (goHome) {
				Intent intent = new Intent(this.context, Home.class);
				this.context.startActivity(intent);
			} else if (!this.showGuide) {
				if (this.localVersion > this.remoteVersion) {
					Intent intent = new Intent(this.context, Guide.class);
					this.context.startActivity(intent);
				} else {
					Intent intent = new Intent(this.context, Home.class);
					this.context.startActivity(intent);
				}
			}
		}
		super.onPostExecute(code);
	}

	/**
	 * Fetches one page of favorites by GET, with userid, m for the page size, and page. It returns
	 * null when the network is down, the stream is null, or parsing fails.
	 */
	public TopicListBean loadFavorites(String userId, int pageSize, int page) {
		TopicListBean list = null;
		InputStream in = null;
		try {
			if (NetworkUtil.isNetworkAvailable(this.context)) {
				HttpFetcher fetcher = new HttpFetcher(this.context);
				String url = Constants.baseUrl
						+ "/weixinwen/getuc?rt=x" + "&userid=" + userId
						+ "&m=" + pageSize + "&page=" + page;
				in = fetcher.fetchStream(url);
				if (in == null) {
					return list;
				}
				SAXParser parser = SAXParserFactory.newInstance()
						.newSAXParser();
				FeedXmlHandler handler = new FeedXmlHandler(4);
				parser.parse(in, handler);
				list = handler.getContentPage();
			} else {
				// This is called from FavLoadRunnable's thread, which prepared a Looper so this
				// Toast can be made.
				Toast.makeText(this.context,
						"网络连接失败.", Toast.LENGTH_LONG).show();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return list;
	}

	public void loadFavoritesAsync(String userId, int pageSize, int page) {
		new Thread(new FavLoadRunnable(this, userId, pageSize, page)).start();
	}

	public void submitFavorites(String userId, String idsStr) {
		new FavSubmitThread(this, userId, idsStr).start();
	}
}
