/*
 * Drives a page's callCamera through WebViewJobsTest's helpers. The page call starts
 * CameraMainActivity; callCamera builds it from that intent and makes it preview by firing its
 * surface callbacks by hand. reply() delivers the camera screen's result back to the main activity
 * and returns the last URL loaded into the WebView, which is the page's javascript callback. The
 * first test checks preview size choice, the mask guide and the saved picture. The second checks
 * the flash popup, a capture without a picture and cancel.
 */
package com.brateria.trafficduty.user.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Vibrator;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.ListView;

import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.user.activity.TrafficDutyMainActivity;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;
import com.brateria.trafficduty.user.common.widget.webview.WebViewJobsTest;
import com.brateria.trafficduty.zypt.user.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's callCamera: the camera screen (Robolectric's ShadowCamera) and the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

	/**
	 * Set in open(); started keeps the latest camera intent, which reply needs to deliver the
	 * result.
	 */
	TrafficDutyMainActivity main;
	WebView web;
	Intent started;

	@Before
	public void open() {
		main = WebViewJobsTest.mainActivity();
		web = WebViewJobsTest.openPage(main);
	}

	CameraMainActivity callCamera(String mask, String callback) {
		// The mask goes in the JSON argument; the callback names the page function the reply
		// calls.
		WebViewJobsTest.call(web, "callCamera", "{\"mask\":\"" + mask + "\"}", callback);
		started = shadowOf(main).getNextStartedActivity();
		assertEquals(CameraMainActivity.class.getName(), started.getComponent().getClassName());
		CameraMainActivity camera = Robolectric.buildActivity(CameraMainActivity.class, started).setup().get();
		// The surface is ready: the camera opens and previews.
		SurfaceView surface = camera.findViewById(R.id.surfaceView);
		SurfaceHolder holder = surface.getHolder();
		// Robolectric's fake surface never calls back by itself, so each registered callback gets
		// surfaceChanged at 480x800, which makes the screen open and preview the camera.
		for (SurfaceHolder.Callback ready : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			ready.surfaceChanged(holder, 0, 480, 800);
		}
		assertTrue(shadowOf(camera.camera).isPreviewing());
		return camera;
	}

	/** The camera screen closes and its result reaches the page. */
	String reply(CameraMainActivity camera) {
		// Precondition: the camera screen has already finished itself.
		assertTrue(camera.isFinishing());
		// Delivers the camera screen's result code and intent to the main activity, as the system
		// would.
		shadowOf(main).receiveResult(started, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		Screen.idle(50);
		assertNull(Screen.dialog());
		// The last URL loaded into the WebView is what the page received.
		return WebViewJobsTest.loaded(web);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void callCameraPreviewsInTheScreensShapeShowsTheMaskGuideSavesThePictureAndCallsBackWithIt() {
		// A portrait 480x800 screen: of the camera's landscape sizes, the 800x480 one has its shape.
		Camera device = Camera.open();
		// Preview sizes are set on a camera opened and released first; the test relies on the
		// shadow camera keeping them for the screen's own open.
		Camera.Parameters sizes = device.getParameters();
		shadowOf(sizes).initSupportedPreviewSizes();
		shadowOf(sizes).addSupportedPreviewSize(640, 480);
		shadowOf(sizes).addSupportedPreviewSize(800, 480);
		device.setParameters(sizes);
		device.release();
		CameraMainActivity camera = callCamera("picture12", "onPhoto");
		// 800x480 has the screen's 5:3 shape; 640x480 is 4:3, so width 800 shows the matching size
		// was picked.
		assertEquals(800, camera.camera.getParameters().getPreviewSize().width);
		// The picture12 mask shows the tc_ceqianfang guide image and its two lines of text.
		assertEquals(R.drawable.tc_ceqianfang,
				shadowOf(((android.widget.ImageView) camera.findViewById(R.id.camera_tuceng_img)).getDrawable()).getCreatedFromResId());
		assertTrue(Screen.texts(camera.getWindow().getDecorView()).containsAll(Arrays.asList("请您从车辆(侧前方)拍摄全景照片", "(含车牌，道路标线)")));

		// The camera hands the JPEG it took to the capture's picture callback.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A tiny 8x6 JPEG is enough to check that the bytes are saved and sent.
		Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// Calls the capture's callback directly with the bytes, as the camera would after the
		// shutter.
		new TakePictureCallback(camera).onPictureTaken(jpeg.toByteArray(), camera.camera);
		// Saved in getPictureDir under the mask name plus .jpg.
		File saved = new File(camera.getPictureDir(), "picture12.jpg");
		assertTrue(saved.length() > 0);

		String reply = reply(camera);
		String prefix = "javascript:onPhoto({\"base64\":\"";
		assertTrue(reply, reply.startsWith(prefix) && reply.endsWith("\",\"file\":\"" + saved.getPath() + "\"})"));
		// The base64 runs from the prefix to the next quote.
		byte[] sent = Base64.decode(reply.substring(prefix.length(), reply.indexOf('"', prefix.length())), Base64.DEFAULT);
		// Read little-endian, 0xd8ff means bytes FF then D8, the JPEG start-of-image marker.
		assertEquals(0xd8ff, (sent[0] & 0xff) | (sent[1] & 0xff) << 8);
	}

	@Test
	public void flashPopupStoresTheModeCaptureWithoutAPictureGivesTheErrorReplyAndCancelSendsNothing() {
		CameraMainActivity camera = callCamera("picture14", "onPhoto");
		camera.findViewById(R.id.flashModeBtn).performClick();
		assertTrue(camera.flashModePopup.isShowing());
		ListView list = camera.flashModePopup.getContentView().findViewById(R.id.lv_dialog);
		// Item 2 is 关闭; choosing it stores 2 in PrefsStore and sets the flash_off button image.
		assertEquals("关闭", list.getAdapter().getItem(2));
		shadowOf(list).performItemClick(2);
		assertFalse(camera.flashModePopup.isShowing());
		assertEquals(2, PrefsStore.getFlashlight(camera));
		assertEquals(R.drawable.flash_off, shadowOf(camera.flashModeButton.getBackground()).getCreatedFromResId());

		// Robolectric's camera fires the shutter but hands over an empty picture: the capture fails.
		camera.findViewById(R.id.startCameraBtn).performClick();
		// The stored choice 2 is applied as flash mode off when capturing.
		assertEquals("off", camera.camera.getParameters().getFlashMode());
		// The shutter also vibrates for 100 ms.
		assertEquals(100, shadowOf((Vibrator) camera.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("javascript:onPhoto({\"respCode\":\"100002\",\"respMsg\":\"\"})", reply(camera));

		camera = callCamera("picture14", "onCancel");
		// Kept so the cancel reply can be shown to load nothing new.
		String before = WebViewJobsTest.loaded(web);
		// 返回 finishes as the back key does: the loading dialog closes and the page is sent nothing.
		camera.findViewById(R.id.ui_camera_back).performClick();
		assertEquals(before, reply(camera));
	}
}
