/*
 * Integer constants naming layout resources; MainActivity passes activity_main to setContentView
 * to build its screen. Each value has to match a layout the app really defines, or inflating it
 * fails.
 */
package com.brateria.android.sdk;

/**
 * A final class with only static constants, so it works as a lookup table and holds no state.
 */
public final class LayoutIds {
    public static final int activity_main = 2130903041;
    public static final int footer_view = 2130903046;
    public static final int header_view = 2130903047;
    public static final int ui_black_transparent_popview = 2130903049;
    public static final int ui_checkbox_with_linkers = 2130903051;
    public static final int ui_default_confirm_dialog = 2130903052;
    public static final int ui_default_detail_dialog = 2130903053;
    public static final int ui_default_waiting_dialog = 2130903054;
    public static final int ui_mobilebank_webview = 2130903058;
    public static final int ui_navigation_bar = 2130903059;
    public static final int ui_nodata_view = 2130903060;
    public static final int ui_personal_mobile_bank_main = 2130903061;
    public static final int ui_popup_window_operations = 2130903062;
    public static final int ui_rt_activity_main = 2130903063;
    public static final int ui_sat_item_cr = 2130903064;
    public static final int ui_sat_main = 2130903065;
    public static final int ui_view_reminder = 2130903066;
    public static final int ui_view_selection_box = 2130903067;
}
