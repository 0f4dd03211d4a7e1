package com.talvedex.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens the package installer on the apk that Setting or More started downloading, once that
 * download completes.
 */
public class APKDownloadedRecerver extends BroadcastReceiver {
	/**
	 * -1 means no download has been started. Both statics must be set before any install can
	 * happen.
	 */
	public static long downloadId = -1;
	public static File apkFile;

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// Broadcasts for other downloads are ignored, as is every broadcast while apkFile is null.
		if (id != downloadId || apkFile == null) {
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Required because a receiver's context is not an activity.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
	}
}
