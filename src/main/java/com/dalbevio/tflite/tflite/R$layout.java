/*
 * Gives each layout resource name an int id, so other code can refer to a layout through a field
 * rather than a literal number. The class has only public static final int fields and a private
 * constructor, so it keeps no state and needs no setup or call order. Code only reads a field and
 * hands the value to Android's layout inflation. Each initializer is a literal, so every field is
 * a compile-time constant that javac copies into any class that reads it. A changed value here
 * therefore reaches those classes only after they are recompiled.
 */
package com.dalbevio.tflite.tflite;

/**
 * Declared final with nothing but static members, so the class acts only as a namespace; the '$'
 * is an ordinary legal Java identifier character in this top-level class name and does not nest it
 * inside another class.
 */
public final class R$layout {
  /**
   * The abc_ group takes 28 consecutive values, from 2131492876 here up to abc_tooltip at
   * 2131492903, so within that run each field is exactly one above the one before it.
   */
  public static final int abc_action_bar_title_item = 2131492876;

  public static final int abc_action_bar_up_container = 2131492877;

  public static final int abc_action_menu_item_layout = 2131492878;

  public static final int abc_action_menu_layout = 2131492879;

  public static final int abc_action_mode_bar = 2131492880;

  public static final int abc_action_mode_close_item_material = 2131492881;

  public static final int abc_activity_chooser_view = 2131492882;

  public static final int abc_activity_chooser_view_list_item = 2131492883;

  public static final int abc_alert_dialog_button_bar_material = 2131492884;

  public static final int abc_alert_dialog_material = 2131492885;

  public static final int abc_alert_dialog_title_material = 2131492886;

  public static final int abc_cascading_menu_item_layout = 2131492887;

  public static final int abc_dialog_title_material = 2131492888;

  public static final int abc_expanded_menu_layout = 2131492889;

  public static final int abc_list_menu_item_checkbox = 2131492890;

  public static final int abc_list_menu_item_icon = 2131492891;

  public static final int abc_list_menu_item_layout = 2131492892;

  public static final int abc_list_menu_item_radio = 2131492893;

  public static final int abc_popup_menu_header_item_layout = 2131492894;

  public static final int abc_popup_menu_item_layout = 2131492895;

  public static final int abc_screen_content_include = 2131492896;

  public static final int abc_screen_simple = 2131492897;

  public static final int abc_screen_simple_overlay_action_mode = 2131492898;

  public static final int abc_screen_toolbar = 2131492899;

  public static final int abc_search_dropdown_item_icons_2line = 2131492900;

  public static final int abc_search_view = 2131492901;

  public static final int abc_select_dialog_material = 2131492902;

  public static final int abc_tooltip = 2131492903;

  /**
   * Values jump here: abc_tooltip is 2131492903 while ac_enviroment_switch is 2131492911, a gap of
   * 8, so no layout id may be derived from a neighbour by adding an offset; always read the field
   * by name, spelling included.
   */
  public static final int ac_enviroment_switch = 2131492911;

  /**
   * Another gap follows, from 2131492911 to 2131492998, a jump of 87, confirming that the declared
   * values are sparse rather than a dense range.
   */
  public static final int activity_demo_searchbar = 2131492998;

  public static final int activity_demo_tab = 2131492999;

  public static final int activity_home_activity = 2131493052;

  public static final int activity_my_dialog = 2131493095;

  public static final int activity_my_form = 2131493096;

  public static final int activity_my_form1 = 2131493097;

  public static final int activity_my_form2 = 2131493098;

  public static final int activity_my_form3 = 2131493099;

  public static final int activity_my_form4 = 2131493100;

  public static final int alerts_two_buttons = 2131493201;

  public static final int bottom_sheet_layout = 2131493214;

  public static final int brvah_quick_view_load_more = 2131493216;

  /**
   * The chucker_ group holds 12 consecutive values, 2131493227 through 2131493238, one field per
   * value with none skipped.
   */
  public static final int chucker_activity_main = 2131493227;

  public static final int chucker_activity_throwable = 2131493228;

  public static final int chucker_activity_transaction = 2131493229;

  public static final int chucker_fragment_throwable_list = 2131493230;

