/*
 * Runs WeatherQueryService under Robolectric the way the main activity starts it, and checks which
 * bundled asset icon the home screen's weather ImageView ends up showing. Each case saves a city
 * in the location cache, builds TrafficDutyMainActivity, takes the service intent it started, and
 * replays that intent through run. run clears the icon and pumps the looper until the service sets
 * a new one. The first case also checks the weatherInfo file and that the service stops itself.
 * The second case checks that once weatherInfo holds a response, a rerun shows the icon from that
 * file.
 */
package com.brateria.android.sdk.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brateria.android.sdk.baidu.location.vo.BDSdkLocationVo;
import com.brateria.android.sdk.baidu.util.BaiduSdkHelper;
import com.brateria.android.sdk.weather.service.WeatherQueryService;
import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.user.activity.TrafficDutyMainActivity;
import com.brateria.trafficduty.user.common.config.AppGlobals;
import com.brateria.trafficduty.zypt.user.R;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.AppServer;

/** WeatherQueryService against the weather stand-in, and the icon the home screen shows for its result. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobsTest {
	/**
	 * The activity and the service share this application, so both read the same private files and
	 * saved location.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Started fresh in start() for each test; hour() sets its clock, and the day or night icon
	 * follows it.
	 */
	private AppServer server;
	private TrafficDutyMainActivity activity;

	@Before
	public void start() throws Exception {
		// AppGlobals.pendingUrl is static, so it is reset to empty before each test.
		AppGlobals.pendingUrl = "";
		// Each test gets its own temporary download directory.
		server = AppServer.start(Files.createTempDirectory("weather").resolve("download").toFile());
	}

	@After
	public void stop() {
		// Runs after every test, failed ones included, so no server outlives its test.
		server.stop();
	}

	@Test
	public void queriesCityWritesCacheAndHomeShowsDayOrNightIcon() throws Exception {
		// The city comes only from the saved location; no GPS fix is set.
		cacheCity("北京市");
		// 7:00 on the server clock; with Beijing this gives the day icon day/01.png.
		hour(7);
		activity = Robolectric.buildActivity(TrafficDutyMainActivity.class).setup().get();
		// Robolectric records started services without running them, so the intent is kept and
		// replayed by run.
		Intent started = shadowOf(app).getNextStartedService();
		WeatherQueryService service = run(started);
		assertIcon("day/01.png");
		// Waits until weatherInfo is non-empty rather than assuming it was written by the time the
		// icon showed.
		Screen.waitFor("the weather cache", () -> app.getFileStreamPath("weatherInfo").length() > 0);
		String cached = new String(Files.readAllBytes(app.getFileStreamPath("weatherInfo").toPath()), StandardCharsets.UTF_8);
		// The cached JSON has the response code and the city name without the 市 the saved location
		// had.
		assertTrue(cached, cached.contains("\"RESPONSECODE\":\"000000\"") && cached.contains("\"CITYNAME\":\"北京\""));
		assertTrue(shadowOf(service).isStoppedBySelf());

		// Same intent and city at 18:00; the answer now gives night/03.png.
		hour(18);
		run(started);
		assertIcon("night/03.png");
	}

	@Test
	public void failedQueryPostsCachedWeather() throws Exception {
		cacheCity("武汉市");
		activity = Robolectric.buildActivity(TrafficDutyMainActivity.class).setup().get();
		Intent started = shadowOf(app).getNextStartedService();
		run(started);
		// For this city the service shows night/remind.png.
		assertIcon("night/remind.png");

		// Hand-written cache with HH 10, DAYNO 02 and NIGHTNO 07; the rerun shows day/02.png, the
		// day number.
		try (FileOutputStream out = app.openFileOutput("weatherInfo", Context.MODE_PRIVATE)) {
			out.write("{\"RESPONSECODE\":\"000000\",\"CITYNAME\":\"上海\",\"HH\":\"10\",\"DETAILS\":[{\"DAYNO\":\"02\",\"NIGHTNO\":\"07\"}]}"
					.getBytes(StandardCharsets.UTF_8));
		}
		run(started);
		assertIcon("day/02.png");
	}

	// ------------------------------------------------------------------ helpers

	private void cacheCity(String city) {
		BDSdkLocationVo location = new BDSdkLocationVo(true);
		location.setCity(city);
		// Saved as the JSON of a BDSdkLocationVo through BaiduSdkHelper, where the service reads
		// the city.
		BaiduSdkHelper.saveLocation(app, new Gson().toJson(location));
	}

	private void hour(int hour) {
		ZoneId zone = ZoneId.systemDefault();
		// The fixed clock in the system zone makes the server's hour independent of when the test
		// runs.
		server.clock = Clock.fixed(LocalDateTime.of(2026, 12, 12, hour, 0).atZone(zone).toInstant(), zone);
	}

	/** Runs the weather service as the system runs a started service, until it stops itself. */
	private WeatherQueryService run(Intent started) {
		// Precondition: the replayed intent must target WeatherQueryService.
		assertEquals(WeatherQueryService.class.getName(), started.getComponent().getClassName());
		ImageView weather = (ImageView) activity.findViewById(R.id.ui_main_weather);
		// With the icon cleared, the wait below can only be satisfied by the icon this run sets,
		// not a previous run's.
		weather.setImageDrawable(null);
		ServiceController<WeatherQueryService> controller = Robolectric.buildService(WeatherQueryService.class, started);
		// create then startCommand with flags 0 and startId 1, as the system delivers a start.
		controller.create().startCommand(0, 1);
		// The icon is set asynchronously, so the looper is pumped until it appears, failing after
		// 15 s.
		Screen.waitFor("the weather icon", () -> weather.getDrawable() != null);
		controller.destroy();
		// The instance is returned so callers can check isStoppedBySelf on it.
		return controller.get();
	}

	private void assertIcon(String asset) throws Exception {
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ui_main_weather)).getDrawable()).getBitmap();
		// Pixels are compared with sameAs against the decoded asset, because the drawable holds a
		// bitmap and has no resource id to compare.
		assertTrue(asset, shown.sameAs(BitmapFactory.decodeStream(app.getAssets().open(asset))));
	}
}
