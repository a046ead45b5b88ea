/*
 * Hosts the app's fragments in a single frame layout. On a fresh start it begins push registration
 * and shows HomeFragment under the back-stack name homePager. After a restart it restores login
 * fields on the application from the saved Bundle. Each onResume with a pending URL reads the
 * cached user info file, and MainCacheCallback passes the result to showStartPage. showStartPage
 * opens either the login fragment or a web view for that URL, then clears the pending URL.
 */
package com.brateria.trafficduty.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.baidu.android.pushservice.PushManager;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.cache.HomeFragment;
import com.brateria.trafficduty.user.common.activity.TrafficBaseActivity;
import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.config.AppGlobals;
import com.brateria.trafficduty.user.common.data.vo.UserLoginVo;
import com.brateria.trafficduty.user.common.file.FileReadTask;
import com.brateria.trafficduty.user.common.widget.webview.bridge.WebViewFragment;
import com.brateria.trafficduty.user.login.LoginFragment;
import com.brateria.trafficduty.zypt.user.R;

public class TrafficDutyMainActivity extends TrafficBaseActivity {
	/**
	 * Built with this activity at construction; every cache read started in onResume reports back
	 * through it.
	 */
	private ResultCallback userInfoCallback = new MainCacheCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, otherwise Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_rt_activity_main);
		Logger.debug("TrafficDutyMainActivity onCreate");
		// A non-null Bundle means the system is recreating the activity. Its fragments come back
		// with it, so no HomeFragment is added on this path.
		if (savedInstanceState != null) {
			TrafficApplication application = (TrafficApplication) TrafficApplication
					.getInstance();
			application.loggedIn = savedInstanceState.getBoolean("hasLogin",
					false);
			application.userToken = savedInstanceState.getString("sessionId");
			application.sessionId = savedInstanceState.getString("loginName");
			application.userId = savedInstanceState.getString("channel");

			// userAccount is taken from the saved login object and is set only when one was saved.
			if (savedInstanceState.getSerializable("loginInfo") != null) {
				application.userLogin = (UserLoginVo) savedInstanceState
						.getSerializable("loginInfo");
				application.userAccount = application.userLogin.getUserId();
			}

		} else {
			// 百度推送
			PushManager.startWork(getApplicationContext(),
					0, AppGlobals.signKey);
			this.fragmentTransaction = fragmentManager.beginTransaction();
			HomeFragment fragment = HomeFragment.newInstance();
			fragmentTransaction.replace(R.id.rt_main_frame_layout, fragment,
					"homePager");
			// LoginFragment.goBack pops back to this entry name when it was opened with toPortal.
			fragmentTransaction.addToBackStack("homePager");
			fragmentTransaction.commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug("TrafficDutyMainActivity onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("---TrafficDutyMainActivity onResume---");
		for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
			Logger.debug("--mFragmentManager.getBackStackEntryCount()--"
					+ fragmentManager.getBackStackEntryAt(i));
		}

		// 有待打开的地址时，先读取缓存的用户信息
		if (!"".equals(AppGlobals.pendingUrl)) {
			// Reads the same yhxx_infos file that LoginFragment writes after a successful login;
			// the result arrives in showStartPage.
			FileReadTask readTask = new FileReadTask(userInfoCallback, this);
			readTask.configure("yhxx_infos", 0);
			readTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		TrafficApplication application = (TrafficApplication) TrafficApplication.getInstance();
		application.enabled = false;
		super.onDestroy();
	}

	final void showStartPage(String userInfo) {
		this.fragmentTransaction = this.fragmentManager.beginTransaction();
		// An empty userInfo, which MainCacheCallback passes on a failed read, means there is no
		// cached login, so the login screen replaces the URL page.
		if (TextUtils.isEmpty(userInfo)) {
			LoginFragment loginFragment = LoginFragment.newInstance();
			this.fragmentTransaction.replace(R.id.rt_main_frame_layout,
					loginFragment, "TrafficLoginFragment");
			this.fragmentTransaction.addToBackStack("TrafficLoginFragment");
		} else {
			WebViewFragment webFragment = new WebViewFragment();
			Bundle args = new Bundle();
			// The web view loads the pending URL that triggered the cache read in onResume.
			args.putString("url", AppGlobals.pendingUrl);
			webFragment.setArguments(args);
			this.fragmentTransaction.replace(R.id.rt_main_frame_layout,
					webFragment, "urlFragment");
			this.fragmentTransaction.addToBackStack("urlFragment");
		}

		this.fragmentTransaction.commit();
		// Cleared after the commit so the next onResume does not read the cache and open the page
		// again.
		AppGlobals.pendingUrl = "";
	}

	@Override
	public void showMessage(String msg) {
	}
}
