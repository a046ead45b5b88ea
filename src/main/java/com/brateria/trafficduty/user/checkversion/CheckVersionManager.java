/*
 * Runs the version check and update flow. checkVersion sends the installed package digest to the
 * server with a CheckVersionHandler that receives the reply. Every dialog button is a listener
 * class holding this manager, which uses the shared dialog, versionInfo and listener fields. Each
 * outcome is reported through listener.onResult with request code 37254. startUpdate either opens
 * an already downloaded file whose MD5 matches, or queues a DownloadTask. Only a foreground task
 * sends progress back through onDownloadStateChanged, which forwards it to the handler as a
 * message.
 */
package com.brateria.trafficduty.user.checkversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.view.View;

import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.toolkit.device.DeviceInfo;
import com.brateria.android.toolkit.device.FileDigestUtil;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.digest.FileMd5Util;
import com.brateria.trafficduty.user.DrawableResources;
import com.brateria.trafficduty.user.StringResources;
import com.brateria.trafficduty.user.checkversion.data.param.CheckVersionParam;
import com.brateria.trafficduty.user.checkversion.data.vo.CheckVersionVo;
import com.brateria.trafficduty.user.checkversion.dialog.UpdateDialog;
import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.net.download.DownloadListener;
import com.brateria.trafficduty.user.common.net.download.DownloadTask;
import com.brateria.trafficduty.user.common.net.download.manager.DownloadManager;
import com.brateria.trafficduty.user.common.net.download.data.SWDownloadFileInfo;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog;

import java.io.File;

/**
 * 文件描述：版本检查管理器。
 *
 */
public class CheckVersionManager implements DownloadListener {
    Context context;
    /**
     * The update dialog currently shown, if any; the listeners that close it also set this field
     * back to null.
     */
    UpdateDialog dialog;
    ResultCallback listener;
    /**
     * The server's version reply. It is read by the dialogs and by startUpdate but is not assigned
     * in this class, so it must be set before any of those is used.
     */
    CheckVersionVo versionInfo;
    private CheckVersionHandler handler;

    String pendingPath;

    public CheckVersionManager(final Context context, final ResultCallback listener) {

        this.context = context;
        this.listener = listener;
    }

    /**
     * 检查版本方法。
     * 以当前安装包的摘要作为参数发送检查版本请求，结果由CheckVersionHandler处理。
     */
    public void checkVersion() {

        CheckVersionParam param = new CheckVersionParam();
        String md5 = FileDigestUtil.getApkDigest(context);
        param.setMd5(md5);
        // A new handler is made on each check, replacing the one that onDownloadStateChanged would
        // otherwise reuse.
        handler = new CheckVersionHandler(this);
        NetRequester requester = new NetRequester();

        requester.sendRequest(context, NetRequester.REQUEST_CHECK_VERSION, "client/checkVersion", "NoCookie", handler, param);

    }

    /**
     * Shown when the check fails. The exit button reports -1. The retry button closes this dialog
     * and calls checkVersion again.
     */
    final void showErrorDialog() {

        final MessageDialog errorDialog = new MessageDialog(context);
        errorDialog.getIcon().setBackgroundResource(DrawableResources.ui_default_dialog_remind_icon);
        errorDialog.getMessageText().setText(context.getString(StringResources.bbjc_errors_1000));
        errorDialog.getLeftButton().setText("退出");
        errorDialog.getLeftButton().setOnClickListener(new ExitErrorClickListener(this, errorDialog));
        errorDialog.getButtonLayout().setVisibility(View.VISIBLE);
        errorDialog.getRightButton().setVisibility(View.VISIBLE);
        errorDialog.getRightButton().setText("重试");
        errorDialog.getRightButton().setOnClickListener(new RetryCheckClickListener(this, errorDialog));
        errorDialog.show();
    }

