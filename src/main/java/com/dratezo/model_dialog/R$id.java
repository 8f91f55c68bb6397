/*
 * Holds named int identifiers as public static final fields of one class that cannot be
 * instantiated, so other code can refer to each identifier by name rather than by its raw number.
 * There is no mutable state and no method to call. Each field is a compile-time constant, so the
 * Java compiler copies its value into any class that reads it. A class compiled against an older
 * copy therefore keeps the old numbers until it is recompiled. Because the fields are constant
 * variables, they may also serve as case labels in a switch.
 */
package com.dratezo.model_dialog;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. It serves purely as a namespace for the static fields below.
 */
public final class R$id {
  /**
   * Values rise down the listing in the same order as the names sort. The upper-case names come
   * first: BOTTOM_END is 2131296261 and TOP_START is 2131296325. The first lower-case name,
   * accelerate, follows at 2131296334. A field's position in this listing therefore hints at where
   * its number lies when searching by value.
   */
  public static final int BOTTOM_END = 2131296261;

  public static final int BOTTOM_START = 2131296262;

  public static final int NO_DEBUG = 2131296308;

  public static final int SHOW_ALL = 2131296314;

  public static final int SHOW_PATH = 2131296315;

  public static final int SHOW_PROGRESS = 2131296316;

  public static final int TOP_END = 2131296324;

  public static final int TOP_START = 2131296325;

  public static final int accelerate = 2131296334;

  public static final int accessibility_action_clickable_span = 2131296335;

  /**
   * The 32 names with suffixes 0 to 31 take the contiguous values 2131296336 to 2131296367
   * (2131296367 − 2131296336 + 1 = 32). Those values follow the text order of the names, not the
   * numeric order of the suffix: _1 is 2131296337, _10 is 2131296338 and _2 is 2131296348. An id
   * can therefore not be computed as _0 plus the suffix. For example, 2131296336 + 2 gives
   * 2131296338, which is _10 rather than _2, so a lookup by number needs an explicit table of
   * these fields.
   */
  public static final int accessibility_custom_action_0 = 2131296336;

  public static final int accessibility_custom_action_1 = 2131296337;

  public static final int accessibility_custom_action_10 = 2131296338;

  public static final int accessibility_custom_action_11 = 2131296339;

  public static final int accessibility_custom_action_12 = 2131296340;

  public static final int accessibility_custom_action_13 = 2131296341;

  public static final int accessibility_custom_action_14 = 2131296342;

  public static final int accessibility_custom_action_15 = 2131296343;

  public static final int accessibility_custom_action_16 = 2131296344;

  public static final int accessibility_custom_action_17 = 2131296345;

  public static final int accessibility_custom_action_18 = 2131296346;

  public static final int accessibility_custom_action_19 = 2131296347;

  public static final int accessibility_custom_action_2 = 2131296348;

  public static final int accessibility_custom_action_20 = 2131296349;

  public static final int accessibility_custom_action_21 = 2131296350;

  public static final int accessibility_custom_action_22 = 2131296351;

  public static final int accessibility_custom_action_23 = 2131296352;

  public static final int accessibility_custom_action_24 = 2131296353;

  public static final int accessibility_custom_action_25 = 2131296354;

  public static final int accessibility_custom_action_26 = 2131296355;

  public static final int accessibility_custom_action_27 = 2131296356;

  public static final int accessibility_custom_action_28 = 2131296357;

  public static final int accessibility_custom_action_29 = 2131296358;

  public static final int accessibility_custom_action_3 = 2131296359;

  public static final int accessibility_custom_action_30 = 2131296360;

  public static final int accessibility_custom_action_31 = 2131296361;

  public static final int accessibility_custom_action_4 = 2131296362;

  public static final int accessibility_custom_action_5 = 2131296363;

  public static final int accessibility_custom_action_6 = 2131296364;

  public static final int accessibility_custom_action_7 = 2131296365;

