/*
 * Runs the flash-light screen's blinking mode as a two-message loop. Message 0 opens the camera
 * and lights the torch, and message 1 turns it off and releases the camera; each one schedules the
 * other. The flash count is kept on the activity, so resetting it there restarts the pattern.
 */
package com.brateria.trafficduty.user.activity.flash;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

class FlashHandler extends Handler {
    final FlashLightActivity activity;

    FlashHandler(FlashLightActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.camera = Camera.open();
                Camera.Parameters params = this.activity.camera.getParameters();
                params.setFlashMode("torch");// 持续显示闪光torch
                this.activity.camera.setParameters(params);
                this.activity.camera.startPreview();
                // The first three flashes (count 0, 1, 2) stay lit for 500 ms, and the next three
                // (count 3, 4, 5) stay lit for 1500 ms.
                if (activity.flashCount >= 3) {
                    this.activity.handler.sendEmptyMessageDelayed(1, 1500);
                } else {
                    this.activity.handler.sendEmptyMessageDelayed(1, 500);
                }
                ++activity.flashCount;
                break;
            case 1:
                this.activity.camera.stopPreview();
                this.activity.camera.release();
                // After the sixth flash the count returns to 0 and a 5 s gap follows; between all
                // other flashes the torch stays dark for 500 ms.
                if (this.activity.flashCount == 6) {
                    this.activity.flashCount = 0;
                    this.activity.handler.sendEmptyMessageDelayed(0, 5000); //每隔五秒，调用一次手电筒方法
                } else {
                    this.activity.handler.sendEmptyMessageDelayed(0, 500);
                }
        }

    }
}
