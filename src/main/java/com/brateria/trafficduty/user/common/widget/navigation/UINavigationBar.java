package com.brateria.trafficduty.user.common.widget.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
 * The layout that holds it gives the title through the ui_navigationBar attribute title. The
 * right button stays hidden until a caller shows it. Listeners are set by the fragments.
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

		// Attached to this bar, so the inflated views become its children and findViewById on this
		// finds them.
		LayoutInflater.from(context).inflate(LayoutResources.ui_navigation_bar, this, true);
		this.titleText = (TextView) findViewById(IdResources.ui_navigation_bar_title_text);
		this.leftButton = (Button) findViewById(IdResources.ui_navigation_bar_left_button);
		this.rightButton = (Button) findViewById(IdResources.ui_navigation_bar_right_button);

		// The TypedArray is recycled right after the title is read and must not be used after
		// that.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.ui_navigationBar);
		CharSequence title = a.getText(StyleAttrs.ui_navigationBar_title);
		// Without the title attribute the layout's own text stays.
		if (title != null) {
			this.titleText.setText(title);
		}
		a.recycle();
	}

	public Button getLeftButton() {
		return this.leftButton;
	}

	public Button getRightButton() {
		return this.rightButton;
	}
}
