/*
 * Retry button of the update tip dialog when isOptional is "0". It closes the dialog and tries a
 * background download at once, reporting result 2 only if a task was queued. Otherwise startUpdate
 * has already shown its own tip or opened the installer.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog;

/**
 * 文件描述：
 * <p>
 * <p>
 * 立即更新监听。
 */
class UpdateNowClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    final CheckVersionManager manager;

    UpdateNowClickListener(CheckVersionManager manager, final MessageDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {

        dialog.dismiss();
        if (manager.startUpdate(manager.versionInfo, true)) {

            manager.listener.onResult(37254, 2, null);
        }
    }
}