  public static final int accessibility_custom_action_8 = 2131296366;

  public static final int accessibility_custom_action_9 = 2131296367;

  public static final int action_bar = 2131296370;

  public static final int action_bar_activity_content = 2131296371;

  public static final int action_bar_container = 2131296372;

  public static final int action_bar_root = 2131296373;

  public static final int action_bar_spinner = 2131296374;

  public static final int action_bar_subtitle = 2131296375;

  public static final int action_bar_title = 2131296376;

  public static final int action_container = 2131296377;

  public static final int action_context_bar = 2131296378;

  public static final int action_divider = 2131296379;

  public static final int action_image = 2131296380;

  public static final int action_menu_divider = 2131296381;

  public static final int action_menu_presenter = 2131296382;

  public static final int action_mode_bar = 2131296383;

  public static final int action_mode_bar_stub = 2131296384;

  public static final int action_mode_close_button = 2131296385;

  /**
   * Values are not always consecutive: action_mode_close_button is 2131296385 but action_text is
   * 2131296387. The gap between two fields' values therefore says nothing about how many fields
   * lie between them.
   */
  public static final int action_text = 2131296387;

  public static final int actions = 2131296389;

  public static final int activity_chooser_view_content = 2131296390;

  public static final int add = 2131296396;

  public static final int alertTitle = 2131296407;

  public static final int aligned = 2131296417;

  public static final int animateToEnd = 2131296422;

  public static final int animateToStart = 2131296423;

  public static final int arc = 2131296429;

  public static final int asConfigured = 2131296434;

  public static final int async = 2131296435;

  public static final int auto = 2131296437;

  public static final int autoComplete = 2131296438;

  public static final int autoCompleteToEnd = 2131296439;

  public static final int autoCompleteToStart = 2131296440;

  public static final int barrier = 2131296453;

  public static final int baseline = 2131296458;

  public static final int blocking = 2131296472;

  public static final int bottom = 2131296478;

  public static final int bounce = 2131296489;

  public static final int bt_life = 2131296497;

  public static final int bt_right = 2131296504;

  public static final int buttonPanel = 2131296573;

  public static final int cancel_button = 2131296588;

  public static final int center = 2131296617;

  public static final int chain = 2131296622;

  public static final int checkbox = 2131296634;

  public static final int checked = 2131296635;

  public static final int chip = 2131296636;

  /**
   * Here chip, chip1, chip2, chip3 and chip_group take the run 2131296636 to 2131296640. So chipN
   * equals chip + N for N from 1 to 3, but only because each suffix is a single digit.
   */
  public static final int chip1 = 2131296637;

  public static final int chip2 = 2131296638;

  public static final int chip3 = 2131296639;

  public static final int chip_group = 2131296640;

  public static final int chronometer = 2131296641;

  public static final int circle_center = 2131296647;

  public static final int clear_text = 2131296707;

  public static final int clockwise = 2131296710;

  public static final int column = 2131296722;

  public static final int column_reverse = 2131296723;

  /**
   * The fourteen common_tab values follow text order. common_tab1 is 2131296731 and common_tab10
   * to common_tab14 come next (2131296732 to 2131296736), then common_tab2 is 2131296737 and
   * common_tab9 is 2131296744. So common_tab2 − common_tab1 = 6, and mapping a tab number to its
   * id needs an explicit array or switch, not arithmetic.
   */
  public static final int common_tab1 = 2131296731;

  public static final int common_tab10 = 2131296732;

  public static final int common_tab11 = 2131296733;

  public static final int common_tab12 = 2131296734;

  public static final int common_tab13 = 2131296735;

  public static final int common_tab14 = 2131296736;

  public static final int common_tab2 = 2131296737;

  public static final int common_tab3 = 2131296738;

  public static final int common_tab4 = 2131296739;

  public static final int common_tab5 = 2131296740;

  public static final int common_tab6 = 2131296741;

