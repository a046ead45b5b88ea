/*
 * Closes the launch activity when posted; scheduled after the version check reports result code 3.
 */
package com.brateria.trafficduty.user.activity;

class FinishOnSkipRunnable implements Runnable {
	final TrafficDutyLaunchActivity activity;

	FinishOnSkipRunnable(TrafficDutyLaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.finish();
	}
}
