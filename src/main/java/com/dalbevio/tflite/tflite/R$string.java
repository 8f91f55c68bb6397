/*
 * Gives each string resource name an int id that code passes to Android string lookup rather than
 * a literal number. The fields are public static final int with literal initializers, so javac
 * inlines their values into the classes that read them, and they may serve as switch case labels.
 * Changing a value here requires recompiling every class that reads it. The private constructor
 * blocks instantiation and the class holds no mutable state, so it has no setup or call order.
 * Values rise steadily down the list but skip numbers, so no id can be computed from another.
 */
package com.dalbevio.tflite.tflite;

public final class R$string {
  /**
   * The abc_ group takes 27 consecutive values, 2131820831 through
   * abc_toolbar_collapse_description at 2131820857, one apart each.
   */
  public static final int abc_action_bar_home_description = 2131820831;

  public static final int abc_action_bar_up_description = 2131820832;

  public static final int abc_action_menu_overflow_description = 2131820833;

  public static final int abc_action_mode_done = 2131820834;

  public static final int abc_activity_chooser_view_see_all = 2131820835;

  public static final int abc_activitychooserview_choose_application = 2131820836;

  public static final int abc_capital_off = 2131820837;

  public static final int abc_capital_on = 2131820838;

  public static final int abc_menu_alt_shortcut_label = 2131820839;

  public static final int abc_menu_ctrl_shortcut_label = 2131820840;

  public static final int abc_menu_delete_shortcut_label = 2131820841;

  public static final int abc_menu_enter_shortcut_label = 2131820842;

  public static final int abc_menu_function_shortcut_label = 2131820843;

  public static final int abc_menu_meta_shortcut_label = 2131820844;

  public static final int abc_menu_shift_shortcut_label = 2131820845;

  public static final int abc_menu_space_shortcut_label = 2131820846;

  public static final int abc_menu_sym_shortcut_label = 2131820847;

  public static final int abc_prepend_shortcut_label = 2131820848;

  public static final int abc_search_hint = 2131820849;

  public static final int abc_searchview_description_clear = 2131820850;

  public static final int abc_searchview_description_query = 2131820851;

  public static final int abc_searchview_description_search = 2131820852;

  public static final int abc_searchview_description_submit = 2131820853;

  public static final int abc_searchview_description_voice = 2131820854;

  public static final int abc_shareactionprovider_share_with = 2131820855;

  public static final int abc_shareactionprovider_share_with_application = 2131820856;

  public static final int abc_toolbar_collapse_description = 2131820857;

  /**
   * ai_exercise is 2131820906 while the field before it is 2131820857, a gap of 49, which is why
   * ids must always be read from their fields instead of being computed as an offset from a
   * neighbour.
   */
  public static final int ai_exercise = 2131820906;

  public static final int app_name = 2131820940;

  public static final int appbar_scrolling_view_behavior = 2131820942;

  public static final int body_location_tips = 2131820966;

  public static final int bottom_sheet_behavior = 2131820967;

  public static final int bottomsheet_action_expand_halfway = 2131820968;

  /**
   * The four brvah_ fields sit at consecutive values 2131820970 to 2131820973, so they stay
   * distinct from the bottomsheet_ field just before, 2131820968, by a skip of one.
   */
  public static final int brvah_app_name = 2131820970;

  public static final int brvah_load_end = 2131820971;

  public static final int brvah_load_failed = 2131820972;

  public static final int brvah_loading = 2131820973;

  /**
   * The three character_counter_ fields run 2131821003 to 2131821005, after a gap of 30 from
   * brvah_loading at 2131820973.
   */
  public static final int character_counter_content_description = 2131821003;

  public static final int character_counter_overflowed_content_description = 2131821004;

  public static final int character_counter_pattern = 2131821005;

  public static final int chip_text = 2131821008;

  /**
   * The chucker_ group is the longest run here: 64 fields with values 2131821012 through
   * 2131821075 and no value skipped, yet code should still name each one rather than index into
   * the range.
   */
  public static final int chucker_binary_data = 2131821012;

  public static final int chucker_body_content_truncated = 2131821013;

  public static final int chucker_body_empty = 2131821014;

  public static final int chucker_body_omitted = 2131821015;

  public static final int chucker_body_unexpected_eof = 2131821016;

  public static final int chucker_cancel = 2131821017;

  public static final int chucker_check_readme = 2131821018;

  public static final int chucker_clear = 2131821019;

  public static final int chucker_clear_http_confirmation = 2131821020;

  public static final int chucker_clear_throwable_confirmation = 2131821021;

