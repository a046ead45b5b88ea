/*
 * Retry button of the update tip dialog when isOptional is not "0". It closes that dialog and
 * opens the download confirm dialog, whose update button starts a foreground download.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog;

/**
 * 文件描述：
 * <p>
 * <p>
 * 强更重试监听。
 */
class RetryUpdateClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    final CheckVersionManager manager;

    RetryUpdateClickListener(CheckVersionManager manager, final MessageDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {

        dialog.dismiss();
        manager.showDownloadConfirmDialog();
    }
}
