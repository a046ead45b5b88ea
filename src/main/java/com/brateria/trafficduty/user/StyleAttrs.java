/*
 * Holds attribute-id tables for custom views. Each int[] lists attribute ids, and each int
 * constant sharing its prefix is a position in that array, from 0 to the array's length minus one.
 * Any code that reads one value out of such a table by one of these constants depends on array
 * order and constant numbering staying in step. Reordering an array without renumbering its
 * constants makes the reader pick the wrong attribute.
 */
package com.brateria.trafficduty.user;

/**
 * 样式属性
 * 
 * 
 */
public final class StyleAttrs {

	/**
	 * 导航栏样式属性
	 */
	public static final int[] ui_navigationBar = new int[] {
			2130771968, 2130771969,
			2130771970,
			2130771971,
			2130771972,
			2130771973,
			2130771974 };
	/**
	 * Positions 0 to 6 into ui_navigationBar; e.g. ui_navigationBar_showBackButton = 4 picks
	 * 2130771972, the fifth entry.
	 */
	public static final int ui_navigationBar_title = 0;
	public static final int ui_navigationBar_logo = 1;
	public static final int ui_navigationBar_leftButtnText = 2;
	public static final int ui_navigationBar_leftButtonImage = 3;
	public static final int ui_navigationBar_showBackButton = 4;
	public static final int ui_navigationBar_rightButtonText = 5;
	public static final int ui_navigationBar_rightButtonImage = 6;

	/** SecurityView */
	public static final int[] SecurityView = new int[] {
			2130771983, 2130771984};
	/**
	 * Positions into the two-entry SecurityView array: 0 picks its first id, 1 its second.
	 */
	public static final int SecurityView_passwdPadding = 0;
	public static final int SecurityView_passwdLeftWidth = 1;
	
	/** satellite_menu */
	public static final int[] SatelliteMenu = new int[] {
			2130771985, 2130771986,
			2130771987, 2130771988,
			2130771989 };
	/**
	 * These indices are not declared in numeric order: expandDuration is 0, closeOnClick 1,
	 * totalSpacingDegree 2, satelliteDistance 3 and mainImage 4, so satelliteDistance selects
	 * 2130771988, the fourth entry.
	 */
	public static final int SatelliteMenu_satelliteDistance = 3;
	public static final int SatelliteMenu_closeOnClick = 1;
	public static final int SatelliteMenu_totalSpacingDegree = 2;
	public static final int SatelliteMenu_expandDuration = 0;
	public static final int SatelliteMenu_mainImage = 4;
	
	
	/**
	 * Six ids, matched in order by the indices 0 to 5 below.
	 */
	public static final int[] CircleViewPager = new int[] { 2130771990,
			2130771991, 2130771992, 2130771993,
			2130771994, 2130771995 };
	public static final int CircleViewPager_circlePadding = 0;
	public static final int CircleViewPager_radius = 1;
	public static final int CircleViewPager_pageColor = 2;
	public static final int CircleViewPager_fillColor = 3;
	public static final int CircleViewPager_strokeColor = 4;
	public static final int CircleViewPager_strokeWidth = 5;
 
	/**
	 * Four ids; the hint, text, entries and values indices below select them in that order.
	 */
	public static final int[] ui_selection_box = new int[] { 2130771975,
			2130771976,
			2130771977,
			2130771978 };
	
	public static final int ui_selection_box_hint = 0;
	public static final int ui_selection_box_text = 1;
	public static final int ui_selection_box_entries = 2;
	public static final int ui_selection_box_values = 3;
	
	
	/** ui_checkboxWithLinkText */
	public static final int[] ui_checkboxWithLinkText = new int[] {
			2130771979, 2130771980, 2130771981,
			2130771982 };
	/**
	 * Index 3, linkersTxt, is the last valid position in the four-entry array above.
	 */
	public static final int ui_checkboxWithLinkText_checked = 0;
	public static final int ui_checkboxWithLinkText_enabled = 1;
	public static final int ui_checkboxWithLinkText_linkers = 2;
	public static final int ui_checkboxWithLinkText_linkersTxt = 3;
	