  public static final int chucker_fragment_transaction_list = 2131493231;

  public static final int chucker_fragment_transaction_overview = 2131493232;

  public static final int chucker_fragment_transaction_payload = 2131493233;

  public static final int chucker_list_item_throwable = 2131493234;

  public static final int chucker_list_item_transaction = 2131493235;

  public static final int chucker_transaction_item_body_line = 2131493236;

  public static final int chucker_transaction_item_headers = 2131493237;

  public static final int chucker_transaction_item_image = 2131493238;

  /**
   * Field names are the only handle callers use, so renaming one, such as the spelling in
   * custom_pager_specail_title_layout below, breaks every source reference to it at compile time.
   */
  public static final int custom_dialog = 2131493251;

  public static final int custom_pager_specail_title_layout = 2131493255;

  public static final int custom_pager_title_layout = 2131493256;

  /**
   * Because these are constant variables, they can serve as case labels in a switch over a layout
   * id; two labels carrying the same value in one switch would fail to compile.
   */
  public static final int design_bottom_navigation_item = 2131493268;

  public static final int design_bottom_sheet_dialog = 2131493269;

  public static final int design_layout_snackbar = 2131493270;

  public static final int design_layout_snackbar_include = 2131493271;

  public static final int design_layout_tab_icon = 2131493272;

  public static final int design_layout_tab_text = 2131493273;

  public static final int design_menu_item_action_area = 2131493274;

  public static final int design_navigation_item = 2131493275;

  public static final int design_navigation_item_header = 2131493276;

  public static final int design_navigation_item_separator = 2131493277;

  public static final int design_navigation_item_subheader = 2131493278;

  public static final int design_navigation_menu = 2131493279;

  public static final int design_navigation_menu_item = 2131493280;

  public static final int design_text_input_end_icon = 2131493281;

  public static final int design_text_input_start_icon = 2131493282;

  public static final int fh_layout_scroll_text = 2131493386;

  public static final int fh_layout_search_bar = 2131493387;

  public static final int fh_layout_select = 2131493388;

  public static final int fm_layout_select_item = 2131493393;

  /**
   * item_video_catalogue is declared before item_tag_item although its value is larger, 2131493916
   * against 2131493898, so declaration order carries no meaning and reordering fields changes
   * nothing.
   */
  public static final int item_video_catalogue = 2131493916;

  public static final int item_tag_item = 2131493898;

  public static final int layout_model_dialog = 2131493990;

  public static final int layout_model_dialog_message = 2131493991;

  public static final int layout_select_tag = 2131494006;

  public static final int layout_tflite_catalogue_view = 2131494025;

  public static final int layout_tflite_cover_view = 2131494026;

  public static final int layout_tflite_download_tip_view = 2131494027;

  public static final int layout_tflite_tips_view = 2131494028;

  public static final int layout_tflite_video_controller = 2131494029;

  public static final int layout_tflite_vod_view = 2131494030;

  public static final int material_chip_input_combo = 2131494068;

  public static final int material_clock_display = 2131494069;

  /**
   * A field with this same name also exists in R$string, but it holds 2131494070 here and
   * 2131821452 there, so the class, not the name, decides which kind of resource an id refers to.
   */
  public static final int material_clock_display_divider = 2131494070;

  public static final int material_clock_period_toggle = 2131494071;

  public static final int material_clock_period_toggle_land = 2131494072;

  public static final int material_clockface_textview = 2131494073;

  public static final int material_clockface_view = 2131494074;

  public static final int material_radial_view_group = 2131494075;

  public static final int material_textinput_timepicker = 2131494076;

  public static final int material_time_chip = 2131494077;

  public static final int material_time_input = 2131494078;

  public static final int material_timepicker = 2131494079;

  public static final int material_timepicker_dialog = 2131494080;

  public static final int material_timepicker_textinput_display = 2131494081;

  /**
   * The mtrl_ group in this class runs from 2131494087 to 2131494115, 29 fields with consecutive
   * values, after a gap of 6 from material_timepicker_textinput_display at 2131494081.
   */
  public static final int mtrl_alert_dialog = 2131494087;

