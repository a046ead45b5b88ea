/*
 * Checks the launch activity's version check and update flows under Robolectric, against an
 * AppServer whose release file and isOptional property set the reply. Each test launches
 * TrafficDutyLaunchActivity, waits for a dialog by one of its texts, and clicks buttons found by
 * their text. It then waits for a started intent that is either the main activity or a
 * package-archive viewer. Intents are moved into the shared started list so later checks still see
 * them. hold and unhold keep the server busy so a download can be seen at 0%; tearDown resets the
 * DownloadManager tasks and AppGlobals fields that outlive a test.
 */
package com.brateria.trafficduty.user.checkversion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brateria.trafficduty.user.IdResources;
import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.user.activity.TrafficDutyLaunchActivity;
import com.brateria.trafficduty.user.activity.TrafficDutyMainActivity;
import com.brateria.trafficduty.user.cache.HomeFragment;
import com.brateria.trafficduty.user.common.config.AppGlobals;
import com.brateria.trafficduty.user.common.net.download.manager.DownloadManager;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AppServer;

/** The launcher's version check and update jobs, run against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionJobsTest {

	/**
	 * Each test gets a fresh directory; serve and serverErrorTextShowsInNotice each create the
	 * download folder once per test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/** The installed APK, as the app reads it (under Robolectric, the build's resources.ap_). */
	private final File installed = new File(app.getPackageResourcePath());
	/**
	 * Every intent taken off Robolectric's started-activity queue. The queue hands out each intent
	 * only once, so this list lets a later wait, or the final anyMatch check, still see earlier
	 * starts.
	 */
	private final List<Intent> started = new ArrayList<Intent>();
	/**
	 * Set by serve or by a test directly; stays null in tests that never start a server, which
	 * tearDown checks.
	 */
	private AppServer server;
	/**
	 * The open connection made by hold; non-null while the server is kept busy.
	 */
	private Socket hold;

	@After
	public void tearDown() throws Exception {
		// Releases a hold left open by a failed test before the server is stopped.
		unhold();
		if (server != null) {
			server.stop();
		}
		// Tasks live in the DownloadManager singleton, not in the activity, so each one is
		// cancelled by its id key before the next test.
		for (Integer id : DownloadManager.getInstance().tasks.keySet()) {
			DownloadManager.getInstance().cancel(id);
		}
		// These statics outlive the launcher; resetting them keeps one test's skip or version from
		// steering the next launch.
		AppGlobals.updateSkipped = false;
		AppGlobals.latestVersion = "";
	}

	/** The md5 sent equals the release's: home opens. */
	@Test
	public void sameMd5OpensHome() throws Exception {
		// Serving the installed APK's own bytes makes the release md5 match, so no update is
		// offered.
		serve(Files.readAllBytes(installed.toPath()), "0");
		Activity launcher = launch();
		Intent home = waitForStart("home", isHome());
		// Robolectric only records the home intent, so the main activity is built from it to see
		// which fragment it shows.
		TrafficDutyMainActivity main = Robolectric.buildActivity(TrafficDutyMainActivity.class, home).setup().get();
		Screen.idle(100);
		assertTrue(main.getSupportFragmentManager().findFragmentById(IdResources.rt_main_frame_layout) instanceof HomeFragment);
		assertTrue(launcher.isFinishing());
		// The second element of the first call is the request body. The regex keeps the md5
		// field's value, e.g. ...\"md5\":\"ab12\"... gives ab12, and it must equal the installed
		// APK's md5.
		assertEquals(AppServer.md5(installed), server.calls.get(0)[1].replaceAll(".*\"md5\":\"(\\w+)\".*", "$1"));
	}

	/** Optional update: 稍后再说 goes home; 立即更新 downloads in the background, goes home, then installs. */
	@Test
	public void optionalUpdateLaterOrInBackground() throws Exception {
		// newApk differs from the installed APK, so its md5 differs and an update is offered.
		byte[] release = newApk();
		serve(release, "0");
		launch();
		// The size shown is the release length in bytes, after the version and the spacing the
		// dialog uses.
		List<String> texts = waitForDialog("稍后再说");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("更新版本：2.0.0      更新大小：" + release.length,
				"修复已知问题，提升定位速度。", "立即更新")));
		click("稍后再说");
		waitForStart("home", isHome());

		// The 稍后再说 round runs with storage in its default state; the download round mounts it
		// first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		waitForDialog("立即更新");
		// While the server is held the download cannot receive bytes, so the notification can be
		// read at 0%.
		hold();
		click("立即更新");
		// In the optional case the download runs in the background and home opens at once.
		waitForStart("home", isHome());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Screen.waitFor("the progress notification", () -> shadowOf(notifications).size() == 1);
		Notification progress = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("已下载0%", progress.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
		// Freeing the server lets the download finish, and its completion starts the installer.
		unhold();
		Intent installer = waitForStart("the installer", isInstaller());
		// The installer's data path is the downloaded file, which must hold exactly the served
		// release.
		assertArrayEquals(release, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
		// The progress notification is gone once the download has finished.
		assertEquals(0, shadowOf(notifications).size());
	}

	/** Mandatory update: the download runs in the dialog; cancel ends the launcher; a wrong MD5 fails. */
	@Test
	public void mandatoryUpdateDownloadsInDialog() throws Exception {
		// With isOptional 1 the dialog offers 退出 instead of 稍后再说, and the download runs inside the
		// dialog.
		serve(newApk(), "1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity launcher = launch();
		assertTrue(waitForDialog("退出").contains("立即更新"));
		// Held so the in-dialog progress reads 0% when it is checked.
		hold();
		click("立即更新");
		// The last two texts are the progress line and the cancel button, which show while the
		// download runs.
		List<String> texts = dialogTexts();
		assertEquals(Arrays.asList("已下载0%", "取消下载"), texts.subList(texts.size() - 2, texts.size()));
		click("取消下载");
		// Freed only after the cancel, so the cancel is what ends the launcher.
		unhold();
		Screen.waitFor("the launcher to end", launcher::isFinishing);

		launcher = launch();
		waitForDialog("退出");
		// Rewriting the served file after the check's reply makes the downloaded bytes differ from
		// the md5 the dialog was given, so verification fails.
		Files.write(new File(server.downloadDir, server.data.getProperty("release.file")).toPath(), newApk("changed"));
		// Looked up before the click so its text can still be read once the retry prompt is up.
		TextView progress = (TextView) Screen.dialog().findViewById(IdResources.bbjc_download_progress_text);
		click("立即更新");
		assertTrue(waitForDialog("重试").containsAll(Arrays.asList("新版本下载失败，是否重试？", "退出")));
		// The bytes all arrived (100%) before the check rejected them.
		assertEquals("已下载100%", progress.getText().toString());
		click("退出");
		Screen.waitFor("the launcher to end", launcher::isFinishing);
	}

	/** Incremental update: the patch is merged with the installed APK, and that file installed. */
	@Test
	public void incrementalUpdateMergesPatch() throws Exception {
		byte[] release = newApk();
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		// A binary diff that turns the installed APK's bytes into the release's.
		Diff.diff(Files.readAllBytes(installed.toPath()), release, patch);
		serve(release, "1");
		// The server finds the patch by the installed APK's md5, so the file is named after it.
		File patchFile = new File(server.downloadDir, "patch/" + AppServer.md5(installed) + ".patch");
		patchFile.getParentFile().mkdirs();
		Files.write(patchFile.toPath(), patch.toByteArray());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		// The size shown is the patch's, not the release's, which shows the incremental path was
		// chosen.
		assertTrue(waitForDialog("立即更新").contains("更新版本：2.0.0      更新大小：" + patch.size()));
		click("立即更新");
		Intent installer = waitForStart("the installer", isInstaller());
		File merged = new File(installer.getData().getPath());
		// The merged file is written under the app's external Downloads dir with the versioned
		// name.
		assertEquals(new File(downloads(), "TrafficDutyUser_V2.0.0.apk"), merged);
		assertArrayEquals(release, Files.readAllBytes(merged.toPath()));

		// In the background, a patch that builds other bytes is not installed.
		patch.reset();
		// The patch now builds newApk(\"other\"), which ends in V2.0.0[other] rather than
		// V2.0.0[], so its md5 no longer matches the release's.
		Diff.diff(Files.readAllBytes(installed.toPath()), newApk("other"), patch);
		Files.write(patchFile.toPath(), patch.toByteArray());
		// 0 makes this round optional, so the download and merge run in the background after home
		// opens.
		server.data.setProperty("release.isOptional", "0");
		// Cleared so the first round's installer intent cannot satisfy the checks below.
		started.clear();
		launch();
		waitForDialog("立即更新");
		click("立即更新");
		waitForStart("home", isHome());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Screen.waitFor("the failure notification", () -> shadowOf(notifications).size() == 1
				&& "下载失败".equals(shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)));
		// The file from the failed merge is removed.
		assertFalse(merged.exists());
		// Drains intents not yet collected, then the collected list is checked too, so no
		// installer start is missed.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
			assertFalse(isInstaller().test(next));
		}
		assertFalse(started.stream().anyMatch(isInstaller()));
	}

	/** Server unreachable: 退出 ends the launcher; 重试 sends the check again. */
	@Test
	public void unreachableServerExitOrRetry() throws Exception {
		// No server has been started, so the check fails and the retry prompt shows.
		Activity launcher = launch();
		waitForDialog("退出");
		click("退出");
		Screen.waitFor("the launcher to end", launcher::isFinishing);

		launcher = launch();
		waitForDialog("重试");
		// The server starts only after the prompt, so 重试 must send a new check to reach it.
		serve(Files.readAllBytes(installed.toPath()), "0");
		click("重试");
		waitForStart("home", isHome());
		// The first call this server saw is the version check, so the retry sent it again.
		assertEquals("client/checkVersion", server.calls.get(0)[0]);
	}

	/** A server reply with an error text shows that text; 退出 ends the launcher. */
	@Test
	public void serverErrorTextShowsInNotice() throws Exception {
		// Started without serve, so no release file or isOptional value is set; the reply carries
		// an error text.
		server = AppServer.start(folder.newFolder("download"));
		Activity launcher = launch();
		List<String> texts = waitForDialog("退出");
		assertTrue(texts.toString(), texts.get(0).startsWith("服务异常："));
		// Unlike the unreachable case, no 重试 is offered.
		assertFalse(texts.contains("重试"));
		click("退出");
		Screen.waitFor("the launcher to end", launcher::isFinishing);
	}

	/** The release already downloaded with the right MD5: the installer starts at once. */
	@Test
	public void downloadedFileInstallsAtOnce() throws Exception {
		byte[] release = newApk();
		serve(release, "0");
		// The release is placed where a download would write it, under the versioned name, before
		// the launch.
		File file = new File(downloads(), "TrafficDutyUser_V2.0.0.apk");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), release);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity launcher = launch();
		waitForDialog("立即更新");
		click("立即更新");
		// Read straight after the click with no wait: the installer starts without a download.
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertTrue(isInstaller().test(installer));
		assertEquals(file.getPath(), installer.getData().getPath());
		Screen.waitFor("the launcher to end", launcher::isFinishing);
		// No download task was created.
		assertTrue(DownloadManager.getInstance().tasks.isEmpty());
	}

	// ------------------------------------------------------------------ support

	private void serve(byte[] release, String optional) throws Exception {
		server = AppServer.start(folder.newFolder("download"));
		server.data.setProperty("release.isOptional", optional);
		// The release file's name comes from the server's data properties.
		Files.write(new File(server.downloadDir, server.data.getProperty("release.file")).toPath(), release);
	}

	/** A new release: the installed APK with some bytes changed and some added. */
	private byte[] newApk(String... mark) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A fresh array each call, so flipping a byte leaves the installed file untouched.
		byte[] old = Files.readAllBytes(installed.toPath());
		// Flips the middle byte and then appends a tag, so the content and the length both change.
		// For example, a 1000-byte APK gets byte 500 changed and ends in V2.0.0[] (8 bytes); with
		// mark other it ends in V2.0.0[other].
		old[old.length / 2] ^= 0x5a;
		out.write(old);
		out.write(("V2.0.0" + Arrays.toString(mark)).getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	private File downloads() {
		// The app's external Downloads dir, where finished and merged releases are expected.
		return app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

	private Activity launch() {
		// A new launch activity each call; the idle lets the version check reply before the test
		// looks for a dialog.
		Activity activity = Robolectric.buildActivity(TrafficDutyLaunchActivity.class).setup().get();
		Screen.idle(600);
		return activity;
	}

	private List<String> dialogTexts() {
		return Screen.texts(Screen.dialog().getWindow().getDecorView());
	}

	private List<String> waitForDialog(String text) {
		// Polls until the current dialog shows this exact text, then returns all of its texts for
		// further asserts.
		Screen.waitFor("a dialog with " + text, () -> Screen.dialog() != null && dialogTexts().contains(text));
		return dialogTexts();
	}

	private void click(String text) {
		View view = find(Screen.dialog().getWindow().getDecorView(), text);
		// Fails when no visible view has the exact text, or when performClick reports that no
		// click listener ran.
		assertTrue("no " + text, view != null && view.performClick());
		Screen.idle(10);
	}

	/**
	 * Depth-first search that returns the first match in child order. A view that is not VISIBLE
	 * ends its whole subtree, so hidden buttons are never clicked.
	 */
	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private Intent waitForStart(String what, Predicate<Intent> match) {
		// Each poll drains the queue into started before matching. The intent returned is the
		// first match, which may have been started in an earlier step.
		Screen.waitFor(what, () -> {
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
				started.add(next);
			}
			return started.stream().anyMatch(match);
		});
		return started.stream().filter(match).findFirst().get();
	}

	private static Predicate<Intent> isHome() {
		// Matches an explicit intent for the main activity by class name.
		return intent -> intent.getComponent() != null
				&& TrafficDutyMainActivity.class.getName().equals(intent.getComponent().getClassName());
	}

	private static Predicate<Intent> isInstaller() {
		// Matches a view intent for a package archive, as an installer start is built.
		return intent -> Intent.ACTION_VIEW.equals(intent.getAction())
				&& "application/vnd.android.package-archive".equals(intent.getType());
	}

	/** Keeps the stand-in busy (it serves one request at a time) with a request whose body never comes. */
	private void hold() throws Exception {
		// Declares a 9-byte body and sends none, so the server keeps waiting to read it. The
		// X-Hold header lets the wait below recognise this request.
		hold = new Socket(InetAddress.getByName("user.api.example"), 8080);
		hold.getOutputStream().write("POST /direct HTTP/1.1\r\nHost: x\r\nX-Hold: 1\r\nContent-Length: 9\r\n\r\n"
				.getBytes(StandardCharsets.US_ASCII));
		// Returns only once the server has read these headers, so later requests queue behind it.
		Screen.waitFor("the server to be held", () -> server.lastHeaders != null && server.lastHeaders.containsKey("X-Hold"));
	}

	private void unhold() throws Exception {
		// Does nothing when no hold is open, so tearDown can always call it.
		if (hold != null) {
			hold.close();
			hold = null;
		}
	}
}
