/*
 * Retry button of the download-failed dialog. It closes that dialog and opens a new download
 * confirm dialog, so the user must press update again to restart a foreground download.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog;

/**
 * 文件描述：
 * <p>
 * <p>
 * 重试下载监听。
 */
class RetryDownloadClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    final CheckVersionManager manager;

    RetryDownloadClickListener(CheckVersionManager manager, final MessageDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {

        dialog.dismiss();
        manager.showDownloadConfirmDialog();
    }
}
