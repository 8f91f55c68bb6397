/*
 * Holds a fixed table of named int constants, one per layout name, which other code reads by
 * static field access without ever creating an object. Every field is static final with a constant
 * initializer, so Java copies each value into the code that reads it. Changing a value here
 * therefore has no effect on already-compiled callers until they are recompiled too.
 */
package com.gyf.immersionbar;

public final class R$layout {

  /**
   * The private constructor blocks instantiation, so the class serves only as a namespace for its
   * constants.
   */
  private R$layout() {
  }

  /**
   * Values from here through the tooltip entry are consecutive: each one is exactly one greater
   * than the field before it.
   */
  public static final int abc_action_bar_title_item = 0x7f0c000c;
  
  public static final int abc_action_bar_up_container = 0x7f0c000d;
  
  public static final int abc_action_menu_item_layout = 0x7f0c000e;
  
  public static final int abc_action_menu_layout = 0x7f0c000f;
  
  public static final int abc_action_mode_bar = 0x7f0c0010;

  public static final int abc_action_mode_close_item_material = 0x7f0c0011;

  public static final int abc_activity_chooser_view = 0x7f0c0012;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0013;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0014;

  public static final int abc_alert_dialog_material = 0x7f0c0015;

  public static final int abc_alert_dialog_title_material = 0x7f0c0016;

  public static final int abc_cascading_menu_item_layout = 0x7f0c0017;

  public static final int abc_dialog_title_material = 0x7f0c0018;

  public static final int abc_expanded_menu_layout = 0x7f0c0019;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001a;

  public static final int abc_list_menu_item_icon = 0x7f0c001b;

  public static final int abc_list_menu_item_layout = 0x7f0c001c;

  public static final int abc_list_menu_item_radio = 0x7f0c001d;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c001e;

  public static final int abc_popup_menu_item_layout = 0x7f0c001f;

  public static final int abc_screen_content_include = 0x7f0c0020;

  public static final int abc_screen_simple = 0x7f0c0021;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0022;

  public static final int abc_screen_toolbar = 0x7f0c0023;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0024;

  public static final int abc_search_view = 0x7f0c0025;

  public static final int abc_select_dialog_material = 0x7f0c0026;

  public static final int abc_tooltip = 0x7f0c0027;

  /**
   * From here on the values still rise with field order but skip whole ranges, so no value can be
   * inferred from its neighbours.
   */
  public static final int custom_dialog = 0x7f0c0183;

  public static final int notification_action = 0x7f0c04e4;

  public static final int notification_action_tombstone = 0x7f0c04e5;

  public static final int notification_template_custom_big = 0x7f0c04ed;

  public static final int notification_template_icon_group = 0x7f0c04ee;

  public static final int notification_template_part_chronometer = 0x7f0c04f2;

  public static final int notification_template_part_time = 0x7f0c04f3;

  public static final int select_dialog_item_material = 0x7f0c052f;

  public static final int select_dialog_multichoice_material = 0x7f0c0530;

  public static final int select_dialog_singlechoice_material = 0x7f0c0531;

  /**
   * This is the highest value in the table, and every value is distinct, so any int matches at
   * most one field.
   */
  public static final int support_simple_spinner_dropdown_item = 0x7f0c0542;
  
}
