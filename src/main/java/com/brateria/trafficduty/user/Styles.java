/*
 * Holds style and theme ids as plain int constants used as style references. The 29 values are
 * distinct and together fill one unbroken range, but declaration order does not follow numeric
 * order. A new style therefore needs a value not already taken, not the previous line's value plus
 * one.
 */
package com.brateria.trafficduty.user;

/**
 * 样式
 * 
 * 
 */
public final class Styles{
	
	/** Application基础主题 */
	public static final int AppBaseTheme = 2131296282;

	/** Application主题 */
	public static final int AppTheme = 2131296283;
	/**
	 * Its value is one less than UIDefaultConfirmDialogTheme's and four less than AppBaseTheme's,
	 * though it is declared after both app themes.
	 */
	public static final int MobileBankAppTheme = 2131296278;
	/** 默认对话框主题 */
	public static final int UIDefaultConfirmDialogTheme = 2131296279;

	/**
	 * Sits between the confirm dialog theme and the waiting progress dialog both in declaration
	 * order and in value.
	 */
	public static final int UIDefaultWaitingDialog = 2131296280;

	/** 加载中等待框 */
	public static final int UIDefaultWaitingProgressDialog = 2131296281;

	/**
	 * Holds the highest value in the table, one above AppTheme.
	 */
	public static final int bbjc_dialog_theme = 2131296284;

	/** 自定义按钮 */
	public static final int MobileBankCustomButton = 2131296256;
	
	/** 自定义文本布局 */
	public static final int ui_custom_text_layout_style = 2131296257;
	
	/** 自定义可编辑文本区域 */
	public static final int ui_custom_text_area_style = 2131296258;
	
	/**  自定义左侧文本 */
	public static final int ui_custom_left_text_style = 2131296259;
	
	/**  自定义右侧文本 */
	public static final int ui_custom_right_text_style = 2131296261;
	
	/** 自定义左右布局文本之间的分隔线 */
	public static final int ui_custom_splite_line_style = 2131296260;
	
	/**  自定义编辑框 */
	public static final int ui_custom_edit_text_style = 2131296262;
	
	/**  自定义内容子标题 */
	public static final int ui_custom_content_sub_title_style = 2131296263;
	
	/**  自定义底部按钮 */
	public static final int ui_custom_bottom_button_style = 2131296264;
	
	/**  自定义对话框按钮 */
	public static final int ui_custom_dialog_button_style = 2131296265;
	
	/**  自定义展示成功标题文本 */
	public static final int ui_custom_success_title_text_style = 2131296266;
	
	/**  自定义单选框 */
	public static final int ui_custom_check_box_style = 2131296267;
	
	/**  自定义无选项文本 */
	public static final int ui_custom_none_item_text_style = 2131296268;
	
	/**  自定义无数据文本 */
	public static final int ui_custom_none_data_text_style = 2131296269;
	
	/**  登录编辑框 */
	public static final int ui_custom_login_user_edit_style = 2131296270;
	
	/**  登录编辑框 */
	public static final int ui_custom_login_password_edit_style = 2131296271;
	
	/**  登录按钮 */
	public static final int ui_custom_login_button_style = 2131296272;
	/**
	 * Follows ui_custom_login_button_style in value as well as position, as a second login button
	 * style.
	 */
	public static final int ui_custom_login_button_style2 = 2131296273;
	
	/** 个人设置文本 */
	public static final int ui_personal_set_text_style  = 2131296274;
	
	/** drop_down_list屏显样式 */
	public static final int drop_down_list_header_font_style  = 2131296275;
	
	/** drop_down_list屏显样式 */
	public static final int drop_down_list_header_second_font_style  = 2131296276;

	/** drop_down_list屏显样式 */
	public static final int drop_down_list_footer_font_style  = 2131296277;

}
