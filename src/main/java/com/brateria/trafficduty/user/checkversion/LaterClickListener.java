/*
 * Second button of the update tip dialog when isOptional is "0". It closes that dialog and reports
 * result 2, the same code reported after skipping or after queuing a background update.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog;

/**
 * 文件描述：
 * <p>
 * <p>
 * 下次再说监听。
 */
class LaterClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    final CheckVersionManager manager;

    LaterClickListener(CheckVersionManager manager, final MessageDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {

        dialog.dismiss();
        manager.listener.onResult(37254, 2, null);
    }
}
