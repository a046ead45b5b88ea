/*
 * Skip button of the new-version dialog. It sets the global AppGlobals.updateSkipped flag before
 * closing the dialog, clearing the manager's reference and reporting result 2.
 */
package com.brateria.trafficduty.user.checkversion;

import android.view.View;

import com.brateria.trafficduty.user.common.config.AppGlobals;

/**
 * 文件描述：
 * <p>
 * <p>
 * 跳过更新监听。
 */
class SkipUpdateClickListener implements View.OnClickListener {

    final CheckVersionManager manager;

    SkipUpdateClickListener(CheckVersionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View view) {

        AppGlobals.updateSkipped = true;
        manager.dialog.dismiss();
        manager.dialog = null;
        manager.listener.onResult(37254, 2, null);
    }
}
