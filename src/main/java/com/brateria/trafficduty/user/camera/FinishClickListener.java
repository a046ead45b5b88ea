package com.brateria.trafficduty.user.camera;

import android.content.Intent;
import android.view.View;

/**
 * 文件功能说明：
 * 取消拍照监听
 */
class FinishClickListener implements View.OnClickListener {

    final CameraMainActivity activity;

    /**
     * A click cancels: the camera activity finishes with an empty "path", as a failed capture does.
     */
    FinishClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent();
        intent.putExtra("path", "");
        intent.putExtra("back", activity.callback);
        activity.setResult(100, intent);
        activity.finish();
    }
}
