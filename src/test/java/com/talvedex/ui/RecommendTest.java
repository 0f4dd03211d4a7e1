/*
 * Tests for Home's recommended list and for ServiceHome, which uploads stored reading counts.
 * recommendedCategories stores a user id, opens Home and maps each recommended row to its server
 * article's account category, collected in a TreeSet so order and duplicates do not matter. The
 * tests check that the three most-read categories are chosen, or defaults for a user with no
 * counts. They also check that ServiceHome uploads the counts saved as JSON and toasts when there
 * are none, and that an empty list loads again after pause and resume.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.talvedex.AppRunner;
import com.talvedex.bean.MainBean;
import com.talvedex.config.Constants;
import com.talvedex.net.JsonFormatter;
import com.talvedex.service.ServiceHome;
import com.talvedex.storage.SharedPrefs;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
	@Rule
	public final AppRunner runner = new AppRunner();
	private SharedPrefs prefs;

	@Before
	public void setUp() {
		prefs = new SharedPrefs(RuntimeEnvironment.getApplication(), Constants.userInfoKey);
	}


	/** The categories of the recommended articles, as the stand-in files them. */
	private Set<String> recommendedCategories(String userId) {
		// The user id must be stored before Home launches, since the recommendation load happens
		// when the screen opens.
		prefs.putString(Constants.userIdKey, userId);
		Home home = runner.launch(Home.class);
		runner.idle(2000);
		Set<String> categories = new TreeSet<String>();
		for (Object row : home.recommendFragment.adapter.getItems()) {
			for (StandInServer.Article article : runner.server.articles) {
				if (article.id.equals(((MainBean) row).getId())) {
					categories.add(article.account.category);
				}
			}
		}
		return categories;
	}

	@Test
	public void listFollowsTheMostReadCategoriesOrTheDefaults() {
		StandInServer.User reader = new StandInServer.User();
		reader.id = "5";
		reader.readingCounts.put("新闻微信", 1);
		reader.readingCounts.put("明星八卦", 9);
		reader.readingCounts.put("科技微信", 3);
		reader.readingCounts.put("时尚微信", 5);
		runner.server.users.put(reader.id, reader);
		// Counts 9, 5 and 3 win, and 新闻微信 with 1 is left out; user "6" has no counts and gets the
		// default three.
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("明星八卦", "时尚微信", "科技微信")),
				recommendedCategories("5"));
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("科技微信", "财经微信", "新闻微信")),
				recommendedCategories("6"));
	}

	@Test
	public void serviceHomeUploadsTheCountsThatGbrhReturns() {
		prefs.setUserId("8");
		// stored as Home stores the counts on exit
		HashMap<String, Integer> counts = new LinkedHashMap<String, Integer>();
		counts.put("明星八卦", 4);
		counts.put("健康微信", 2);
		prefs.setRhStr(JsonFormatter.toJsonString(counts));
		assertEquals("{\"明星八卦\":4,\"健康微信\":2}", prefs.getRhStr());
		// Flags 0 and start id 1; the service reads the stored JSON and uploads it for user "8".
		Robolectric.buildService(ServiceHome.class).create().startCommand(0, 1);
		runner.idle(1000);
		// The server's counts for user "8" must come back in the same order and with the same
		// values as the stored JSON.
		assertEquals("{明星八卦=4, 健康微信=2}", runner.server.users.get("8").readingCounts.toString());
		assertNotEquals("\u00a0无数据", ShadowToast.getTextOfLatestToast());

		Set<String> categories = recommendedCategories("8");
		assertEquals(true, categories.contains("明星八卦") && categories.contains("健康微信"));

		// With an empty stored string the service has nothing to upload and shows the toast
		// starting with a non-breaking space.
		prefs.setRhStr("");
		Robolectric.buildService(ServiceHome.class).create().startCommand(0, 2);
		runner.idle(1000);
		assertEquals("\u00a0无数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyListLoadsAgainWhenTheScreenComesBack() {
		runner.serverDown();
		// The server is down while Home is set up, so the recommended list starts empty; pause and
		// resume after serverUp must load it again.
		ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
		runner.idle(2000);
		RecommendFragment fragment = home.get().recommendFragment;
		assertEquals(0, fragment.adapter.getCount());
		runner.serverUp();
		home.pause().resume();
		runner.idle(2000);
		assertEquals(true, fragment.adapter.getCount() > 0);
	}
}
