/*
 * After a successful auto-focus, applies the user's saved flash preference to the camera: 0 sets
 * auto, 1 sets on and 2 sets off.
 */
package com.brateria.trafficduty.user.camera;

import android.hardware.Camera;

import com.brateria.trafficduty.user.common.prefs.PrefsStore;

class AutoFocusFlashCallback implements Camera.AutoFocusCallback {
    final CameraMainActivity activity;

    AutoFocusFlashCallback(CameraMainActivity activity) {
        this.activity = activity;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        // A failed focus leaves the parameters unchanged. A stored value other than 0, 1 or 2 also
        // changes nothing.
        if (success) {
            // The preference is read on every focus, so a choice saved by
            // FlashModeItemClickListener reaches the camera at the next successful focus.
            int flashMode = PrefsStore.getFlashlight(this.activity);

            Camera.Parameters parameters;
            if (flashMode == 0) {
                parameters = camera.getParameters();
                parameters.setFlashMode("auto");
                camera.setParameters(parameters);
            } else if (flashMode == 1) {
                parameters = camera.getParameters();
                parameters.setFlashMode("on");
                camera.setParameters(parameters);
            } else if (flashMode == 2) {
                parameters = camera.getParameters();
                parameters.setFlashMode("off");
                camera.setParameters(parameters);
            }
        }

    }

}
