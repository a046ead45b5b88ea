/*
 * Base fragment that wires the shared navigation bar and routes logged-out users away.
 * onActivityCreated caches the application singleton and fragment manager, attaches the back
 * listener, then calls the initView hook. onStart sends a fragment back to "homePager" when
 * needsGoBackWhenLogout returns true and no user is logged in. goToLogin and showMessageDialog
 * clear the session and lead to a LoginFragment created by reflection.
 */
package com.brateria.trafficduty.user.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.DrawableResources;
import com.brateria.trafficduty.user.IdResources;
import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;
import com.brateria.trafficduty.user.common.widget.navigation.UINavigationBar;

/**
 * 
 * Fragment基类
 * 
 * 
 */
public class BaseFragment extends Fragment implements ResultCallback {

	protected boolean backOnLogout = false;

	/**
	 * 导航栏
	 */
	protected UINavigationBar navigationBar;

	/**
	 * Set in onActivityCreated; goToLogin and showMessageDialog depend on it, so they must not run
	 * before that callback.
	 */
	protected TrafficApplication application;

	public FragmentManager fragmentManager;

	public FragmentTransaction pendingTransaction;
	/** 左侧点击导航栏事件 */
	private View.OnClickListener leftButtonListener = new BackClickListener(this);
	/** 右侧点击导航栏事件 */
	protected View.OnClickListener rightButtonListener = new TipsClickListener(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 获取Application单例对象
		application = (TrafficApplication) TrafficApplication.getInstance();
		fragmentManager = this.getActivity().getSupportFragmentManager();
		// The navigation bar is wired before initView so subclasses can use navigationBar there.
		initNavigationBar();
		initView();
	}

	/**
	 * 初始化视图，由子类实现
	 */
	protected void initView() {
	}

	/**
	 * 初始化Fragment导航栏
	 */
	protected void initNavigationBar() {
		View navigationView = getActivity().findViewById(IdResources.navigationBar);
		// When the activity has no UINavigationBar with this id, navigationBar stays null, so
		// users of it must check for null.
		if (navigationView != null && navigationView instanceof UINavigationBar) {
			// 导航组件
			navigationBar = (UINavigationBar) navigationView;
			//  导航栏左侧点击事件
			navigationBar.getLeftButton().setOnClickListener(leftButtonListener);
		}
	}

	/**
	 * Defaults to false; a subclass returns true to be sent back when the user is not logged in.
	 */
	public boolean needsGoBackWhenLogout() {
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.log("class name is : " + this.getClass().getName());
		Logger.log("needsGoBackWhenIsLogout() is : " + needsGoBackWhenLogout());
		TrafficApplication application = (TrafficApplication) TrafficApplication.getInstance();
		// 未登录时返回首页
		if (this.needsGoBackWhenLogout() && !application.loggedIn) {
			// Flag 0 pops every entry above "homePager" but keeps that entry.
			fragmentManager.popBackStack("homePager", 0);
		}
	}

	@Override
	public void onResult(int viewId, int resultCode, Object resultData) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// 隐藏软键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard from this fragment's window only while an input method is
		// active.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		}
	}

	/**
	 * 跳转到登陆页面
	 */
	public void goToLogin() {
		// Logout runs before navigation, so the session is cleared even if creating the login
		// fragment fails.
		application.logout();
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		try {
			// Reflection needs a public no-argument constructor; any failure is printed and the
			// current screen stays.
			BaseFragment loginFragment = (BaseFragment) Class.forName(
					"com.brateria.trafficduty.user.login.LoginFragment")
					.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString("toLogin", "toPortal");
			loginFragment.setArguments(bundle);
			// Replaces the main frame layout and records the change under the same tag, so Back
			// returns to the previous fragment.
			transaction.replace(IdResources.rt_main_frame_layout, loginFragment, "TrafficLoginFragment");
			transaction.addToBackStack("TrafficLoginFragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 退出登录，显示提示后跳转到登录页面
	 */
	public void showMessageDialog(String ex) {
		// The session is cleared right away; navigation to login waits until the dialog button is
		// clicked.
		application.logout();
		MessageDialogUtil.showIconDialog(getActivity(), DrawableResources.ui_default_dialog_remind_icon,
				ex, new LoginRedirectListener(this));
	}
}
