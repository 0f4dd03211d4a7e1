package com.talvedex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import cn.sharesdk.framework.Platform;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

/**
 * Runs the app on Robolectric as its host: the stand-in server, a device with an id, a sign-in
 * service whose users have an avatar there, activities
 * started as the system starts them, and time that passes for the UI and for the app's threads.
 */
public final class AppRunner extends ExternalResource {
	/**
	 * Static, so it outlives a single test: only the first test in the JVM pays for the warm-up
	 * request below, and later tests skip it.
	 */
	private static boolean warm;
	public StandInServer server;
	/** Stands for the stand-in in one test: a server that fails, or a proxy to it. */
	private HttpServer substitute;

	/** As a test's rule, it starts before each test and stops after it. */
	@Override
	public void before() {
		// start() already points every app address at this server, so each later step can rely on
		// server.url().
		server = StandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Reading a device id needs READ_PHONE_STATE, so the grant above comes first.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		// Set on every run, after start, because the address is built from this test's server url.
		Platform.userIcon = server.url() + "/weixin/img/avatar-signed-in.png";
		if (!warm) {
			// The first request loads (and instruments) the HTTP client's classes, which takes a few
			// seconds once per test JVM; done here, the app's own requests answer in the time tests allow.
			try {
				// consumeContent reads the reply to its end. Any IOException here fails the set-up
				// of the test.
				new DefaultHttpClient().execute(new HttpPost(server.url() + "/weixin/")).getEntity().consumeContent();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			warm = true;
		}
	}

	@Override
	public void after() {
		server.stop();
		// Null unless the test called slowOnce or serverAnswers.
		if (substitute != null) {
			substitute.stop(0);
		}
	}

	/** Points the app's addresses at a port where nothing answers, as when the server is down. */
	public void serverDown() {
		// Nothing listens on port 1, so connections are refused rather than answered.
		StandIn.point("http://127.0.0.1:1");
	}

	/** Points the app's addresses back at the stand-in. */
	public void serverUp() {
		StandIn.point(server.url());
	}

	/**
	 * Points the app's addresses at a proxy that passes GET requests to the stand-in, holding back,
	 * for millis, the first one whose address (path and query) contains match.
	 */
	public void slowOnce(final String match, final long millis) {
		// The handler runs on a pooled thread per request. getAndSet lets exactly one matching
		// request sleep, even when several arrive at once.
		final AtomicBoolean held = new AtomicBoolean();
		substitute = server(exchange -> {
			if (exchange.getRequestURI().toString().contains(match) && !held.getAndSet(true)) {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			HttpURLConnection forward = (HttpURLConnection) new URL(server.url() + exchange.getRequestURI()).openConnection();
			byte[] body = forward.getInputStream().readAllBytes();
			exchange.sendResponseHeaders(forward.getResponseCode(), body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		StandIn.point("http://127.0.0.1:" + substitute.getAddress().getPort());
	}

	private static HttpServer server(HttpHandler handler) {
		try {
			// Port 0 lets the system pick a free port, which is read back with
			// getAddress().getPort(). The server listens on loopback only.
			HttpServer started = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			// A cached pool, so a request held by slowOnce does not hold up the others.
			started.setExecutor(Executors.newCachedThreadPool());
			started.createContext("/", handler);
			started.start();
			return started;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Points the app's addresses at a server that answers every request with this status and body (or none). */
	public void serverAnswers(final int status, final String body) {
		substitute = server(exchange -> {
			byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			// -1 tells HttpServer there is no body at all. Passing 0 would instead mean a chunked
			// body of any length, which is what an empty string gets.
			exchange.sendResponseHeaders(status, body == null ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		StandIn.point("http://127.0.0.1:" + substitute.getAddress().getPort());
	}

	/** The device loses its network. */
	public void offline() {
		// With no active network info, the device reports no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Adds n old articles, id prefix + i and title + i, to the account of the stand-in's article at index. */
	public void addArticles(int n, String prefix, String title, int index) {
		for (int i = 0; i < n; i++) {
			StandInServer.Article article = new StandInServer.Article();
			article.id = prefix + i;
			article.account = server.articles.get(index).account;
			article.title = title + i;
			article.text = "";
			article.addtime = "2014-05-06 12:30:00.0";
			article.nice = 100 + i;
			server.articles.add(article);
		}
	}

	/** Lets the given time pass, in small steps, for the main looper and the app's own threads. */
	public void idle(long millis) {
		// Each step advances the looper's clock by 50 ms and sleeps 10 ms of real time for
		// background threads. So idle(1000) is 20 steps, about 200 ms real. A remainder rounds up:
		// idle(30) passes 50 ms, and idle(0) passes nothing.
		for (long passed = 0; passed < millis; passed += 50) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Lets the given time pass while the activity's window is drawn, a frame each 50 ms, as a screen draws it. */
	public void frames(Activity activity, long millis) {
		View root = activity.getWindow().getDecorView();
		// The window must already be laid out with a nonzero size, because createBitmap rejects a
		// width or height of 0.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (long passed = 0; passed < millis; passed += 50) {
			idle(50);
			root.draw(canvas);
		}
	}

	/** A finger put on the centre of view; see the other touch. */
	public void touch(View view, float dy, long holdMillis) {
		// For example, a 200×80 view is touched at (100, 40).
		touch(view, view.getWidth() / 2f, view.getHeight() / 2f, dy, holdMillis);
	}

	/**
	 * A finger put at (x, y) in view, moved by dy in ten steps, held there for holdMillis and
	 * lifted; its window gets the events as the screen sends them. Then half a second passes.
	 */
	public void touch(View view, float x, float y, float dy, long holdMillis) {
		int[] at = new int[2];
		// Events are dispatched to the root view, which works in window coordinates, so the view's
		// offset in the window is added.
		view.getLocationInWindow(at);
		x += at[0];
		y += at[1];
		View window = view.getRootView();
		// Every event shares this down time. The event times after it move on because idle
		// advances SystemClock.
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// When dy is 0 there are no moves. For dy = 100 the finger goes to y+10, y+20, … y+100
		// over 500 ms.
		for (int step = 1; step <= 10 && dy != 0; step++) {
			idle(50);
			window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
					y + dy * step / 10, 0));
		}
		idle(holdMillis);
		// The finger lifts where the last move ended.
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
		idle(500);
	}

	public <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	public <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible. The 500 ms that
		// follow let posted work run.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle(500);
		return activity;
	}

	/** The next activity the app started, or null. */
	public Intent nextStarted() {
		// Each call removes the intent it returns, so repeated calls walk through every started
		// activity until they reach null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity that intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public Activity follow(Intent intent) {
		try {
			// The intent must name a component, since its class is loaded by that name.
			return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The floor of 1 keeps a window that is not yet laid out from making createBitmap throw;
		// it yields a 1×1 image instead.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The file must have a parent directory; if that directory already exists, mkdirs simply
		// returns false.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
