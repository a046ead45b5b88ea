/*
 * Deferred task that runs the launch activity's version check when a Handler posts it after a
 * delay.
 */
package com.brateria.trafficduty.user.activity;

class CheckVersionRunnable implements Runnable {
	final TrafficDutyLaunchActivity activity;

	CheckVersionRunnable(TrafficDutyLaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.checkVersion();
	}
}
