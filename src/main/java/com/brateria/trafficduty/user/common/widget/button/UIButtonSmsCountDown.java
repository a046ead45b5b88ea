package com.brateria.trafficduty.user.common.widget.button;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * @类名: UIButtonSmsCountDown
 * @描述: 获取短信验证码按钮，发送后倒计时
 * <p>
 * Disabling the button (as LoginFragment does once the code is sent) starts a 60 second countdown:
 * the button shows the seconds left and, when they run out, is enabled again with its own text.
 * Enabling it earlier stops the countdown.
 */
public class UIButtonSmsCountDown extends Button {

	/** 倒计时总时长（毫秒） */
	private static final long COUNT_DOWN_MILLIS = 60 * 1000;

	/** 倒计时间隔（毫秒） */
	private static final long COUNT_DOWN_INTERVAL = 1000;

	/** 倒计时 */
	private CountDownTimer timer;

	/** 倒计时前按钮上的文字 */
	private CharSequence normalText;

	public UIButtonSmsCountDown(Context context) {
		super(context);
	}

	public UIButtonSmsCountDown(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIButtonSmsCountDown(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Stopping first restores the saved text before the button is enabled again.
		if (enabled) {
			stopCountDown();
			super.setEnabled(true);
		} else {
			super.setEnabled(false);
			startCountDown();
		}
	}

	/**
	 * 开始倒计时，已在倒计时则不重新开始
	 */
	private void startCountDown() {
		// Disabling again while counting keeps the running timer and the text saved when it began.
		if (timer != null) {
			return;
		}
		// Saved only when a countdown starts; text set during the countdown is replaced by this on
		// stop.
		normalText = getText();
		timer = new CountDownTimer(COUNT_DOWN_MILLIS, COUNT_DOWN_INTERVAL) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up, so 59,400 ms left shows 60 and the last millisecond shows 1, never 0.
				setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				// Goes through this class's setEnabled, which clears the timer and restores the
				// saved text.
				setEnabled(true);
			}
		};
		// Shown at once, without waiting for the first tick.
		setText(COUNT_DOWN_MILLIS / 1000 + "秒后重新获取");
		timer.start();
	}

	/**
	 * 停止倒计时并恢复按钮文字
	 */
	private void stopCountDown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			setText(normalText);
		}
	}
}
