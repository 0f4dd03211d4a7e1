/*
 * End-to-end first run: Welcome leads to Login, the seeFirst button signs in as the device, the
 * Guide screen collects tags and begin starts Home. The test then checks the server user and the
 * stored prefs: both user ids match, and the subscription string lists the chosen tags with a
 * trailing comma. A second test checks that begin with no tag chosen only shows a prompt.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import com.talvedex.AppRunner;
import com.talvedex.R;
import com.talvedex.config.Constants;
import com.talvedex.storage.SharedPrefs;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
	@Rule
	public final AppRunner runner = new AppRunner();



	@Test
	public void deviceLoginThenGuideThenHome() {
		runner.launch(Welcome.class);
		runner.idle(2000);
		// Each follow turns the last started intent into the next live screen, so the flow
		// advances one activity at a time.
		Activity login = runner.follow(runner.nextStarted());
		login.findViewById(R.id.seeFirst).performClick();
		runner.idle(2000);
		Activity guide = runner.follow(runner.nextStarted());
		assertEquals(Guide.class, guide.getClass());

		// fun is clicked twice and ends up unselected, so only tech and news reach the
		// subscription string "科技微信,新闻微信,".
		guide.findViewById(R.id.tech).performClick();
		guide.findViewById(R.id.news).performClick();
		guide.findViewById(R.id.fun).performClick();
		guide.findViewById(R.id.fun).performClick();
		guide.findViewById(R.id.begin).performClick();
		runner.idle(1000);
		assertEquals(Home.class.getName(), runner.nextStarted().getComponent().getClassName());

		SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication(), Constants.userInfoKey);
		StandInServer.User user = runner.server.users.get(prefs.getString(Constants.userIdKey));
		assertEquals("358240051111110", user.username);
		// After a device login the same server id is stored under both userIdKey and
		// localUserIdKey.
		assertEquals(user.id, prefs.getString(Constants.localUserIdKey));
		assertEquals("科技微信,新闻微信,", user.subscriptions);
		assertEquals("科技微信,新闻微信,", prefs.getString(Constants.userSubKey));
		assertEquals(1, prefs.getInt(Constants.versionCodeKey));
	}

	@Test
	public void guideWithNoTagAsksForOne() {
		Activity guide = runner.launch(Guide.class);
		guide.findViewById(R.id.begin).performClick();
		assertEquals(guide.getString(R.string.please_choose), ShadowToast.getTextOfLatestToast());
		// With no tag chosen, begin starts nothing; nextStarted returns null.
		assertNull(runner.nextStarted());
	}
}
