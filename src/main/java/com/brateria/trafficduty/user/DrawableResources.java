/*
 * Maps names to distinct int constants that other code reads directly; the final class has no
 * methods or state and serves only as a namespace. Values rise strictly in declaration order, from
 * 2130837504 at bbjc_notification_icon to 2130837624 at white_bg_x. Only 86 of the 121 numbers in
 * that span carry a constant, so a position in the list does not give a value: the eighth
 * constant, flash_auto, is 2130837512, not 2130837511.
 */
package com.brateria.trafficduty.user;

/**
 * With no declared constructor, the class still gets Java's implicit public no-argument
 * constructor, but an instance carries no fields, so the constants are reached through the class
 * name either way.
 */
public final class DrawableResources {
	/**
	 * Each initializer is a constant expression, so javac copies the number into every class that
	 * reads it; a value edited here leaves those classes on the old number until they are rebuilt.
	 */
	public static final int bbjc_notification_icon = 2130837504;
	public static final int camera_prass = 2130837505;
	public static final int camera_start = 2130837506;
	public static final int camera_switch_normal = 2130837507;
	public static final int camera_switch_pressed = 2130837508;
	/**
	 * 2130837509 is skipped between camera_switch_pressed and dashline, the first gap in the run;
	 * no constant here holds it.
	 */
	public static final int dashline = 2130837510;
	public static final int drop_down_list_arrow = 2130837511;
	public static final int flash_auto = 2130837512;
	/**
	 * flash_auto, flash_off and flash_on step by three (2130837512, 2130837515, 2130837518), and
	 * flashmode_auto then jumps five to 2130837523.
	 */
	public static final int flash_off = 2130837515;
	public static final int flash_on = 2130837518;
	public static final int flashmode_auto = 2130837523;
	public static final int flashmode_off = 2130837524;
	public static final int flashmode_open = 2130837525;
	public static final int icon = 2130837527;
	public static final int image_btn_press = 2130837528;
	public static final int image_subbtn_press = 2130837529;
	public static final int submit_image = 2130837530;
	public static final int submit_image_press = 2130837531;
	public static final int take_pic_normal = 2130837532;
	public static final int take_pic_press = 2130837533;
	public static final int tc_cehoufang = 2130837534;
	public static final int tc_ceqianfang = 2130837535;
	public static final int tc_jiashizheng = 2130837536;
	public static final int tc_pengzhuang = 2130837537;
	public static final int tc_pengzhuangtx = 2130837538;
	public static final int tc_xingshizheng = 2130837539;
	public static final int ui_arrow_to_blue = 2130837540;
	public static final int ui_arrow_to_down = 2130837541;
	public static final int ui_arrow_to_right = 2130837542;
	public static final int ui_arrow_to_right1 = 2130837543;
	public static final int ui_arrow_to_right_gray = 2130837544;
	public static final int ui_arrow_to_up = 2130837545;
	public static final int ui_arrow_to_up_blue = 2130837546;
	public static final int ui_auth_button_bg = 2130837547;
	public static final int ui_bottom_opration_button = 2130837548;
	public static final int ui_bottom_opration_button_normal = 2130837549;
	public static final int ui_button_orange = 2130837550;
	public static final int ui_custom_bottom_blue_normal = 2130837552;
	public static final int ui_custom_bottom_blue_press = 2130837553;
	public static final int ui_custom_button = 2130837554;
	public static final int ui_custom_button_highlighted = 2130837555;
	public static final int ui_custom_button_normal = 2130837556;
	public static final int ui_custom_check_box_with_linkers = 2130837557;
	public static final int ui_custom_checkbox_checked = 2130837558;
	public static final int ui_custom_checkbox_normal = 2130837559;
	public static final int ui_custom_checkbox_style = 2130837560;
	public static final int ui_custom_circular_blue_bg = 2130837561;
	public static final int ui_custom_circular_white_bg = 2130837562;
	public static final int ui_custom_delete_butn_bg = 2130837563;
	public static final int ui_custom_gray_button = 2130837564;
	public static final int ui_custom_input_area_background = 2130837565;
	public static final int ui_custom_login_button = 2130837566;
	public static final int ui_custom_login_button_normal = 2130837567;
	public static final int ui_custom_login_button_pressed = 2130837568;
	public static final int ui_custom_menu_tab_text_color = 2130837569;
	public static final int ui_custom_red_bg = 2130837570;
	public static final int ui_custom_switch_checkbox_style = 2130837571;
	public static final int ui_custom_switch_off = 2130837572;
	public static final int ui_custom_switch_on = 2130837573;
	public static final int ui_default_confirm_dialog_background = 2130837574;
	public static final int ui_default_detail_right_arrow = 2130837575;
	public static final int ui_default_dialog_ask_icon = 2130837576;
	public static final int ui_default_dialog_checkbox = 2130837577;
	public static final int ui_default_dialog_checkbox_checked = 2130837578;
	public static final int ui_default_dialog_checkbox_normal = 2130837579;
	public static final int ui_default_dialog_remind_icon = 2130837580;
	public static final int ui_default_dialog_success_icon = 2130837581;
	public static final int ui_default_none_item_icon = 2130837582;
	public static final int ui_default_select_down_arrow = 2130837583;
	public static final int ui_default_spinner_bg = 2130837584;
	public static final int ui_edit_text_bg = 2130837586;
	/**
	 * The widest gaps sit here: 2130837587 to 2130837596 are unused before this entry and
	 * 2130837598 to 2130837607 before the next, ten numbers each.
	 */
	public static final int ui_local_download_progress_background = 2130837597;
	public static final int ui_naviagtaion_bar_background = 2130837608;
	public static final int ui_navigation_bar_backbutton = 2130837609;
	public static final int ui_navigation_bar_backbutton_highlighted = 2130837610;
	public static final int ui_navigation_bar_backbutton_highlighted1 = 2130837611;
	public static final int ui_navigation_bar_backbutton_highlighted2 = 2130837612;
	public static final int ui_navigation_bar_backbutton_normal = 2130837613;
	public static final int ui_navigation_bar_backbutton_normal1 = 2130837614;
	public static final int ui_navigation_bar_backbutton_normal2 = 2130837615;
	public static final int ui_navigation_bar_backbutton_normal3 = 2130837616;
	public static final int ui_norecord = 2130837617;
	/**
	 * 2130837618 and 2130837619 are unused between ui_norecord and this entry, and 2130837621
	 * between this entry and ui_waiting_progress.
	 */
	public static final int ui_reminder_icon = 2130837620;
	public static final int ui_waiting_progress = 2130837622;
	public static final int ui_waiting_progress_icon = 2130837623;
	/**
	 * The largest value in the class; every constant in the other resource classes shown is
	 * higher, so none of them equals a value here.
	 */
	public static final int white_bg_x = 2130837624;
}
