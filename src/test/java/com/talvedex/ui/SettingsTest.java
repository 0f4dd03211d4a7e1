/*
 * Checks the settings and support screens against the runner's server: the load-image and push
 * switches and their persistence across launches, the version label and rating link, the update
 * check through DownloadManager to the install intent, feedback sending, and the recommended-apps
 * list with its empty and timeout cases. The image switch is verified through ListHome, whose
 * first row hides its image once the switch is off, and the push switch through
 * JPushInterface.isPushStopped.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.talvedex.AppRunner;
import com.talvedex.R;
import com.talvedex.receiver.APKDownloadedRecerver;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public final AppRunner runner = new AppRunner();



	/**
	 * Flips a switch through setChecked, which calls its OnCheckedChangeListener when the state
	 * changes, so the screen reacts as it would to a tap; the button is returned for further
	 * checks.
	 */
	private CompoundButton toggle(Activity setting, int id) {
		CompoundButton button = (CompoundButton) setting.findViewById(id);
		button.setChecked(!button.isChecked());
		return button;
	}

	/**
	 * Opens a new ListHome on the 科技微信 category each call and returns the visibility of the first
	 * row's first image, so the result reflects the image setting at that moment.
	 */
	private int imageOfFirstRow() {
		ListHome list = runner.launch(ListHome.class,
				new Intent(RuntimeEnvironment.getApplication(), ListHome.class).putExtra("subName", "科技微信"));
		return list.adapter.getView(0, null, list.listView).findViewById(R.id.main_img0).getVisibility();
	}

	@Test
	public void switchesKeepTheirStateAndTheListsFollowTheImageSwitch() {
		Setting setting = runner.launch(Setting.class);
		assertTrue(((CompoundButton) setting.findViewById(R.id.load_img)).isChecked());
		assertEquals(View.VISIBLE, imageOfFirstRow());
		toggle(setting, R.id.load_img);
		toggle(setting, R.id.push);
		assertTrue(JPushInterface.isPushStopped(setting));
		assertEquals(View.GONE, imageOfFirstRow());

		// A second launch must read both switches back as off, which shows they persist; turning
		// push on again must resume it.
		setting = runner.launch(Setting.class);
		assertFalse(((CompoundButton) setting.findViewById(R.id.load_img)).isChecked());
		assertFalse(((CompoundButton) setting.findViewById(R.id.push)).isChecked());
		toggle(setting, R.id.push);
		assertFalse(JPushInterface.isPushStopped(setting));
		assertEquals("1.0", ((TextView) setting.findViewById(R.id.sp_aboutus_version_tv)).getText().toString());
		// The rating row opens the store page for the app's package.
		setting.findViewById(R.id.l_apply_grade).performClick();
		assertEquals("http://play.google.com/store/apps/details?id=com.talvedex",
				runner.nextStarted().getData().toString());
	}

	@Test
	public void updateDownloadsANewerVersionAndInstallsIt() {
		Setting setting = runner.launch(Setting.class);
		// The first check compares against the version from the server's data set and must report
		// that the app is already up to date.
		setting.findViewById(R.id.l_update).performClick();
		runner.idle(1500);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("已是最新版本"));

		// Raising server.version, which the config.xml answer reports, turns the next check into a
		// new-version dialog.
		runner.server.version = "1.1";
		setting.findViewById(R.id.l_update).performClick();
		runner.idle(1500);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("新版本"));
		// Accepting queues a download; the test finds that request by
		// APKDownloadedRecerver.downloadId and checks it points at the apk path on the server.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.idle(200);
		DownloadManager downloads = (DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(runner.server.url() + "/zypart1v2/androidapk/weixun/weixun.apk",
				shadowOf(shadowOf(downloads).getRequest(APKDownloadedRecerver.downloadId)).getUri().toString());

		// Broadcasting completion with that same id must lead to an ACTION_VIEW install intent
		// with the package-archive MIME type on APKDownloadedRecerver.apkFile.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, APKDownloadedRecerver.downloadId));
		runner.idle(200);
		Intent install = runner.nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(APKDownloadedRecerver.apkFile.getPath(), install.getData().getPath());
	}

	@Test
	public void feedbackCountsSendsAndRetriesAfterAFailure() {
		FeedbackHome feedback = runner.launch(FeedbackHome.class);
		// a tap on a blank spot while nothing holds the focus
		runner.touch(feedback.countView, 0, 0);
		// Three spaces count as three characters, 3/500, but the StandInServer refuses content
		// that trims to empty, so sending gives the failure toast.
		feedback.editText.getText().append("   ");
		assertEquals("3/500", feedback.countView.getText().toString());
		runner.touch(feedback.findViewById(R.id.feedback_send), 0, 0);
		runner.idle(500);
		assertEquals("发送失败..", ShadowToast.getTextOfLatestToast());

		// Replacing those three characters with real text succeeds and closes the screen; feedback
		// then holds only this entry, proving the blank one was never stored.
		feedback.editText.getText().replace(0, 3, "很好用");
		runner.touch(feedback.findViewById(R.id.feedback_send), 0, 0);
		runner.idle(500);
		assertEquals("发送成功..", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		assertEquals("[很好用]", runner.server.feedback.toString());
	}

	@Test
	public void moreAppsListsNamesAndDownloadsOrSaysThereAreNone() {
		More more = runner.launch(More.class);
		runner.idle(1000);
		ListView list = (ListView) more.findViewById(R.id.more_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("天气助手", ((TextView) row.findViewById(R.id.recomm_name)).getText().toString());
		assertEquals("一目了然的天气预报。", ((TextView) row.findViewById(R.id.recomm_intro)).getText().toString());
		// Clicking the first app requests its apk from the URL the app list gives, the server URL
		// plus /apps/app, the id and .apk, here app 1.
		list.performItemClick(row, 0, 0);
		DownloadManager downloads = (DownloadManager) more.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(runner.server.url() + "/apps/app1.apk",
				shadowOf(shadowOf(downloads).getRequest(APKDownloadedRecerver.downloadId)).getUri().toString());

		// Once the server is stopped, a newly launched More shows its empty view with the "no
		// recommendations" text.
		runner.server.stop();
		More empty = runner.launch(More.class);
		runner.idle(1000);
		View none = ((ListView) empty.findViewById(R.id.more_list)).getEmptyView();
		assertEquals("暂无推荐内容", ((TextView) none).getText().toString());
		assertTrue(none.isShown());
	}

	@Test
	public void aListThatTimedOutLoadsWhenTheUserRetries() throws Exception {
		// the first request gets no answer within the app's 20 s timeout, the next one the stand-in's
		runner.slowOnce("windows_123456", 21000);
		// The loop waits on wall-clock time in 500 ms idles, capped at 40 s, so the 21 s delay can
		// run out, and a dialog that never comes fails at assertNotNull instead of hanging the
		// test.
		More more = runner.launch(More.class);
		long start = System.currentTimeMillis();
		while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() - start < 40000) {
			runner.idle(500);
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("网络连接超时", shadowOf(dialog).getTitle().toString());
		// After the timeout dialog's positive button the list must show the first app.
		runner.touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE), 0, 0);
		runner.idle(1000);
		ListView list = (ListView) more.findViewById(R.id.more_list);
		assertEquals("天气助手", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.recomm_name))
				.getText().toString());
	}
}
