package com.brateria.trafficduty.user.common.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brateria.android.toolkit.device.VersionUtil;
import com.brateria.android.toolkit.device.request.HttpRequest;
import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.user.common.crash.TrafficCrashHandler;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;
import com.brateria.trafficduty.user.date.param.GetIsOpenServiceParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

	private final TrafficApplication app = (TrafficApplication) RuntimeEnvironment.getApplication();
	private AppServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		// The JVM's own default handler: none (Robolectric installs none).
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/**
	 * Start-up (the app, with APKPatch loaded by its class, is up) installs the crash handler and the
	 * image loader; started again in the same process, as every test's app is, the handler must not
	 * chain to itself. A crash leaves its stack trace in the files dir and reaches the previous handler.
	 */
	@Test
	public void startupInstallsTheCrashHandlerAndTheImageLoader() throws Exception {
		List<Throwable> previous = new ArrayList<Throwable>();
		// Installed before onCreate, so the crash handler finds this one as the previous handler
		// and passes crashes on to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> previous.add(e));
		// Destroyed first, so isInited() below can only be true if onCreate set the loader up.
		ImageLoader.getInstance().destroy();
		app.onCreate();
		// A second onCreate, as in a later test in the same process. Exactly one entry in previous
		// and one crash log below show that the second install did not wrap the first.
		app.onCreate();
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof TrafficCrashHandler);

		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom at start-up");
		});
		crashing.start();
		// Joined, so the handler has finished before previous and the files dir are read.
		crashing.join();
		assertEquals(1, previous.size());
		assertEquals("boom at start-up", previous.get(0).getMessage());
		File[] crashes = app.getFilesDir().listFiles((dir, name) -> name.startsWith("crash-") && name.endsWith(".log"));
		assertEquals(1, crashes.length);
		assertTrue(new String(Files.readAllBytes(crashes[0].toPath()), StandardCharsets.UTF_8)
				.contains("IllegalStateException: boom at start-up"));
	}

	/**
	 * A request carries the device headers (the stored UUID as device-no and, once, the changed device
	 * id as new-device-no) and an input the server's private key opens.
	 */
	@Test
	public void requestSendsDeviceHeadersAndAnInputThePrivateKeyOpens() throws Exception {
		server = AppServer.start(new File(app.getCacheDir(), "server/download"));
		// The stored UUID differs from app.getDeviceUuid(). The first request sends it as
		// device-no and the current id as new-device-no; later requests send the current id as
		// device-no and an empty new-device-no.
		PrefsStore.saveDeviceUuid(app, "stored-uuid-of-an-earlier-device-id");
		app.userToken = "S-1234";
		List<HttpRequest> replies = new ArrayList<HttpRequest>();
		// Replies arrive on the main looper with the HttpRequest as msg.obj.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add((HttpRequest) msg.obj);
			}
		};
		GetIsOpenServiceParam param = new GetIsOpenServiceParam();
		param.setCity("北京");

		new NetRequester().sendRequest(app, NetRequester.REQUEST_SERVICE_OPEN, "accident/isOpenService", null, handler, param);
		Screen.waitFor("the reply", () -> replies.size() == 1);
		assertTrue(replies.get(0).success);
		assertEquals("accident/isOpenService", server.calls.get(0)[0]);
		assertTrue(server.calls.get(0)[1].contains("\"city\":\"北京\""));
		Map<String, List<String>> headers = server.lastHeaders;
		assertEquals("stored-uuid-of-an-earlier-device-id", headers.get("device-no").get(0));
		assertEquals(app.getDeviceUuid(), headers.get("new-device-no").get(0));
		assertEquals(VersionUtil.getVersionName(app), headers.get("versions-info").get(0));
		assertEquals("S-1234", headers.get("sessionId").get(0));

		new NetRequester().sendRequest(app, NetRequester.REQUEST_SERVICE_OPEN, "accident/isOpenService", null, handler, param);
		Screen.waitFor("the second reply", () -> replies.size() == 2);
		assertEquals(2, server.calls.size());
		assertEquals(app.getDeviceUuid(), server.lastHeaders.get("device-no").get(0));
		assertEquals("", server.lastHeaders.get("new-device-no").get(0));
	}
}
