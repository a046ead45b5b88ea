/*
 * Tests FlashLightActivity through Robolectric's shadow camera. The torch counts as on only when
 * the activity's camera field is held, previewing and in torch mode. The shown state is read from
 * the resource id behind the light ImageView. SOS timing is sampled by stepping the main looper's
 * clock in 100 ms slices, so the handler-driven flashes run without real waiting. The last test
 * closes the screen by the close icon, by back mid-SOS and by the system's pause, stop and
 * destroy, and checks that the camera is released and no later SOS step brings a new one.
 */
package com.brateria.trafficduty.user.activity.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.brateria.trafficduty.zypt.user.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FlashLightJobsTest {

	/**
	 * idleFor on this shadow advances the main looper's clock and runs the messages that fall due;
	 * the SOS sampling relies on it.
	 */
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	/** The torch shines: the screen's camera is held, previewing, in flash mode torch. */
	private static boolean torchOn(FlashLightActivity activity) {
		Camera camera = activity.camera;
		// A released camera or a stopped preview counts as off even if its parameters still say
		// torch.
		return camera != null && !shadowOf(camera).isReleased() && shadowOf(camera).isPreviewing()
				&& Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
	}

	private static int lightImage(FlashLightActivity activity) {
		// The id the drawable was created from, compared against R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(R.id.light)).getDrawable()).getCreatedFromResId();
	}

	/** Opens with the torch on; 关闭 turns it off and shows flash_light_off; the on button lights it again. */
	@Test
	public void opensWithTorchOnAndTheButtonsSwitchIt() {
		FlashLightActivity activity = Robolectric.buildActivity(FlashLightActivity.class).setup().get();
		assertTrue(torchOn(activity));
		assertTrue(((RadioButton) activity.findViewById(R.id.open_flash)).isChecked());

		// Switching off keeps the camera object; only its flash mode becomes off.
		activity.findViewById(R.id.close_flash).performClick();
		assertFalse(torchOn(activity));
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.flash_light_off, lightImage(activity));

		activity.findViewById(R.id.open_flash).performClick();
		assertTrue(torchOn(activity));
		assertEquals(R.drawable.flash_light_on, lightImage(activity));
	}

	/** SOS: three short flashes, three long ones, five seconds dark, then again (sampled every 100 ms). */
	@Test
	public void sosFlashesThreeShortThreeLongThenWaitsFiveSeconds() {
		FlashLightActivity activity = Robolectric.buildActivity(FlashLightActivity.class).setup().get();
		activity.findViewById(R.id.sos_flash).performClick();
		// Runs what the SOS click posted before sampling starts.
		looper.idle();
		StringBuilder pattern = new StringBuilder();
		boolean last = torchOn(activity);
		int run = 0;
		// 145 samples span 14.5 s: one 13.5 s cycle (3000 short, 5500 long, 5000 dark) plus the
		// start of the next.
		for (int t = 0; t < 14500; t += 100) {
			boolean on = torchOn(activity);
			// A run is written only when the state changes, so the still-running final off run is
			// left out of the string.
			if (on != last) {
				pattern.append(last ? "on" : "off").append(run).append(' ');
				run = 0;
				last = on;
			}
			// Each sample stands for the 100 ms before the next, so every run length is a multiple
			// of 100.
			run += 100;
			looper.idleFor(Duration.ofMillis(100));
		}
		assertEquals("on500 off500 on500 off500 on500 off500 on1500 off500 on1500 off500 on1500 off5000 on500 ",
				pattern.toString());
	}

	/** The close icon, and back in the middle of SOS, release the camera and end the screen; SOS stops, also when the system ends the screen. */
	@Test
	public void closeIconBackOrTheScreensEndReleaseTheCameraAndStopSos() {
		FlashLightActivity activity = Robolectric.buildActivity(FlashLightActivity.class).setup().get();
		Camera camera = activity.camera;
		activity.findViewById(R.id.close_btn).performClick();
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(FlashLightActivity.class).setup().get();
		activity.findViewById(R.id.sos_flash).performClick();
		// 100 ms into SOS the first short flash is lit.
		looper.idleFor(Duration.ofMillis(100));
		camera = activity.camera;
		assertTrue(torchOn(activity));
		activity.onBackPressed();
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(activity.isFinishing());
		// Ten seconds is longer than the 5 s dark gap; the field still holding the same released
		// camera shows no step reopened one.
		looper.idleFor(Duration.ofSeconds(10));
		assertSame(camera, activity.camera);
		assertTrue(shadowOf(camera).isReleased());

		ActivityController<FlashLightActivity> controller = Robolectric.buildActivity(FlashLightActivity.class).setup();
		controller.get().findViewById(R.id.sos_flash).performClick();
		looper.idleFor(Duration.ofMillis(100));
		camera = controller.get().camera;
		// The system ends the screen through its lifecycle, with no click or back.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(camera).isReleased());
		looper.idleFor(Duration.ofSeconds(10));
		// After destroy and ten seconds of looper time, the activity holds no camera.
		assertNull(controller.get().camera);
	}
}
