/*
 * Holds the integer resource IDs for the app's mipmap images, one public static final int per
 * image, so code can pass a compile-time name to Android APIs instead of a raw number. Each value
 * packs three parts in the Android 0xPPTTEEEE layout: package byte 0x7f, type byte 0x0e shared by
 * every field here, and a 16-bit entry index. The indexes run without gaps from 0x0000 to 0x0120,
 * which is 289 entries. They are assigned in the text order of the field names. Nothing is
 * computed at run time, so the class is only a table of constants.
 */
package com.velnovel.fengyouhui;

/**
 * Final, with a private constructor, so it serves only as a namespace; the name R$mipmap is used
 * as it stands. Each field is a constant expression, so javac copies its number into every class
 * that reads it, and a changed value reaches those callers only after they are recompiled too.
 */
public final class R$mipmap {
  /**
   * First entry, index 0x0000. Each following field is exactly one higher, so a field's index
   * equals its zero-based position in this name-sorted list; for example, bg_end is third and
   * holds 0x0002.
   */
  public static final int all_order_left = 0x7f0e0000;

  public static final int back_menu = 0x7f0e0001;

  public static final int bg_end = 0x7f0e0002;

  public static final int bg_message_center_top = 0x7f0e0003;

  public static final int bg_middle = 0x7f0e0004;

  public static final int bg_middle_round = 0x7f0e0005;

  public static final int bg_select = 0x7f0e0006;

  public static final int bg_server_package_check = 0x7f0e0007;

  public static final int bg_start = 0x7f0e0008;

  public static final int bg_visit_info = 0x7f0e0009;

  /**
   * btn_disenable (0x000a) comes before btn_enable (0x000b) only because of text order, so paired
   * state images carry no on/off meaning in their numbers.
   */
  public static final int btn_disenable = 0x7f0e000a;

  public static final int btn_enable = 0x7f0e000b;

  public static final int cat = 0x7f0e000c;

  public static final int check_check = 0x7f0e000d;

  public static final int check_time = 0x7f0e000e;

  public static final int checkbox_checked = 0x7f0e000f;

  public static final int checkbox_normal = 0x7f0e0010;

  public static final int coupon_more = 0x7f0e0011;

  public static final int coupon_overdue = 0x7f0e0012;

  public static final int default_banner = 0x7f0e0013;

  public static final int default_holder = 0x7f0e0014;

  public static final int default_holder_head = 0x7f0e0015;

  public static final int delete = 0x7f0e0016;

  public static final int dialog_cal_closed = 0x7f0e0017;

  public static final int dialog_close_icon = 0x7f0e0018;

  public static final int doctor_consultation = 0x7f0e0019;

  public static final int doctor_coupon_bg = 0x7f0e001a;

  public static final int doctor_coupon_closed = 0x7f0e001b;

  public static final int doctor_detailed_top = 0x7f0e001c;

  public static final int doctor_ev_more_right = 0x7f0e001d;

  public static final int doctor_ev_right = 0x7f0e001e;

  public static final int down_time = 0x7f0e001f;

  /**
   * The 61 emoji fields fill indexes 0x0020 through 0x005c as one contiguous block, but they are
   * ordered by name as text, not by number: emoji_1, then emoji_10 to emoji_19, then emoji_2, and
   * so on.
   */
  public static final int emoji_1 = 0x7f0e0020;

  /**
   * emoji_10 sits right after emoji_1 at 0x7f0e0021 because "emoji_10" sorts before "emoji_2".
   * Code that wants the n-th emoji cannot add n - 1 to emoji_1; it has to map n to the field by
   * name or through its own table.
   */
  public static final int emoji_10 = 0x7f0e0021;

  public static final int emoji_11 = 0x7f0e0022;

  public static final int emoji_12 = 0x7f0e0023;

  public static final int emoji_13 = 0x7f0e0024;

  public static final int emoji_14 = 0x7f0e0025;

  public static final int emoji_15 = 0x7f0e0026;

  public static final int emoji_16 = 0x7f0e0027;

  public static final int emoji_17 = 0x7f0e0028;

  public static final int emoji_18 = 0x7f0e0029;

  public static final int emoji_19 = 0x7f0e002a;

