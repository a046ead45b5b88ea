/*
 * Update button of the download confirm dialog. It swaps the buttons for the progress area, wires
 * the cancel button, and starts a foreground download whose states reach the manager through
 * onDownloadStateChanged.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

/**
 * 文件描述：
 * <p>
 * <p>
 * 开始下载监听。
 */
class StartDownloadClickListener implements View.OnClickListener {

    final CheckVersionManager manager;

    StartDownloadClickListener(CheckVersionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View view) {

        manager.dialog.getDownloadLayout().setVisibility(View.VISIBLE);
        manager.dialog.getButtonsLayout().setVisibility(View.GONE);
        manager.dialog.getCancelButton().setOnClickListener(new CancelDownloadClickListener(this));
        // The return value is not checked; when no task is queued, startUpdate has already shown a
        // tip or opened the installer itself.
        manager.startUpdate(manager.versionInfo, false);
    }
}
