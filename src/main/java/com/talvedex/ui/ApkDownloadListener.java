/*
 * Dialog button handler that starts downloading the APK at Constants.apkUrl through the system
 * DownloadManager into a file obtained from HttpPoster. Both the target file and the id returned
 * by enqueue are stored in static fields of APKDownloadedRecerver, so that class can match the
 * finished download and find the saved file.
 */
package com.talvedex.ui;

import com.talvedex.config.Constants;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import com.talvedex.net.HttpPoster;
import com.talvedex.receiver.APKDownloadedRecerver;

class ApkDownloadListener implements DialogInterface.OnClickListener {
final Setting setting;
	ApkDownloadListener(Setting setting) {
		this.setting = setting;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Uri apkUri = Uri.parse(Constants.apkUrl);
		DownloadManager downloader = (DownloadManager) setting.getSystemService( Context.DOWNLOAD_SERVICE );    
		DownloadManager.Request request = 
				new DownloadManager.Request(apkUri);
		// The current time in milliseconds is put before the name, so clicks at different times
		// write to different files.
		File downloadFile = HttpPoster.getDownloadFile(System.currentTimeMillis()+"weixinhead.apk");
		// Stored statically so the receiver can locate the saved file once the download completes.
		APKDownloadedRecerver.apkFile = downloadFile;
		request.setDestinationUri(Uri.fromFile(downloadFile));
		APKDownloadedRecerver.downloadId = downloader.enqueue( request );
		
		Toast.makeText(setting, "开始下载新版本.", Toast.LENGTH_SHORT).show();
		
	}
}
