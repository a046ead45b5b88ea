/*
 * Base activity that observes the application's loginObservable from onCreate until onDestroy. It
 * saves login fields into the instance-state bundle, decides what the back key does and forces a
 * default configuration whenever resources are requested. update is a no-op here, and subclasses
 * must implement showMessage.
 */
package com.brateria.trafficduty.user.common.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brateria.trafficduty.user.StringResources;
import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * 实现功能： SDK中所有Activity的基类<br>
 */
public abstract class TrafficBaseActivity extends FragmentActivity implements Observer {
	/** FragmentManager */
	protected FragmentManager fragmentManager;
	/** FragmentTransaction */
	protected FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read by onBackPressed to inspect and pop the back stack. fragmentTransaction is not
		// assigned in this class.
		this.fragmentManager = this.getSupportFragmentManager();

		((TrafficApplication) TrafficApplication.getInstance()).loginObservable.addObserver(this);
	}

	/**
	 * 保存登录状态
	 * 
	 * @param outState
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		TrafficApplication app = (TrafficApplication) TrafficApplication.getInstance();
		// Login data is saved only while logged in. Keys map to fields as hasLogin→loggedIn,
		// sessionId→userToken, loginInfo→userLogin, loginName→sessionId and channel→userId.
		if (app.loggedIn) {
			outState.putBoolean("hasLogin", app.loggedIn);
			outState.putString("sessionId", app.userToken);
			outState.putSerializable("loginInfo", app.userLogin);
			outState.putString("loginName", app.sessionId);
			outState.putString("channel", app.userId);
		}
	}

	@Override
	public void onBackPressed() {
		TrafficApplication app = (TrafficApplication) TrafficApplication.getInstance();
		// Registered back observers take precedence. Otherwise a back stack deeper than one entry
		// is popped. With one or no entries, the exit confirmation dialog is shown instead of
		// emptying the stack.
		if (app.backObservable.countObservers() > 0) {
			app.backObservable.notifyBack();
		} else {
			if (this.fragmentManager.getBackStackEntryCount() > 1) {
				this.fragmentManager.popBackStack();
			} else {
				MessageDialogUtil.show(this, this.getText(StringResources.common_tips_1003).toString(), "退出", new ExitClickListener(this));
			}
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param message
	 */
	public abstract void showMessage(String message);

	/**
	 * 重载获取系统资源的方法，保证字体大小不会随着系统设置而改变
	 */
	@Override
	public Resources getResources() {
		// Every call resets the configuration to defaults, including a font scale of 1.0, and
		// applies it to the Resources before returning. System font-size settings therefore never
		// reach the layouts.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	protected void onDestroy() {
		((TrafficApplication) TrafficApplication.getInstance()).loginObservable.deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object args) {
	}
}
