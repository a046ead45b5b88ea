/*
 * Closes the launch activity when posted; scheduled after the version check reports result code
 * -4.
 */
package com.brateria.trafficduty.user.activity;

class FinishOnVersionErrorRunnable implements Runnable {
	final TrafficDutyLaunchActivity activity;

	FinishOnVersionErrorRunnable(TrafficDutyLaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.finish();
	}
}
