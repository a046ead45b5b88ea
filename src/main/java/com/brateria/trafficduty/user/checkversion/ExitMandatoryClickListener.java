/*
 * Exit button of the update tip dialog when versionInfo's isOptional is not "0". It closes that
 * dialog and reports result -4, the same code used when a failed download is abandoned.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog;

/**
 * 文件描述：
 * <p>
 * <p>
 * 退出强更监听。
 */
class ExitMandatoryClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    final CheckVersionManager manager;

    ExitMandatoryClickListener(CheckVersionManager manager, final MessageDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {

        dialog.dismiss();
        manager.listener.onResult(37254, -4, null);
    }
}