  public static final int common_tab7 = 2131296742;

  public static final int common_tab8 = 2131296743;

  public static final int common_tab9 = 2131296744;

  public static final int confirm_button = 2131296747;

  public static final int container = 2131296750;

  public static final int content = 2131296752;

  public static final int contentPanel = 2131296753;

  public static final int contiguous = 2131296762;

  public static final int coordinator = 2131296764;

  public static final int cos = 2131296765;

  public static final int counterclockwise = 2131296766;

  public static final int custom = 2131296785;

  public static final int customPanel = 2131296786;

  public static final int cut = 2131296787;

  public static final int date_picker_actions = 2131296792;

  public static final int decelerate = 2131296794;

  public static final int decelerateAndComplete = 2131296795;

  public static final int decor_content_parent = 2131296799;

  public static final int default_activity_button = 2131296801;

  public static final int deltaRelative = 2131296816;

  public static final int design_bottom_sheet = 2131296822;

  public static final int design_menu_item_action_area = 2131296823;

  public static final int design_menu_item_action_area_stub = 2131296824;

  public static final int design_menu_item_text = 2131296825;

  public static final int design_navigation_view = 2131296826;

  public static final int dialog_button = 2131296834;

  public static final int disjoint = 2131296846;

  public static final int dragDown = 2131296856;

  public static final int dragEnd = 2131296857;

  public static final int dragLeft = 2131296858;

  public static final int dragRight = 2131296859;

  public static final int dragStart = 2131296860;

  public static final int dragUp = 2131296861;

  public static final int dropdown_menu = 2131296866;

  public static final int easeIn = 2131296880;

  public static final int easeInOut = 2131296881;

  public static final int easeOut = 2131296882;

  /**
   * The six ed values run in suffix order from ed1 = 2131296883 to ed6 = 2131296888, only because
   * every suffix is one digit. common_tab above shows that two-digit suffixes break that order, so
   * code should not compute ed ids from a number.
   */
  public static final int ed1 = 2131296883;

  public static final int ed2 = 2131296884;

  public static final int ed3 = 2131296885;

  public static final int ed4 = 2131296886;

  public static final int ed5 = 2131296887;

  public static final int ed6 = 2131296888;

  public static final int edit_query = 2131296892;

  public static final int elastic = 2131296898;

  public static final int end = 2131296922;

  public static final int endToStart = 2131296923;

  public static final int et_input_search = 2131296951;

  public static final int expand_activities_button = 2131296988;

  public static final int expanded_menu = 2131296991;

  public static final int fade = 2131296995;

  public static final int fill = 2131297003;

  public static final int filled = 2131297006;

  public static final int fixed = 2131297010;

  public static final int flex_end = 2131297060;

  public static final int flex_start = 2131297061;

  public static final int flip = 2131297062;

  public static final int floating = 2131297067;

  public static final int forever = 2131297072;

  public static final int fragment_container_view_tag = 2131297075;

  public static final int ghost_view = 2131297092;

  public static final int ghost_view_holder = 2131297093;

  public static final int gone = 2131297097;

  public static final int group_divider = 2131297115;

  public static final int guideline = 2131297142;

  public static final int header_title = 2131297157;

  public static final int home = 2131297164;

  public static final int honorRequest = 2131297170;

  public static final int icon = 2131297227;

  public static final int icon_group = 2131297228;

  public static final int ignore = 2131297240;

  public static final int ignoreRequest = 2131297241;

  public static final int image = 2131297244;

  public static final int indicator_container = 2131297260;

  public static final int info = 2131297261;

  public static final int invisible = 2131297268;

  public static final int inward = 2131297270;

  public static final int italic = 2131297271;

  public static final int item_scroll = 2131297278;

  public static final int item_touch_helper_previous_elevation = 2131297280;

  public static final int iv_arrow = 2131297330;

  public static final int iv_close = 2131297371;

