/*
 * Shows a list of recommended apps loaded from a remote config and downloads the tapped one as an
 * APK through the system DownloadManager. onCreate shows a loading dialog and starts
 * LoadRecommendTask, which fetches and parses the config off the UI thread. Back on the UI thread,
 * the task fills both the items list and the adapter, or shows an empty-state text. onItemClick
 * reads items by list position, so it relies on items and the adapter holding the same entries in
 * the same order.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.adapter.MoreListAdapter;
import com.talvedex.bean.MiscBean;
import com.talvedex.config.Constants;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.XmlParser;
import com.talvedex.receiver.APKDownloadedRecerver;
import com.talvedex.view.PressedDarkImageView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class More extends Activity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private LoadingDialog loadingDialog;
	private MoreListAdapter adapter;
	private PressedDarkImageView returnButton;
	private LoadRecommendTask loadTask;
	/**
	 * Kept in step with adapter.items by showList, and stays empty until a load returns at least
	 * one entry.
	 */
	private ArrayList items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);
		listView = (ListView) findViewById(R.id.more_list);
		returnButton = (PressedDarkImageView) findViewById(R.id.btn_more_return);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadTask = new LoadRecommendTask();
		// execute receives this String[] itself as its varargs array, which lets doInBackground
		// cast params back to String[] and read the URL from index 0.
		loadTask.execute(new String[] { Constants.softwareConfigUrl });
		listView.setOnItemClickListener(this);
		returnButton.setOnClickListener(new MoreCloseListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (items != null) {
			Uri uri = Uri.parse(((MiscBean) items.get(position)).getAppUrl());
			String title = ((MiscBean) items.get(position)).getName();
			DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			// getName keeps only the last path segment, so a title of "a/b" gives the file name
			// "b.apk".
			File destinationFile = HttpFetcher.createDownloadFile(new File(
					title + ".apk").getName());
			request.setDestinationUri(Uri.fromFile(destinationFile));
			// These static fields hold one download at a time, so a second tap replaces both the
			// id and the file.
			APKDownloadedRecerver.downloadId = downloadManager.enqueue(request);
			APKDownloadedRecerver.apkFile = destinationFile;
		}
	}

	private class LoadRecommendTask extends AsyncTask {

		@Override
		protected ArrayList doInBackground(Object... params) {
			return loadList((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showList((ArrayList) result);
		}

		/**
		 * Returns null when fetchStream yields no stream; otherwise the parsed config is cast to
		 * ArrayList.
		 */
		protected ArrayList loadList(String[] params) {
			InputStream downloadStream = new HttpFetcher(More.this)
					.fetchStream(params[0]);
			if (downloadStream != null) {
				return (ArrayList) XmlParser.parseConfig(downloadStream);
			} else
				return null;
		}

		protected void showList(ArrayList businessBeans) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// A null result and an empty list both take the else branch, which leaves the list
			// without an adapter.
			if (businessBeans != null && businessBeans.size() > 0) {
				items.addAll(businessBeans);
				adapter = new MoreListAdapter(More.this, R.drawable.more_bg_img);
				adapter.items.addAll(businessBeans);
				listView.setAdapter(adapter);
			} else {
				TextView tv = new TextView(More.this);
				tv.setGravity(Gravity.CENTER);
				tv.setText("暂无推荐内容");
				((ViewGroup) listView.getParent()).addView(tv);
				listView.setEmptyView(tv);
				Toast.makeText(getApplicationContext(), "未加载到数据",
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(businessBeans);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
