/*
 * Drives the location demo screen under Robolectric by tapping its buttons and reading its text
 * views. One test starts with no device fix, then gives the shadow LocationManager a GPS fix. It
 * checks that locating shows that fix as JSON and that geocoding and reverse geocoding answer from
 * the cached location. The other test caches a location up front and checks that both lookups fail
 * quietly: each failure is logged once under the Logger tag, the text views stay empty and no
 * dialog appears.
 */
package com.brateria.android.sdk.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.brateria.android.sdk.baidu.location.vo.BDSdkLocationVo;
import com.brateria.android.sdk.baidu.util.BaiduSdkHelper;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.zypt.user.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocationDemoJobsTest {

	private MainActivity activity;

	@After
	public void tearDown() {
		// Logging is switched off after each test, so the one test that enables it does not leak
		// logging into the others.
		Logger.enabled = false;
	}

	private MainActivity open() {
		// setup() takes the activity through create, start and resume, so its buttons exist before
		// any tap.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return activity;
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		Screen.idle(50);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The failure lines the screen logged. */
	private static List<String> failures() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
			// Only messages containing 编码失败 count; this matches both 地理编码失败 and 逆地理编码失败 and
			// ignores other Logger lines.
			if (item.msg.contains("编码失败")) {
				lines.add(item.msg);
			}
		}
		return lines;
	}

	/** Without a device fix 定位 shows and caches nothing; with one it shows its JSON (city by reverse geocoding); 地理编码 and 逆地理编码 then answer from it. */
	@Test
	public void locateThenGeocodeAndReverseGeocodeTheCachedFix() {
		open();
		tap(R.id.get_location_button);
		assertEquals("", text(R.id.location_info_text));
		// Checking the cache, not just the view, shows that a failed locate stores nothing the
		// geocode buttons could use.
		assertEquals("", BaiduSdkHelper.getLocationCache(activity));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.91);
		fix.setLongitude(116.40);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The fix is installed only after the first tap, so that tap ran with no last known
		// location.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		// No cached fix yet: the two buttons do nothing.
		tap(R.id.get_geo_code_button);
		tap(R.id.get_reverse_geo_code_button);
		assertEquals("", text(R.id.geo_code_info_text));
		assertEquals("", text(R.id.reverse_geo_code_info_text));
		assertNull(Screen.dialog());

		tap(R.id.get_location_button);
		// The result is awaited by polling until the view has text, not by a single idle.
		Screen.waitFor("the location", () -> text(R.id.location_info_text).length() > 0);
		JsonObject location = JsonParser.parseString(text(R.id.location_info_text)).getAsJsonObject();
		assertEquals(true, location.get("success").getAsBoolean());
		assertEquals(39.91, location.get("latitude").getAsDouble(), 1e-9);
		// The city and address come from reverse geocoding the fix at 39.91, 116.40; the Location
		// object carries only coordinates.
		assertEquals("北京市", location.get("city").getAsString());
		assertEquals("东城区东长安街", location.get("address").getAsString());
		assertNull(Screen.dialog());

		tap(R.id.get_geo_code_button);
		Screen.waitFor("the coordinates", () -> text(R.id.geo_code_info_text).length() > 0);
		// The geocoded point (116.3975, 39.9087) differs from the fix (116.40, 39.91). So this
		// checks the coordinates that geocoding returns for the cached address, not the fix echoed
		// back.
		assertEquals("经度：116.3975；维度：39.9087", text(R.id.geo_code_info_text));

		tap(R.id.get_reverse_geo_code_button);
		Screen.waitFor("the address", () -> text(R.id.reverse_geo_code_info_text).length() > 0);
		assertEquals("地址：北京市东城区东长安街", text(R.id.reverse_geo_code_info_text));
		assertNull(Screen.dialog());
	}

	/** A cached fix the geocoder does not know: each failure is logged once, in its own words, and nothing shows. */
	@Test
	public void failedGeocodesAreLoggedNotShown() {
		// Turned on so that the failure messages are logged where failures() reads them.
		Logger.enabled = true;
		BDSdkLocationVo nanjing = new BDSdkLocationVo(true);
		nanjing.setLatitude(32.06);
		nanjing.setLongitude(118.79);
		nanjing.setCity("南京市");
		nanjing.setAddress("玄武区中山路");
		// The location is cached before the activity opens, so both lookups have a fix to work
		// from without tapping 定位.
		BaiduSdkHelper.saveLocation(RuntimeEnvironment.getApplication(), new Gson().toJson(nanjing));
		open();

		tap(R.id.get_geo_code_button);
		Screen.idle(100);
		assertEquals(List.of("地理编码失败"), failures());
		tap(R.id.get_reverse_geo_code_button);
		Screen.idle(100);
		// The list keeps order and duplicates, so this also shows the second tap did not log the
		// first failure again.
		assertEquals(List.of("地理编码失败", "逆地理编码失败"), failures());
		assertEquals("", text(R.id.geo_code_info_text));
		assertEquals("", text(R.id.reverse_geo_code_info_text));
		assertNull(Screen.dialog());
	}
}