  public static final int mtrl_alert_dialog_actions = 2131494088;

  public static final int mtrl_alert_dialog_title = 2131494089;

  public static final int mtrl_alert_select_dialog_item = 2131494090;

  public static final int mtrl_alert_select_dialog_multichoice = 2131494091;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131494092;

  public static final int mtrl_calendar_day = 2131494093;

  public static final int mtrl_calendar_day_of_week = 2131494094;

  public static final int mtrl_calendar_days_of_week = 2131494095;

  public static final int mtrl_calendar_horizontal = 2131494096;

  public static final int mtrl_calendar_month = 2131494097;

  public static final int mtrl_calendar_month_labeled = 2131494098;

  public static final int mtrl_calendar_month_navigation = 2131494099;

  public static final int mtrl_calendar_months = 2131494100;

  public static final int mtrl_calendar_vertical = 2131494101;

  public static final int mtrl_calendar_year = 2131494102;

  public static final int mtrl_layout_snackbar = 2131494103;

  public static final int mtrl_layout_snackbar_include = 2131494104;

  public static final int mtrl_navigation_rail_item = 2131494105;

  public static final int mtrl_picker_actions = 2131494106;

  public static final int mtrl_picker_dialog = 2131494107;

  public static final int mtrl_picker_fullscreen = 2131494108;

  public static final int mtrl_picker_header_dialog = 2131494109;

  public static final int mtrl_picker_header_fullscreen = 2131494110;

  public static final int mtrl_picker_header_selection_text = 2131494111;

  public static final int mtrl_picker_header_title_text = 2131494112;

  public static final int mtrl_picker_header_toggle = 2131494113;

  public static final int mtrl_picker_text_input_date = 2131494114;

  public static final int mtrl_picker_text_input_date_range = 2131494115;

  /**
   * From here the values skip again: notification_action_tombstone is 2131494117 but
   * notification_template_custom_big is 2131494125, a gap of 8.
   */
  public static final int notification_action = 2131494116;

  public static final int notification_action_tombstone = 2131494117;

  public static final int notification_template_custom_big = 2131494125;

  public static final int notification_template_icon_group = 2131494126;

  public static final int notification_template_part_chronometer = 2131494130;

  public static final int notification_template_part_time = 2131494131;

  public static final int pager_navigator_layout = 2131494132;

  public static final int pager_navigator_layout_no_scroll = 2131494133;

  public static final int select_dialog_item_material = 2131494191;

  public static final int select_dialog_multichoice_material = 2131494192;

  public static final int select_dialog_singlechoice_material = 2131494193;

  public static final int support_simple_spinner_dropdown_item = 2131494210;

  /**
   * The test_ fields are still ordinary public constants, readable from any code like the rest,
   * and skip 2131494216 and 2131494217 between test_design_radiobutton and
   * test_navigation_bar_item_layout.
   */
  public static final int test_action_chip = 2131494212;

  public static final int test_chip_zero_corner_radius = 2131494213;

  public static final int test_design_checkbox = 2131494214;

  public static final int test_design_radiobutton = 2131494215;

  public static final int test_navigation_bar_item_layout = 2131494218;

  public static final int test_reflow_chipgroup = 2131494219;

  public static final int test_toolbar = 2131494220;

  public static final int test_toolbar_custom_background = 2131494221;

  public static final int test_toolbar_elevation = 2131494222;

  public static final int test_toolbar_surface = 2131494223;

  public static final int text_view_with_line_height_from_appearance = 2131494224;

  public static final int text_view_with_line_height_from_layout = 2131494225;

  public static final int text_view_with_line_height_from_style = 2131494226;

  public static final int text_view_with_theme_line_height = 2131494227;

  public static final int text_view_without_line_height = 2131494228;

  public static final int toast_common_msg_tip = 2131494231;

  public static final int toast_failed_layout = 2131494233;

  public static final int toast_success_layout = 2131494234;

  public static final int toast_warn_layout = 2131494235;

  public static final int utils_toast_view = 2131494242;

  /**
   * The private constructor prevents instantiation from outside, and an instance would hold
   * nothing since every field is static.
   */
  private R$layout() {
  }
}
