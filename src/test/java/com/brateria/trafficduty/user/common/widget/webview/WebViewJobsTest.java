/*
 * Drives WebViewFragment's JavaScript bridge under Robolectric by calling JsBridge.callHandler
 * directly, as a page script would. Each command answers by loading a javascript: URL named after
 * the callback, which loaded() reads back. Before each test, mainActivity builds the home screen
 * and waits until the stored login has been read, and openPage puts a WebViewFragment for PAGE on
 * the back stack. After each test the shared application's login is cleared and activity checking
 * is turned off. The static helpers let other tests open and drive the page the same way.
 */
package com.brateria.trafficduty.user.common.widget.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brateria.trafficduty.user.Screen;
import com.brateria.trafficduty.user.activity.TrafficDutyMainActivity;
import com.brateria.trafficduty.user.cache.HomeFragment;
import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.data.SysResParser;
import com.brateria.trafficduty.user.common.data.vo.UserLoginVo;
import com.brateria.trafficduty.user.common.widget.webview.bridge.JsBridge;
import com.brateria.trafficduty.user.common.widget.webview.bridge.WebViewFragment;
import com.brateria.trafficduty.user.login.LoginFragment;
import com.brateria.trafficduty.zypt.user.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJsResult;

import standin.AppServer;

/** A page drives WebViewFragment through the bridge it registers as WebViewJavascriptBridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

	/**
	 * The page every test opens, and the URL handed back to the no-network page after a load
	 * error.
	 */
	static final String PAGE = "http://user.traffic.example:8080/h5/personal.html";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	TrafficApplication app;
	TrafficDutyMainActivity activity;
	WebView web;
	/**
	 * Started only by the tests that send requests; close stops it when set.
	 */
	AppServer server;

	@Before
	public void open() {
		app = (TrafficApplication) TrafficApplication.getInstance();
		activity = mainActivity();
		web = openPage(activity);
	}

	@After
	public void close() {
		if (server != null) {
			server.stop();
		}
		// The application is shared by every test in the process, so a login made by login() must
		// be undone here.
		app.loggedIn = false;
		app.userLogin = null;
		// callPhoneDialsOrTellsThereIsNoDialer turns checking on; left on, a later start with no
		// matching activity would throw.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
	}

	/** The home screen as the app starts it, once it has read the stored login (none: logged out). */
	public static TrafficDutyMainActivity mainActivity() {
		TrafficApplication app = (TrafficApplication) TrafficApplication.getInstance();
		// Set true first, so the wait below passes only after the main activity's read of the
		// stored login has set it false, as it does when none is stored.
		app.loggedIn = true;
		TrafficDutyMainActivity activity = Robolectric.buildActivity(TrafficDutyMainActivity.class).setup().get();
		Screen.waitFor("the stored login", () -> !app.loggedIn);
		return activity;
	}

	/** Opens the page as HomeFragment does and returns its web view. */
	public static WebView openPage(FragmentActivity activity) {
		WebViewFragment fragment = new WebViewFragment();
		// The fragment takes its page from the url argument.
		Bundle args = new Bundle();
		args.putString("url", PAGE);
		fragment.setArguments(args);
		// On the back stack under personalFragment, so popping it shows the fragment below again.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.rt_main_frame_layout, fragment, "personalFragment")
				.addToBackStack("personalFragment").commit();
		Screen.idle(100);
		// The web view is found by position, as the frame layout's first child.
		WebView web = (WebView) ((ViewGroup) fragment.getView().findViewById(R.id.ui_webview_frame_layout)).getChildAt(0);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		return web;
	}

	/** What a page's script does: WebViewJavascriptBridge.callHandler(type, params, callback). */
	public static void call(WebView web, String type, String params, String callback) {
		((JsBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge")).callHandler(type, params, callback);
		// Idles so a handler's posted work and its reply load run before the caller reads the
		// result.
		Screen.idle(50);
	}

	public static String loaded(WebView web) {
		// Every bridge reply is a javascript: URL load, so the last loaded URL is the latest
		// reply.
		return shadowOf(web).getLastLoadedUrl();
	}

	public static void login(String userId) {
		TrafficApplication app = (TrafficApplication) TrafficApplication.getInstance();
		// Parses JSON of the same shape as a login reply, e.g. userId U1001 with a fixed mobile,
		// and marks the app logged in without sending a request.
		app.userLogin = SysResParser.parseResponse("{\"userId\":\"" + userId + "\",\"mobile\":\"13800138000\"}", UserLoginVo.class);
		app.loggedIn = true;
	}

	Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.rt_main_frame_layout);
	}

	List<String> dialogTexts() {
		return Screen.texts(Screen.dialog().getWindow().getDecorView());
	}

	void tap(String text) {
		assertTrue(text, click(Screen.dialog().getWindow().getDecorView(), text));
	}

	/**
	 * Unlike a search that checks visibility, this clicks the first TextView with the exact text
	 * in depth-first order even when it is hidden, and returns performClick's result.
	 */
	static boolean click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (click(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void proxyRequestPostsEncryptedInputAndCallsBackWithTheReply() throws Exception {
		server = AppServer.start(folder.newFolder("download"));
		// The input field is itself a JSON string, escaped inside the params JSON; the server
		// receives it unescaped.
		String params = "{\"url\":\"http://user.api.example:8080/direct?\",\"method\":\"accident/isOpenService\","
				+ "\"input\":\"{\\\"city\\\":\\\"北京\\\"}\",\"async\":\"false\"}";
		call(web, "proxyRequest", params, "onOpen");
		Screen.waitFor("the reply", () -> loaded(web).startsWith("javascript:onOpen"));
		// The server's reply is passed unchanged as the callback's argument.
		assertEquals("javascript:onOpen({\"code\":\"000000\",\"entity\":{\"resultStr\":\"1\"}})", loaded(web));
		assertArrayEquals(new String[] { "accident/isOpenService", "{\"city\":\"北京\"}" }, server.calls.get(server.calls.size() - 1));

		server.stop();
		// With the server stopped, the callback still runs, with respCode 100002 and an empty
		// message, and no dialog opens.
		call(web, "proxyRequest", params, "onDown");
		Screen.waitFor("the reply", () -> loaded(web).startsWith("javascript:onDown"));
		assertEquals("javascript:onDown({\"respCode\":\"100002\",\"respMsg\":\"\"})", loaded(web));
		assertNull(Screen.dialog());
	}

	@Test
	public void picUploadSendsTheFilesWithTheUserIdAndCallsBack() throws Exception {
		server = AppServer.start(folder.newFolder("download"));
		File picture = new File(activity.getFilesDir(), "picture12.jpg");
		Files.write(picture.toPath(), new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 });
		// The server stores uploads under the user id, so a login comes first.
		login("U1001");
		call(web, "picUpload", "{\"file\":[{\"imgId\":\"picture12\",\"imgStr\":\"" + picture + "\"}]}", "onUpload");
		Screen.waitFor("the reply", () -> loaded(web).startsWith("javascript:onUpload"));
		assertTrue(loaded(web), loaded(web).contains("\"respCode\":\"000000\""));
		assertTrue(loaded(web), loaded(web).contains("\"name\":\"picture12.jpg\""));
		// The copy saved under U1001 must match the original byte for byte.
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(server.uploadDir, "U1001/picture12.jpg").toPath()));
	}

	@Test
	public void userIdLoginAndVersionCommands() {
		login("U1001");
		// String replies are quoted inside the call, e.g. javascript:onUser('U1001').
		call(web, "getUserId", "", "onUser");
		assertEquals("javascript:onUser('U1001')", loaded(web));
		call(web, "requestLogin", "", "onLogin");
		// While logged in, requestLogin answers with the user id instead of opening the login
		// screen.
		assertEquals("javascript:onLogin('U1001')", loaded(web));
		call(web, "getVersion", "", "onVersion");
		assertEquals("javascript:onVersion('1.0.0')", loaded(web));

		// Logged out: getUserId answers an empty string and requestLogin opens LoginFragment.
		app.loggedIn = false;
		app.userLogin = null;
		call(web, "getUserId", "", "onUser");
		assertEquals("javascript:onUser('')", loaded(web));
		call(web, "requestLogin", "", "onLogin");
		assertTrue(shown() instanceof LoginFragment);
		// Back on the page: its view is made anew with a new web view, and the old one is destroyed.
		activity.getSupportFragmentManager().popBackStackImmediate();
		assertTrue(shown() instanceof WebViewFragment);
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void navigationCommandsCloseThePageOrLogInAgain() {
		// goNative with url index returns to the home fragment.
		call(web, "goNative", "{\"url\":\"index\"}", "");
		assertTrue(shown() instanceof HomeFragment);
		// Each command gets a fresh page, since the previous one closed it.
		for (String type : new String[] { "backGoNative", "backFromFail" }) {
			web = openPage(activity);
			call(web, type, "", "");
			assertTrue(type, shown() instanceof HomeFragment);
		}
		web = openPage(activity);
		login("U1001");
		// reLogin logs out even a logged-in user and opens LoginFragment with toLogin set to
		// toPortal.
		call(web, "reLogin", "", "");
		assertFalse(app.loggedIn);
		assertTrue(shown() instanceof LoginFragment);
		assertEquals("toPortal", shown().getArguments().getString("toLogin"));
	}

	@Test
	public void callPhoneDialsOrTellsThereIsNoDialer() {
		call(web, "callPhone", "{\"number\":\"122\"}", "");
		// With activity checking off, the dial start is recorded even though no dialer is
		// installed.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:122", dial.getDataString());

		// With checking on, the dial start finds no activity and the app shows a notice instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		call(web, "callPhone", "{\"number\":\"122\"}", "");
		assertTrue(dialogTexts().contains("没有拨打电话的应用"));
	}

	@Test
	public void isLocationAsksToTurnOnLocationAndOpensItsSettings() {
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// With GPS on, no prompt shows.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		call(web, "isLocation", "", "");
		assertNull(Screen.dialog());

		// With both GPS and network providers off, the prompt shows.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		call(web, "isLocation", "", "");
		assertTrue(dialogTexts().containsAll(Arrays.asList("取消", "设置")));
		tap("设置");
		// 设置 opens the location source settings and closes the dialog.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertNull(Screen.dialog());
	}

	@Test
	public void loadErrorOrTimeoutShowsTheNoNetworkPageWithTheFailedUrl() {
		WebViewClient client = shadowOf(web).getWebViewClient();
		String fail = "file:///android_asset/www/fail/nowifi.html";
		client.onPageStarted(web, PAGE, null);
		// A load error while PAGE loads replaces it with the bundled nowifi page.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "unreachable", PAGE);
		assertEquals(fail, loaded(web));
		client.onPageFinished(web, fail);
		// When the fail page finishes, it is given the failed URL through setRelaodUrl.
		assertEquals("javascript:window.setRelaodUrl('" + PAGE + "')", loaded(web));

		String slow = "http://user.traffic.example:8080/h5/caserecord.html";
		// The page starts and never finishes. At 29 s nothing has changed; by 31 s a timeout has
		// loaded the fail page, so the limit lies between those two times.
		client.onPageStarted(web, slow, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals("javascript:window.setRelaodUrl('" + PAGE + "')", loaded(web));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(fail, loaded(web));
		client.onPageFinished(web, fail);
		// The timed-out URL, not PAGE, is now the one handed back.
		assertEquals("javascript:window.setRelaodUrl('" + slow + "')", loaded(web));
	}

	@Test
	public void backKeyAlertConfirmAndGeolocationPrompt() {
		activity.onBackPressed();
		// Back is forwarded to the page as window.goBack() while the web page is shown.
		assertEquals("javascript:window.goBack()", loaded(web));

		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		List<JsResult> done = new ArrayList<JsResult>();
		// The receiver records a JsResult once it reports completion.
		JsResult alert = new JsResult(done::add);
		assertTrue(chrome.onJsAlert(web, PAGE, "网络异常", alert));
		assertTrue(dialogTexts().contains("网络异常"));
		// The alert's JsResult is already cancelled while the dialog is still open; 确定 only closes
		// the dialog.
		assertTrue(((ShadowJsResult) Shadow.extract(alert)).wasCancelled());
		tap("确定");

		JsResult confirm = new JsResult(done::add);
		assertTrue(chrome.onJsConfirm(web, PAGE, "确定提交吗？", confirm));
		assertTrue(dialogTexts().containsAll(Arrays.asList("确定提交吗？", "取消", "确定")));
		// Confirm dialogs use the ask icon in their top image.
		assertEquals(R.drawable.ui_default_dialog_ask_icon,
				shadowOf(Screen.dialog().findViewById(R.id.ui_dialog_top_icon).getBackground()).getCreatedFromResId());
		tap("确定");
		// done holds only the confirm result, and it was confirmed with true.
		assertEquals(Arrays.asList(confirm), done);
		assertTrue(confirm.getResult());
		assertNull(Screen.dialog());

		List<Boolean> allowed = new ArrayList<Boolean>();
		// The callback records the allow flag; 允许 passes true.
		chrome.onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> allowed.add(allow));
		assertTrue(dialogTexts().containsAll(Arrays.asList("拒绝", "允许")));
		tap("允许");
		assertEquals(Arrays.asList(true), allowed);
	}
}
