package com.brateria.trafficduty.user.common.net.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brateria.android.toolkit.device.ApkInstaller;
import com.brateria.android.toolkit.device.FileDigestUtil;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.net.download.data.SWDownloadFileInfo;
import com.brateria.trafficduty.user.common.net.download.manager.DownloadManager;
import com.brateria.trafficduty.user.common.net.download.task.PatchMergeTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载任务。
 * <p>
 * Run by DownloadManager on a worker thread. It fetches the info's url into its fileCreatePath
 * and reports each state to the listener, if one is set, on that worker thread. A background
 * task shows its progress in a notification instead and opens the installer itself when done.
 */
public class DownloadTask implements Runnable {

    /** 开始下载 */
    public static final int STATE_STARTED = 9931017;
    /** 下载进度 */
    public static final int STATE_PROGRESS = 9931027;
    /** 下载失败 */
    public static final int STATE_FAILED = 9931026;
    /** 下载完成 */
    public static final int STATE_DONE = 9931024;

    /** 增量包合成结果，CheckVersionHandler据此识别 */
    public static final int MERGE_RESULT = 37768;

    /**
     * Changing this id creates a new channel, and the old one keeps its settings.
     */
    private static final String CHANNEL_ID = "download";

    private final boolean background;
    private final SWDownloadFileInfo info;
    private final Context context;
    /**
     * Not volatile. Set it before the task goes to the executor so the worker thread sees it.
     */
    private DownloadListener listener;

    /**
     * Set by cancel from the main thread and read by the download loop.
     */
    private volatile boolean cancelled = false;

    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;

    /**
     * @param background 是否后台下载（以通知显示进度，完成后自动安装）
     * @param info       下载文件信息
     * @param context    用于通知与安装，调用方传入ApplicationContext
     */
    public DownloadTask(boolean background, SWDownloadFileInfo info, Context context) {
        this.background = background;
        this.info = info;
        this.context = context;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public SWDownloadFileInfo getInfo() {
        return info;
    }

    /**
     * 取消下载。
     * The loop stops at its next read and deletes the partial file; no further state is reported.
     */
    public void cancel() {
        // A cancel that arrives after the last byte is read still deletes the file and reports
        // nothing.
        cancelled = true;
    }

    @Override
    public void run() {
        File file = new File(info.fileCreatePath);
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean completed = false;

        // The notification must exist before the first onStateChanged, which updates it.
        if (background) {
            createNotification();
        }
        // Reported before connecting, so a failed connection still sends STARTED, then FAILED.
        onStateChanged(STATE_STARTED, 0);

        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The result is not checked. A directory that cannot be made fails later at
                // FileOutputStream.
                dir.mkdirs();
            }

            connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int responseCode = connection.getResponseCode();
            // Any status but 200, including another 2xx, counts as a failure.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + responseCode);
            }
            // -1 when the server sends no length; the progress then stays at 0 until done.
            long total = connection.getContentLength();
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[8192];
            long loaded = 0;
            int percent = 0;
            int count;
            // cancelled is checked before each read. A read already blocked ends only when data
            // arrives or the 30 s read timeout passes.
            while (!cancelled && (count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                loaded += count;
                if (total > 0) {
                    // Computed in long because 30,000,000 bytes times 100 would overflow an int.
                    // For example, 8,192 of 50,000 bytes gives 16.
                    int current = (int) (loaded * 100 / total);
                    // 进度变化时才通知，避免过多消息
                    if (current > percent) {
                        // percent starts at 0, so 0% is never sent as progress.
                        percent = current;
                        onStateChanged(STATE_PROGRESS, percent);
                    }
                }
            }
            // Leaving the loop through cancel does not count as completed.
            completed = !cancelled;
        } catch (IOException e) {
            Logger.error("下载失败：" + info.url);
            e.printStackTrace();
        } finally {
            // Each resource is closed on its own, so a failing close does not skip the others.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Removes the entry only while the id still maps to this task, so a newer task under the
        // same id stays. After DownloadManager.cancel, the entry is already gone.
        DownloadManager.getInstance().tasks.remove(info.id, this);

        // Cancelled downloads report no state, and the notification is removed silently.
        if (cancelled) {
            Logger.info("下载已取消：" + info.url);
            file.delete();
            if (background) {
                notificationManager.cancel(info.id);
            }
            return;
        }

        if (!completed) {
            file.delete();
            onStateChanged(STATE_FAILED, 0);
            return;
        }

        // 校验下载文件的MD5
        String md5 = FileDigestUtil.getFileDigest(info.fileCreatePath);
        // A null digest or a null info.md5 both fail the check.
        if (md5 == null || !md5.equalsIgnoreCase(info.md5)) {
            Logger.error("下载文件校验失败：" + md5);
            file.delete();
            onStateChanged(STATE_FAILED, 0);
            return;
        }

        // DONE is reported before installing. For a background task, it also removes the
        // notification.
        onStateChanged(STATE_DONE, 100);
        if (background) {
            // 合成与安装在主线程发起
            new InstallHandler().sendEmptyMessage(STATE_DONE);
        }
    }

