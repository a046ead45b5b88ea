/*
 * Ties the camera preview to the life of a SurfaceView surface on CameraMainActivity. Each size or
 * format change restarts the preview, and destroying the surface stops and releases the activity's
 * shared camera field.
 */
package com.brateria.trafficduty.user.camera;

import android.view.SurfaceHolder;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.StringResources;
import com.brateria.trafficduty.user.common.widget.dialog.ErrorDialogUtil;

/**
 * 文件功能说明：
 * SurfaceView回调函数
 */
final class CameraSurfaceCallback implements SurfaceHolder.Callback {

    final CameraMainActivity activity;

    CameraSurfaceCallback(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug("-----surfaceChanged");
        // Any failure while starting the preview shows the camera tip in an error dialog and
        // closes the activity.
        try {
            activity.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("-----surfaceChanged====Exception===" + e.toString());
            ErrorDialogUtil.show(activity, activity.getString(StringResources.camera_tip));
            activity.finish();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug("------surfaceDestroyed");
        try {
            // The release steps are guarded by a null check, so a second destroy or a camera that
            // never opened does nothing. The field is set to null afterwards so later checks see
            // that no camera is open.
            if (activity.camera != null) {
                activity.camera.stopPreview();
                activity.camera.setPreviewCallback(null);
                activity.camera.release();
                activity.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("-----surfaceDestroyed=====Exception===" + e.toString());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug("------surfaceCreated");
    }
}