	/**
	 * lock_pattern 预览中的样式属性
	 */
	public static final int[] LockPatternPreView = new int[] { 
			2130771991,
			2130771993, 2130771994, 2130771995,
			2130772015 };
	/**
	 * The first four ids of LockPatternPreView are the same values CircleViewPager holds at
	 * positions 1, 3, 4 and 5, so radius, fillColor, strokeColor and strokeWidth sit at 0 to 3
	 * here, and cellPadding takes 4 for the one id not found in that table.
	 */
	public static final int LockPatternPreView_radius = 0;
	public static final int LockPatternPreView_fillColor = 1;
	public static final int LockPatternPreView_strokeColor = 2;
	public static final int LockPatternPreView_strokeWidth = 3;
	public static final int LockPatternPreView_cellPadding = 4;
	
	/**
	 * Seven ids, read by the indices 0 to 6 below.
	 */
	public static final int[] LockPatternView = new int[] { 
		2130772008,2130772009,2130772010,2130772011,
		2130772012,2130772013,2130772014};
	public static final int LockPatternView_aspect = 0;
	public static final int LockPatternView_lineWidth = 1;
	public static final int LockPatternView_lineColor = 2;
	public static final int LockPatternView_wrongLineColor = 3;
	public static final int LockPatternView_circleNormal = 4;
	public static final int LockPatternView_circleSelect = 5;
	public static final int LockPatternView_circleError = 6;
	
	/**
	 * Eight ids; RoundProgressBar_style = 7 is the last valid index.
	 */
	public static final int[] RoundProgressBar = new int[] {
		2130772016, 
		2130772017,
		2130772018, 
		2130772019,
		2130772020,
		2130772021,
		2130772022,
		2130772023
	};
	public static final int RoundProgressBar_roundColor = 0;
	public static final int RoundProgressBar_roundProgressColor = 1;
	public static final int RoundProgressBar_roundWidth = 2;
	public static final int RoundProgressBar_textColor = 3;
	public static final int RoundProgressBar_textSize = 4;
	public static final int RoundProgressBar_max = 5;
	public static final int RoundProgressBar_textIsDisplayable = 6;
	public static final int RoundProgressBar_style = 7;
	
	/**
	 * Two ids: border width at position 0, border colour at position 1.
	 */
	public static final int[] CircleImageView = new int[] {
		2130772024, 2130772025 };
	public static final int CircleImageView_border_width = 0;
	public static final int CircleImageView_border_color = 1;

	/**
	 * 列表下拉刷新属性<br>
	 */
	public static final int[] drop_down_list_attr = new int[] {
		2130771996,2130771997,2130771998, 
		2130771999,
		2130772000,
		2130772001, 
		2130772002,
		2130772003, 
		2130772004,
		2130772005, 
		2130772006,
		2130772007 
	};
	
	/**
	 * Twelve indices, 0 to 11, one per entry of drop_down_list_attr; e.g. headerTextSize = 9
	 * selects 2130772005.
	 */
	public static final int drop_down_list_attr_isHeaderRefresh = 0;
	public static final int drop_down_list_attr_isFooterRefresh = 1;
	public static final int drop_down_list_attr_isAutoFooterRefresh = 2;
    public static final int drop_down_list_attr_headArrowDrawable = 3;
    public static final int drop_down_list_attr_headerIndeterminateDrawable = 4;
    public static final int drop_down_list_attr_footerIndeterminateDrawable = 5;
    public static final int drop_down_list_attr_headerTextColor = 6;
    public static final int drop_down_list_attr_headerSecondTextColor = 7;
    public static final int drop_down_list_attr_footerTextColor = 8;
    public static final int drop_down_list_attr_headerTextSize = 9;
    public static final int drop_down_list_attr_headerSecondTextSize = 10;
    public static final int drop_down_list_attr_footerTextSize = 11;
	
}
