/*
 * Integer ids for views inside the layouts. Code compares them with View.getId() to tell which
 * control was clicked, or passes them to findViewById to reach a widget. MainActivity uses the six
 * location and geocoding ids. No two constants here share a value, so a single id check can never
 * match two branches at once.
 */
package com.brateria.android.sdk;

/**
 * Like LayoutIds, only static final ints. It holds no state and has nothing that needs setting up
 * first.
 */
public final class ViewIds {
    /**
     * These five take the lowest values in the class and run downward, from FILL at ...796 to
     * square at ...792.
     */
    public static final int FILL = 2131361796;
    public static final int STROKE = 2131361795;
    public static final int lockHeight = 2131361794;
    public static final int lockWidth = 2131361793;
    public static final int square = 2131361792;

    /**
     * MainActivity.onClicked matches view.getId() against these three button ids to pick one of
     * three actions: start a location request, geocode the cached address, or reverse-geocode the
     * cached coordinates.
     */
    public static final int get_geo_code_button = 2131361805;
    public static final int get_location_button = 2131361803;
    public static final int get_reverse_geo_code_button = 2131361807;
    /**
     * The three info-text ids are the TextViews that MainActivity.update fills. Each value sits
     * one above its button's, for example get_location_button ...803 and location_info_text
     * ...804. Reusing a value would send results to the wrong view.
     */
    public static final int geo_code_info_text = 2131361806;
    public static final int location_info_text = 2131361804;
    public static final int reverse_geo_code_info_text = 2131361808;

    /**
     * Header and footer ids form one contiguous run, from footer_layout ...822 up to
     * drop_down_list_header_second_text ...828.
     */
    public static final int drop_down_list_header_default_text = 2131361827;
    public static final int drop_down_list_header_image = 2131361826;
    public static final int drop_down_list_header_progress_bar = 2131361825;
    public static final int drop_down_list_header_second_text = 2131361828;
    public static final int footer_button = 2131361824;
    public static final int footer_layout = 2131361822;
    public static final int footer_progress_bar = 2131361823;

    /**
     * From here on the ids are spread across the other layouts listed in LayoutIds. If a view is
     * renamed in a layout, the matching constant has to change with it.
     */
    public static final int agreement_title_txt = 2131361831;
    public static final int bbjc_dialog_buttons_layout = 2131361816;
    public static final int close_img = 2131361833;
    public static final int text = 2131361832;
    public static final int title_tv = 2131361851;
    public static final int content_tv = 2131361852;
    public static final int left_btn = 2131361853;
    public static final int right_btn = 2131361854;
    public static final int wait_progerss = 2131361855;
    public static final int waiting_text = 2131361856;
    public static final int navigationBar = 2131361857;
    public static final int contentLayout = 2131361902;
    public static final int no_data_desc_txt = 2131361895;
    public static final int no_data_layout = 2131361893;
    public static final int no_data_title_txt = 2131361894;
    public static final int ui_check_box_with_linkers_box = 2131361842;
    public static final int ui_check_box_with_linkers_text = 2131361843;
    public static final int ui_dialog_top_icon = 2131361844;
    public static final int dialog_content_main = 2131361845;
    public static final int ui_dialog_message = 2131361846;
    public static final int ui_dialog_checkbox = 2131361847;
    public static final int ui_default_confirm_dialog_positive_button = 2131361848;
    public static final int ui_default_confirm_dialog_negative_layout = 2131361849;
    public static final int ui_default_confirm_dialog_negative_button = 2131361850;
    public static final int navigationBarRl = 2131361888;
    public static final int ui_navigation_bar_title_text = 2131361889;
    public static final int ui_navigation_bar_logo = 2131361890;
    public static final int ui_navigation_bar_left_button = 2131361891;
    public static final int ui_navigation_bar_right_button = 2131361892;
    public static final int progressbar = 2131361886;
    public static final int save_one_btn = 2131361887;
    public static final int webview_layout = 2131361885;
    public static final int ui_selection_box_arrow_img = 2131361911;
    public static final int ui_selection_value_text = 2131361912;
    public static final int my_relative_layout = 2131361896;
    public static final int rt_bottom_group = 2131361897;
    public static final int rt_homepage_bottom = 2131361898;
    public static final int rt_bank_bottom = 2131361899;
    public static final int rt_life_bottom = 2131361900;
    public static final int rt_more_bottom = 2131361901;
    public static final int ui_popup_window_operations_cancel_button = 2131361905;
    public static final int ui_popup_window_operations_layout = 2131361904;
    public static final int ui_popup_window_operations_title_text = 2131361903;
    public static final int rt_main_frame_layout = 2131361906;
    public static final int sat_item = 2131361907;
    public static final int sat_main = 2131361908;
    public static final int ui_reminder_content_layout = 2131361909;
    public static final int ui_text_view_reminder_content = 2131361910;

}