    /**
     * Reports the state to the listener, and for a background task to the notification.
     */
    private void onStateChanged(int state, int percent) {
        if (background) {
            updateNotification(state, percent);
        }
        if (listener != null) {
            listener.onDownloadStateChanged(state, percent, info.installType, info);
        }
    }

    private void createNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later post only through a channel. Creating an existing channel again
        // changes nothing, and low importance means no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "下载",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            notificationBuilder = new Notification.Builder(context);
        }
        // setOnlyAlertOnce keeps each progress update from alerting again.
        notificationBuilder.setSmallIcon(info.icon)
                .setContentTitle(info.title)
                .setOnlyAlertOnce(true);
    }

    /**
     * The notification stays while downloading, can be swiped away after a failure, and is
     * removed when done, as the installer opens then.
     */
    private void updateNotification(int state, int percent) {
        if (state == STATE_DONE) {
            notificationManager.cancel(info.id);
            return;
        }
        if (state == STATE_FAILED) {
            // setProgress(0, 0, false) removes the progress bar.
            notificationBuilder.setContentText("下载失败")
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setAutoCancel(true);
        } else {
            notificationBuilder.setContentText("已下载" + percent + "%")
                    .setProgress(100, percent, false)
                    .setOngoing(true);
        }
        // info.id doubles as the notification id, so concurrent downloads need distinct ids.
        notificationManager.notify(info.id, notificationBuilder.build());
    }

    /**
     * 后台下载完成后的安装处理，运行在主线程。
     * Does what CheckVersionHandler does for a foreground download: a patch (installType 2) is
     * first merged with the installed package into TrafficDutyUser_V&lt;version&gt;.apk, which is
     * then installed if its MD5 is the release's; a full package is installed as downloaded. A
     * failed merge installs nothing; a merged file with another MD5 fails as a download does.
     */
    private class InstallHandler extends Handler {
        /**
         * Set on STATE_DONE and read on MERGE_RESULT, which PatchMergeTask sends back to this same
         * handler.
         */
        private String pendingPath;

        InstallHandler() {
            // Bound to the main looper explicitly, because it is created on the worker thread,
            // which has no Looper.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == STATE_DONE) {
                // Any other installType installs the file as downloaded.
                if (info.installType == 2) {
                    Logger.error("开始合成更新包");
                    // For example, version "2.1.0" gives <downloads
                    // dir>/TrafficDutyUser_V2.1.0.apk.
                    pendingPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/TrafficDutyUser_V" + info.version + ".apk";
                    // MERGE_RESULT must differ from STATE_DONE, since both arrive here as what.
                    PatchMergeTask task = new PatchMergeTask(context, this, MERGE_RESULT);
                    // Passed in this order: the installed package, the output path, then the
                    // downloaded patch.
                    task.execute(context.getApplicationContext().getPackageResourcePath(), pendingPath,
                            info.fileCreatePath);
                } else {
                    ApkInstaller.install(context, info.fileCreatePath);
                }
            } else if (msg.what == MERGE_RESULT) {
                // Only arg1 0 goes on, and any other value installs and reports nothing.
                // nativePackageMd5 must be set for installType 2.
                if (msg.arg1 == 0 && info.nativePackageMd5.equalsIgnoreCase(FileDigestUtil.getFileDigest(pendingPath))) {
                    Logger.error("合成更新包成功，开始安装");
                    ApkInstaller.install(context, pendingPath);
                } else if (msg.arg1 == 0) {
                    Logger.error("合成更新包校验失败");
                    new File(pendingPath).delete();
                    // Unlike the other states, this one is reported on the main thread. The
                    // notification cancelled at DONE is posted again as failed.
                    onStateChanged(STATE_FAILED, 0);
                }
            }
        }
    }
}
