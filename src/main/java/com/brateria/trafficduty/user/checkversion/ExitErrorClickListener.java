/*
 * Exit button of the error dialog shown when the version check fails. It closes the dialog and
 * reports result -1, the same code the tip dialog's exit button reports.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog;

/**
 * 文件描述：
 * <p>
 * <p>
 * 无网络退出监听。
 */
class ExitErrorClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    final CheckVersionManager manager;

    ExitErrorClickListener(CheckVersionManager manager, final MessageDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {

        dialog.dismiss();
        manager.listener.onResult(37254, -1, null);
    }
}
