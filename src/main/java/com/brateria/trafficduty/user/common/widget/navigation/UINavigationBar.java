package com.brateria.trafficduty.user.common.widget.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateria.trafficduty.user.IdResources;
import com.brateria.trafficduty.user.LayoutResources;
import com.brateria.trafficduty.user.StyleAttrs;

/**
 * @类名: UINavigationBar
 * @描述: 导航栏：标题、左侧（返回）按钮和右侧按钮
 * <p>
 * The layout that holds it may give the ui_navigationBar attributes: title, leftButtnText,
 * leftButtonImage, showBackButton (true unless set), rightButtonText and rightButtonImage. The
 * right button shows only when given a text or an image. Its listeners are set by the fragments.
 */
public class UINavigationBar extends LinearLayout {
	/** 标题 */
	private TextView titleText;
	/** 左侧按钮 */
	private Button leftButton;
	/** 右侧按钮 */
	private Button rightButton;

	public UINavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(LayoutResources.ui_navigation_bar, this, true);
		this.titleText = (TextView) findViewById(IdResources.ui_navigation_bar_title_text);
		this.leftButton = (Button) findViewById(IdResources.ui_navigation_bar_left_button);
		this.rightButton = (Button) findViewById(IdResources.ui_navigation_bar_right_button);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.ui_navigationBar);

		CharSequence title = a.getText(StyleAttrs.ui_navigationBar_title);
		if (title != null) {
			this.titleText.setText(title);
		}

		CharSequence leftText = a.getText(StyleAttrs.ui_navigationBar_leftButtnText);
		if (leftText != null) {
			this.leftButton.setText(leftText);
		}
		int leftImage = a.getResourceId(StyleAttrs.ui_navigationBar_leftButtonImage, 0);
		if (leftImage != 0) {
			this.leftButton.setBackgroundResource(leftImage);
		}
		if (!a.getBoolean(StyleAttrs.ui_navigationBar_showBackButton, true)) {
			this.leftButton.setVisibility(View.GONE);
		}

		CharSequence rightText = a.getText(StyleAttrs.ui_navigationBar_rightButtonText);
		int rightImage = a.getResourceId(StyleAttrs.ui_navigationBar_rightButtonImage, 0);
		if (rightText != null) {
			this.rightButton.setText(rightText);
		}
		if (rightImage != 0) {
			this.rightButton.setBackgroundResource(rightImage);
		}
		this.rightButton.setVisibility(rightText != null || rightImage != 0 ? View.VISIBLE : View.GONE);

		a.recycle();
	}

	public Button getLeftButton() {
		return this.leftButton;
	}

	public Button getRightButton() {
		return this.rightButton;
	}
}