  /**
   * Worked check: emoji_2 is 0x7f0e002b, eleven past emoji_1, because emoji_10 through emoji_19
   * come between them. emoji_1 + 1 would give emoji_10 instead.
   */
  public static final int emoji_2 = 0x7f0e002b;

  public static final int emoji_20 = 0x7f0e002c;

  public static final int emoji_21 = 0x7f0e002d;

  public static final int emoji_22 = 0x7f0e002e;

  public static final int emoji_23 = 0x7f0e002f;

  public static final int emoji_24 = 0x7f0e0030;

  public static final int emoji_25 = 0x7f0e0031;

  public static final int emoji_26 = 0x7f0e0032;

  public static final int emoji_27 = 0x7f0e0033;

  public static final int emoji_28 = 0x7f0e0034;

  public static final int emoji_29 = 0x7f0e0035;

  public static final int emoji_3 = 0x7f0e0036;

  public static final int emoji_30 = 0x7f0e0037;

  public static final int emoji_31 = 0x7f0e0038;

  public static final int emoji_32 = 0x7f0e0039;

  public static final int emoji_33 = 0x7f0e003a;

  public static final int emoji_34 = 0x7f0e003b;

  public static final int emoji_35 = 0x7f0e003c;

  public static final int emoji_36 = 0x7f0e003d;

  public static final int emoji_37 = 0x7f0e003e;

  public static final int emoji_38 = 0x7f0e003f;

  public static final int emoji_39 = 0x7f0e0040;

  public static final int emoji_4 = 0x7f0e0041;

  public static final int emoji_40 = 0x7f0e0042;

  public static final int emoji_41 = 0x7f0e0043;

  public static final int emoji_42 = 0x7f0e0044;

  public static final int emoji_43 = 0x7f0e0045;

  public static final int emoji_44 = 0x7f0e0046;

  public static final int emoji_45 = 0x7f0e0047;

  public static final int emoji_46 = 0x7f0e0048;

  public static final int emoji_47 = 0x7f0e0049;

  public static final int emoji_48 = 0x7f0e004a;

  public static final int emoji_49 = 0x7f0e004b;

  public static final int emoji_5 = 0x7f0e004c;

  public static final int emoji_50 = 0x7f0e004d;

  public static final int emoji_51 = 0x7f0e004e;

  public static final int emoji_52 = 0x7f0e004f;

  public static final int emoji_53 = 0x7f0e0050;

  public static final int emoji_54 = 0x7f0e0051;

  public static final int emoji_55 = 0x7f0e0052;

  public static final int emoji_56 = 0x7f0e0053;

  public static final int emoji_57 = 0x7f0e0054;

  public static final int emoji_58 = 0x7f0e0055;

  public static final int emoji_59 = 0x7f0e0056;

  public static final int emoji_6 = 0x7f0e0057;

  public static final int emoji_60 = 0x7f0e0058;

  public static final int emoji_61 = 0x7f0e0059;

  public static final int emoji_7 = 0x7f0e005a;

  public static final int emoji_8 = 0x7f0e005b;

  /**
   * Last of the emoji block at 0x005c. The count is 0x005c - 0x0020 + 1 = 61, which matches the
   * emoji names emoji_1 to emoji_61.
   */
  public static final int emoji_9 = 0x7f0e005c;

  public static final int faster_head = 0x7f0e005d;

  public static final int feedback_clear = 0x7f0e005e;

  public static final int fill_adjust = 0x7f0e005f;

  public static final int fill_scale = 0x7f0e0060;

  public static final int find_doctor_search = 0x7f0e0061;

  public static final int for_you_left = 0x7f0e0062;

  public static final int for_you_right = 0x7f0e0063;

  public static final int fuwubao = 0x7f0e0064;

  public static final int grid_camera = 0x7f0e0065;

  public static final int head_icon = 0x7f0e0066;

  public static final int home_adv_closed = 0x7f0e0067;

  public static final int hopital_phone = 0x7f0e0068;

  public static final int hospital_bg_top = 0x7f0e0069;

  public static final int hospital_call_phone = 0x7f0e006a;

  public static final int hospital_location = 0x7f0e006b;

  public static final int hospital_top = 0x7f0e006c;

  /**
   * The eight ic_call_video_ fields sit together at 0x006d to 0x0074 only because they share a
   * prefix and sort next to each other. They are not a separately reserved range.
   */
  public static final int ic_call_video_accept = 0x7f0e006d;

