/*
 * Handles a choice in the flash-mode popup. Position 0, 1 or 2 is saved as the same flash
 * preference value, the flash button's icon switches to auto, on or off, and the popup is
 * dismissed.
 */
package com.brateria.trafficduty.user.camera;

import android.view.View;
import android.widget.AdapterView;

import com.brateria.trafficduty.user.DrawableResources;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;

class FlashModeItemClickListener implements AdapterView.OnItemClickListener {
    final CameraMainActivity activity;

    FlashModeItemClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the stored preference and the icon change here; no camera parameters are touched. A
     * position outside 0 to 2 does nothing and does not dismiss the popup.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            PrefsStore.saveFlashlight(this.activity, 0);
            this.activity.flashModeButton.setBackgroundResource(DrawableResources.flash_auto);
            this.activity.flashModePopup.dismiss();
        } else if (position == 1) {
            PrefsStore.saveFlashlight(this.activity, 1);
            this.activity.flashModeButton.setBackgroundResource(DrawableResources.flash_on);
            this.activity.flashModePopup.dismiss();
        } else if (position == 2) {
            PrefsStore.saveFlashlight(this.activity, 2);
            this.activity.flashModeButton.setBackgroundResource(DrawableResources.flash_off);
            this.activity.flashModePopup.dismiss();
        }

    }
}
