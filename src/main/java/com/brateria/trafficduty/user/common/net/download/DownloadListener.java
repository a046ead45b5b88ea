package com.brateria.trafficduty.user.common.net.download;

import com.brateria.trafficduty.user.common.net.download.data.SWDownloadFileInfo;

/**
 * 下载状态监听。
 * <p>
 * Called on the download thread, so a listener that touches views must hand the state over to
 * the main thread itself.
 */
public interface DownloadListener {

    /**
     * @param state     9931017 started, 9931027 progress, 9931026 failed, 9931024 done
     * @param progress the percent downloaded so far (100 when done)
     * @param type      the info's installType
     * @param info      the file being downloaded
     */
    void onDownloadStateChanged(int state, int progress, int type, SWDownloadFileInfo info);
}
