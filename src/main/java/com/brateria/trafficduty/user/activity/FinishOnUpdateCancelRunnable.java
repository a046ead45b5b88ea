/*
 * Closes the launch activity when posted; scheduled after the version check reports result code
 * -1.
 */
package com.brateria.trafficduty.user.activity;

class FinishOnUpdateCancelRunnable implements Runnable {
	final TrafficDutyLaunchActivity activity;

	FinishOnUpdateCancelRunnable(TrafficDutyLaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.finish();
	}
}