  public static final int ic_call_video_back = 0x7f0e006e;

  public static final int ic_call_video_exchange_camera = 0x7f0e006f;

  public static final int ic_call_video_handup = 0x7f0e0070;

  public static final int ic_call_video_im = 0x7f0e0071;

  public static final int ic_call_video_small_left_bg = 0x7f0e0072;

  public static final int ic_call_video_small_right_bg = 0x7f0e0073;

  public static final int ic_call_video_voice = 0x7f0e0074;

  public static final int ic_launcher = 0x7f0e0075;

  public static final int ic_launcher_round = 0x7f0e0076;

  public static final int ic_video_call_voice_mute = 0x7f0e0077;

  public static final int ic_web_loaderror = 0x7f0e0078;

  public static final int icon_add = 0x7f0e0079;

  public static final int icon_add_user_feed = 0x7f0e007a;

  public static final int icon_app_update_bg = 0x7f0e007b;

  public static final int icon_app_update_title = 0x7f0e007c;

  public static final int icon_back_new = 0x7f0e007d;

  public static final int icon_band = 0x7f0e007e;

  public static final int icon_by_department_find = 0x7f0e007f;

  public static final int icon_by_hospital_find = 0x7f0e0080;

  public static final int icon_by_illness_find = 0x7f0e0081;

  public static final int icon_cancle_order = 0x7f0e0082;

  public static final int icon_cancle_order_tip = 0x7f0e0083;

  public static final int icon_close_white = 0x7f0e0084;

  public static final int icon_docotr_bg = 0x7f0e0085;

  public static final int icon_doctor_search = 0x7f0e0086;

  public static final int icon_faster_head = 0x7f0e0087;

  public static final int icon_filter_arrow_down = 0x7f0e0088;

  public static final int icon_filter_arrow_down_blue = 0x7f0e0089;

  public static final int icon_filter_arrow_up = 0x7f0e008a;

  public static final int icon_filter_arrow_up_blue = 0x7f0e008b;

  public static final int icon_filter_selected = 0x7f0e008c;

  public static final int icon_home_fm_close = 0x7f0e008d;

  public static final int icon_home_fm_logo = 0x7f0e008e;

  public static final int icon_im_arrow_right = 0x7f0e008f;

  public static final int icon_im_arrow_right_blue = 0x7f0e0090;

  public static final int icon_im_group_default = 0x7f0e0091;

  public static final int icon_me_label = 0x7f0e0092;

  public static final int icon_message_closed = 0x7f0e0093;

  public static final int icon_msg_center_activity = 0x7f0e0094;

  public static final int icon_msg_center_doctor_reply = 0x7f0e0095;

  public static final int icon_msg_center_health_info = 0x7f0e0096;

  public static final int icon_my_channel_normal_bg = 0x7f0e0097;

  public static final int icon_my_channel_shade_bg = 0x7f0e0098;

  public static final int icon_not_network = 0x7f0e0099;

  public static final int icon_not_network_more = 0x7f0e009a;

  public static final int icon_personal_badge_bg = 0x7f0e009b;

  /**
   * The three icon_pm_profile_ fields take 0x009c to 0x009e in text order (man, unknow, woman), so
   * their numbers carry no order beyond the spelling of the names.
   */
  public static final int icon_pm_profile_man = 0x7f0e009c;

  public static final int icon_pm_profile_unknow = 0x7f0e009d;

  public static final int icon_pm_profile_woman = 0x7f0e009e;

  public static final int icon_scan_code_logo = 0x7f0e009f;

  public static final int icon_searchbar_arrow_down = 0x7f0e00a0;

  public static final int icon_searchbar_cancel = 0x7f0e00a1;

  public static final int icon_searchbar_cart = 0x7f0e00a2;

  public static final int icon_searchbar_close = 0x7f0e00a3;

  public static final int icon_searchbar_nav_left = 0x7f0e00a4;

  public static final int icon_searchbar_search = 0x7f0e00a5;

  public static final int icon_searchbar_search_logo = 0x7f0e00a6;

  public static final int icon_server_package = 0x7f0e00a7;

