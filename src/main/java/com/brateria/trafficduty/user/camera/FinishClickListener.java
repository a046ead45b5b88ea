/*
 * Closes the owning CameraMainActivity when the attached view is clicked; no result is set here
 * before finishing.
 */
package com.brateria.trafficduty.user.camera;

import android.view.View;

/**
 * 文件功能说明：
 * 取消拍照监听
 */
class FinishClickListener implements View.OnClickListener {

    final CameraMainActivity activity;

    FinishClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
