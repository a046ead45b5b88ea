/*
 * Opens the flash mode popup on the owning CameraMainActivity when clicked; the activity builds
 * and handles that popup.
 */
package com.brateria.trafficduty.user.camera;

import android.view.View;

/**
 * 文件功能说明：
 * 闪光灯模式按钮监听
 */
class FlashModeClickListener implements View.OnClickListener {

    final CameraMainActivity activity;

    FlashModeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.showFlashModePopup();
    }
}