  /**
   * The four icon_sort_ fields, 0x00a8 to 0x00ab, follow full-name text order: ascend_blue,
   * ascend_gray, descend_blue, descend_gray. Each blue and gray pair therefore differs by exactly
   * one.
   */
  public static final int icon_sort_ascend_blue = 0x7f0e00a8;

  public static final int icon_sort_ascend_gray = 0x7f0e00a9;

  public static final int icon_sort_descend_blue = 0x7f0e00aa;

  public static final int icon_sort_descend_gray = 0x7f0e00ab;

  public static final int icon_start_user_callback = 0x7f0e00ac;

  public static final int icon_tuwen = 0x7f0e00ad;

  public static final int icon_video = 0x7f0e00ae;

  public static final int icon_video_edit = 0x7f0e00af;

  public static final int icon_video_pause = 0x7f0e00b0;

  public static final int icon_video_phone = 0x7f0e00b1;

  public static final int icon_video_replay = 0x7f0e00b2;

  public static final int icon_video_share = 0x7f0e00b3;

  public static final int icon_video_share_qq = 0x7f0e00b4;

  public static final int icon_video_share_qzone = 0x7f0e00b5;

  public static final int icon_video_share_wechat = 0x7f0e00b6;

  public static final int icon_video_share_wzone = 0x7f0e00b7;

  public static final int icon_voice_back = 0x7f0e00b8;

  public static final int icon_voice_failed = 0x7f0e00b9;

  public static final int icon_voice_no_text = 0x7f0e00ba;

  public static final int icon_voice_send = 0x7f0e00bb;

  public static final int icon_voice_success = 0x7f0e00bc;

  public static final int im_consumer_icon = 0x7f0e00bd;

  public static final int iv_check_audio_check = 0x7f0e00be;

  public static final int iv_check_audio_normal = 0x7f0e00bf;

  public static final int iv_more = 0x7f0e00c0;

  public static final int iv_server = 0x7f0e00c1;

  public static final int label_wait_active = 0x7f0e00c2;

  public static final int left_back = 0x7f0e00c3;

  public static final int link = 0x7f0e00c4;

  public static final int live_guide_hand = 0x7f0e00c5;

  public static final int live_guide_line = 0x7f0e00c6;

  public static final int live_has_subscribe_bg = 0x7f0e00c7;

  public static final int live_window_voice_no = 0x7f0e00c8;

  public static final int live_window_voice_yes = 0x7f0e00c9;

  public static final int look_detailed = 0x7f0e00ca;

  public static final int me_right = 0x7f0e00cb;

  public static final int me_top_bg = 0x7f0e00cc;

  public static final int mene_close = 0x7f0e00cd;

  public static final int menu_back = 0x7f0e00ce;

  public static final int menu_more = 0x7f0e00cf;

  public static final int menu_search = 0x7f0e00d0;

  public static final int menu_share = 0x7f0e00d1;

  public static final int mesage_setting_right = 0x7f0e00d2;

  public static final int more_blue = 0x7f0e00d3;

  public static final int more_white = 0x7f0e00d4;

  public static final int msg_top_default_banner = 0x7f0e00d5;

  public static final int new_user_closed = 0x7f0e00d6;

  /**
   * The num_ block holds 13 fields, num_0 to num_12, at 0x00d7 through 0x00e3. They are again
   * ordered by name text: num_0, num_1, num_10, num_11, num_12, then num_2 to num_9.
   */
  public static final int num_0 = 0x7f0e00d7;

  public static final int num_1 = 0x7f0e00d8;

  /**
   * Adding a digit to num_0 does not reach the matching field. For example, num_0 + 2 =
   * 0x7f0e00d9, which is num_10, while num_2 is 0x7f0e00dc, so a digit-to-image lookup has to go
   * by name.
   */
  public static final int num_10 = 0x7f0e00d9;

  public static final int num_11 = 0x7f0e00da;

  public static final int num_12 = 0x7f0e00db;

  /**
   * num_2 follows num_12 at 0x00dc. From here num_2 through num_9 are consecutive, so only within
   * this eight-field run does num_2 + (d - 2) give num_d; for example, 0x00dc + 7 = 0x00e3 =
   * num_9.
   */
  public static final int num_2 = 0x7f0e00dc;

  public static final int num_3 = 0x7f0e00dd;

  public static final int num_4 = 0x7f0e00de;

  public static final int num_5 = 0x7f0e00df;

