/*
 * Handles the second button of the download confirm dialog. It closes the dialog, clears the
 * manager's reference and reports result -3 without starting any download.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

/**
 * 文件描述：
 * <p>
 * <p>
 * 取消下载监听
 */
class DismissDownloadClickListener implements View.OnClickListener {

    final CheckVersionManager manager;

    DismissDownloadClickListener(CheckVersionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View view) {

        manager.dialog.dismiss();
        manager.dialog = null;
        manager.listener.onResult(37254, -3, null);
    }
}