    /**
     * An empty message falls back to a resource text; the only exit button reports -1.
     */
    final void showTipDialog(final String message) {

        final MessageDialog tipDialog = new MessageDialog(context);
        tipDialog.getIcon().setBackgroundResource(DrawableResources.ui_default_dialog_remind_icon);
        tipDialog.getMessageText().setText(SWVerificationUtil.isEmpty(message) ?
                context.getText(StringResources.bbjc_tips_1000) :
                message);
        tipDialog.getLeftButton().setText("退出");
        tipDialog.getLeftButton().setOnClickListener(new ExitNoticeClickListener(this, tipDialog));
        tipDialog.show();
    }

    /**
     * The update button starts a background download. The skip button skips the update and
     * continues.
     */
    final void showNewVersionDialog() {

        // The dialog is stored in the field so that the update and skip listeners can dismiss and
        // clear it.
        dialog = new UpdateDialog(context, versionInfo);
        dialog.getUpdateButton().setOnClickListener(new ConfirmUpdateClickListener(this));
        dialog.getSkipButton().setOnClickListener(new SkipUpdateClickListener(this));
        dialog.show();
    }

    /**
     * Builds the same dialog, but its update button starts a foreground download shown inside the
     * dialog, and its other button reports -3 without downloading.
     */
    final void showDownloadConfirmDialog() {

        dialog = new UpdateDialog(context, versionInfo);
        dialog.getUpdateButton().setOnClickListener(new StartDownloadClickListener(this));
        dialog.getSkipButton().setOnClickListener(new DismissDownloadClickListener(this));
        dialog.show();
    }