  /**
   * iv_item10 sorts right after iv_item1. So iv_item1 is 2131297484, iv_item10 is 2131297485 and
   * iv_item2 is 2131297486, giving iv_item2 − iv_item1 = 2. The last, iv_item9, is 2131297493.
   */
  public static final int iv_item1 = 2131297484;

  public static final int iv_item10 = 2131297485;

  public static final int iv_item2 = 2131297486;

  public static final int iv_item3 = 2131297487;

  public static final int iv_item4 = 2131297488;

  public static final int iv_item5 = 2131297489;

  public static final int iv_item6 = 2131297490;

  public static final int iv_item7 = 2131297491;

  public static final int iv_item8 = 2131297492;

  public static final int iv_item9 = 2131297493;

  public static final int iv_left_img = 2131297496;

  public static final int iv_line = 2131297498;

  public static final int iv_right_img = 2131297565;

  public static final int iv_search_logo = 2131297572;

  public static final int iv_toast_icon = 2131297613;

  public static final int jumpToEnd = 2131297674;

  public static final int jumpToStart = 2131297675;

  public static final int labeled = 2131297682;

  public static final int layout = 2131297691;

  public static final int left = 2131297727;

  public static final int leftToRight = 2131297730;

  /**
   * line1 and line3 hold adjacent values, 2131297736 and 2131297737. The digit in the name is not
   * an offset from any base.
   */
  public static final int line1 = 2131297736;

  public static final int line3 = 2131297737;

  public static final int linear = 2131297748;

  public static final int listMode = 2131297755;

  public static final int list_item = 2131297757;

  public static final int ll_container_left = 2131297849;

  public static final int ll_container_middle = 2131297850;

  public static final int ll_container_right = 2131297851;

  public static final int ll_dialog_bg = 2131297867;

  /**
   * ll_item0 and ll_item1 are 2131297948 and 2131297949, so the suffix happens to equal the offset
   * from ll_item0 for these two fields.
   */
  public static final int ll_item0 = 2131297948;

  public static final int ll_item1 = 2131297949;

  public static final int ll_select = 2131298068;

  public static final int ll_title = 2131298121;

  public static final int magicIndicator_id = 2131298221;

  public static final int masked = 2131298231;

  public static final int material_clock_display = 2131298233;

  public static final int material_clock_face = 2131298234;

  public static final int material_clock_hand = 2131298235;

  public static final int material_clock_period_am_button = 2131298236;

  public static final int material_clock_period_pm_button = 2131298237;

  public static final int material_clock_period_toggle = 2131298238;

  public static final int material_hour_text_input = 2131298239;

  public static final int material_hour_tv = 2131298240;

  public static final int material_label = 2131298241;

  public static final int material_minute_text_input = 2131298242;

  public static final int material_minute_tv = 2131298243;

  public static final int material_textinput_timepicker = 2131298244;

  public static final int material_timepicker_cancel_button = 2131298245;

  public static final int material_timepicker_container = 2131298246;

  public static final int material_timepicker_edit_text = 2131298247;

  public static final int material_timepicker_mode_button = 2131298248;

  public static final int material_timepicker_ok_button = 2131298249;

  public static final int material_timepicker_view = 2131298250;

  public static final int material_value_index = 2131298251;

  public static final int message = 2131298261;

  public static final int middle = 2131298271;

  public static final int mini = 2131298274;

  public static final int month_grid = 2131298288;

  public static final int month_navigation_bar = 2131298289;

  public static final int month_navigation_fragment_toggle = 2131298290;

  public static final int month_navigation_next = 2131298291;

  public static final int month_navigation_previous = 2131298292;

  public static final int month_title = 2131298293;

  public static final int moreView_id = 2131298294;

  public static final int motion_base = 2131298295;

  public static final int mtrl_anchor_parent = 2131298303;

  public static final int mtrl_calendar_day_selector_frame = 2131298304;

  public static final int mtrl_calendar_days_of_week = 2131298305;

