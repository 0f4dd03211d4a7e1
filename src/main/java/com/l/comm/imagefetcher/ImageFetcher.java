/*
 * Loads images by URL into ImageViews. loadImage first records the URL as the view's latest
 * request, then shows a memory-cache hit at once, or else shows the placeholder and hands the
 * download to a shared three-thread pool. The decoded bitmap comes back to the main thread through
 * a Handler. There it goes into the cache, if one is set, and is shown only if the view still maps
 * to that URL. show can fade the image in from transparent.
 */
package com.l.comm.imagefetcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView off the UI thread. The placeholder shows until the image
 * arrives; a view that was given another URL meanwhile (a recycled list row) keeps the newer one.
 */
public class ImageFetcher {
	/**
	 * Shared by every fetcher instance: at most three downloads run at the same time, and further
	 * ones wait in the pool's queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	/**
	 * Bound to the main looper, so the result step that reads pending and touches views runs on
	 * the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the latest URL asked for each view; the weak keys let views that are no longer
	 * referenced drop out.
	 */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private final Resources resources;
	/** Memory cache of decoded images; none while null. */
	protected LruCache<String, Bitmap> memoryCache;
	/**
	 * False by default, so the image replaces the placeholder at once; when true, show cross-fades
	 * over 200 ms.
	 */
	protected boolean fadeIn;

	/**
	 * Protected, so outside code gets instances through ImageFetcherFactory; memoryCache starts
	 * null and fadeIn false.
	 */
	protected ImageFetcher(Resources resources) {
		this.resources = resources;
	}

	public void loadImage(final String url, final ImageView imageView, int placeholder) {
		// Recorded before anything else, even on a cache hit or a null URL, so an older download
		// still running for this view no longer matches and is not shown.
		pending.put(imageView, url);
		Bitmap cached = memoryCache == null || url == null ? null : memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (placeholder != 0) {
			imageView.setImageResource(placeholder);
		}
		// A null or empty URL keeps the placeholder, if any, and starts no download.
		if (url == null || url.length() == 0) {
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A failed download changes nothing, so the placeholder stays.
						if (bitmap == null) {
							return;
						}
						if (memoryCache != null) {
							memoryCache.put(url, bitmap);
						}
						// Example: a recycled row asks for A, then for B; A arrives later, pending
						// holds B, so A is cached but not shown.
						if (url.equals(pending.get(imageView))) {
							show(imageView, bitmap);
						}
					}
				});
			}
		});
	}

	private void show(ImageView imageView, Bitmap bitmap) {
		Drawable image = new BitmapDrawable(resources, bitmap);
		if (fadeIn) {
			TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT), image });
			imageView.setImageDrawable(transition);
			transition.startTransition(200);
		} else {
			imageView.setImageDrawable(image);
		}
	}

	/**
	 * Returns null if connecting, reading or decoding fails.
	 */
	private static Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each to connect and to read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
