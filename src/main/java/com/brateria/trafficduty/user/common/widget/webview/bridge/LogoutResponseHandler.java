/*
 * Handles the logout request's response for the web view fragment it was built with, through a
 * reference that can come back empty.
 */
package com.brateria.trafficduty.user.common.widget.webview.bridge;

import android.os.Message;

import com.brateria.trafficduty.user.common.base.BaseFragment;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.net.ResponseHandler;

class LogoutResponseHandler extends ResponseHandler {

    public LogoutResponseHandler(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        WebViewFragment fragment = (WebViewFragment) fragmentRef.get();
        // The fragment may already be gone when the message arrives; then nothing happens.
        if (fragment == null) return;
        // A finished result only pops the page. A logout result also clears the application's
        // login state. Any other request code does nothing.
        if (this.finished) {
            fragment.popBackStackAfterLogout(false);
        } else {
            if (result.requestCode == NetRequester.REQUEST_LOGOUT) {
                fragment.popBackStackAfterLogout(true);
            }
        }
    }

}
