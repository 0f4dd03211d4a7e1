/*
 * Checks where Welcome leads after the runner idles 2 s: with nothing stored it starts Login, and
 * with versionCodeKey set to 1 in the userInfoKey preferences before launch it starts Home.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;

import com.talvedex.AppRunner;
import com.talvedex.config.Constants;
import com.talvedex.storage.SharedPrefs;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	@Rule
	public final AppRunner runner = new AppRunner();



	@Test
	public void aNewInstallGoesToLogin() {
		runner.launch(Welcome.class);
		runner.idle(2000);
		assertEquals(Login.class.getName(), runner.nextStarted().getComponent().getClassName());
	}

	@Test
	public void withTheCurrentVersionStoredItGoesHome() {
		new SharedPrefs(RuntimeEnvironment.getApplication(), Constants.userInfoKey).putInt(Constants.versionCodeKey, 1);
		runner.launch(Welcome.class);
		runner.idle(2000);
		assertEquals(Home.class.getName(), runner.nextStarted().getComponent().getClassName());
	}
}
