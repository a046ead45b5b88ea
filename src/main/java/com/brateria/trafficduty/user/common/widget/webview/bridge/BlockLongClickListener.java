/*
 * Consumes every long click on the view it is set on, so the platform's default long-press
 * handling never runs.
 */
package com.brateria.trafficduty.user.common.widget.webview.bridge;

import android.view.View;

class BlockLongClickListener implements View.OnLongClickListener {

    final WebViewFragment fragment;

    BlockLongClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
