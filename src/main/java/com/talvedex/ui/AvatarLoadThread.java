/*
 * Loads the avatar for the personal center on a background thread and posts it to the fragment's
 * handler as a what-0 message. When the shared login platform is set and valid, the image is
 * downloaded from a URL and decoded. Otherwise a bundled drawable is decoded instead. The handler
 * shows the bitmap and sets the name label, so this thread only produces the image.
 */
package com.talvedex.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.talvedex.R;
import com.talvedex.config.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class AvatarLoadThread extends Thread {
    private final PersonalCenterFragment fragment;

    AvatarLoadThread(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        URL imgUrl = null;
        Bitmap bitmap = null;
        // sharePlatform is a static field on the fragment. The handler repeats this same check to
        // choose between the not-logged-in label and the user name.
        if (PersonalCenterFragment.sharePlatform != null && PersonalCenterFragment.sharePlatform.isValid()) {
            try {
                // QZone icons come from the saved preference, other platforms from their own user data
                if (PersonalCenterFragment.sharePlatform == ShareSDK.getPlatform(fragment.getActivity(),
                        QZone.NAME)) {
                    imgUrl = new URL(fragment.prefs.getStringOrDefault(Constants.userIconKey, ""));
                } else {
                    imgUrl = new URL(PersonalCenterFragment.sharePlatform.getDb().getUserIcon());
                }

                InputStream in = imgUrl.openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            }
        } else {
            bitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.user_bnt);
        }
        // The message is sent on every path, including after a caught exception, so what 0 can
        // carry a null bitmap.
        fragment.handler.obtainMessage(0, bitmap).sendToTarget();

    }
}
