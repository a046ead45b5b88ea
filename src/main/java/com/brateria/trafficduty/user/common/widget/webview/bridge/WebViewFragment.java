/*
 * Hosts a WebView page and answers commands from its scripts with native work. The page is loaded
 * from the "url" argument, or from a saved webViewUrl when one exists. One JsMessageHandler is
 * shared by the page client and by the bridge exposed as "WebViewJavascriptBridge". The
 * package-private methods run server requests, uploads, the camera, logout, dialing and login.
 * They send results back by loading "javascript:callback(result)" into the WebView. One loading
 * dialog is shown when work starts and dismissed when its result arrives. Between onResume and
 * onStop the fragment observes the application's back signal.
 */
package com.brateria.trafficduty.user.common.widget.webview.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.device.VersionUtil;
import com.brateria.trafficduty.user.IdResources;
import com.brateria.trafficduty.user.LayoutResources;
import com.brateria.trafficduty.user.StringResources;
import com.brateria.trafficduty.user.camera.CameraMainActivity;
import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.base.BaseFragment;
import com.brateria.trafficduty.user.common.data.SysResParser;
import com.brateria.trafficduty.user.common.data.param.SysReqParam;
import com.brateria.trafficduty.user.common.data.vo.UIWebViewCallCameraParamVo;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.widget.dialog.ConfirmDialog;
import com.brateria.trafficduty.user.common.widget.dialog.LoadingDialog;
import com.brateria.trafficduty.user.common.widget.dialog.ErrorDialogUtil;
import com.brateria.trafficduty.user.common.widget.webview.constant.WebMessageCodes;
import com.brateria.trafficduty.user.common.widget.webview.client.AlertWebChromeClient;
import com.brateria.trafficduty.user.common.widget.webview.client.PageWebViewClient;
import com.brateria.trafficduty.user.common.widget.webview.data.vo.UIWebViewPicUploadParamVo;
import com.brateria.trafficduty.user.common.widget.webview.data.vo.UIWebViewRequestParamVo;
import com.brateria.trafficduty.user.common.widget.webview.data.vo.UIWebViewRequestVo;
import com.brateria.trafficduty.user.common.widget.webview.task.ProxyRequestTask;
import com.brateria.trafficduty.user.common.widget.webview.task.RequestState;
import com.brateria.trafficduty.user.common.widget.webview.task.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public final class WebViewFragment extends BaseFragment implements Observer {

	/**
	 * Read from arguments in onActivityCreated and loaded only when webViewUrl is empty.
	 */
	private String url;
	/**
	 * Set false when the camera activity launches and reset on any activity result, so repeated
	 * openCamera calls start only one camera at a time.
	 */
	private boolean cameraAvailable = true;
	
	private LoadingDialog loadingDialog;
	private FrameLayout containerLayout;
	/**
	 * Created anew in onActivityCreated and nulled in onDestroy, so most calls that load script
	 * check it for null first.
	 */
	WebView webView;

	private JsMessageHandler messageHandler;
	private PageWebViewClient webViewClient;
	/**
	 * Here it is assigned only from saved state. When it is non-empty it takes priority over url
	 * on load.
	 */
	public String webViewUrl;

	/**
	 * Carried across saved state under keys with the same names.
	 */
	private String selectorCity, selectorCityCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Each object is created only if missing, so the handler given to the page client is the
		// same one given to the bridge in initWebView.
		if (messageHandler == null) {
			messageHandler = new JsMessageHandler(this);
		}
		
		if (webViewClient == null) {
			webViewClient = new PageWebViewClient(this, messageHandler);
		}
		
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			// Outside taps cannot cancel the dialog; only a result handler or onDestroy dismisses
			// it.
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		
		// Only non-null saved values are copied, so missing keys leave the fields as they are.
		if (savedInstanceState != null) {
			if (savedInstanceState.getString("webViewUrl") != null) {
				webViewUrl = savedInstanceState.getString("webViewUrl");
			}

			if (savedInstanceState.getString("selectorCity") != null) {
				selectorCity = savedInstanceState.getString("selectorCity");
			}

			if (savedInstanceState.getString("selectorCityCode") != null) {
				selectorCityCode = savedInstanceState.getString("selectorCityCode");
			}
		}
		
		// An empty Bundle guarantees that getArguments() in onActivityCreated is non-null; url is
		// then simply null.
		if (getArguments() == null) {
			setArguments(new Bundle());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.ui_fragment_webview, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		url = getArguments().getString("url");

		Logger.debug("+++++++++++++++++++++++++++++++++++++++++++");
		Logger.debug("url is : " + url);
		Logger.debug("+++++++++++++++++++++++++++++++++++++++++++");
		containerLayout = (FrameLayout) getView().findViewById(IdResources.ui_webview_frame_layout);
		// A view recreated from the back stack gets a new WebView; the one of the old view goes.
		if (webView != null)
			webView.destroy();
		webView = new WebView(getActivity());
		// The fresh WebView goes into the layout's frame, which onDestroy empties before
		// destroying it.
		containerLayout.addView(webView);

		// Clients and the bridge are set before the first load, so the first page can already call
		// the bridge.
		initWebView();
		// For example, a restored state holding webViewUrl reloads that page rather than the
		// argument url.
		if (!SWVerificationUtil.isEmpty(webViewUrl)) {
			webView.loadUrl(webViewUrl);
		} else {
			webView.loadUrl(url);
		}
	}
	
	/**
	 * Returns null after onDestroy.
	 */
	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initWebView() {
		webView.setWebChromeClient(new AlertWebChromeClient(getActivity()));
		webView.setWebViewClient(webViewClient);
		
		WebSettings webSettings = webView.getSettings();
		
		// Scripts must run for the bridge to work. File URLs may load, but from API 16 they cannot
		// reach other origins.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 8 * 1024 * 1024 = 8,388,608 bytes of application cache.
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		webSettings.setAllowFileAccess(true);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The cache and geolocation database use private app directories named "cache" and
		// "database".
		webSettings.setAppCachePath(getActivity().getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath());

		webSettings.setDefaultTextEncodingName("utf-8");

		
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationDatabasePath(getActivity()
				.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webSettings.setSavePassword(false);

		
		JsBridge jsBridge = new JsBridge(this, messageHandler);
		// The same name is used to remove the interface in onDestroy.
		webView.addJavascriptInterface(jsBridge, "WebViewJavascriptBridge");
		webView.setVerticalScrollBarEnabled(false);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(false);
		}
		
		// The listener returns true, so long presses on the page never reach the default handling.
		webView.setOnLongClickListener(new BlockLongClickListener(this));
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        if(webView != null)
   		 	webView.saveState(outState);
        
        // Empty values are not written, so onCreate's null checks leave those fields untouched on
        // restore.
        if (!SWVerificationUtil.isEmpty(webViewUrl))
			outState.putString("webViewUrl", webViewUrl);
		
		if (!SWVerificationUtil.isEmpty(selectorCity))
			outState.putString("selectorCity", selectorCity);
		
		if (!SWVerificationUtil.isEmpty(selectorCityCode))
			outState.putString("selectorCityCode", selectorCityCode);
    }

	@Override
	public void update(Observable observable, Object data) {
		if (webView != null) {
			webView.loadUrl("javascript:window.goBack()");
		} else {
			fragmentManager.popBackStack();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TrafficApplication.getInstance().backObservable.addObserver(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Removing the observer here pairs with adding it in onResume, so a stopped page does not
		// react to back presses.
		TrafficApplication.getInstance().backObservable.deleteObserver(this);
	}
	
	@Override
	public void onDestroy() {
		// The dialog is dismissed before the reference is dropped, so no window is left showing
		// after the fragment is gone.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
		
		if (webViewClient != null) {
			webViewClient.release();
		}
		
		// webview资源释放
		if (webView != null) {
			// The WebView is detached from its parent and stripped of clients and the bridge
			// before destroy, and both references are then nulled.
			containerLayout.removeAllViews();
			webView.stopLoading();
			webView.removeAllViews();
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.removeJavascriptInterface("WebViewJavascriptBridge");
			webView.destroy();
			webView = null;
			containerLayout = null;
		}
		
		if (messageHandler != null) {
			// Clearing the handler's fragment reference stops later messages from reaching this
			// destroyed fragment.
			messageHandler.hostRef.clear();
			messageHandler = null;
		}
		
		super.onDestroy();
	}
	
	void validateParams(UIWebViewRequestVo command) {
		if (command != null) {
			String params = command.getParams();
			if (SWVerificationUtil.isEmpty(params)) {
				return;
			}
		}
	}
	
	/**
	 * Pops only the top back-stack entry.
	 */
	final void dismissPage() {
		fragmentManager.popBackStack();
	}
	
	/**
	 * Calls the named script function with the user id as a quoted string, or with '' when nobody
	 * is logged in. For example, method "setUid" and id 42 load javascript:setUid('42').
	 */
	void returnUserId(String method) {
		if (webView != null) {
			if (application.loggedIn && application.userLogin != null && application.userLogin.getUserId() != null) {
				webView.loadUrl("javascript:" + method + "('"+ application.userLogin.getUserId() +"')");
			} else {
				webView.loadUrl("javascript:" + method + "('')");
			}
		}
	}

	/**
	 * 提交服务端请求
	 */
	void invokeServerMethod(UIWebViewRequestVo command) {
		// The loading dialog appears only when async is exactly "false"; null, "true" or any other
		// value runs the request without it.
		Logger.debug("---vo.getParams().toString()=" + command.getParams().toString());
		UIWebViewRequestParamVo uiWebViewRequestParam = SysResParser.parseResponse(command.getParams(), UIWebViewRequestParamVo.class);
		if (!"false".equals(uiWebViewRequestParam.getAsync())) {
		} else {
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
		// Each request gets its own JsMessageHandler for this fragment; its reply is tagged
		// COMMAND_RESULT.
		RequestState state = new RequestState(
				WebMessageCodes.COMMAND_RESULT,
				new JsMessageHandler(this));
		// The method and input travel as headers named "mains" and "input". The saved callback
		// names the script function that receives the result.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("mains", uiWebViewRequestParam.getMethod());
		headers.put("input", uiWebViewRequestParam.getInput());
		state.headers = headers;
		state.callback = command.getCallback();
		ProxyRequestTask postTask = new ProxyRequestTask(state);
		postTask.execute(uiWebViewRequestParam.getUrl());
	}
	
	/**
	 * Builds a map from image id to image string. If two images share an id, the later one wins.
	 */
	void handleUploadPicture(UIWebViewRequestVo command) {
		UIWebViewPicUploadParamVo picParamModel = SysResParser.parseResponse(command.getParams(), UIWebViewPicUploadParamVo.class);

		Logger.debug("---file path---" + picParamModel.getFile().size() + "----");
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < picParamModel.getFile().size(); i++) {
			Logger.debug("---imgid---" + picParamModel.getFile().get(i).getImgId() + "---imgstr---" + picParamModel.getFile().get(i).getImgStr());
			map.put(picParamModel.getFile().get(i).getImgId(), picParamModel.getFile().get(i).getImgStr());
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		
		// The reply is tagged JS_CALLBACK and goes to the command's callback. The user id is null
		// when no login exists.
		RequestState state = new RequestState(WebMessageCodes.JS_CALLBACK, new JsMessageHandler(this));
		
		state.callback = command.getCallback();// 回调函数
		state.path = "/upload";
		if (application.userLogin != null)
			state.userId = application.userLogin.getUserId();
		else
			state.userId = null;
		
		state.headers = map;
		UploadTask postTask = new UploadTask(state);
		postTask.execute();
	}
	
	/**
	 * Sends the account as the user id to "user/loginOut". LogoutResponseHandler then pops this
	 * page and, on a logout result, clears the login.
	 */
	final void logout() {
		SysReqParam reqParam = new SysReqParam();
		reqParam.setUserId(application.userAccount);
		
		new NetRequester().sendRequest(
				getActivity(), NetRequester.REQUEST_LOGOUT,
				"user/loginOut", null,
				new LogoutResponseHandler(this), reqParam, true);
	}
	
	final void backToPreviousPage() {
		fragmentManager.popBackStack();
	}
	
	/**
	 * When postback is true, application login state is cleared before the page is popped.
	 */
	void popBackStackAfterLogout(boolean postback) {
		if (postback) {
			application.logout();
		}
		
		fragmentManager.popBackStack();
	}
	
	/**
	 * The result is put in raw as a script expression, not quoted. For example, callback "cb" with
	 * result {"a":1} loads javascript:cb({"a":1}).
	 */
	void invokeJsCallback(RequestState state) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		if (webView != null) {
			Logger.info("command.result is : " + state.result);
			
			webView.loadUrl("javascript:" + state.callback + "(" + state.result + ")");
		}
	}

	
	/**
	 * The version name is passed as a single-quoted string argument.
	 */
	void returnAppVersion(String method) {
		Logger.info("获取客户端版本号 ："+VersionUtil.getVersionName(TrafficApplication.getInstance().getApplicationContext()));
		if (webView != null) {
			webView.loadUrl("javascript:" + method + "('"+VersionUtil.getVersionName(TrafficApplication.getInstance().getApplicationContext())+"')");
		}
	}

	/**
	 * 判断GPS或网络定位是否打开
	 */
	public boolean isLocationEnabled(Context context) {
		boolean locationEnabled = true;
		LocationManager locationManager=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// getting GPS status
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// getting network status
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		Logger.debug("LocationManager.NETWORK_PROVIDER network ="+isNetworkEnabled+"  gps ="+isGPSEnabled);
		if(isGPSEnabled||isNetworkEnabled) {
			locationEnabled = true;
		} else {
			locationEnabled = false;
		}
		return locationEnabled;
	}
	
	/**
	 * 提示打开GPS
	 */
	final void showGpsDialog() {
		if(isLocationEnabled(getActivity())) {
			Logger.debug("gps has opened");
		} else {
			final ConfirmDialog dialog = new ConfirmDialog(getActivity());
			dialog.getTitleView().setText(StringResources.gps_dialog_title);
			dialog.getContentView().setText(StringResources.gps_dialog_content);
			dialog.getCancelButton().setText("取消");
			dialog.getCancelButton().setOnClickListener(new DismissDialogListener(this, dialog));
			dialog.getConfirmButton().setText("设置");
			dialog.getConfirmButton().setOnClickListener(new OpenLocationSettingsListener(this, dialog));
			dialog.show();
		}
	}
	

    /**
     * 调用相机
     */
    void openCamera(UIWebViewRequestVo command) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        UIWebViewCallCameraParamVo params = SysResParser.parseResponse(command.getParams(), UIWebViewCallCameraParamVo.class);
        if (cameraAvailable) {
            cameraAvailable = false;
            Intent cameraIntent = new Intent(getActivity(), CameraMainActivity.class);
            Bundle extras = new Bundle();
            // The parsed params go to the camera as "mask" and the callback name as "callback".
            // The result comes back in the "path" and "back" extras.
            extras.putSerializable("mask", params);
            extras.putString("callback", command.getCallback());
            cameraIntent.putExtras(extras);
            startActivityForResult(cameraIntent, 100);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("requestCode=" + requestCode + "  resultCode=" + resultCode + " data=" + data);
        cameraAvailable = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // For code 100 without data, the page gets no callback.
        if (requestCode ==100 && data != null ) {
            String jsonStr = "";
            String filePath = data.getStringExtra("path");
            String backString = data.getStringExtra("back");
            // An empty path, or an image that fails to decode, sends the fixed respCode JSON in
            // place of the image.
            if (TextUtils.isEmpty(filePath)) {
                jsonStr = "{\"respCode\":\"100002\",\"respMsg\":\"\"}";
            } else {
                String base64Str = null;
                Bitmap bitmap = null;
                try {
                    InputStream in = getActivity().getContentResolver()
                            .openInputStream(Uri.fromFile(new File(filePath)));
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    base64Str = bitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG);
                    Logger.debug("--------------========file:" + filePath);
                    // Sends the base64 image and the file path to the function named by "back".
                    jsonStr = "{\"base64\":\"" + base64Str + "\",\"file\":\"" + filePath + "\"}";
                } else {
                    jsonStr = "{\"respCode\":\"100002\",\"respMsg\":\"\"}";
                }
            }
            Logger.debug("jsonStr=" + jsonStr + "  back=" + backString);
            callJsWithResult(jsonStr, backString);
        } else if (requestCode == 101) {
            // After returning from location settings, the page reloads so it can check location
            // again.
            webView.reload();
            Logger.debug("onActivityResult  mWebView reload");
        }
    }
    
    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
    
    /**
     * Loads the result into the page first and then hides the loading dialog.
     */
    private void callJsWithResult(String jsonStr, String backString) {
        if (webView != null) {
            Logger.info("command.result is : " + jsonStr);
            webView.loadUrl("javascript:" + backString + "(" + jsonStr + ")");
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    
    /**
     * Does the same as invokeJsCallback but hides the dialog after the script call rather than
     * before.
     */
    void handleCommandResult(RequestState state) {
		if (webView != null) {
			Logger.info("command.result is : " + state.result);
			webView.loadUrl("javascript:" + state.callback + "(" + state.result + ")");
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Only the url "index" acts. It pops every entry above the one named "homePager" and keeps
	 * that entry, because the flag is 0.
	 */
	void goHomeIfIndex(String param) {
		if (!SWVerificationUtil.isEmpty(param)) {
			UIWebViewRequestParamVo requestParam = SysResParser.parseResponse(param, UIWebViewRequestParamVo.class);
			if (!SWVerificationUtil.isEmpty(requestParam.getUrl()) && !"pay".equals(requestParam.getUrl()) && "index".equals(requestParam.getUrl())) {
				fragmentManager.popBackStack("homePager", 0);
			}
		}
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in but places no call. If no app can
	 * handle it, an error dialog is shown.
	 */
	final void dialPhone(String param) {
		if (!SWVerificationUtil.isEmpty(param)) {
			UIWebViewRequestParamVo requestParam = SysResParser.parseResponse(param, UIWebViewRequestParamVo.class);
			
			if (!SWVerificationUtil.isEmpty(requestParam.getNumber())) {
				try {
					Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + requestParam.getNumber()));
					getActivity().startActivity(dialIntent);
				} catch (Exception e) {
					ErrorDialogUtil.show(getActivity(), "没有拨打电话的应用");
				}
			}
		}
	}
	
	/**
	 * Unlike returnUserId, having no user opens the login screen rather than passing ''.
	 */
	final void callJsWithUserIdOrLogin(String method) {
		if (application.loggedIn && application.userLogin != null && application.userLogin.getUserId() != null) {
			webView.loadUrl("javascript:" + method + "('"+ application.userLogin.getUserId() +"')");
		} else {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			BaseFragment loginFragment;
			try {
				// LoginFragment is loaded by reflection and replaces the main frame under the
				// back-stack name "TrafficLoginFragment". A failure is only printed.
				loginFragment = (BaseFragment) Class.forName("com.brateria.trafficduty.user.login.LoginFragment").newInstance();
				ft.replace(IdResources.rt_main_frame_layout, loginFragment, "TrafficLoginFragment");
				ft.addToBackStack("TrafficLoginFragment");
				ft.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stops the load and runs the client's own error handling with ERROR_CONNECT; desc fills the
	 * failing-URL argument.
	 */
	final void reportLoadError(String desc) {
		if (webView != null && webViewClient != null) {
			webView.stopLoading();
			webViewClient.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "The connection to the server was unsuccessful.", desc);
		}
	}

	/**
	 * Clears login state first, then opens the login screen with "toLogin" set to "toPortal".
	 */
	final void openLoginPortal() {
		application.logout();
		
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		BaseFragment loginFragment;
		try {
			loginFragment = (BaseFragment) Class.forName("com.brateria.trafficduty.user.login.LoginFragment").newInstance();
			
			Bundle bundle = new Bundle();
			bundle.putString("toLogin", "toPortal");
			loginFragment.setArguments(bundle);
			
			ft.replace(IdResources.rt_main_frame_layout, loginFragment, "TrafficLoginFragment");
			ft.addToBackStack("TrafficLoginFragment");
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