  public static final int mtrl_calendar_frame = 2131298306;

  public static final int mtrl_calendar_main_pane = 2131298307;

  public static final int mtrl_calendar_months = 2131298308;

  public static final int mtrl_calendar_selection_frame = 2131298309;

  public static final int mtrl_calendar_text_input_frame = 2131298310;

  public static final int mtrl_calendar_year_selector_frame = 2131298311;

  public static final int mtrl_card_checked_layer_id = 2131298312;

  public static final int mtrl_child_content_container = 2131298313;

  public static final int mtrl_internal_children_alpha_tag = 2131298314;

  public static final int mtrl_motion_snapshot_view = 2131298315;

  public static final int mtrl_picker_fullscreen = 2131298316;

  public static final int mtrl_picker_header = 2131298317;

  public static final int mtrl_picker_header_selection_text = 2131298318;

  public static final int mtrl_picker_header_title_and_selection = 2131298319;

  public static final int mtrl_picker_header_toggle = 2131298320;

  public static final int mtrl_picker_text_input_date = 2131298321;

  public static final int mtrl_picker_text_input_range_end = 2131298322;

  public static final int mtrl_picker_text_input_range_start = 2131298323;

  public static final int mtrl_picker_title_text = 2131298324;

  public static final int mtrl_view_tag_bottom_padding = 2131298325;

  public static final int multiply = 2131298326;

  public static final int navigation_bar_item_icon_view = 2131298340;

  public static final int navigation_bar_item_labels_group = 2131298341;

  public static final int navigation_bar_item_large_label_view = 2131298342;

  public static final int navigation_bar_item_small_label_view = 2131298343;

  public static final int navigation_header_container = 2131298344;

  public static final int none = 2131298355;

  public static final int normal = 2131298356;

  public static final int notification_background = 2131298360;

  public static final int notification_main_column = 2131298361;

  public static final int notification_main_column_container = 2131298362;

  public static final int nowrap = 2131298366;

  public static final int off = 2131298373;

  public static final int on = 2131298375;

  public static final int outline = 2131298397;

  public static final int outward = 2131298399;

  public static final int packed = 2131298403;

  public static final int parallax = 2131298413;

  public static final int parent = 2131298414;

  public static final int parentPanel = 2131298415;

  public static final int parentRelative = 2131298416;

  public static final int parent_matrix = 2131298418;

  public static final int password_toggle = 2131298419;

  public static final int path = 2131298420;

  public static final int pathRelative = 2131298421;

  public static final int percent = 2131298431;

  public static final int pin = 2131298459;

  public static final int position = 2131298475;

  public static final int postLayout = 2131298479;

  public static final int progress_circular = 2131298493;

  public static final int progress_horizontal = 2131298495;

  public static final int radio = 2131298528;

  public static final int rectangles = 2131298567;

  public static final int recyclerView = 2131298570;

  public static final int reverseSawtooth = 2131298597;

  public static final int right = 2131298605;

  public static final int rightToLeft = 2131298608;

  public static final int right_icon = 2131298609;

  public static final int right_side = 2131298610;

  public static final int rounded = 2131298776;

  public static final int row = 2131298777;

  public static final int row_index_key = 2131298778;

  public static final int row_reverse = 2131298779;

  public static final int save_non_transition_alpha = 2131298859;

  public static final int save_overlay_view = 2131298860;

  public static final int sawtooth = 2131298861;

  public static final int scale = 2131298863;

  public static final int screen = 2131298869;

  public static final int scrollIndicatorDown = 2131298871;

  public static final int scrollIndicatorUp = 2131298872;

  public static final int scrollView = 2131298873;

  public static final int scroll_view = 2131298881;

  public static final int scrollable = 2131298882;

  public static final int search_badge = 2131298888;

  public static final int search_bar = 2131298889;

