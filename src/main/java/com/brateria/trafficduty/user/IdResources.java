/*
 * Assigns 83 distinct int constants to names for other code to use as identifiers; there are no
 * methods or state, only static final literals inlined into their readers at compile time. Values
 * lie between 2131361792 and 2131361913, above every value in the other resource classes here.
 * Declaration order does not follow value, so each number has to be read from its own constant.
 * Being distinct constants, any of them can share one switch as case labels without a
 * duplicate-label error.
 */
package com.brateria.trafficduty.user;

public final class IdResources {
	/**
	 * The five lowest values, 2131361792 to 2131361796, go upward through square, lockWidth,
	 * lockHeight, STROKE and FILL; FILL is listed first although STROKE is one lower.
	 */
	public static final int FILL = 2131361796;
	public static final int STROKE = 2131361795;
	/**
	 * Holds the largest value here, 2131361913, while StringResources declares a field of the same
	 * name with 2131165305; with static imports of both, the bare name is ambiguous and has to be
	 * qualified by class.
	 */
	public static final int action_settings = 2131361913;
	public static final int agreement_title_txt = 2131361831;

	/**
	 * The nine bbjc_ entries fill 2131361810 to 2131361818 with no gap, from
	 * bbjc_update_version_info_text up to bbjc_update_button; 2131361797 to 2131361809 belong to
	 * no constant.
	 */
	public static final int bbjc_dialog_buttons_layout = 2131361816;
	public static final int bbjc_download_progress = 2131361814;

	public static final int bbjc_download_progress_text = 2131361815;

	public static final int bbjc_local_download_cancel_button = 2131361813;
	public static final int bbjc_local_download_progressbar = 2131361812;
	public static final int bbjc_new_version_content = 2131361811;

	public static final int bbjc_skip_button = 2131361817;
	public static final int bbjc_update_button = 2131361818;

	public static final int bbjc_update_version_info_text = 2131361810;

	public static final int camera_tuceng_img = 2131361835;
	public static final int close_img = 2131361833;
	public static final int content_tv = 2131361852;
	public static final int contentLayout = 2131361902;

	public static final int dialog_content_main = 2131361845;

	/**
	 * These four ids run 2131361825 to 2131361828 out of listing order: progress_bar lowest, then
	 * image, default_text and second_text.
	 */
	public static final int drop_down_list_header_default_text = 2131361827;
	public static final int drop_down_list_header_image = 2131361826;
	public static final int drop_down_list_header_progress_bar = 2131361825;
	public static final int drop_down_list_header_second_text = 2131361828;
	public static final int flashModeBtn = 2131361839;
	public static final int footer_button = 2131361824;
	public static final int footer_layout = 2131361822;
	public static final int footer_progress_bar = 2131361823;
	public static final int left_btn = 2131361853;
	public static final int lockHeight = 2131361794;
	public static final int lockWidth = 2131361793;
	public static final int lv_dialog = 2131361820;
	public static final int my_relative_layout = 2131361896;
	/**
	 * navigationBar, at 2131361857, ends the lower block; nothing holds 2131361858 to 2131361883,
	 * and the next value up is ui_webview_frame_layout at 2131361884.
	 */
	public static final int navigationBar = 2131361857;
	public static final int navigationBarRl = 2131361888;
	public static final int no_data_desc_txt = 2131361895;
	public static final int no_data_layout = 2131361893;
	public static final int no_data_title_txt = 2131361894;
	public static final int previewImage = 2131361829;
	public static final int progressbar = 2131361886;
	public static final int relat = 2131361819;
	public static final int right_btn = 2131361854;
	public static final int rt_bank_bottom = 2131361899;
	public static final int rt_bottom_group = 2131361897;
	public static final int rt_homepage_bottom = 2131361898;
	public static final int rt_life_bottom = 2131361900;
	public static final int rt_main_frame_layout = 2131361906;
	public static final int rt_more_bottom = 2131361901;
	public static final int sat_item = 2131361907;
	public static final int sat_main = 2131361908;
	public static final int save_one_btn = 2131361887;
	public static final int square = 2131361792;
	public static final int startCameraBtn = 2131361840;
	public static final int submitCameraBtn = 2131361830;
	public static final int surfaceView = 2131361834;
	public static final int text = 2131361832;

	public static final int title_tv = 2131361851;
	public static final int tv_text = 2131361821;
	public static final int ui_camera_back = 2131361841;
	public static final int ui_check_box_with_linkers_box = 2131361842;
	public static final int ui_check_box_with_linkers_text = 2131361843;
	/**
	 * Listed as negative_button, negative_layout, positive_button but numbered 2131361850,
	 * 2131361849, 2131361848, so the listing runs opposite to value.
	 */
	public static final int ui_default_confirm_dialog_negative_button = 2131361850;
	public static final int ui_default_confirm_dialog_negative_layout = 2131361849;
	public static final int ui_default_confirm_dialog_positive_button = 2131361848;
	public static final int ui_dialog_checkbox = 2131361847;
	public static final int ui_dialog_message = 2131361846;
	public static final int ui_dialog_top_icon = 2131361844;
	public static final int ui_navigation_bar_left_button = 2131361891;
	public static final int ui_navigation_bar_logo = 2131361890;
	public static final int ui_navigation_bar_right_button = 2131361892;
	public static final int ui_navigation_bar_title_text = 2131361889;
	public static final int ui_popup_window_operations_cancel_button = 2131361905;

	public static final int ui_popup_window_operations_layout = 2131361904;
	public static final int ui_popup_window_operations_title_text = 2131361903;
	public static final int ui_reminder_content_layout = 2131361909;
	public static final int ui_selection_box_arrow_img = 2131361911;
	public static final int ui_selection_value_text = 2131361912;
	public static final int ui_text_view_reminder_content = 2131361910;
	public static final int ui_tip_down = 2131361838;
	public static final int ui_tip_top = 2131361836;
	public static final int ui_tip_top2 = 2131361837;
	public static final int ui_webview_frame_layout = 2131361884;
	public static final int waiting_text = 2131361856;

	/**
	 * At 2131361855 this is one below waiting_text even though it is listed after it.
	 */
	public static final int wait_progerss = 2131361855;
	public static final int webview_layout = 2131361885;
}
