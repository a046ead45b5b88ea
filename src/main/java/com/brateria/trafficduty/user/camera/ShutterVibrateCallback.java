/*
 * Vibrates the device for 100 ms when the camera fires its shutter, using the activity only as the
 * Context to get the vibrator service.
 */
package com.brateria.trafficduty.user.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Vibrator;

class ShutterVibrateCallback implements Camera.ShutterCallback {
	final CameraMainActivity activity;

	ShutterVibrateCallback(CameraMainActivity activity) {
		this.activity = activity;
	}

	public void onShutter() {
		(( Vibrator ) this.activity.getSystemService( Context.VIBRATOR_SERVICE )).vibrate( 100L );
	}
}
