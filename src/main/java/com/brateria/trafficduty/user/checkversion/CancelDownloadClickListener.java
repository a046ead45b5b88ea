/*
 * Cancels a foreground update download from the progress area of the update dialog. It then closes
 * that dialog and reports result -3, the same code used when the download confirm dialog is
 * dismissed.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

import com.brateria.trafficduty.user.common.net.download.manager.DownloadManager;

/**
 * 文件描述：
 * <p>
 * <p>
 * 下载取消监听。
 */
class CancelDownloadClickListener implements View.OnClickListener {
    final StartDownloadClickListener owner;

    CancelDownloadClickListener(StartDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {

        /**
         * 下载取消方法。
         * 1.存在下载任务时，取消当前下载任务。
         * 2.关闭更新对话框。
         * 3.回调退出结果。
         */
        final DownloadManager downloadManager = DownloadManager.getInstance();
        //1
        if (downloadManager.tasks != null && downloadManager.tasks.size() != 0) {
            // 37254 is the same task id that CheckVersionManager.startUpdate gives its download
            // task.
            downloadManager.cancel(37254);
        }
        //2
        owner.manager.dialog.dismiss();
        owner.manager.dialog = null;
        //3
        owner.manager.listener.onResult(37254, -3, null);
    }
}
