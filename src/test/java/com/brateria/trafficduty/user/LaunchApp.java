package com.brateria.trafficduty.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brateria.trafficduty.user.activity.TrafficDutyLaunchActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

/**
 * Starts the app as a user opens it: the launcher activity under Robolectric, then each activity it
 * opens, and prints what shows once the screen has settled. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// The server offers the installed package as its release, so the version check lets the user in.
		AppServer server = AppServer.start(new File("target/server/download"));
		// REPLACE_EXISTING because target/server/download is reused across runs.
		Files.copy(new File(RuntimeEnvironment.getApplication().getPackageResourcePath()).toPath(),
				new File(server.downloadDir, server.data.getProperty("release.file")).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		Activity activity = Robolectric.buildActivity(TrafficDutyLaunchActivity.class).setup().get();
		// The launch screen gets 600 ms, then 100 steps of 100 ms (10 s in all), so its timers and
		// server calls finish before the next activity is read.
		Screen.idle(600);
		for (int i = 0; i < 100; i++) {
			Screen.idle(100);
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Each started activity is opened in turn. The loop ends when a screen starts nothing, or
		// starts an intent with no component.
		while (next != null && next.getComponent() != null) {
			System.out.println(Screen.describe(activity));
			activity = Robolectric.buildActivity(resolve(next), next).setup().get();
			// Each following screen gets 50 steps of 100 ms (5 s) to settle before it is
			// described.
			for (int i = 0; i < 50; i++) {
				Screen.idle(100);
			}
			next = shadowOf(activity).getNextStartedActivity();
		}
		System.out.println(Screen.describe(activity));
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> resolve(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A component that names no class on the classpath cannot be opened, so the run stops
			// here.
			throw new IllegalStateException(e);
		}
	}
}
