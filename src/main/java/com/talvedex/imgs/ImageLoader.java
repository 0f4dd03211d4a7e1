package com.talvedex.imgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.l.comm.imagefetcher.ImageFetcher;

/**
 * Loads image URLs into ImageViews off the UI thread, showing the loading image until each arrives,
 * with the memory cache that its ImageCacheConfig sets.
 */
public class ImageLoader extends ImageFetcher {
	private int loadingImage;

	public ImageLoader(Context context, int width, int height) {
		super(context.getResources());
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void setCacheConfig(ImageCache.ImageCacheConfig config) {
		// The size is in bytes, because sizeOf counts bytes. A 128 MiB maxMemory at 0.1 gives
		// 13,421,772. Each call replaces the previous cache.
		int size = (int) (Runtime.getRuntime().maxMemory() * config.memCacheSizePercent);
		memoryCache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Must be in the same unit as the size above, or the limit would not mean what it
				// says.
				return bitmap.getByteCount();
			}
		};
	}

	public void loadImage(String url, ImageView imageView) {
		// Shows whatever setLoadingImage last set, which is 0 until it is called.
		loadImage(url, imageView, loadingImage);
	}
}
