package com.talvedex.imgs;

import android.content.Context;

/**
 * Holds only the config; the memory cache itself is built in ImageLoader.setCacheConfig.
 */
public class ImageCache {

	/**
	 * How much of the memory an ImageLoader may keep decoded images in.
	 */
	public static class ImageCacheConfig {
		/**
		 * A fraction of the heap. The default of 0.1 with a 64 MiB maxMemory gives 6,710,886
		 * bytes.
		 */
		float memCacheSizePercent = 0.1f;

		public ImageCacheConfig(Context context, String dirName) {
		}

		public void setMemCacheSizePercent(float percent) {
			memCacheSizePercent = percent;
		}
	}
}
