package com.brateria.trafficduty.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.zypt.user.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficDutyLaunchActivityTest {

	/** No server listens: the launcher shows its default background and ends in the error dialog. */
	@Test
	public void versionCheckWithoutServerShowsErrorDialog() {
		TrafficDutyLaunchActivity activity = Robolectric.buildActivity(TrafficDutyLaunchActivity.class).setup().get();
		Screen.idle(600);
		View root = activity.findViewById(R.id.root_layout);
		assertEquals(R.drawable.ui_start_page, shadowOf(root.getBackground()).getCreatedFromResId());

		Screen.waitFor("the error dialog", () -> Screen.dialog() != null);
		assertTrue(Screen.texts(Screen.dialog().getWindow().getDecorView()).containsAll(Arrays.asList("退出", "重试")));
	}
}
