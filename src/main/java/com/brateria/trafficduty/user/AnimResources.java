/*
 * Holds eight int constants numbered consecutively from 2130968576 to 2130968583 in declaration
 * order; as compile-time constants they are inlined into calling code, so a changed value reaches
 * callers only when they recompile.
 */
package com.brateria.trafficduty.user;

public final class AnimResources {
	public static final int sat_item_anim_click = 2130968576;
	public static final int sat_item_anticipate_interpolator = 2130968577;
	public static final int sat_item_click_interpolator = 2130968578;
	public static final int sat_item_in_rotate_interpolator = 2130968579;
	public static final int sat_item_out_rotate_interpolator = 2130968580;
	public static final int sat_item_overshoot_interpolator = 2130968581;
	public static final int sat_main_rotate_left = 2130968582;
	public static final int sat_main_rotate_right = 2130968583;
}
