/*
 * Closes the given confirm dialog when its view is clicked, with no other effect; the fragment
 * reference is stored but not used here.
 */
package com.brateria.trafficduty.user.common.widget.webview.bridge;

import android.view.View;

import com.brateria.trafficduty.user.common.widget.dialog.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener {

    final WebViewFragment fragment;
    private final ConfirmDialog dialog;

    DismissDialogListener(WebViewFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
