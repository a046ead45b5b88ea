/*
 * Full-screen flash-light screen with steady-on, off and blinking modes chosen by radio buttons.
 * The steady modes drive the camera directly. Blinking hands control to FlashHandler, which reads
 * and writes this activity's camera, flashCount and handler fields. Every click first releases the
 * camera and cancels pending handler messages, so two modes never run at once. The screen opens
 * with the torch already lit.
 */
package com.brateria.trafficduty.user.activity.flash;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.brateria.trafficduty.zypt.user.R;

/**
 * 手电筒界面
 */
public class FlashLightActivity extends Activity implements View.OnClickListener {
    private ImageView lightImage;
    private ImageView closeButton;
    private RadioButton openFlashRadio;
    private RadioButton closeFlashRadio;
    private RadioButton sosFlashRadio;
    /**
     * Shared with FlashHandler, which reopens it on every blink and releases it after each one.
     */
    Camera camera;
    private Camera.Parameters mParameters;
    /**
     * Number of flashes done in the current blinking cycle. FlashHandler reads it to choose a 500
     * or 1500 ms on-time and resets it to 0 after six.
     */
    int flashCount = 0;
    /**
     * Created during activity construction, so its messages are handled on the main thread.
     */
    Handler handler = new FlashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_main);
        this.initViews();
        // This matches the radio button checked in initViews, so the screen starts in steady-on
        // mode.
        openTorch();
    }

    @Override
    public void onBackPressed() {
        // Pending blink messages are removed here; otherwise they would reopen the camera after
        // the screen is gone.
        if (this.handler.hasMessages(0)) {
            this.handler.removeMessages(0);
        }

        if (this.handler.hasMessages(1)) {
            this.handler.removeMessages(1);
        }

        if (this.camera != null) {
            this.camera.release();
        }

        super.onBackPressed();
    }

    /**
     * However the screen ends, the SOS loop stops and the torch's camera is released.
     */
    @Override
    protected void onDestroy() {
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.releaseCamera();
        super.onDestroy();
    }

    private void initViews() {
        this.lightImage = (ImageView) this.findViewById(R.id.light);
        this.closeFlashRadio = (RadioButton) this.findViewById(R.id.close_flash);
        this.closeFlashRadio.setOnClickListener(this);
        this.openFlashRadio = (RadioButton) this.findViewById(R.id.open_flash);
        this.openFlashRadio.setOnClickListener(this);
        this.sosFlashRadio = (RadioButton) this.findViewById(R.id.sos_flash);
        this.sosFlashRadio.setOnClickListener(this);
        this.closeButton = (ImageView) this.findViewById(R.id.close_btn);
        this.closeButton.setOnClickListener(this);
        this.openFlashRadio.setChecked(true);// 默认选中模式
    }

    public void onClick(View v) {
        // Releasing and cancelling before the switch means the chosen mode starts from a closed
        // camera with no blink pending. Without this, a queued message 1 would stop and release
        // the camera opened by the new mode.
        this.releaseCamera();// 把camera关了来着
        if (this.handler.hasMessages(0)) {
            this.handler.removeMessages(0);
        }

        if (this.handler.hasMessages(1)) {
            this.handler.removeMessages(1);
        }

        switch (v.getId()) {
            case R.id.close_flash:
                this.closeTorch();
                this.lightImage.setImageResource(R.drawable.flash_light_off);
                break;
            case R.id.open_flash:
                this.openTorch();
                this.lightImage.setImageResource(R.drawable.flash_light_on);
                break;
            case R.id.sos_flash:
                // The count is reset so the pattern begins with short flashes, and message 0 is
                // sent at once to start it.
                this.flashCount = 0;
                this.lightImage.setImageResource(R.drawable.flash_light_on);
                this.handler.sendEmptyMessage(0);
                break;
            case R.id.close_btn:
                this.finish();
        }

    }

    private void openTorch() {// 打开手电筒
        this.camera = Camera.open();
        mParameters = this.camera.getParameters();// 获取手机参数列表
        mParameters.setFlashMode("torch");
        this.camera.setParameters(mParameters);// 持续强光模式
        this.camera.startPreview();
    }

    private void closeTorch() {// 关闭手电筒
        this.camera = Camera.open();
        mParameters = this.camera.getParameters();
        mParameters.setFlashMode("off");
        this.camera.setParameters(mParameters);
        this.camera.stopPreview();// 配置关闭
    }

    public void releaseCamera() {// 释放闪光灯实力
        // The field is set to null after release, so a second call (for example a click followed
        // by onDestroy) skips the release.
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }

    }
}
