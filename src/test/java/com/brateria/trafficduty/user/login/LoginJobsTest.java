/*
 * Walks the login and session flows of TrafficDutyMainActivity by tapping views by id, typing into
 * EditTexts and reading MessageDialog tips. The AppServer records calls and keeps an SMS inbox per
 * mobile. settle runs before and after each test and waits for AsyncTask's pool to drain, so a
 * request from another test cannot show its tip here. The login is cached in the app's yhxx_infos
 * file, which writeCache and cache access directly. forgetSession clears the in-memory fields, so
 * a restart must restore the login from saved state or that file.
 */
package com.brateria.trafficduty.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.user.activity.TrafficDutyMainActivity;
import com.brateria.trafficduty.user.cache.HomeFragment;
import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.config.AppGlobals;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;
import com.brateria.trafficduty.user.common.widget.webview.bridge.JsBridge;
import com.brateria.trafficduty.user.common.widget.webview.bridge.WebViewFragment;
import com.brateria.trafficduty.zypt.user.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppServer;

/** Login and session jobs, run from the home screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * Logging in with this mobile gives account U1002 in these tests.
	 */
	private static final String MOBILE = "13900139000";
	private AppServer server;
	/**
	 * Kept so a test can save state from, and destroy, the activity it started.
	 */
	private ActivityController<TrafficDutyMainActivity> controller;
	private TrafficDutyMainActivity activity;
	private TrafficApplication app;

	@Before
	public void startServer() throws Exception {
		// Requests left running by an earlier test end first; a tip they showed is closed.
		settle();
		// Any tip still open would otherwise be the dialog that tip() reads.
		if (Screen.dialog() != null) {
			Screen.dialog().dismiss();
		}
		// A new temp dir for each test, so the server's files start empty.
		server = AppServer.start(Files.createTempDirectory("login").toFile());
		app = (TrafficApplication) RuntimeEnvironment.getApplication();
		// These statics outlive activities, so they are reset on both sides of every test.
		MessageDialogUtil.dialog = null;
		AppGlobals.pendingUrl = "";
	}

	@After
	public void stopServer() {
		// Waits for requests still running before the server stops, so none fails later and shows
		// a network tip in another test.
		settle();
		server.stop();
		MessageDialogUtil.dialog = null;
		AppGlobals.pendingUrl = "";
	}

	/** The head area opens the login screen; the SMS button checks the mobile, then asks for a code. */
	@Test
	public void smsCodeIsRequestedForAValidMobile() {
		open();
		// The head area opens the login screen.
		tap(R.id.ui_main_head_layout);
		assertTrue(fragment() instanceof LoginFragment);
		assertTrue(screen().containsAll(Arrays.asList("登录", "返回", "获取验证码")));

		// An empty mobile and a 10-digit one each get their own tip.
		tap(R.id.login_get_sms_btn);
		assertEquals("请输入手机号码", tip());
		type(R.id.login_mobile_edt, "1380013800");
		tap(R.id.login_get_sms_btn);
		assertEquals("请输入正确的手机号码", tip());

		requestCode(MOBILE);
		// The last sendSmsCode input carries the mobile.
		assertTrue(call("mysys/sendSmsCode").contains(MOBILE));

		// The navigation bar's left button returns home.
		tap(R.id.ui_navigation_bar_left_button);
		assertTrue(fragment() instanceof HomeFragment);
	}

	/** Without the server the request ends in the network tip, and the button stays usable. */
	@Test
	public void smsCodeWithoutServerShowsNetworkTip() {
		open();
		// Stopped before the tap, so the SMS request fails.
		server.stop();
		tap(R.id.ui_main_head_layout);
		type(R.id.login_mobile_edt, MOBILE);
		tap(R.id.login_get_sms_btn);
		Screen.waitFor("the network tip", () -> Screen.dialog() instanceof MessageDialog);
		assertEquals("网络连接异常，请检查网络设置", tip());
		// After the failure the button is enabled again.
		assertTrue(activity.findViewById(R.id.login_get_sms_btn).isEnabled());
	}

	/** Each wrong input shows its tip, a wrong code the server's text; the inbox code logs in. */
	@Test
	public void loginWithTheInboxCode() throws Exception {
		open();
		tap(R.id.main_personal_info);
		type(R.id.login_mobile_edt, MOBILE);
		// The tips come in this order: no code requested, empty code, code not 6 digits, mobile
		// changed since the request, then a wrong code rejected by the server.
		tap(R.id.user_login_btn);
		assertEquals("请先获取短信验证码", tip());
		requestCode(MOBILE);
		tap(R.id.user_login_btn);
		assertEquals("请输入短信验证码", tip());
		type(R.id.login_auth_code_edt, "123");
		tap(R.id.user_login_btn);
		assertEquals("请输入6位短信验证码", tip());
		type(R.id.login_mobile_edt, "13800138000");
		tap(R.id.user_login_btn);
		assertEquals("手机号码已更改，请重新获取验证码", tip());
		type(R.id.login_mobile_edt, MOBILE);
		// Picks a 6-digit code that cannot match the inbox: 111111 if the inbox holds 000000,
		// otherwise 000000.
		type(R.id.login_auth_code_edt, server.smsInbox(MOBILE).equals("000000") ? "111111" : "000000");
		tap(R.id.user_login_btn);
		Screen.waitFor("the server's error", () -> Screen.dialog() instanceof MessageDialog);
		assertEquals("验证码错误，请重新输入", tip());

		// The user waits for the countdown, asks again and types the code from the inbox.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		requestCode(MOBILE);
		type(R.id.login_auth_code_edt, server.smsInbox(MOBILE));
		tap(R.id.user_login_btn);
		waitForHome(MOBILE);
		assertTrue(call("user/login").contains(MOBILE));
		assertTrue(app.loggedIn);
		assertEquals("U1002", app.userAccount);
		assertEquals(MOBILE, app.userLogin.getMobile());
		// The cache file stores the session token under sessionId.
		assertTrue(cache().contains("\"sessionId\":\"" + app.userToken + "\""));
		assertTrue(screen().containsAll(Arrays.asList(MOBILE, "发生轻微交通事故？", "点击进入快速处理")));
	}

	/** The login survives a recreation from saved state, and a cold start reads it from the cache. */
	@Test
	public void sessionIsKept() {
		open();
		login();
		String token = app.userToken;
		Bundle saved = new Bundle();
		// The state is saved before destroy and forgetSession then empties the application, so the
		// recreated activity must restore the login from the Bundle or the cache file.
		controller.saveInstanceState(saved).pause().stop().destroy();
		forgetSession();
		controller = Robolectric.buildActivity(TrafficDutyMainActivity.class).setup(saved);
		activity = controller.get();
		waitForHome(MOBILE);
		assertTrue(app.loggedIn);
		assertEquals(token, app.userToken);
		assertEquals("U1002", app.userAccount);

		// Cold start with no saved state: the login must come from the cache file.
		controller.pause().stop().destroy();
		forgetSession();
		open();
		waitForHome(MOBILE);
		assertTrue(app.loggedIn);
		assertEquals(token, app.userToken);
		tap(R.id.main_personal_info);
		((JsBridge) shadowOf(webView()).getJavascriptInterface("WebViewJavascriptBridge")).callHandler("logout", "", "");
		// Logging out brings back the home screen with its logged-out title.
		waitForHome("交通事故快处");
		assertTrue(call("user/loginOut").contains("U1002"));
	}

	/** 100107 and 000001 replies end the session; the page's logout call signs out and goes back. */
	@Test
	public void sessionEnds() throws Exception {
		// A cached login the server rejects ends on the login screen, with the cache emptied.
		writeCache("{\"userId\":\"U9999\",\"mobile\":\"13700137000\",\"sessionId\":\"s1\"}");
		start();
		Screen.waitFor("the login screen", () -> fragment() instanceof LoginFragment);
		assertFalse(app.loggedIn);
		assertEquals("", cache());
		controller.pause().stop().destroy();

		// With this property set, the start shows a 服务异常 tip and ends on the login screen.
		server.data.setProperty("accident.U1002", "broken");
		writeCache("{\"userId\":\"U1002\",\"mobile\":\"" + MOBILE + "\",\"sessionId\":\"s2\"}");
		start();
		Screen.waitFor("the server's text", () -> Screen.dialog() instanceof MessageDialog);
		String text = tip();
		assertTrue(text, text.startsWith("服务异常"));
		Screen.idle(100);
		assertTrue(fragment() instanceof LoginFragment);
		assertFalse(app.loggedIn);
		// Removed so the login below succeeds.
		server.data.remove("accident.U1002");

		login();
		tap(R.id.main_personal_info);
		assertTrue(fragment() instanceof WebViewFragment);
		// The page calls WebViewJavascriptBridge.callHandler('logout', '', '').
		((JsBridge) shadowOf(webView()).getJavascriptInterface("WebViewJavascriptBridge")).callHandler("logout", "", "");
		waitForHome("交通事故快处");
		assertTrue(call("user/loginOut").contains("U1002"));
		assertFalse(app.loggedIn);
		assertNull(app.userToken);
		// The cache is cleared in the background, so it is polled.
		Screen.waitFor("the cache cleared", () -> "".equals(cache()));
		assertTrue(screen().contains("点击登录"));
	}

	/** Back on the home screen asks before exiting; a pending URL opens by the cached login. */
	@Test
	public void backExitsAndPendingUrlOpens() throws Exception {
		open();
		activity.onBackPressed();
		assertEquals(Arrays.asList("确定要退出交通事故快处吗？", "退出", "取消"), Screen.texts(Screen.dialog().getWindow().getDecorView()));
		((MessageDialog) Screen.dialog()).getLeftButton().performClick();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();

		String url = "http://user.traffic.example:8080/h5/caserecord.html";
		AppGlobals.pendingUrl = url;
		// With no cached login, the pending URL is dropped: the login screen shows and pendingUrl
		// is reset to empty.
		start();
		Screen.waitFor("the login screen", () -> fragment() instanceof LoginFragment);
		assertEquals("", AppGlobals.pendingUrl);
		controller.pause().stop().destroy();

		writeCache("{\"userId\":\"U1002\",\"mobile\":\"" + MOBILE + "\",\"sessionId\":\"s3\"}");
		AppGlobals.pendingUrl = url;
		// With a cached login, the start opens the pending URL in a WebViewFragment.
		start();
		Screen.waitFor("the web page", () -> fragment() instanceof WebViewFragment);
		assertEquals(url, shadowOf(webView()).getLastLoadedUrl());
	}

	// ------------------------------------------------------------------ the user's steps

	/** Lets the app's background tasks (requests, cache reads and writes) finish. */
	private static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Settled only when no worker is active and nothing is queued.
		Screen.waitFor("background tasks", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
	}

	private void start() {
		controller = Robolectric.buildActivity(TrafficDutyMainActivity.class).setup();
		activity = controller.get();
	}

	private void open() {
		start();
		waitForHome("个人信息");
	}

	private void waitForHome(String text) {
		// The text tells which home state is awaited, e.g. the mobile once logged in.
		Screen.waitFor("the home screen with " + text, () -> fragment() instanceof HomeFragment && screen().contains(text));
	}

	private void login() {
		// Taps the personal-info entry only when the login screen is not already shown.
		if (!(fragment() instanceof LoginFragment)) {
			tap(R.id.main_personal_info);
		}
		requestCode(MOBILE);
		type(R.id.login_auth_code_edt, server.smsInbox(MOBILE));
		tap(R.id.user_login_btn);
		waitForHome(MOBILE);
	}

	private void requestCode(String mobile) {
		type(R.id.login_mobile_edt, mobile);
		tap(R.id.login_get_sms_btn);
		// Waits both for a code in the inbox and for the button to be disabled for its countdown,
		// so the request has returned.
		Screen.waitFor("the SMS code", () -> server.smsInbox(mobile) != null && !activity.findViewById(R.id.login_get_sms_btn).isEnabled());
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		// Idles so the click's posted work and any tip appear before the next step.
		Screen.idle(50);
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The text of the tip that shows; its 确定 closes it. */
	private String tip() {
		MessageDialog dialog = (MessageDialog) Screen.dialog();
		String text = dialog.getMessageText().getText().toString();
		// Closes the tip with its left button, so the next tip() reads a new dialog.
		dialog.getLeftButton().performClick();
		Screen.idle(50);
		return text;
	}

	private Fragment fragment() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.rt_main_frame_layout);
	}

	private WebView webView() {
		// The web view is the first child of the fragment's frame layout.
		return (WebView) ((ViewGroup) fragment().getView().findViewById(R.id.ui_webview_frame_layout)).getChildAt(0);
	}

	private List<String> screen() {
		return Screen.texts(activity.getWindow().getDecorView());
	}

	/** The input of the last call of a server method, or "" when none. */
	private String call(String method) {
		// Synchronized on the list the server fills while the test reads it.
		synchronized (server.calls) {
			String input = "";
			for (String[] call : server.calls) {
				// Keeps overwriting, so the last matching call wins.
				input = call[0].equals(method) ? call[1] : input;
			}
			return input;
		}
	}

	/** The process ends: the application forgets the session it held. */
	private void forgetSession() {
		// Clears every session field the tests read from the application.
		app.loggedIn = false;
		app.userLogin = null;
		app.userToken = null;
		app.userAccount = null;
		app.sessionId = null;
	}

	private void writeCache(String json) throws Exception {
		// MODE_PRIVATE replaces any earlier content of the file.
		try (FileOutputStream out = app.openFileOutput("yhxx_infos", Context.MODE_PRIVATE)) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
	}

	private String cache() {
		try {
			return new String(Files.readAllBytes(new File(app.getFilesDir(), "yhxx_infos").toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// A missing file gives null, which differs from the empty string of a cleared cache.
			return null;
		}
	}
}
