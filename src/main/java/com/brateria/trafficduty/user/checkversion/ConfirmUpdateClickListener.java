/*
 * Handles the update button of the new-version dialog. It closes the dialog, queues a background
 * download, and reports result 2 only when startUpdate actually queued a task.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

/**
 * 文件描述：
 * <p>
 * <p>
 * 确认更新监听。
 */
class ConfirmUpdateClickListener implements View.OnClickListener {

    final CheckVersionManager manager;

    ConfirmUpdateClickListener(CheckVersionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View view) {

        manager.dialog.dismiss();
        manager.dialog = null;
        // When startUpdate returns false, it has already shown a tip or opened the installer.
        if (manager.startUpdate(manager.versionInfo, true)) {

            manager.listener.onResult(37254, 2, null);
        }
    }
}
