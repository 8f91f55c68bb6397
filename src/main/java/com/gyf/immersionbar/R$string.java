/*
 * Maps string names to fixed int constants, read through static access with no instance ever
 * created. Because they are compile-time constants, the values are copied into callers when those
 * are compiled, so callers must be rebuilt to see any edit.
 */
package com.gyf.immersionbar;

public final class R$string {

  /**
   * Private, so the class cannot be instantiated and serves only to group the constants.
   */
  private R$string() {
  }

  /**
   * This entry begins a run whose values go up by exactly one per field through the toolbar
   * collapse entry.
   */
  public static final int abc_action_bar_home_description = 0x7f11011f;
  
  public static final int abc_action_bar_up_description = 0x7f110120;
  
  public static final int abc_action_menu_overflow_description = 0x7f110121;
  
  public static final int abc_action_mode_done = 0x7f110122;
  
  public static final int abc_activity_chooser_view_see_all = 0x7f110123;
  
  public static final int abc_activitychooserview_choose_application = 0x7f110124;
  
  public static final int abc_capital_off = 0x7f110125;
  
  public static final int abc_capital_on = 0x7f110126;
  
  public static final int abc_menu_alt_shortcut_label = 0x7f110127;
  
  public static final int abc_menu_ctrl_shortcut_label = 0x7f110128;
  
  public static final int abc_menu_delete_shortcut_label = 0x7f110129;
  
  public static final int abc_menu_enter_shortcut_label = 0x7f11012a;
  
  public static final int abc_menu_function_shortcut_label = 0x7f11012b;
  
  public static final int abc_menu_meta_shortcut_label = 0x7f11012c;
  
  public static final int abc_menu_shift_shortcut_label = 0x7f11012d;
  
  public static final int abc_menu_space_shortcut_label = 0x7f11012e;
  
  public static final int abc_menu_sym_shortcut_label = 0x7f11012f;
  
  public static final int abc_prepend_shortcut_label = 0x7f110130;
  
  public static final int abc_search_hint = 0x7f110131;
  
  public static final int abc_searchview_description_clear = 0x7f110132;
  
  public static final int abc_searchview_description_query = 0x7f110133;
  
  public static final int abc_searchview_description_search = 0x7f110134;
  
  public static final int abc_searchview_description_submit = 0x7f110135;
  
  public static final int abc_searchview_description_voice = 0x7f110136;
  
  public static final int abc_shareactionprovider_share_with = 0x7f110137;
  
  public static final int abc_shareactionprovider_share_with_application = 0x7f110138;
  
  public static final int abc_toolbar_collapse_description = 0x7f110139;
  
  /**
   * The last two fields break that run with larger jumps, so a value here cannot be worked out
   * from the entry before it.
   */
  public static final int search_menu_title = 0x7f110499;
  
  /**
   * This is the largest value in the table, and all values differ, so each int names at most one
   * field.
   */
  public static final int status_bar_notification_info_overflow = 0x7f1104c8;
}
