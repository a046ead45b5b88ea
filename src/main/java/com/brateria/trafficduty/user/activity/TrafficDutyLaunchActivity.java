/*
 * Splash screen that waits 500 ms, shows a cached launch image or a default one, then starts the
 * version check and the launch-image service. onResult routes on the check's result code: it
 * either opens the main activity at once or closes this screen after a 100 ms delay. The checker
 * reference is dropped after every result.
 */
package com.brateria.trafficduty.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.checkversion.CheckVersionManager;
import com.brateria.trafficduty.user.common.activity.TrafficBaseActivity;
import com.brateria.trafficduty.user.launch.LaunchImageCache;
import com.brateria.trafficduty.user.service.LaunchImageService;
import com.brateria.trafficduty.zypt.user.R;

public class TrafficDutyLaunchActivity extends TrafficBaseActivity implements
		com.brateria.trafficduty.user.common.callback.ResultCallback {
	/**
	 * Set only while a check is running; onResult clears it again.
	 */
	private CheckVersionManager versionChecker;
	private RelativeLayout rootLayout;
	private Bitmap launchBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_duty_launch);
		this.rootLayout = (RelativeLayout) this.findViewById(R.id.root_layout);
		scheduleCheckVersion();
	}

	private void scheduleCheckVersion() {
		/* 稍后检测版本 */
		new Handler().postDelayed(new CheckVersionRunnable(this), 500);
	}

	final void checkVersion() {
		Logger.debug("LaunchActivity---checkVersion-");
		// 匹配背景
		applyBackground();

		// The activity is both the context and the result callback, so the checker reports back
		// through onResult.
		this.versionChecker = new CheckVersionManager(this, this);
		this.versionChecker.checkVersion();

		// The service is started only after the version check has been kicked off.
		startService(new Intent(this, LaunchImageService.class));
	}

	private void applyBackground() {
		// 缓存文件里有，就读缓存文件里的背景图片
		launchBitmap = LaunchImageCache.getLaunchBitmap(this);

		// 有背景图片，设置背景图片
		if (launchBitmap != null) {
			Logger.debug("Build.VERSION.SDK_INT is : " + Build.VERSION.SDK_INT);

			// build > 16,调用背景替换的方法
			if (Build.VERSION.SDK_INT > 16) {
				rootLayout.setBackground(new BitmapDrawable(getResources(),launchBitmap));
			} else {
				rootLayout.setBackgroundDrawable(new BitmapDrawable(
						getResources(), launchBitmap));
			}
		} else {
			// 缓存文件里没有背景图片，则给个默认的
			rootLayout.setBackgroundResource(R.drawable.ui_start_page);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.traffic_duty_launch, menu);
		return true;
	}

	@Override
	public void showMessage(String msg) {
	}

	/**
	 * 版本检测结果回调：可继续时进入主界面，否则稍后关闭
	 */
	@Override
	public void onResult(int requestCode, int resultCode, Object data) {
		// 37254 为版本检测的请求码
		if (requestCode == 37254) {
			// Codes 0 and 2 continue to the main screen. Codes -1, -3, -4 and 3 close this screen
			// after 100 ms. Any other code leaves the splash screen open.
			switch (resultCode) {
			case 0:
			case 2:
				startActivity(new Intent(this, TrafficDutyMainActivity.class));
				this.finish();
				break;
			case -1:
				new Handler().postDelayed(new FinishOnUpdateCancelRunnable(
						this), 100);
				break;
			case -3:
				new Handler().postDelayed(new FinishOnNoNetworkRunnable(this),
						100);
				break;
			case -4:
				new Handler().postDelayed(new FinishOnVersionErrorRunnable(this),
						100);
				break;
			case 3:
				Logger.info(" 跳转到客户端安装界面，并关闭客户端");
				new Handler().postDelayed(new FinishOnSkipRunnable(this), 100);
				break;
			}
		}
		// Cleared for every request code, not only 37254.
		this.versionChecker = null;
	}
}
