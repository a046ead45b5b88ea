/*
 * Exercises the home screen of TrafficDutyMainActivity against an AppServer whose data properties
 * and calls log the tests read and change mid-test. home() rebuilds the activity and waits until
 * HomeFragment is on top with its title shown. tap() clicks a view and returns the fragment it
 * pushed onto the back stack; page() reads that WebViewFragment's url argument and pops it. Login
 * is set by writing the yhxx_infos file, location by the saved location or a shadow GPS fix. The
 * weather service is run by hand, because Robolectric records started services without running
 * them.
 */
package com.brateria.trafficduty.user.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.brateria.android.sdk.baidu.location.vo.BDSdkLocationVo;
import com.brateria.android.sdk.baidu.util.BaiduSdkHelper;
import com.brateria.android.sdk.weather.service.WeatherQueryService;
import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.user.activity.TrafficDutyMainActivity;
import com.brateria.trafficduty.user.activity.flash.FlashLightActivity;
import com.brateria.trafficduty.user.common.config.AppGlobals;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;
import com.brateria.trafficduty.user.common.widget.webview.bridge.WebViewFragment;
import com.brateria.trafficduty.user.login.LoginFragment;
import com.brateria.trafficduty.zypt.user.R;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppServer;

/** The home screen (HomeFragment in TrafficDutyMainActivity) against the server and location stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * The tests build every expected page URL from this base.
	 */
	private static final String H5 = "http://user.traffic.example:8080/h5/";
	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;
	private ActivityController<TrafficDutyMainActivity> controller;
	private TrafficDutyMainActivity activity;

	@Before
	public void start() throws Exception {
		AppGlobals.pendingUrl = "";
		// MessageDialogUtil.dialog is static, so it is cleared with the other static state before
		// each test.
		MessageDialogUtil.dialog = null;
		server = AppServer.start(Files.createTempDirectory("home").resolve("download").toFile());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void h5EntriesOpenPagesOrLoginAndFlashlight() throws Exception {
		home();
		assertEquals(H5 + "aboutus.html", page(tap(R.id.ui_main_topright_img)));
		assertEquals(H5 + "responsejudge.html", page(tap(R.id.ui_judge_duty)));
		assertEquals(H5 + "caserecord.html", page(tap(R.id.ui_main_msg)));
		for (int id : new int[] { R.id.ui_main_head_layout, R.id.main_personal_info, R.id.main_policy_history }) {
			// Logged out, each of the three head entries opens LoginFragment instead of its page;
			// back pops it before the next.
			assertTrue(tap(id) instanceof LoginFragment);
			back();
		}
		activity.findViewById(R.id.ui_light).performClick();
		// The light entry starts FlashLightActivity as a new activity, not a fragment.
		assertEquals(FlashLightActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Two quick taps before the page shows: each opens it, and the second commits its own transaction.
		int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
		activity.findViewById(R.id.ui_judge_duty).performClick();
		activity.findViewById(R.id.ui_judge_duty).performClick();
		Screen.idle(100);
		assertEquals(entries + 2, activity.getSupportFragmentManager().getBackStackEntryCount());
		// Pops both copies opened by the double tap.
		back();
		back();

		// login only writes the user file; the next home() builds a new activity that reads it.
		login("13900139000");
		home();
		// Logged in, the head entry opens warmtips1 instead of the login screen.
		assertEquals(H5 + "warmtips1.html", page(tap(R.id.ui_main_head_layout)));
		assertEquals(H5 + "personal.html", page(tap(R.id.main_personal_info)));
		assertEquals(H5 + "caserecord.html", page(tap(R.id.main_policy_history)));
	}

	@Test
	public void casesShowCountThenOpenAccident() throws Exception {
		login("13800138000");
		// With the accident entry removed, the server's accident query finds nothing while the
		// case count still comes back.
		String accident = (String) server.data.remove("accident.U1001");
		home();
		Screen.waitFor("the case count", () -> text(R.id.ui_main_msg) != null);
		assertEquals("你有2条案已得到处理,点击查看。", text(R.id.ui_main_msg));
		// Waits for exactly one accident query, then idles so its reply is handled before checking
		// that no accident shows.
		Screen.waitFor("the accident query", () -> calls("accident/getAccidentHandle") == 1);
		Screen.idle(300);
		assertEquals(null, text(R.id.accidentStat));
		server.data.setProperty("accident.U1001", accident);
		// Coming back from the page makes the home screen query again, and this time the restored
		// accident is found.
		assertEquals(H5 + "warmtips1.html", page(tap(R.id.ui_main_head_layout)));
		Screen.waitFor("the open accident", () -> text(R.id.accidentStat) != null);
		// While an accident is open the case-count line is hidden.
		assertEquals(null, text(R.id.ui_main_msg));
		assertEquals(List.of("JT20261212001", "北京市东城区东长安街", "2026-12-12 08:30"),
				List.of(text(R.id.dzz_code), text(R.id.dzz_place), text(R.id.dzz_time)));
		ImageView head = (ImageView) activity.findViewById(R.id.ui_head_click_img);
		// An open accident turns the head gray and removes its click listener.
		assertEquals(R.drawable.ui_headoutborder_gray, shadowOf(head.getDrawable()).getCreatedFromResId());
		assertFalse(activity.findViewById(R.id.ui_main_head_layout).hasOnClickListeners());
		// Both are cleared before the tap, so the queries after returning find neither cases nor
		// an accident.
		server.data.setProperty("cases.U1001", "0");
		server.data.remove("accident.U1001");
		// The accident page URL is the fourth '|'-separated field of the saved entry.
		assertEquals(accident.split("\\|")[3], page(tap(R.id.accidentStat)));
		// Three queries: the first load and one after each of the two returns from a page.
		Screen.waitFor("the accident query", () -> calls("accident/getAccidentHandle") == 3);
		Screen.idle(300);
		assertEquals(null, text(R.id.ui_main_msg));
		assertEquals(null, text(R.id.accidentStat));
		// With nothing open the head is clickable again and leads to warmtips1.
		assertEquals(H5 + "warmtips1.html", page(tap(R.id.ui_main_head_layout)));
	}

	@Test
	public void cityFromCacheOrFixChecksService() throws Exception {
		BDSdkLocationVo cached = new BDSdkLocationVo(true);
		cached.setCity("成都市");
		BaiduSdkHelper.saveLocation(app, new Gson().toJson(cached));
		home();
		// The saved 成都市 shows as 成都, with 市 dropped.
		assertEquals("成都", text(R.id.ui_main_city));
		// The city has no service: the no-service header shows and the normal header is hidden.
		Screen.waitFor("the no-service header", () -> text(R.id.ui_main_head_layout_no_srvice) != null);
		assertEquals(null, text(R.id.ui_main_head_layout));
		// Each calls entry is a method and its JSON body; the first call is the service check for
		// the cached city.
		assertEquals("accident/isOpenService {\"city\":\"成都\"}", String.join(" ", server.calls.get(0)));

		// Empties the saved location so the city must come from the GPS fix.
		BaiduSdkHelper.saveLocation(app, "");
		fix(39.91, 116.40);
		home();
		// Before the weather service runs no city shows; here the city arrives through that
		// service.
		assertEquals(null, text(R.id.ui_main_city));
		runWeatherService();
		Screen.waitFor("the located city", () -> "北京".equals(text(R.id.ui_main_city)));
		// The second service check follows the located city.
		Screen.waitFor("the service check", () -> calls("accident/isOpenService") == 2);
		Screen.idle(300);
		assertEquals("{\"city\":\"北京\"}", server.calls.get(1)[1]);
		assertTrue(text(R.id.ui_main_head_layout) != null);
		assertEquals(null, text(R.id.ui_main_head_layout_no_srvice));
	}

	@Test
	public void noFixShowsNoServiceAndTip() throws Exception {
		home();
		runWeatherService();
		Screen.waitFor("the tip", () -> Screen.dialog() != null);
		// With neither a saved location nor a fix, the tip dialog shows ui_main_check_tip.
		assertTrue(Screen.texts(Screen.dialog().getWindow().getDecorView()).contains(app.getString(R.string.ui_main_check_tip)));
		assertTrue(text(R.id.ui_main_head_layout_no_srvice) != null);
		assertEquals(null, text(R.id.ui_main_head_layout));
	}

	// ------------------------------------------------------------------ helpers

	private void home() {
		if (controller != null) {
			// A second home() in one test first takes the earlier activity through pause, stop and
			// destroy.
			controller.pause().stop().destroy();
		}
		controller = Robolectric.buildActivity(TrafficDutyMainActivity.class).setup();
		activity = controller.get();
		// Waits for HomeFragment on top with its title shown, then idles 300 ms more for work it
		// posted.
		Screen.waitFor("the home screen", () -> top() instanceof HomeFragment && text(R.id.ui_main_title) != null);
		Screen.idle(300);
	}

	private void login(String mobile) throws Exception {
		// The userId is looked up from the server's user.<mobile> property, so the server knows
		// the user the file names.
		String json = "{\"userId\":\"" + server.data.getProperty("user." + mobile) + "\",\"mobile\":\"" + mobile
				+ "\",\"sessionId\":\"s1\"}";
		try (FileOutputStream out = app.openFileOutput("yhxx_infos", Context.MODE_PRIVATE)) {
			out.write(json.getBytes("UTF-8"));
		}
	}

	private void fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Sets the last known GPS location in Robolectric's LocationManager shadow.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Runs the weather service the home screen started, as the system would. */
	private void runWeatherService() {
		android.content.Intent started = shadowOf(app).getNextStartedService();
		assertEquals(WeatherQueryService.class.getName(), started.getComponent().getClassName());
		// Unlike WeatherJobsTest.run, this leaves the service created and does not wait for an
		// icon.
		Robolectric.buildService(WeatherQueryService.class, started).create().startCommand(0, 1);
	}

	private Fragment top() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.rt_main_frame_layout);
	}

	/** The visible texts under a view joined, or null when it is hidden or shows none. */
	private String text(int id) {
		View view = activity.findViewById(id);
		List<String> texts = view == null ? new ArrayList<String>() : Screen.texts(view);
		// A missing view gives an empty list and so null; texts "a" and "b" under one view give
		// "a|b".
		return texts.isEmpty() ? null : String.join("|", texts);
	}

	private int calls(String method) {
		// Counted while holding the list's lock, as the app's requests can be recorded at the same
		// time.
		synchronized (server.calls) {
			return (int) server.calls.stream().filter(c -> c[0].equals(method)).count();
		}
	}

	/** Taps a view of the home screen; returns the fragment it put on the back stack, then goes back. */
	private Fragment tap(int id) {
		int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
		activity.findViewById(id).performClick();
		Screen.idle(100);
		// Each tap must add exactly one back stack entry, so top() is the fragment it opened.
		assertEquals(entries + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
		return top();
	}

	private String page(Fragment fragment) {
		assertTrue(fragment instanceof WebViewFragment);
		// Read before back() pops the fragment.
		String url = fragment.getArguments().getString("url");
		back();
		return url;
	}

	private void back() {
		// The pop runs at once; the idle then lets the home screen's resumed work run.
		activity.getSupportFragmentManager().popBackStackImmediate();
		Screen.idle(300);
	}
}
