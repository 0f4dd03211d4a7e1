package com.talvedex;

import android.app.Activity;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): on the stand-in server, it launches the launcher activity, lets its
 * splash run, follows each activity the app starts until one waits for the user, saves a PNG of each
 * screen under target/screens and prints the activities it reached.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// No JUnit rule drives the runner here, so before and after are called by hand around the
		// walk.
		AppRunner runner = new AppRunner();
		runner.before();
		StringBuilder reached = new StringBuilder();
		Activity activity = runner.launch(com.talvedex.ui.Welcome.class);
		// The walk ends at the first screen that starts nothing within its 2.5 s. Files are
		// numbered from 1, for example 1-Welcome.png.
		for (int screen = 1; activity != null; screen++) {
			File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
			AppRunner.screenshot(activity, png);
			reached.append(reached.length() == 0 ? "" : " -> ").append(activity.getClass().getSimpleName());
			System.out.println("screen: " + png);
			// This is looper time, so a splash that waits on a timer sees its 2.5 s pass.
			runner.idle(2500);
			Intent next = runner.nextStarted();
			activity = next == null ? null : runner.follow(next);
		}
		System.out.println("reached: " + reached + " (waits for the user)");
		runner.after();
	}
}
