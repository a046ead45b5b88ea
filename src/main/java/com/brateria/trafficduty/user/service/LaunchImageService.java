package com.brateria.trafficduty.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.device.request.HttpRequest;
import com.brateria.trafficduty.user.common.data.SysResParser;
import com.brateria.trafficduty.user.common.data.vo.Ads;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;
import com.brateria.trafficduty.user.launch.LaunchImageCache;

import java.lang.ref.WeakReference;

/**
 * 启动页图片更新服务。
 * <p>
 * Asks the server for the current launch image and, when its URL differs from the stored one,
 * downloads it into LaunchImageCache's folder and stores the URL, so the next launch shows it.
 * The service stops itself once this is done or has failed.
 */
public class LaunchImageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start sends a new query. stopSelf() is called without a start ID, so whichever
        // query finishes first stops the service even if later starts are still pending.
        Logger.debug("启动页图片查询");
        // Without a SysReqParam, TrafficPostRequest sends a default one.
        new NetRequester().sendRequest(this, NetRequester.REQUEST_LAUNCH_IMAGE, "client/getLaunchImage",
                null, new LaunchImageHandler(this), null);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 处理启动页图片查询结果。
     * An empty entity or image URL leaves the stored image as it is.
     */
    final void onLaunchImageResult(String response) {
        Logger.info("启动页图片查询结果：" + response);
        Ads ads = SysResParser.parseResponse(response, Ads.class);
        // A missing entity or empty URL stops here without touching the stored URL or image.
        if (ads == null || SWVerificationUtil.isEmpty(ads.getAdURL())) {
            stopSelf();
            return;
        }

        String imageUrl = ads.getAdURL();
        // Compared with the stored URL; an unchanged URL downloads nothing.
        if (LaunchImageCache.isLaunchImageChanged(this, imageUrl)) {
            // 网络下载不能在主线程进行
            new LaunchImageDownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
        } else {
            Logger.debug("启动页图片未变化");
            stopSelf();
        }
    }

    final void onLaunchImageError() {
        Logger.info("启动页图片查询失败");
        stopSelf();
    }

    /**
     * The URL is stored only after a successful download, because LaunchImageCache finds the file
     * by the stored URL.
     */
    final void onLaunchImageDownloaded(String imageUrl, boolean success) {
        if (success) {
            Logger.debug("启动页图片下载成功");
            PrefsStore.saveLaunchImage(this, imageUrl);
        } else {
            Logger.debug("启动页图片下载失败");
        }
        stopSelf();
    }

    /**
     * 启动页图片查询结果处理器。
     * Holds the service weakly, like WeatherResultHandler; results arriving after it is gone are
     * dropped.
     */
    private static class LaunchImageHandler extends Handler {
        private final WeakReference<LaunchImageService> serviceRef;

        LaunchImageHandler(LaunchImageService service) {
            this.serviceRef = new WeakReference<LaunchImageService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored, and so is any result once the service has been
            // collected.
            if (msg.what == NetRequester.REQUEST_LAUNCH_IMAGE && serviceRef.get() != null) {
                // For this code obj is the HttpRequest; response is read only when success is set.
                HttpRequest request = (HttpRequest) msg.obj;
                if (request.success) {
                    serviceRef.get().onLaunchImageResult(request.response.toString());
                } else {
                    serviceRef.get().onLaunchImageError();
                }
            }
        }
    }

    /**
     * 启动页图片下载任务，参数为图片地址。
     */
    private static class LaunchImageDownloadTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Held strongly, unlike the handler, so the service stays reachable until the download
         * ends.
         */
        private final LaunchImageService service;
        private String imageUrl;

        LaunchImageDownloadTask(LaunchImageService service) {
            this.service = service;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Kept in a field because onPostExecute runs later on the main thread and needs the
            // same URL.
            imageUrl = params[0];
            return LaunchImageCache.downloadLaunchImage(service, imageUrl);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            service.onLaunchImageDownloaded(imageUrl, success);
        }
    }
}
