/*
 * Phone-number login screen that uses an SMS code. sendSmsCode validates the number and requests a
 * code, and LoginResponseHandler then calls onSmsSent to record the result and disable the SMS
 * button. doLogin requires a code requested for the same number and a six-character entry before
 * it sends the login request. On success, onLoginSucceeded stores the session on the application,
 * writes it as JSON to the yhxx_infos cache file and goes back. The fragment also goes back
 * whenever the application's login observable notifies it between onResume and onStop.
 */
package com.brateria.trafficduty.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.data.vo.UserLoginVo;
import com.brateria.trafficduty.user.common.file.FileWriteTask;
import com.brateria.trafficduty.user.common.base.BaseFragment;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;
import com.brateria.trafficduty.user.common.widget.dialog.ErrorDialogUtil;
import com.brateria.trafficduty.user.common.widget.button.UIButtonSmsCountDown;
import com.brateria.trafficduty.user.date.param.SendSMSParam;
import com.brateria.trafficduty.user.date.param.UserLoginParam;
import com.brateria.trafficduty.user.date.vo.SendSMSVo;
import com.brateria.trafficduty.zypt.user.R;

import java.util.Observable;
import java.util.Observer;

public class LoginFragment extends BaseFragment implements View.OnClickListener, Observer {
	/**
	 * Overwritten from the toLogin argument, and becomes null when that key is absent; goBack
	 * tolerates null.
	 */
	private String loginTarget = "";
	private EditText mobileEdit;
	private UIButtonSmsCountDown smsButton;
	/**
	 * smsSent and smsResult are written by LoginResponseHandler. They are set after a code is sent
	 * and reset when the handler reports finished.
	 */
	boolean smsSent;
	SendSMSVo smsResult;
	private Button loginButton;
	private EditText authCodeEdit;
	/**
	 * The number a code was requested for, captured in sendSmsCode. doLogin compares the current
	 * input against it, and onLoginSucceeded saves it.
	 */
	private String mobile;
	private String smsCode;
	private ResultCallback cacheCallback = new CacheSaveCallback(this);