    /**
     * Called by startUpdate when no SD card is mounted; any open update dialog is closed first.
     */
    private void showUpdateTipDialog() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        final MessageDialog tipDialog = new MessageDialog(context);
        tipDialog.getIcon().setBackgroundResource(DrawableResources.ui_default_dialog_remind_icon);
        // An isOptional of "0" offers an immediate background retry, or "later" with result 2. Any
        // other value offers a retry through a new confirm dialog, or exit with result -4.
        if ("0".equals(versionInfo.getIsOptional())) {
            tipDialog.getMessageText().setText(context.getText(StringResources.bbjc_tips_1003));
            tipDialog.getLeftButton().setText("重试");
            tipDialog.getLeftButton().setOnClickListener(new UpdateNowClickListener(this, tipDialog));
            tipDialog.getRightButton().setVisibility(View.VISIBLE);
            tipDialog.getRightButton().setText("下次再说");
            tipDialog.getRightButton().setOnClickListener(new LaterClickListener(this, tipDialog));
        } else {
            tipDialog.getMessageText().setText(context.getText(StringResources.bbjc_tips_1002));
            tipDialog.getLeftButton().setText("重试");
            tipDialog.getLeftButton().setOnClickListener(new RetryUpdateClickListener(this, tipDialog));
            tipDialog.getRightButton().setVisibility(View.VISIBLE);
            tipDialog.getRightButton().setText("退出");
            tipDialog.getRightButton().setOnClickListener(new ExitMandatoryClickListener(this, tipDialog));
        }
        tipDialog.show();
    }

    /**
     * Retry reopens the download confirm dialog; exit reports -4.
     */
    final void showDownloadFailedDialog() {

        final MessageDialog tipDialog = new MessageDialog(context);
        tipDialog.getIcon().setBackgroundResource(DrawableResources.ui_default_dialog_remind_icon);
        tipDialog.getMessageText().setText(context.getText(StringResources.bbjc_tips_1001));
        tipDialog.getLeftButton().setText("重试");
        tipDialog.getLeftButton().setOnClickListener(new RetryDownloadClickListener(this, tipDialog));
        tipDialog.getRightButton().setVisibility(View.VISIBLE);
        tipDialog.getRightButton().setText("退出");
        tipDialog.getRightButton().setOnClickListener(new ExitDownloadFailClickListener(this, tipDialog));
        tipDialog.show();
    }

    /**
     * Base name of downloaded package files; see buildApkPath.
     */
    private static final String APK_NAME = "TrafficDutyUser";

    /**
     * Example: version "2.1" with type "0" gives the downloads directory plus
     * "/TrafficDutyUser_V2.1.patch". Any other type, including null, gives
     * "/TrafficDutyUser_V2.1.apk".
     */
    private String buildApkPath(final String version, final String type) {

        final StringBuilder path = new StringBuilder();
        path.append(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).append("/").append(APK_NAME).
                append("_V").append(version).append("0".equals(type) ? ".patch" : ".apk");
        return path.toString();
    }

    /**
     * A file counts as downloaded only if it exists and its MD5 equals versionInfo's MD5, compared
     * ignoring case. A read failure counts as not downloaded.
     */
    private boolean isApkDownloaded(final String version) {

        final File file = new File(buildApkPath(version, versionInfo.getHasIncPkg()));
        if (file.exists()) {
            try {
                final String md5 = FileMd5Util.getMd5(file);
                return versionInfo.getMd5().equalsIgnoreCase(md5);
            } catch (final Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns true only when a download task was queued. It returns false when no SD card is
     * mounted (after showing the tip dialog) or when a matching file already exists (after opening
     * the installer and reporting result 3).
     */
    boolean startUpdate(final CheckVersionVo version, final boolean isBackground) {

        if (!DeviceInfo.isSdCardMounted()) {
            showUpdateTipDialog();
            return false;
        }
        if (isApkDownloaded(version.getVersion())) {
            Logger.info("客户端已经存在");
            // Instead of downloading again, the existing file is handed to the package installer.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(buildApkPath(version.getVersion(), version.getHasIncPkg()))),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed because the context passed to the constructor need not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            listener.onResult(37254, 3, null);
            return false;
        }

        /**
         * 下载安装包分为两步，第一步构造SWDownloadFileInfo参数，第二步将参数传递给DownloadTask。
         */
        SWDownloadFileInfo downloadInfo = null;
        final String path = buildApkPath(version.getVersion(), version.getHasIncPkg());
        // A patch download is used only when the server marks an incremental package with "0" and
        // gives its URL, MD5 and size; otherwise the full package is downloaded.
        if ("0".equals(version.getHasIncPkg()) &&
                !SWVerificationUtil.isEmpty(version.getIncUrl()) &&
                !SWVerificationUtil.isEmpty(version.getIncMd5()) &&
                !SWVerificationUtil.isEmpty(version.getIncSize())) {
            Logger.verbose("增量更新下载");
            Logger.verbose("下载地址：" + version.getIncUrl());
            downloadInfo = new SWDownloadFileInfo(37254,
                    version.getIncUrl(), path, "交通定责用户端",
                    DrawableResources.bbjc_notification_icon, 2,
                    version.getIncMd5(), version.getVersion());
            downloadInfo.nativePackageMd5 = version.getMd5();
        } else {
            Logger.verbose("安装包下载");
            Logger.verbose("下载地址：" + version.getUrl());
            downloadInfo = new SWDownloadFileInfo(37254,
                    version.getUrl(), path, "交通定责用户端",
                    DrawableResources.bbjc_notification_icon, 0,
                    version.getMd5(), version.getVersion());
        }
        final DownloadTask task = new DownloadTask(isBackground, downloadInfo, context.getApplicationContext());
        // Background tasks get no listener, so their progress never reaches onDownloadStateChanged
        // or the dialog.
        if (!isBackground) {

            task.setListener(this);
        }

        DownloadManager.getInstance().addTask(task);
        return true;
    }

    @Override
    public void onDownloadStateChanged(final int state, final int progress, final int type,
                                       final SWDownloadFileInfo info) {

        // The handler is created on demand in case a download reports before checkVersion has made
        // one.
        if (handler == null) {

            handler = new CheckVersionHandler(this);
        }
        // 通过Handler转发，使下载状态的UI处理发生在同一线程
        final Message message = Message.obtain();
        message.what = 37512;
        // Only STATE_DONE carries the file info in the message.
        if (state == DownloadTask.STATE_DONE) {
            message.obj = info;
        }
        // State and progress travel in arg1 and arg2 for every state.
        message.arg1 = state;
        message.arg2 = progress;

        handler.sendMessage(message);
    }
}
