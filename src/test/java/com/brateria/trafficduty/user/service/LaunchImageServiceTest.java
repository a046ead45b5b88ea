/*
 * Checks under Robolectric that a first launch shows the bundled start page and starts
 * LaunchImageService, and that once the service has run and stopped itself, the next launch shows
 * the served image instead. The test fills a temporary download folder with the app's own package
 * file and a red PNG, starts an AppServer on that folder, then drives the two launches in that
 * order. tearDown stops the server after the test.
 */
package com.brateria.trafficduty.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.user.activity.TrafficDutyLaunchActivity;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;
import com.brateria.trafficduty.zypt.user.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchImageServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private AppServer server;

	/**
	 * Runs even when the test fails early; server stays null if AppServer.start never returned,
	 * hence the check.
	 */
	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** The service the launcher starts fetches and stores the server's image; the next launch shows it. */
	@Test
	public void launchImageShowsOnNextLaunch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		server = AppServer.start(folder.newFolder("download"));
		// Copies the package file under the name the server's data gives for the release file, so
		// that entry resolves to a real file.
		Files.copy(new File(app.getPackageResourcePath()).toPath(),
				new File(server.downloadDir, server.data.getProperty("release.file")).toPath());
		// The image is 60 by 100 pixels, so the height check on the second launch can tell this
		// image from the start page.
		Bitmap image = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		try (OutputStream out = new FileOutputStream(new File(server.downloadDir, server.data.getProperty("launchImage")))) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		TrafficDutyLaunchActivity first = Robolectric.buildActivity(TrafficDutyLaunchActivity.class).setup().get();
		// Lets the launch activity's pending work run, including its start of the service.
		Screen.idle(600);
		assertEquals(R.drawable.ui_start_page,
				shadowOf(first.findViewById(R.id.root_layout).getBackground()).getCreatedFromResId());
		// The launcher only asked for the service and Robolectric does not run it, so the test
		// builds the service from the recorded intent.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(LaunchImageService.class.getName(), intent.getComponent().getClassName());
		LaunchImageService service = Robolectric.buildService(LaunchImageService.class, intent).create()
				.startCommand(0, 1).get();
		Screen.waitFor("the service to stop", () -> shadowOf(service).isStoppedBySelf());
		assertEquals("http://user.api.example:8080/download/launch.png", PrefsStore.getLaunchImage(app));

		TrafficDutyLaunchActivity next = Robolectric.buildActivity(TrafficDutyLaunchActivity.class).setup().get();
		Screen.idle(600);
		Drawable background = next.findViewById(R.id.root_layout).getBackground();
		assertTrue(background instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) background).getBitmap();
		assertEquals(100, shown.getHeight());
		int pixel = shown.getPixel(30, 50); // re-encoded as JPEG: red, give or take
		// Red must exceed 240 and green and blue stay below 16, which leaves room for the lossy
		// encoding.
		assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
	}
}