	public static LoginFragment newInstance() {
		LoginFragment fragment = new LoginFragment();
		// An empty Bundle, so onCreate finds arguments but no toLogin key.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.getArguments() != null) {
			this.loginTarget = this.getArguments().getString("toLogin");
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ui_fragment_login, null, false);
	}

	protected void initNavigationBar() {
		super.initNavigationBar();
		this.pendingTransaction = this.fragmentManager.beginTransaction();
		this.loginButton = (Button)this.getView().findViewById(R.id.user_login_btn);
		this.loginButton.setOnClickListener(this);
		this.mobileEdit = (EditText)this.getView().findViewById(R.id.login_mobile_edt);
		this.smsButton = (UIButtonSmsCountDown)this.getView().findViewById(R.id.login_get_sms_btn);
		this.smsButton.setOnClickListener(this);
		this.authCodeEdit = (EditText)this.getView().findViewById(R.id.login_auth_code_edt);
		this.navigationBar.getLeftButton().setOnClickListener(new BackClickListener(this));
	}

	public void onResume() {
		super.onResume();
		// Registered only while resumed, so a login finished elsewhere closes this screen via
		// update. onStop removes the registration.
		TrafficApplication.getInstance().loginObservable.addObserver(this);
	}

	public void onStop() {
		super.onStop();
		TrafficApplication.getInstance().loginObservable.deleteObserver(this);
	}

	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.login_get_sms_btn:
				this.sendSmsCode();
				break;
			case R.id.user_login_btn:
				this.doLogin();
		}

	}

	/**
	 * Checks run in order and stop at the first failure: empty number, invalid number, no code
	 * requested yet (smsResult null), number changed since the code was sent, empty code, then a
	 * code whose length is not 6. For example, "12345" passes everything up to the last check and
	 * fails there.
	 */
	private void doLogin() {
		if(TextUtils.isEmpty(this.mobileEdit.getText().toString())) {
			ErrorDialogUtil.show(this.getActivity(), this.getText(R.string.login_photo_tip));
			this.mobileEdit.requestFocus();
		} else if(!SWVerificationUtil.validateIsMobile(this.mobileEdit.getText().toString())) {
			ErrorDialogUtil.show(this.getActivity(), this.getText(R.string.login_photo_tip2));
			this.mobileEdit.requestFocus();
		} else if(this.smsResult == null) {
			ErrorDialogUtil.show(this.getActivity(), this.getText(R.string.login_photo_tip4));
		} else if(this.smsSent && !this.mobileEdit.getText().toString().equals(this.mobile)) {
			ErrorDialogUtil.show(this.getActivity(), this.getText(R.string.login_photo_tip3));
			this.mobileEdit.requestFocus();
		} else {
			this.smsCode = this.authCodeEdit.getText().toString();
			if(TextUtils.isEmpty(this.smsCode)) {
				ErrorDialogUtil.show(this.getActivity(), this.getText(R.string.login_photo_tip5));
				this.smsButton.requestFocus();
			} else if(this.smsCode.length() != 6) {
				ErrorDialogUtil.show(this.getActivity(), this.getText(R.string.login_photo_tip6));
				this.smsButton.requestFocus();
			} else {
				UserLoginParam param = new UserLoginParam();
				param.setMobile(this.mobileEdit.getText().toString());
				param.setSmsCode(this.smsCode);
				// The channel is sent only when the application has a non-empty userId.
				if(!TextUtils.isEmpty(this.application.userId)) {
					param.setChannel(this.application.userId);
				}

				// The response comes back through LoginResponseHandler, which calls
				// onLoginSucceeded for this request code.
				new NetRequester().sendRequest(this.getActivity(), NetRequester.REQUEST_LOGIN, "user/login", "Login", new LoginResponseHandler(this), param, true);
			}
		}
	}

	/**
	 * Uses the mobile captured by the last sendSmsCode; when a code was sent, doLogin has already
	 * checked that it matches the typed number.
	 */
	void onLoginSucceeded(UserLoginVo loginVo) {
		PrefsStore.saveRememberAccount(this.getActivity(), this.mobile);
		TrafficApplication application = (TrafficApplication)TrafficApplication.getInstance();
		application.loggedIn = true;
		application.userLogin = loginVo;
		application.userToken = loginVo.getSessionId();
		application.sessionId = this.mobile;
		application.userAccount = loginVo.getUserId();
		// The JSON written here is what the main activity reads back from yhxx_infos to decide
		// between the login screen and the pending URL.
		String loginJson = (new Gson()).toJson(loginVo);
		FileWriteTask writeTask = new FileWriteTask(this.getActivity(), this.cacheCallback);
		writeTask.configure("yhxx_infos", loginJson);
		writeTask.execute();
		// goBack runs right after the write task is started, without waiting for CacheSaveCallback
		// to report.
		this.goBack();
	}

	private void sendSmsCode() {
		this.mobile = this.mobileEdit.getText().toString();
		if(TextUtils.isEmpty(this.mobile)) {
			ErrorDialogUtil.show(this.getActivity(), this.getText(R.string.login_photo_tip));
			this.mobileEdit.requestFocus();
		} else if(!SWVerificationUtil.validateIsMobile(this.mobile)) {
			ErrorDialogUtil.show(this.getActivity(), this.getText(R.string.login_photo_tip2));
			this.mobileEdit.requestFocus();
		} else {
			SendSMSParam param = new SendSMSParam();
			param.setSmsType(1001);
			param.setMobile(this.mobile);
			// Uses the same handler type as the login request; the handler tells the two apart by
			// request code.
			new NetRequester().sendRequest(this.getActivity(), NetRequester.REQUEST_SEND_SMS, "mysys/sendSmsCode", null, new LoginResponseHandler(this), param, true);
		}
	}

	void onSmsSent(SendSMSVo smsVo) {
		// Nothing in this class enables the button again.
		this.smsButton.setEnabled(false);
		this.smsResult = smsVo;
		this.smsSent = true;
	}

	/**
	 * Any notification from the login observable closes this screen, whatever data it carries.
	 */
	public void update(Observable observable, Object data) {
		this.goBack();
	}

	final void goBack() {
		// With toPortal, pops every entry above homePager and keeps homePager itself. Otherwise it
		// pops only the top back-stack entry.
		if(this.loginTarget != null && this.loginTarget.equals("toPortal")) {
			this.fragmentManager.popBackStack("homePager", 0);
		} else {
			this.fragmentManager.popBackStack();
		}

	}

}