  /**
   * search_bar is 2131298889 and search_bar1 to search_bar8 follow as 2131298890 to 2131298897. So
   * search_barN equals search_bar + N for N from 1 to 8, again only while the suffixes stay single
   * digits.
   */
  public static final int search_bar1 = 2131298890;

  public static final int search_bar2 = 2131298891;

  public static final int search_bar3 = 2131298892;

  public static final int search_bar4 = 2131298893;

  public static final int search_bar5 = 2131298894;

  public static final int search_bar6 = 2131298895;

  public static final int search_bar7 = 2131298896;

  public static final int search_bar8 = 2131298897;

  public static final int search_button = 2131298900;

  public static final int search_close_btn = 2131298901;

  public static final int search_edit_frame = 2131298906;

  public static final int search_go_btn = 2131298908;

  public static final int search_mag_icon = 2131298910;

  public static final int search_plate = 2131298911;

  public static final int search_src_text = 2131298913;

  public static final int search_voice_btn = 2131298914;

  public static final int select_dialog_listview = 2131298921;

  public static final int selected = 2131298924;

  public static final int selection_type = 2131298927;

  public static final int shortcut = 2131298981;

  public static final int sin = 2131298994;

  public static final int slide = 2131299002;

  public static final int snackbar_action = 2131299005;

  public static final int snackbar_text = 2131299006;

  public static final int space_around = 2131299011;

  public static final int space_between = 2131299012;

  public static final int space_evenly = 2131299013;

  public static final int spacer = 2131299014;

  public static final int special_effects_controller_view_tag = 2131299016;

  public static final int spline = 2131299017;

  public static final int split_action_bar = 2131299018;

  public static final int spread = 2131299021;

  public static final int spread_inside = 2131299022;

  public static final int square = 2131299028;

  public static final int src_atop = 2131299031;

  public static final int src_in = 2131299032;

  public static final int src_over = 2131299033;

  public static final int standard = 2131299043;

  public static final int start = 2131299044;

  public static final int startHorizontal = 2131299045;

  public static final int startToEnd = 2131299046;

  public static final int startVertical = 2131299047;

  public static final int staticLayout = 2131299052;

  public static final int staticPostLayout = 2131299053;

  public static final int stop = 2131299064;

  public static final int stretch = 2131299065;

  public static final int sub_title_text = 2131299069;

  public static final int submenuarrow = 2131299070;

  public static final int submit_area = 2131299072;

  public static final int tabMode = 2131299093;

  public static final int tagView = 2131299104;

  public static final int tag_accessibility_actions = 2131299105;

  public static final int tag_accessibility_clickable_spans = 2131299106;

  public static final int tag_accessibility_heading = 2131299107;

  public static final int tag_accessibility_pane_title = 2131299108;

  public static final int tag_on_apply_window_listener = 2131299111;

  public static final int tag_on_receive_content_listener = 2131299112;

  public static final int tag_on_receive_content_mime_types = 2131299113;

  public static final int tag_screen_reader_focusable = 2131299114;

  public static final int tag_state_description = 2131299115;

  public static final int tag_top_bg_view = 2131299117;

  public static final int tag_transition_group = 2131299118;

  public static final int tag_unhandled_key_event_manager = 2131299119;

  public static final int tag_unhandled_key_listeners = 2131299120;

  public static final int tag_window_insets_animation_callback = 2131299122;

  public static final int test_checkbox_android_button_tint = 2131299125;

  public static final int test_checkbox_app_button_tint = 2131299126;

  public static final int test_radiobutton_android_button_tint = 2131299128;

  public static final int test_radiobutton_app_button_tint = 2131299129;

  public static final int text = 2131299130;

  public static final int text2 = 2131299132;

  public static final int textSpacerNoButtons = 2131299134;

  public static final int textSpacerNoTitle = 2131299135;

  public static final int text_input_end_icon = 2131299147;

  public static final int text_input_error_icon = 2131299148;

  public static final int text_input_start_icon = 2131299149;

  public static final int textinput_counter = 2131299151;