  public static final int num_6 = 0x7f0e00e0;

  public static final int num_7 = 0x7f0e00e1;

  public static final int num_8 = 0x7f0e00e2;

  public static final int num_9 = 0x7f0e00e3;

  public static final int number_left = 0x7f0e00e4;

  public static final int referral_reminder_tip = 0x7f0e00e5;

  public static final int refresh = 0x7f0e00e6;

  public static final int remote_audio_disable = 0x7f0e00e7;

  public static final int remote_audio_enable = 0x7f0e00e8;

  public static final int remote_video_disable = 0x7f0e00e9;

  public static final int remote_video_enable = 0x7f0e00ea;

  public static final int server_package_bottom = 0x7f0e00eb;

  public static final int server_package_check_top = 0x7f0e00ec;

  public static final int shape_server_package_normal = 0x7f0e00ed;

  public static final int shared_new = 0x7f0e00ee;

  public static final int show_server_package = 0x7f0e00ef;

  /**
   * signal1 to signal6 have single-digit suffixes, so text order equals numeric order and they sit
   * at 0x00f0 to 0x00f5. For these six, signal1 + (k - 1) gives signalk when k is from 1 to 6.
   */
  public static final int signal1 = 0x7f0e00f0;

  public static final int signal2 = 0x7f0e00f1;

  public static final int signal3 = 0x7f0e00f2;

  public static final int signal4 = 0x7f0e00f3;

  public static final int signal5 = 0x7f0e00f4;

  public static final int signal6 = 0x7f0e00f5;

  public static final int start_bar_check = 0x7f0e00f6;

  public static final int start_bar_nor = 0x7f0e00f7;

  public static final int swich_camera = 0x7f0e00f8;

  public static final int text_indicator = 0x7f0e00f9;

  public static final int video_ad_novoice = 0x7f0e00fa;

  public static final int video_ad_voice = 0x7f0e00fb;

  public static final int video_back = 0x7f0e00fc;

  public static final int video_bar = 0x7f0e00fd;

  public static final int video_blue = 0x7f0e00fe;

  public static final int video_blue_big = 0x7f0e00ff;

  public static final int video_channelpluse = 0x7f0e0100;

  public static final int video_collection_no = 0x7f0e0101;

  public static final int video_collection_yes = 0x7f0e0102;

  public static final int video_consumer_left = 0x7f0e0103;

  public static final int video_fullscreen = 0x7f0e0104;

  public static final int video_item_live = 0x7f0e0105;

  public static final int video_item_playback = 0x7f0e0106;

  public static final int video_item_readytolive = 0x7f0e0107;

  public static final int video_item_yuyue = 0x7f0e0108;

  public static final int video_menu_left = 0x7f0e0109;

  public static final int video_menu_right = 0x7f0e010a;

  public static final int video_mobilenet_play = 0x7f0e010b;

  public static final int video_msg = 0x7f0e010c;

  public static final int video_mulu_play = 0x7f0e010d;

  public static final int video_player_bright = 0x7f0e010e;

  public static final int video_player_volume = 0x7f0e010f;

  public static final int video_right = 0x7f0e0110;

  public static final int video_share = 0x7f0e0111;

  public static final int video_share_bg = 0x7f0e0112;

  public static final int video_share_greyback = 0x7f0e0113;

  public static final int video_share_small = 0x7f0e0114;

  public static final int video_voice = 0x7f0e0115;

  public static final int video_water = 0x7f0e0116;

  public static final int video_watermark = 0x7f0e0117;

  public static final int videocall_float_logo = 0x7f0e0118;

  public static final int videocall_home = 0x7f0e0119;

  public static final int voice_cancle_check = 0x7f0e011a;

  public static final int voice_start = 0x7f0e011b;

  public static final int voice_start_check = 0x7f0e011c;

  public static final int voice_to_text_check = 0x7f0e011d;

  public static final int zan_big = 0x7f0e011e;

  public static final int zan_big_selected = 0x7f0e011f;

  /**
   * Highest entry, at index 0x0120 = 288. Counting from 0x0000, that gives the 289 fields declared
   * above.
   */
  public static final int zan_selected = 0x7f0e0120;

  /**
   * Private and empty, so no instance can be created outside this class, and only the static
   * fields are read.
   */
  private R$mipmap() {}
}
