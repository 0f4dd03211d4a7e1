/*
 * Serves a 7 by 5 PNG from a local JDK HTTP server and checks how ImageLoader fills an ImageView.
 * The view shows the loading drawable at once, and the decoded bitmap only after a fetch that ends
 * outside the call. The test polls while idling the main looper, so that work posted there can set
 * the final drawable.
 */
package com.talvedex.imgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import com.sun.net.httpserver.HttpServer;
import com.talvedex.R;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void loadsAServedImageAfterTheLoadingImage() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The size 7 by 5 matters later: a width of 7 ends the polling loop, and the height of 5
		// is asserted at the end.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] body = png.toByteArray();
		// Port 0 lets the system pick a free port, and the image URL reads it back through
		// getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			ImageCache.ImageCacheConfig config = new ImageCache.ImageCacheConfig(
					RuntimeEnvironment.getApplication(), "test");
			config.setMemCacheSizePercent(0.25f);
			ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication(), 0, 0);
			loader.setLoadingImage(R.drawable.ic_launcher);
			loader.setCacheConfig(config);
			ImageView view = new ImageView(RuntimeEnvironment.getApplication());

			loader.loadImage("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png", view);
			// Just after loadImage returns, the view already holds the loading resource, so the
			// served bitmap cannot have arrived synchronously.
			assertEquals(R.drawable.ic_launcher, shadowOf(view.getDrawable()).getCreatedFromResId());
			// Polls at most 250 times with 20 ms sleeps, about 5 seconds, and stops once the
			// drawable is a BitmapDrawable of width 7. Each pass idles the main looper so that
			// anything posted to it runs.
			for (int i = 0; i < 250 && !(view.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 7); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(view.getDrawable() instanceof BitmapDrawable);
			assertEquals(5, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
		} finally {
			// stop(0) shuts the server down without delay, and the finally block runs it even when
			// an assertion fails.
			server.stop(0);
		}
	}
}