  public static final int textinput_error = 2131299152;

  public static final int textinput_helper_text = 2131299153;

  public static final int textinput_placeholder = 2131299154;

  public static final int textinput_prefix_text = 2131299155;

  public static final int textinput_suffix_text = 2131299156;

  public static final int time = 2131299166;

  public static final int title = 2131299173;

  public static final int titleDividerNoCustom = 2131299174;

  public static final int title_container = 2131299176;

  public static final int title_template = 2131299179;

  public static final int title_text = 2131299180;

  public static final int toolbar = 2131299194;

  public static final int top = 2131299197;

  public static final int topPanel = 2131299198;

  public static final int touch_outside = 2131299209;

  public static final int transition_current_scene = 2131299215;

  public static final int transition_layout_save = 2131299216;

  public static final int transition_position = 2131299217;

  public static final int transition_scene_layoutid_cache = 2131299218;

  public static final int transition_transform = 2131299219;

  public static final int triangle = 2131299221;

  /**
   * As with common_tab, the two-digit names sort between tv1 and tv2. tv1 is 2131299239, tv10 to
   * tv12 are 2131299240 to 2131299242, and tv2 is 2131299243, so tv2 − tv1 = 4 and tv9 is
   * 2131299250.
   */
  public static final int tv1 = 2131299239;

  public static final int tv10 = 2131299240;

  public static final int tv11 = 2131299241;

  public static final int tv12 = 2131299242;

  public static final int tv2 = 2131299243;

  public static final int tv3 = 2131299244;

  public static final int tv4 = 2131299245;

  public static final int tv5 = 2131299246;

  public static final int tv6 = 2131299247;

  public static final int tv7 = 2131299248;

  public static final int tv8 = 2131299249;

  public static final int tv9 = 2131299250;

  /**
   * tv_banner1 and tv_banner2 hold consecutive values, 2131299381 and 2131299382.
   */
  public static final int tv_banner1 = 2131299381;

  public static final int tv_banner2 = 2131299382;

  public static final int tv_content = 2131299497;

  public static final int tv_content_bg = 2131299498;

  public static final int tv_left_text = 2131299873;

  public static final int tv_right_text = 2131300152;

  public static final int tv_scroll_view = 2131300170;

  public static final int tv_tag_name = 2131300271;

  /**
   * tv_tip is 2131300291 and tv_title is 2131300301, ten apart with only each other between them
   * in this listing. This is another case where the gap in values does not count fields.
   */
  public static final int tv_tip = 2131300291;

  public static final int tv_title = 2131300301;

  public static final int tv_toast_imagetext_content = 2131300324;

  public static final int tv_toolbar_title = 2131300328;

  public static final int unchecked = 2131300419;

  public static final int uniform = 2131300420;

  public static final int unlabeled = 2131300421;

  public static final int up = 2131300422;

  public static final int view_offset_helper = 2131300507;

  public static final int view_pager = 2131300508;

  public static final int view_tree_lifecycle_owner = 2131300527;

  public static final int view_tree_saved_state_registry_owner = 2131300528;

  public static final int view_tree_view_model_store_owner = 2131300529;

  public static final int visible = 2131300536;

  public static final int visible_removing_fragment_view_tag = 2131300537;

  public static final int withinBounds = 2131300595;

  public static final int wrap = 2131300596;

  public static final int wrap_content = 2131300597;

  public static final int wrap_reverse = 2131300598;

  /**
   * zero_corner_chip holds the largest value in the class, 2131300656. The span from BOTTOM_END is
   * 2131300656 − 2131296261 + 1 = 4396 possible values, but the class declares 472 fields, so its
   * values are sparse within that range.
   */
  public static final int zero_corner_chip = 2131300656;

  /**
   * The private, empty constructor exists only to block instantiation. Without it, Java would
   * supply a public no-argument default constructor, and new R$id() would compile.
   */
  private R$id() {}
}
