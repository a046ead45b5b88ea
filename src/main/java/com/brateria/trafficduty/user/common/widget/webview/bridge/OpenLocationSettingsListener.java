/*
 * Opens the system location settings from the GPS confirm dialog, then closes the dialog whether
 * or not a settings screen opened.
 */
package com.brateria.trafficduty.user.common.widget.webview.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.brateria.trafficduty.user.common.widget.dialog.ConfirmDialog;

class OpenLocationSettingsListener implements View.OnClickListener {

    final WebViewFragment fragment;
    private final ConfirmDialog dialog;

    OpenLocationSettingsListener(WebViewFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent callGPSSettingIntent = new Intent();
        callGPSSettingIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // Request code 101 makes the fragment's onActivityResult reload the page when the user
            // returns.
            fragment.startActivityForResult(callGPSSettingIntent,101);
        }
        catch(ActivityNotFoundException ex) {
            // Falls back to the general settings screen when no activity handles location
            // settings. If that also fails, the error is swallowed and only the dialog closes.
            callGPSSettingIntent.setAction(Settings.ACTION_SETTINGS);
            try {
                fragment.startActivityForResult(callGPSSettingIntent, 101);
            }
            catch(Exception e) {
            }
        }
        dialog.dismiss();
    }

}
