/*
 * Routes three kinds of messages for the version-check flow: the version-check HTTP result,
 * download state and progress updates, and the result of merging a downloaded package with the
 * installed one. It reaches the owning CheckVersionManager through a weak reference, writes its
 * versionInfo, dialog and pendingPath fields, and calls its dialog methods and listener. A
 * finished download with install type 2 starts a PatchMergeTask that posts MERGE_RESULT to a new
 * handler of this class, which then installs the file at pendingPath. Any other finished download
 * is installed directly.
 */
package com.brateria.trafficduty.user.checkversion;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.toolkit.device.ApkInstaller;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.device.request.HttpRequest;
import com.brateria.trafficduty.user.checkversion.data.vo.CheckVersionVo;
import com.brateria.trafficduty.user.common.config.AppGlobals;
import com.brateria.trafficduty.user.common.data.SysResParser;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.net.download.DownloadTask;
import com.brateria.trafficduty.user.common.net.download.task.PatchMergeTask;
import com.brateria.trafficduty.user.common.net.download.data.SWDownloadFileInfo;

import java.lang.ref.WeakReference;

/**
 * CheckVersionHandler - 负责任务结果的处理 <br>
 */
class CheckVersionHandler extends Handler {
	/**
	 * Weak reference, so the handler does not keep the manager reachable; every branch
	 * dereferences it through get().
	 */
	private WeakReference<CheckVersionManager> manager;

	public CheckVersionHandler(CheckVersionManager manager) {
		this.manager = new WeakReference<CheckVersionManager>(manager);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == NetRequester.REQUEST_CHECK_VERSION) {
			// For this request code, msg.obj is cast to the HttpRequest that produced the
			// response.
			HttpRequest httpRequest = (HttpRequest) msg.obj;

			if (httpRequest.success) {
				// 网络请求返回结果
				CheckVersionVo vo = SysResParser.parseResponse(httpRequest.response.toString(), CheckVersionVo.class);
				// Stored on the manager before any dialog method is called, so those methods run
				// with versionInfo already set.
				manager.get().versionInfo = vo;
				Logger.info("update is : " + vo.getUpdate());
				Logger.info("respondecode is : " + vo.getResponseCode());
				// 检查版本是否升级：SWVerificationUtil.isEmpty(vo.getUpdate()) 版本是否更新
				if (SWVerificationUtil.isEmpty(vo.getUpdate()) || "0".equals(vo.getUpdate())) {
					// 版本无需升级，返回成功
					AppGlobals.latestVersion = vo.getVersion();
					// An empty or "0" update field counts as no upgrade and is reported to the
					// listener with 0 as the second argument.
					manager.get().listener.onResult(37254, 0, null);
				} else {
					// 版本需要升级
					AppGlobals.latestVersion = vo.getVersion();
					// Integer.parseInt throws NumberFormatException on a null or non-numeric
					// isOptional. A value of 0 opens the optional dialog and any other number
					// opens the mandatory one.
					int optFlag = Integer.parseInt(vo.getIsOptional());
					if (optFlag == 0) {// 0为可选升级
						manager.get().showNewVersionDialog();
					} else {// 1为强制升级
						manager.get().showDownloadConfirmDialog();
					}
				}

			} else {
				Logger.error("客户端版本检测失败");
				// Non-empty response text is shown as the tip message. A null or empty response
				// falls back to the generic error dialog.
				if (httpRequest.response != null && !"".equals(httpRequest.response)) {
					manager.get().showTipDialog(httpRequest.response.toString());
				} else {
					// 网络请求失败
					manager.get().showErrorDialog();
				}
			}
		} else if (msg.what == 37512) { // 下载返回的message.what
			// arg1 carries the download state and arg2 the percentage. For example, arg2 = 42 is
			// drawn on the bar and rendered as "已下载42%".
			int state = msg.arg1;
			int progress = msg.arg2;

			if (state == DownloadTask.STATE_STARTED) { // 开始下载
				manager.get().dialog.getProgressText().setText("已下载0%");
			} else if (state == DownloadTask.STATE_PROGRESS) { // 下载进度
				manager.get().dialog.getProgressBar().setProgress(progress);
				manager.get().dialog.getProgressText().setText("已下载" + progress + "%");
			} else if (state == 9931025) {
				// 不做处理
			} else if (state == DownloadTask.STATE_FAILED) { // 下载失败
				// 关闭下载对话框
				if (manager.get().dialog != null && manager.get().dialog.isShowing()) {
					// The dialog is dismissed and cleared only if it exists and is showing. The
					// failure dialog is shown in either case.
					manager.get().dialog.dismiss();
					manager.get().dialog = null;
				}

				manager.get().showDownloadFailedDialog();
			} else if (state == DownloadTask.STATE_DONE) { // 下载完成

				// The final percentage is drawn first, then the dialog is dismissed and its
				// reference cleared before any install or merge starts.
				manager.get().dialog.getProgressBar().setProgress(progress);
				manager.get().dialog.getProgressText().setText("已下载" + progress + "%");
				// 关闭下载对话框
				manager.get().dialog.dismiss();
				manager.get().dialog = null;

				// instanceof is false for null, so anything other than an SWDownloadFileInfo skips
				// installation but still notifies the listener below.
				if (msg.obj != null && msg.obj instanceof SWDownloadFileInfo) {
					SWDownloadFileInfo fileInfo = (SWDownloadFileInfo) msg.obj;
					// installType 2 takes the merge path. Any other type installs the downloaded
					// file as it is.
					if (fileInfo.installType == 2) {
						Logger.error("开始合成更新包");
						// The target path is built under the app-specific external Downloads
						// directory. Version "2.1" gives ".../TrafficDutyUser_V2.1.apk". It is
						// kept on the manager because the later MERGE_RESULT message installs from
						// it.
						manager.get().pendingPath = manager.get().context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
								+ "/TrafficDutyUser_V" + fileInfo.version + ".apk";
						PatchMergeTask task = new PatchMergeTask(manager.get().context, new CheckVersionHandler(manager.get()),
								DownloadTask.MERGE_RESULT);
						// Passes, in order, the running app's package path, the target pendingPath
						// and the downloaded file's path.
						task.execute(manager.get().context.getApplicationContext().getPackageResourcePath(), manager.get().pendingPath, fileInfo.fileCreatePath);
					} else {
						ApkInstaller.install(manager.get().context, fileInfo.fileCreatePath);
					}
				}

				// Reported with -3 after every finished download, whether a direct install or a
				// merge was started.
				manager.get().listener.onResult(37254, -3, null);
			}
		} else if (msg.what == DownloadTask.MERGE_RESULT) { // 更新包合成结果
			// Only arg1 == 0 installs the merged package. Any other value ends the flow silently.
			if (msg.arg1 == 0) {
				Logger.error("合成更新包成功，开始安装");
				ApkInstaller.install(manager.get().context, manager.get().pendingPath);
			}
		}
	}
}
