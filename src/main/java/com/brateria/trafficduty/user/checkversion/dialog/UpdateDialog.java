/*
 * Builds a non-cancelable, title-less update dialog from a layout and fills its texts from a
 * CheckVersionVo. Its widgets are exposed through getters so other code can drive progress,
 * visibility and button actions. The text depends on two checks: whether an incremental package is
 * fully described, and whether the update is optional.
 */
package com.brateria.trafficduty.user.checkversion.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.trafficduty.user.IdResources;
import com.brateria.trafficduty.user.LayoutResources;
import com.brateria.trafficduty.user.Styles;
import com.brateria.trafficduty.user.checkversion.data.vo.CheckVersionVo;

/**
 * @类名: UpdateDialog
 * @描述: 更新操作的主Dialog
 */
@SuppressLint("InflateParams")
public class UpdateDialog extends Dialog {
	/** 版本升级点 */
	private TextView contentText;
	/** 版本信息信息 */
	private TextView versionInfoText;
	/** 下载进度布局 */
	private RelativeLayout downloadLayout;
	/** 下载进度条 */
	private ProgressBar progressBar;
	/** 下载进度文字 */
	private TextView progressText;
	/** 立即更新 */
	private Button updateButton;
	/** 暂不更新 */
	private Button skipButton;
	/** 立即取消 */
	private Button cancelButton;

	private LinearLayout buttonsLayout;

	/**
	 * Must be set before initView runs, because bindViews reads it.
	 */
	private CheckVersionVo versionVo;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public UpdateDialog(Context context, CheckVersionVo versionVo) {
		super(context, Styles.UIDefaultConfirmDialogTheme);
		// Not cancelable, so the back key and outside touches cannot dismiss the dialog; only
		// explicit dismiss calls close it.
		this.setCancelable(false);
		// Window features must be requested before setContentView, which initView calls, so this
		// step has to stay ahead of initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Assigned before initView because bindViews dereferences versionVo.
		this.versionVo = versionVo;

		this.initView();
	}

	/**
	 * 初始Dialog控件
	 */
	private void initView() {
		// 解析布局
		View view = LayoutInflater.from(this.getContext()).inflate(LayoutResources.bbjc_dialog_update, null);
		this.bindViews(view);

		DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		// Width is 7/8 of the screen width in pixels, with the multiply done first in integer
		// math. 1080 gives 7560 / 8 = 945, while 7 / 8 alone would truncate to 0.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((dm.widthPixels * 7 / 8), LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setContentView(view, params);
	}

	/**
	 * Looks up every widget by id and sets the texts that depend on versionVo. Visibility of the
	 * download layout and the buttons is left to callers through the getters.
	 */
	private void bindViews(View view) {
		this.versionInfoText = (TextView) view.findViewById(IdResources.bbjc_update_version_info_text);

		this.contentText = (TextView) view.findViewById(IdResources.bbjc_new_version_content);
		this.contentText.setText(this.versionVo.getDescription());

		this.downloadLayout = (RelativeLayout) view.findViewById(IdResources.bbjc_local_download_progressbar);

		this.progressBar = (ProgressBar) view.findViewById(IdResources.bbjc_download_progress);

		this.progressText = (TextView) view.findViewById(IdResources.bbjc_download_progress_text);

		this.cancelButton = (Button) view.findViewById(IdResources.bbjc_local_download_cancel_button);

		this.skipButton = (Button) view.findViewById(IdResources.bbjc_skip_button);
		this.updateButton = (Button) view.findViewById(IdResources.bbjc_update_button);

		this.buttonsLayout = (LinearLayout) view.findViewById(IdResources.bbjc_dialog_buttons_layout);

		// 是否存在增量升级，不存在正常升级
		if ("0".equals(versionVo.getHasIncPkg()) && !SWVerificationUtil.isEmpty(versionVo.getIncUrl()) && !SWVerificationUtil.isEmpty(versionVo.getIncMd5()) && !SWVerificationUtil.isEmpty(versionVo.getIncSize())) {
			// The incremental size is shown only when hasIncPkg is "0" and the URL, MD5 and size
			// are all non-empty. For example, hasIncPkg "0" with an empty incMd5 falls back to the
			// full size.
			this.versionInfoText.setText("更新版本：" + versionVo.getVersion() + "      更新大小：" + versionVo.getIncSize());
		} else {
			this.versionInfoText.setText("更新版本：" + versionVo.getVersion() + "      更新大小：" + versionVo.getSize());
		}

		// 控制按钮的显示
		if ("0".equals(this.versionVo.getIsOptional())) {
			// An isOptional of "0" offers a postpone label. Any other value, including null,
			// relabels skip as exit and resets the progress text to 0%.
			this.skipButton.setText("稍后再说");
			this.updateButton.setText("立即更新");
		} else {
			this.skipButton.setText("退出");
			this.updateButton.setText("立即更新");
			this.progressText.setText("已下载0%");
		}
	}

	public RelativeLayout getDownloadLayout() {
		return this.downloadLayout;
	}

	public ProgressBar getProgressBar() {
		return this.progressBar;
	}

	public TextView getProgressText() {
		return this.progressText;
	}

	/**
	 * Typed as View rather than Button, so callers needing Button methods must cast.
	 */
	public View getUpdateButton() {
		return this.updateButton;
	}

	public Button getSkipButton() {
		return this.skipButton;
	}

	public Button getCancelButton() {
		return this.cancelButton;
	}

	public LinearLayout getButtonsLayout() {
		return this.buttonsLayout;
	}
}
