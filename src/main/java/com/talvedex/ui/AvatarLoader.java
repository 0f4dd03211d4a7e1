/*
 * Background thread that produces the avatar bitmap for AccountManagement and posts it to its
 * handler as message 0, with the bitmap as obj. With a valid platform it downloads the icon from a
 * URL. For QZone that URL comes from the stored preference, and for any other platform from the
 * platform database. With no valid platform it decodes the bundled user_bnt drawable.
 */
package com.talvedex.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.talvedex.R;
import com.talvedex.config.Constants;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

class AvatarLoader extends Thread {
final AccountManagement management;
	AvatarLoader(AccountManagement management) {
		super();
		this.management = management;
	}
	@Override
	public void run() {
		Bitmap bm = null;
		if (management.platform != null && management.platform.isValid()) {

			URL userIconUrl = null;
			try {
				// A malformed stored URL is caught below and leaves userIconUrl null, so no
				// download is tried.
				if(management.platform == ShareSDK.getPlatform(management, QZone.NAME)){
					userIconUrl = new URL(management.prefs.getStringOrDefault(Constants.userIconKey, ""));
				}else{
					userIconUrl = new URL(
							management.platform.getDb().getUserIcon());
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			if (userIconUrl != null) {
				try {
					bm = BitmapFactory
							.decodeStream(userIconUrl.openStream());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			bm = BitmapFactory.decodeResource(management.getResources(),
					R.drawable.user_bnt);
		}
		// Sent even when loading failed, in which case obj is a null bitmap.
		management.handler.obtainMessage(0, bm)
		.sendToTarget();


	}
}