  public static final int chucker_duration = 2131821022;

  public static final int chucker_encode_url = 2131821023;

  public static final int chucker_export = 2131821024;

  public static final int chucker_export_empty_text = 2131821025;

  public static final int chucker_export_http_confirmation = 2131821026;

  public static final int chucker_export_no_file = 2131821027;

  /**
   * Fields keep their names as declared, so chucker_export_postfix at 2131821028 sits just before
   * chucker_export_prefix at 2131821029; the one-apart values reflect their order in this list and
   * nothing about their meaning.
   */
  public static final int chucker_export_postfix = 2131821028;

  public static final int chucker_export_prefix = 2131821029;

  public static final int chucker_export_separator = 2131821030;

  public static final int chucker_file_not_saved = 2131821031;

  public static final int chucker_file_saved = 2131821032;

  public static final int chucker_http_notification_title = 2131821033;

  public static final int chucker_method = 2131821034;

  public static final int chucker_name = 2131821035;

  public static final int chucker_network_notification_category = 2131821036;

  public static final int chucker_network_tutorial = 2131821037;

  public static final int chucker_no = 2131821038;

  public static final int chucker_overview = 2131821039;

  public static final int chucker_protocol = 2131821040;

  public static final int chucker_request = 2131821041;

  public static final int chucker_request_is_empty = 2131821042;

  public static final int chucker_request_not_ready = 2131821043;

  public static final int chucker_request_size = 2131821044;

  public static final int chucker_request_time = 2131821045;

  public static final int chucker_response = 2131821046;

  public static final int chucker_response_is_empty = 2131821047;

  public static final int chucker_response_size = 2131821048;

  public static final int chucker_response_time = 2131821049;

  public static final int chucker_save = 2131821050;

  public static final int chucker_save_failed_to_open_document = 2131821051;

  public static final int chucker_search = 2131821052;

  public static final int chucker_setup = 2131821053;

  public static final int chucker_share = 2131821054;

  public static final int chucker_share_all_transactions_subject = 2131821055;

  public static final int chucker_share_all_transactions_title = 2131821056;

  public static final int chucker_share_as_curl = 2131821057;

  public static final int chucker_share_as_file = 2131821058;

  public static final int chucker_share_as_text = 2131821059;

  public static final int chucker_share_throwable_content = 2131821060;

  public static final int chucker_share_throwable_subject = 2131821061;

  public static final int chucker_share_throwable_title = 2131821062;

  public static final int chucker_share_transaction_subject = 2131821063;

  public static final int chucker_share_transaction_title = 2131821064;

  public static final int chucker_ssl = 2131821065;

  public static final int chucker_status = 2131821066;

  public static final int chucker_tab_errors = 2131821067;

  public static final int chucker_tab_network = 2131821068;

  public static final int chucker_throwable_notification_category = 2131821069;

  public static final int chucker_throwable_tutorial = 2131821070;

  public static final int chucker_tls_cipher_suite = 2131821071;

  public static final int chucker_tls_version = 2131821072;

  public static final int chucker_total_size = 2131821073;

  public static final int chucker_url = 2131821074;

  public static final int chucker_yes = 2131821075;

  public static final int clear_text_end_icon_content_description = 2131821082;

  /**
   * course_catalogue at 2131821140 follows clear_text_end_icon_content_description at 2131821082,
   * a gap of 58, another point where neighbouring fields are far apart in value.
   */
  public static final int course_catalogue = 2131821140;

  public static final int error_icon_content_description = 2131821244;

  public static final int exit = 2131821250;

  public static final int exposed_dropdown_menu_content_description = 2131821260;

  public static final int fab_transformation_scrim_behavior = 2131821261;

  public static final int fab_transformation_sheet_behavior = 2131821262;

  public static final int hide_bottom_view_on_scroll_behavior = 2131821329;

  public static final int icon_content_description = 2131821380;

  public static final int item_view_role_description = 2131821406;

  /**
   * The same field name exists in R$layout with value 2131494070, while here it is 2131821452;
   * passing one class's id to the other kind of lookup would address a different resource or none.
   */
  public static final int material_clock_display_divider = 2131821452;

  public static final int material_clock_toggle_content_description = 2131821453;

  public static final int material_hour_selection = 2131821454;

  public static final int material_hour_suffix = 2131821455;

  public static final int material_minute_selection = 2131821456;

  public static final int material_minute_suffix = 2131821457;

  public static final int material_motion_easing_accelerated = 2131821458;

  public static final int material_motion_easing_decelerated = 2131821459;

