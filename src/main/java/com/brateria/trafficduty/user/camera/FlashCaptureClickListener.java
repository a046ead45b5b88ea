/*
 * Takes a picture using the flash mode chosen by the stored flashlight preference: 0 gives auto, 1
 * gives on and 2 gives off. The mode is written into the activity camera's parameters before
 * takePicture is called, and the JPEG data goes to a new TakePictureCallback. A shutter callback
 * is passed only when the ringer is neither silent nor vibrate. Any exception ends the activity
 * with result code 100 and an empty path.
 */
package com.brateria.trafficduty.user.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.View;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;

/**
 * 文件功能说明：
 * 拍照监听
 */
class FlashCaptureClickListener implements View.OnClickListener {

    final CameraMainActivity activity;

    FlashCaptureClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // A preference value other than 0, 1 or 2 matches no branch, so the click takes no picture
        // and sets no result.
        int flash = PrefsStore.getFlashlight(activity);
        try {
            if (flash == 0) {
                Camera.Parameters params = activity.camera.getParameters();
                //自动闪光
                params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                activity.camera.setParameters(params);
                // In silent or vibrate ringer mode a null shutter callback is passed, so
                // activity.shutterCallback is not invoked for this capture.
                if (activity.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || activity.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    activity.camera.takePicture(null, null, new TakePictureCallback(activity));
                } else {
                    activity.camera.takePicture(activity.shutterCallback, null, new TakePictureCallback(activity));
                }
            } else if (flash == 1) {
                //打开闪光灯
                Camera.Parameters params = activity.camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                activity.camera.setParameters(params);
                if (activity.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || activity.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    activity.camera.takePicture(null, null, new TakePictureCallback(activity));
                } else {
                    activity.camera.takePicture(activity.shutterCallback, null, new TakePictureCallback(activity));
                }
            } else if (flash == 2) {
                Camera.Parameters params = activity.camera.getParameters();
                //关闭状态
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                activity.camera.setParameters(params);
                if (activity.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || activity.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    activity.camera.takePicture(null, null, new TakePictureCallback(activity));
                } else {
                    activity.camera.takePicture(activity.shutterCallback, null, new TakePictureCallback(activity));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("----startCameraOnClick   -Exception========" + e.toString());
            // The result code 100 is the same one TakePictureCallback uses on success, so the
            // empty path is what tells the caller that no picture was taken.
            Intent intent = new Intent();
            intent.putExtra("path", "");
            intent.putExtra("back", activity.callback);
            activity.setResult(100, intent);
            activity.finish();
        }
    }
}
