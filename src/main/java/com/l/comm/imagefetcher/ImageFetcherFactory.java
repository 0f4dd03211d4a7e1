/*
 * Gives code outside the package an ImageFetcher bound to an activity's resources.
 */
package com.l.comm.imagefetcher;

import android.support.v4.app.FragmentActivity;

public class ImageFetcherFactory {

	public static ImageFetcher getImageFetcher(FragmentActivity activity) {
		return new ImageFetcher(activity.getResources());
	}
}