  public static final int material_motion_easing_emphasized = 2131821460;

  public static final int material_motion_easing_linear = 2131821461;

  public static final int material_motion_easing_standard = 2131821462;

  public static final int material_slider_range_end = 2131821463;

  public static final int material_slider_range_start = 2131821464;

  public static final int material_timepicker_am = 2131821465;

  public static final int material_timepicker_clock_mode_description = 2131821466;

  public static final int material_timepicker_hour = 2131821467;

  public static final int material_timepicker_minute = 2131821468;

  public static final int material_timepicker_pm = 2131821469;

  public static final int material_timepicker_select_time = 2131821470;

  public static final int material_timepicker_text_input_mode_description = 2131821471;

  /**
   * The mtrl_ group holds 35 consecutive values, 2131821484 through 2131821518, one field per
   * value.
   */
  public static final int mtrl_badge_numberless_content_description = 2131821484;

  public static final int mtrl_chip_close_icon_content_description = 2131821485;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131821486;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131821487;

  public static final int mtrl_picker_a11y_next_month = 2131821488;

  public static final int mtrl_picker_a11y_prev_month = 2131821489;

  public static final int mtrl_picker_announce_current_selection = 2131821490;

  public static final int mtrl_picker_cancel = 2131821491;

  public static final int mtrl_picker_confirm = 2131821492;

  public static final int mtrl_picker_date_header_selected = 2131821493;

  public static final int mtrl_picker_date_header_title = 2131821494;

  public static final int mtrl_picker_date_header_unselected = 2131821495;

  public static final int mtrl_picker_day_of_week_column_header = 2131821496;

  public static final int mtrl_picker_invalid_format = 2131821497;

  public static final int mtrl_picker_invalid_format_example = 2131821498;

  public static final int mtrl_picker_invalid_format_use = 2131821499;

  public static final int mtrl_picker_invalid_range = 2131821500;

  public static final int mtrl_picker_navigate_to_year_description = 2131821501;

  public static final int mtrl_picker_out_of_range = 2131821502;

  public static final int mtrl_picker_range_header_only_end_selected = 2131821503;

  public static final int mtrl_picker_range_header_only_start_selected = 2131821504;

  public static final int mtrl_picker_range_header_selected = 2131821505;

  public static final int mtrl_picker_range_header_title = 2131821506;

  public static final int mtrl_picker_range_header_unselected = 2131821507;

  public static final int mtrl_picker_save = 2131821508;

  public static final int mtrl_picker_text_input_date_hint = 2131821509;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131821510;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131821511;

  public static final int mtrl_picker_text_input_day_abbr = 2131821512;

  public static final int mtrl_picker_text_input_month_abbr = 2131821513;

  public static final int mtrl_picker_text_input_year_abbr = 2131821514;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821515;

  public static final int mtrl_picker_toggle_to_day_selection = 2131821516;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131821517;

  public static final int mtrl_picker_toggle_to_year_selection = 2131821518;

  /**
   * password_toggle_content_description at 2131821564 is followed by four path_password_ fields at
   * 2131821565 to 2131821568, so these five values form one unbroken run.
   */
  public static final int password_toggle_content_description = 2131821564;

  public static final int path_password_eye = 2131821565;

  public static final int path_password_eye_mask_strike_through = 2131821566;

  public static final int path_password_eye_mask_visible = 2131821567;

  public static final int path_password_strike_through = 2131821568;

  public static final int play_right_now = 2131821631;

  public static final int projection_screen = 2131821641;

  public static final int search_menu_title = 2131821721;

  public static final int status_bar_notification_info_overflow = 2131821768;

  /**
   * text_cancel is 2131821808 and text_search is 2131821810, two apart, so even fields with
   * matching prefixes and adjacent positions need not have adjacent values.
   */
  public static final int text_cancel = 2131821808;

  public static final int text_search = 2131821810;

  /**
   * The seven tfe_pe_ fields take consecutive values 2131821812 to 2131821818, the highest string
   * ids in this class.
   */
  public static final int tfe_pe_app_name = 2131821812;

  public static final int tfe_pe_request_permission = 2131821813;

  public static final int tfe_pe_tv_classification_value = 2131821814;

  public static final int tfe_pe_tv_device = 2131821815;

  public static final int tfe_pe_tv_fps = 2131821816;

  public static final int tfe_pe_tv_model = 2131821817;

  public static final int tfe_pe_tv_score = 2131821818;

  /**
   * The private constructor stops instantiation from outside the class; with only static fields an
   * instance would carry nothing.
   */
  private R$string() {
  }
}
