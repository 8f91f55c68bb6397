/*
 * Provides a fixed table of names, each bound to a distinct int identifier, and nothing more:
 * there are no methods, no mutable state and no call order to respect. Each field is a static
 * final int with a literal initializer, so it is a compile-time constant that the Java compiler
 * copies into any class that reads it. A changed number therefore reaches such a class only after
 * that class is compiled again. Values lie between 2131296393 and 2131300658, and no two fields
 * share one, so callers can tell entries apart by number alone.
 */
package com.velnovel.fengyouhui;

/**
 * The class is final and its sole constructor is private, so it can be neither subclassed nor
 * instantiated, and its fields are read through the class name. No field maps a number back to a
 * name, so finding the name for a value means comparing it with the fields one by one.
 */
public final class R$id {

  /**
   * activity_tab holds the smallest value in the class, 2131296393, and every other field is
   * larger. Its neighbour activity_viewpager is exactly one higher, at 2131296394, so a name
   * sorted between those two cannot get a number in between without renumbering one of them.
   */
  public static final int activity_tab = 2131296393;

  /**
   * The values increase strictly as the names go down the list, up to zhidingIv; the run from
   * tvFabulousCount to view_line_ad after it keeps the same order and fills the gap between
   * tvConyent and view_line_find. The names are sorted by character code, so upper-case letters
   * and digits come before '_' and before lower-case letters. For example, ivArticleOne (…287) is
   * followed later by iv_back (…342). A new or renamed entry keeps that order only if its number is
   * placed between its neighbours.
   */
  public static final int activity_viewpager = 2131296394;

  /**
   * From activity_viewpager at 2131296394 to bt_logout at 2131296499 the numbering jumps by 105.
   * Values are therefore not positions in this list: the step between adjacent names can be one or
   * over a hundred, and a field's value cannot be worked out from its neighbours.
   */
  public static final int bt_logout = 2131296499;

  public static final int btn_answer = 2131296533;

  public static final int btn_call = 2131296536;

  public static final int btn_refuse = 2131296558;

  public static final int btv_coumer_number = 2131296567;

  public static final int btv_department_number = 2131296568;

  public static final int btv_ev_number = 2131296569;

  public static final int btv_server_number = 2131296570;

  public static final int camera_view = 2131296584;

  public static final int cb_set_visible = 2131296607;

  public static final int cb_set_visible_pwd = 2131296610;

  public static final int civ_coumer = 2131296667;

  public static final int civ_department = 2131296668;

  public static final int civ_ev = 2131296672;

  public static final int civ_head = 2131296674;

  public static final int civ_headimage = 2131296676;

  public static final int civ_server = 2131296687;

  public static final int civ_specialist_head = 2131296688;

  public static final int connect = 2131296748;

  public static final int content = 2131296752;

  public static final int des = 2131296819;

  public static final int device = 2131296829;

  /**
   * deviceName (2131296830) follows device (2131296829) by one because a name that is a prefix of
   * a longer name sorts first.
   */
  public static final int deviceName = 2131296830;

  public static final int empty_layout = 2131296916;

  public static final int et_content_feedback = 2131296935;

  public static final int et_phone = 2131296965;

  public static final int et_pwd = 2131296969;

  public static final int et_search = 2131296973;

  public static final int et_verifyCode = 2131296979;

  public static final int fl_toolbar_find = 2131297053;

  public static final int floatLayout = 2131297063;

  public static final int ib_back = 2131297203;

  public static final int id_flowlayout = 2131297232;

  public static final int infoFlowSpringView = 2131297263;

  public static final int ivArticleOne = 2131297287;

  public static final int ivFabulousCount = 2131297294;

  public static final int ivVideoCover = 2131297313;

  public static final int iv_back = 2131297342;

  public static final int iv_back_find = 2131297345;

  public static final int iv_clear_feedback = 2131297369;

  public static final int iv_disease_name = 2131297396;

  public static final int iv_float_doctor_head = 2131297428;

  public static final int iv_head = 2131297442;

  public static final int iv_image = 2131297471;

  public static final int iv_protocol = 2131297549;

  public static final int iv_vip = 2131297643;

  public static final int iv_wechat_login = 2131297658;

  public static final int layout_consultation_status = 2131297704;

  public static final int layout_content = 2131297706;

  public static final int layout_empty_notice_content = 2131297708;

  public static final int layout_pay_bottom = 2131297716;

  public static final int llEmptyListTips = 2131297772;

  public static final int llFabulous = 2131297773;

  /**
   * ll_a0, ll_a1 and ll_a2 take the consecutive values 2131297788, 2131297789 and 2131297790, so
   * here the trailing digit and the value rise together. That match holds within this run only,
   * and the table does not keep it elsewhere.
   */
  public static final int ll_a0 = 2131297788;

  public static final int ll_a1 = 2131297789;

  public static final int ll_a2 = 2131297790;

  public static final int ll_agreement = 2131297795;

  public static final int ll_call = 2131297821;

  public static final int ll_consumer = 2131297847;

  public static final int ll_content = 2131297852;

  public static final int ll_coumer = 2131297856;

  public static final int ll_department_msg = 2131297864;

  public static final int ll_ev = 2131297890;

  public static final int ll_float_answer = 2131297905;

  public static final int ll_float_refuse = 2131297906;

  public static final int ll_input = 2131297934;

  public static final int ll_item1 = 2131297949;

  public static final int ll_msg_root = 2131297977;

  public static final int ll_no_connect = 2131297987;

  public static final int ll_protocol = 2131298028;

  public static final int ll_pwd = 2131298032;

  public static final int ll_search = 2131298058;

  public static final int ll_search_by_hospital = 2131298059;

  public static final int ll_search_by_illness = 2131298060;

  public static final int ll_search_second = 2131298063;

  public static final int ll_second = 2131298065;

  public static final int ll_server = 2131298073;

  public static final int ll_system_all = 2131298104;

  public static final int ll_weChat_login = 2131298149;

  public static final int message_num = 2131298262;

  public static final int my_department_list_springview = 2131298330;

  public static final int my_doctor_list_springview = 2131298332;

  public static final int nsv_out = 2131298369;

  public static final int pose_view = 2131298474;

  public static final int recycleview = 2131298573;

  public static final int rl_aboutfyh = 2131298618;

  public static final int rl_ad_setting = 2131298620;

  public static final int rl_addressmanage = 2131298621;

  public static final int rl_baseinfo = 2131298628;

  public static final int rl_cancellation = 2131298632;

  public static final int rl_checkupdate = 2131298635;

  public static final int rl_clearcache = 2131298638;

  public static final int rl_complaint = 2131298640;

  public static final int rl_connected = 2131298642;

  public static final int rl_individuation_setting = 2131298673;

  public static final int rl_invited_friends = 2131298676;

  public static final int rl_make_money_plan = 2131298684;

  /**
   * rl_privacy_policy and rl_privacy_policy1 sit at 2131298705 and 2131298706, with the shorter
   * name first as a prefix. rl_privacy_protocol takes 2131298707 next, because after
   * "rl_privacy_p" the 'o' of policy sorts before the 'r' of protocol.
   */
  public static final int rl_privacy_policy = 2131298705;

  public static final int rl_privacy_policy1 = 2131298706;

  public static final int rl_privacy_protocol = 2131298707;

  public static final int rl_read_reward_tips = 2131298710;

  public static final int rl_title_bar = 2131298736;

  public static final int rl_title_bar_hospital = 2131298739;

  public static final int rl_update_interest_topic = 2131298751;

  /**
   * rl_updatepw is 2131298752 and rl_updatepw2 is 2131298754, which leaves 2131298753 without a
   * field in this class, while rl_updatepw2 and rl_updatepw3 are adjacent at 2131298754 and
   * 2131298755.
   */
  public static final int rl_updatepw = 2131298752;

  public static final int rl_updatepw2 = 2131298754;

  public static final int rl_updatepw3 = 2131298755;

  public static final int rl_user_agreement = 2131298759;

  public static final int rl_wechatmanage = 2131298768;

  public static final int rtc_container_big = 2131298782;

  public static final int rtc_container_small = 2131298783;

  /**
   * rvInfoFlowList (2131298790) comes before rv_consumer (2131298797) because 'I' has a lower
   * character code than '_'. An upper-case letter straight after "rv" therefore gets a number
   * below every rv_ entry here.
   */
  public static final int rvInfoFlowList = 2131298790;

  public static final int rv_consumer = 2131298797;

  public static final int rv_department = 2131298799;

  public static final int rv_hospital_main = 2131298816;

  public static final int rv_illphoto = 2131298823;

  public static final int rv_my_department = 2131298833;

  public static final int rv_my_doctor = 2131298834;

  public static final int rv_patient = 2131298839;

  public static final int rv_type = 2131298854;

  public static final int scan = 2131298865;

  public static final int scanIcon = 2131298866;

  public static final int scan_desc = 2131298867;

  public static final int scan_no = 2131298868;

  public static final int scrollViewFindDoctor = 2131298874;

  public static final int scroll_no_content = 2131298876;

  public static final int scroll_no_department = 2131298877;

  public static final int scroll_no_doctor = 2131298878;

  public static final int signalStrength = 2131298986;

  /**
   * The signal strength entries follow spelling, not level: Four is 2131298987, One 2131298988,
   * Three 2131298989 and Two 2131298990. Adding one to signalStrengthOne gives
   * signalStrengthThree, so arithmetic on these values cannot step through the levels in order.
   */
  public static final int signalStrengthFour = 2131298987;

  public static final int signalStrengthOne = 2131298988;

  public static final int signalStrengthThree = 2131298989;

  public static final int signalStrengthTwo = 2131298990;

  public static final int sn = 2131299004;

  public static final int start_closure = 2131299048;

  public static final int sv_content = 2131299083;

  /**
   * tab_filter12 (2131299095) and tab_filter42 (2131299099) are four apart, and the digits in the
   * names do not predict that distance.
   */
  public static final int tab_filter12 = 2131299095;

  public static final int tab_filter42 = 2131299099;

  public static final int tab_layout = 2131299100;

  public static final int time = 2131299166;

  public static final int title = 2131299173;

  /**
   * togglebutton, togglebutton2, togglebutton3 and togglebutton_ad run from 2131299189 to
   * 2131299192 in that order. The bare name sorts first as a prefix, and the digits '2' and '3'
   * sort before '_'.
   */
  public static final int togglebutton = 2131299189;

  public static final int togglebutton2 = 2131299190;

  public static final int togglebutton3 = 2131299191;

  public static final int togglebutton_ad = 2131299192;

  public static final int toolbar = 2131299194;

  public static final int tvCommentCount = 2131299261;

  /**
   * tvConyent at 2131299263 is followed in the text by view_line_find at 2131300497, a jump of
   * 1234. The run written after zhidingIv takes its values from inside that jump, so names that
   * are neighbours in the text are not neighbours in value here.
   */
  public static final int tvConyent = 2131299263;

  /**
   * From view_line_find at 2131300497 up to zhidingIv at 2131300658, every integer belongs to
   * exactly one field, in text order. Inside that stretch a new name can get a number in value
   * order only if every later value moves up.
   */
  public static final int view_line_find = 2131300497;

  public static final int view_line_find_bottom = 2131300498;

  public static final int view_line_find_doctor = 2131300499;

  public static final int view_line_id = 2131300500;

  public static final int view_line_isshow = 2131300501;

  public static final int view_line_scroll = 2131300502;

  public static final int view_line_search = 2131300503;

  public static final int view_live_or_video_divider = 2131300504;

  public static final int view_logistics = 2131300505;

  public static final int view_no_recommend_line = 2131300506;

  public static final int view_offset_helper = 2131300507;

  public static final int view_pager = 2131300508;

  public static final int view_pager_home_expert_docotor = 2131300509;

  public static final int view_phone = 2131300510;

  public static final int view_picture = 2131300511;

  public static final int view_recent_use_divider = 2131300512;

  public static final int view_recommend_null = 2131300513;

  public static final int view_refresh_place_holder = 2131300514;

  public static final int view_search_ill_result_empty = 2131300515;

  public static final int view_search_result = 2131300516;

  public static final int view_search_result_empty = 2131300517;

  public static final int view_sepreate_line = 2131300518;

  public static final int view_shimmer_doctor_live_top = 2131300519;

  public static final int view_shimmer_hot_goods_top = 2131300520;

  public static final int view_space = 2131300521;

  public static final int view_status_bar = 2131300522;

  public static final int view_time_line = 2131300523;

  public static final int view_time_line_stop = 2131300524;

  public static final int view_top = 2131300525;

  public static final int view_top_item_universal = 2131300526;

  public static final int view_tree_lifecycle_owner = 2131300527;

  public static final int view_tree_saved_state_registry_owner = 2131300528;

  public static final int view_tree_view_model_store_owner = 2131300529;

  public static final int view_underline = 2131300530;

  /**
   * viewfinderView (2131300531), viewfinderView1 (2131300532) and viewfinder_view (2131300533) are
   * three separate entries despite their similar names. The prefix rule puts viewfinderView before
   * viewfinderView1, and 'V' (86) sorts before '_' (95).
   */
  public static final int viewfinderView = 2131300531;

  public static final int viewfinderView1 = 2131300532;

  public static final int viewfinder_view = 2131300533;

  public static final int viewpager = 2131300534;

  public static final int viewpagertab = 2131300535;

  public static final int visible = 2131300536;

  public static final int visible_removing_fragment_view_tag = 2131300537;

  public static final int voice_fl = 2131300538;

  public static final int voice_iv = 2131300539;

  public static final int voice_length_tv = 2131300540;

  public static final int voice_view = 2131300541;

  public static final int volume_hint_iv = 2131300542;

  public static final int volume_image_tip = 2131300543;

  public static final int volume_progressbar = 2131300544;

  public static final int vp = 2131300545;

  public static final int vp_consume_detail = 2131300546;

  public static final int vp_container = 2131300547;

  public static final int vp_guide = 2131300548;

  public static final int vp_header = 2131300549;

  public static final int vp_home_small_core = 2131300550;

  public static final int vp_login = 2131300551;

  public static final int vp_main_banner = 2131300552;

  public static final int vp_month = 2131300553;

  public static final int vp_my_doctor_department_container = 2131300554;

  public static final int vp_video = 2131300555;

  public static final int vp_week = 2131300556;

  public static final int vpi_indicator = 2131300557;

  public static final int vv_sep = 2131300558;

  /**
   * webView (2131300559) and webview (2131300560) differ only in the case of one letter, yet they
   * are separate fields with separate values, and the upper-case 'V' gives webView the lower
   * number. Because both names exist, a slip in case still compiles and silently selects the other
   * entry.
   */
  public static final int webView = 2131300559;

  public static final int webview = 2131300560;

  public static final int wechat_img = 2131300561;

  /**
   * The wheel_picker_ entries fill 2131300562 to 2131300590 with no gap. Each label precedes its
   * wheel, for example date_day_label at 2131300565 and date_day_wheel at 2131300566, because 'l'
   * sorts before 'w'.
   */
  public static final int wheel_picker_address_cancel = 2131300562;

  public static final int wheel_picker_address_confirm = 2131300563;

  public static final int wheel_picker_address_wheel = 2131300564;

  public static final int wheel_picker_date_day_label = 2131300565;

  public static final int wheel_picker_date_day_wheel = 2131300566;

  public static final int wheel_picker_date_month_label = 2131300567;

  public static final int wheel_picker_date_month_wheel = 2131300568;

  public static final int wheel_picker_date_wheel = 2131300569;

  public static final int wheel_picker_date_year_label = 2131300570;

  public static final int wheel_picker_date_year_wheel = 2131300571;

  public static final int wheel_picker_linkage_first_label = 2131300572;

  public static final int wheel_picker_linkage_first_wheel = 2131300573;

  public static final int wheel_picker_linkage_loading = 2131300574;

  public static final int wheel_picker_linkage_second_label = 2131300575;

  public static final int wheel_picker_linkage_second_wheel = 2131300576;

  public static final int wheel_picker_linkage_third_label = 2131300577;

  public static final int wheel_picker_linkage_third_wheel = 2131300578;

  public static final int wheel_picker_number_label = 2131300579;

  public static final int wheel_picker_number_wheel = 2131300580;

  public static final int wheel_picker_option_label = 2131300581;

  public static final int wheel_picker_option_wheel = 2131300582;

  public static final int wheel_picker_time_hour_label = 2131300583;

  public static final int wheel_picker_time_hour_wheel = 2131300584;

  public static final int wheel_picker_time_meridiem_wheel = 2131300585;

  public static final int wheel_picker_time_minute_label = 2131300586;

  public static final int wheel_picker_time_minute_wheel = 2131300587;

  public static final int wheel_picker_time_second_label = 2131300588;

  public static final int wheel_picker_time_second_wheel = 2131300589;

  public static final int wheel_picker_time_wheel = 2131300590;

  public static final int wheel_view1 = 2131300591;

  public static final int wheel_view2 = 2131300592;

  public static final int wide = 2131300593;

  /**
   * withText (2131300594) precedes withinBounds (2131300595) because, after the shared "with", 'T'
   * sorts before 'i'.
   */
  public static final int withText = 2131300594;

  public static final int withinBounds = 2131300595;

  public static final int wrap = 2131300596;

  public static final int wrap_content = 2131300597;

  public static final int wrap_reverse = 2131300598;

  public static final int wv = 2131300599;

  public static final int wvPopwin = 2131300600;

  public static final int wv_data = 2131300601;

  public static final int wv_day = 2131300602;

  public static final int wv_first = 2131300603;

  public static final int wv_goods_picture_detail = 2131300604;

  public static final int wv_hour = 2131300605;

  public static final int wv_min = 2131300606;

  public static final int wv_month = 2131300607;

  public static final int wv_month_and_day = 2131300608;

  public static final int wv_movementdetail = 2131300609;

  public static final int wv_quyiyuan = 2131300610;

  public static final int wv_second = 2131300611;

  public static final int wv_three = 2131300612;

  public static final int wv_two = 2131300613;

  public static final int wv_view = 2131300614;

  public static final int wv_year = 2131300615;

  public static final int xListview = 2131300616;

  public static final int xlistview_footer_content = 2131300617;

  public static final int xlistview_footer_hint_textview = 2131300618;

  public static final int xlistview_footer_progressbar = 2131300619;

  public static final int xlistview_header_arrow = 2131300620;

  public static final int xlistview_header_content = 2131300621;

  public static final int xlistview_header_hint_textview = 2131300622;

  public static final int xlistview_header_progressbar = 2131300623;

  public static final int xlistview_header_text = 2131300624;

  public static final int xlistview_header_time = 2131300625;

  public static final int xlv = 2131300626;

  public static final int xlv_all_assess = 2131300627;

  public static final int xlv_all_doctor_talk = 2131300628;

  public static final int xlv_circle = 2131300629;

  public static final int xlv_content = 2131300630;

  public static final int xlv_doctor = 2131300631;

  public static final int xlv_dynamic = 2131300632;

  public static final int xlv_evaluate = 2131300633;

  public static final int xlv_finddoctorbydepartment = 2131300634;

  public static final int xlv_goods_evaluate = 2131300635;

  public static final int xlv_index_content = 2131300636;

  public static final int xlv_invoice = 2131300637;

  public static final int xlv_live = 2131300638;

  public static final int xlv_live_index = 2131300639;

  public static final int xlv_live_or_video = 2131300640;

  public static final int xlv_live_question = 2131300641;

  public static final int xlv_recommend = 2131300642;

  public static final int xlv_searchresult = 2131300643;

  public static final int xlv_topic_init = 2131300644;

  public static final int xlv_topic_result = 2131300645;

  public static final int xlv_video = 2131300646;

  public static final int xpopup_divider = 2131300647;

  public static final int xrv = 2131300648;

  public static final int xrv_message_one = 2131300649;

  public static final int xwv_content = 2131300650;

  public static final int year = 2131300651;

  public static final int year_month = 2131300652;

  public static final int year_month_day = 2131300653;

  public static final int zan_img = 2131300654;

  public static final int zan_num = 2131300655;

  public static final int zero_corner_chip = 2131300656;

  public static final int zhi_ding = 2131300657;

  /**
   * zhidingIv holds the largest value, 2131300658, which is 4265 above activity_tab's 2131296393.
   * The fields written below it all fall inside that span, not beyond it.
   */
  public static final int zhidingIv = 2131300658;

  /**
   * tvFabulousCount, at 2131299274, is the next value above tvConyent's 2131299263 across all
   * fields, 11 higher. It opens a run that the text places after zhidingIv, although all of its
   * values lie below zhidingIv's.
   */
  public static final int tvFabulousCount = 2131299274;

  public static final int tvPatientName = 2131299288;

  public static final int tvShareCount = 2131299293;

  public static final int tvVideoLength = 2131299309;

  public static final int tvVideoName = 2131299310;

  public static final int tv_all_consuer = 2131299340;

  public static final int tv_cachesize = 2131299416;

  public static final int tv_cancel = 2131299418;

  public static final int tv_cancel_time = 2131299419;

  public static final int tv_cancellation_warn = 2131299421;

  public static final int tv_center_jp = 2131299428;

  public static final int tv_check_specialist = 2131299436;

  public static final int tv_check_update = 2131299437;

  public static final int tv_click = 2131299447;

  public static final int tv_confirm = 2131299472;

  public static final int tv_consultation_money = 2131299487;

  public static final int tv_contact = 2131299495;

  public static final int tv_content_coumer = 2131299499;

  public static final int tv_content_department = 2131299500;

  public static final int tv_content_ev = 2131299501;

  public static final int tv_content_server = 2131299503;

  public static final int tv_coumer_time = 2131299509;

  public static final int tv_depart = 2131299537;

  public static final int tv_depart_hospital = 2131299538;

  public static final int tv_department_time = 2131299548;

  public static final int tv_disease = 2131299571;

  public static final int tv_disease_name = 2131299574;

  public static final int tv_doctor_search_bar_find = 2131299603;

  public static final int tv_empty = 2131299619;

  public static final int tv_ev_time = 2131299629;

  public static final int tv_float_doctor_name = 2131299670;

  public static final int tv_get_verifyCode = 2131299701;

  public static final int tv_go_for_doctor = 2131299706;

  public static final int tv_go_pay = 2131299710;

  public static final int tv_good_at = 2131299713;

  public static final int tv_hs_title = 2131299777;

  public static final int tv_item_applicant_confirm_time = 2131299837;

  public static final int tv_item_applicant_confirm_time_title = 2131299838;

  public static final int tv_item_applicant_name = 2131299839;

  public static final int tv_item_applicant_time = 2131299841;

  public static final int tv_item_consultation_money = 2131299843;

  public static final int tv_item_consultation_time = 2131299845;

  public static final int tv_item_consultation_time_title = 2131299846;

  public static final int tv_item_patient_name = 2131299849;

  public static final int tv_item_specialist_hospital = 2131299854;

  public static final int tv_item_specialist_name = 2131299856;

  public static final int tv_list_title = 2131299885;

  /**
   * tv_login (2131299896), tv_login_ (2131299898) and tv_login_current (2131299899) differ only by
   * a trailing underscore or suffix. tv_login_ is a name of its own, distinct from tv_login, and
   * 2131299897 between them has no field in this class.
   */
  public static final int tv_login = 2131299896;

  public static final int tv_login_ = 2131299898;

  public static final int tv_login_current = 2131299899;

  public static final int tv_login_select = 2131299900;

  public static final int tv_name = 2131299949;

  public static final int tv_nickname = 2131299975;

  public static final int tv_nuber_show1_feed_back_left = 2131299996;

  /**
   * tv_numer (2131300005) comes after tv_nuber_show1_feed_back_left (2131299996) because, after
   * the shared "tv_nu", 'b' sorts before 'm'.
   */
  public static final int tv_numer = 2131300005;

  public static final int tv_office = 2131300006;

  public static final int tv_pay_status = 2131300041;

  public static final int tv_phone = 2131300047;

  public static final int tv_protocol = 2131300090;

  public static final int tv_recent_consult = 2131300112;

  public static final int tv_red_circle = 2131300121;

  public static final int tv_refuse_notice = 2131300125;

  public static final int tv_remark = 2131300137;

  public static final int tv_server_time = 2131300197;

  public static final int tv_share = 2131300202;

  public static final int tv_specialist_good_at = 2131300220;

  public static final int tv_specialist_good_at_title = 2131300221;

  public static final int tv_specialist_hospital = 2131300222;

  public static final int tv_specialist_introduction = 2131300224;

  public static final int tv_specialist_introduction_title = 2131300225;

  public static final int tv_specialist_name_position = 2131300226;

  public static final int tv_submit = 2131300258;

  public static final int tv_time_and_approve = 2131300282;

  public static final int tv_title = 2131300301;

  public static final int tv_title_show_tip = 2131300317;

  public static final int tv_voice_verifyCode = 2131300380;

  public static final int tv_wechatstate = 2131300392;

  public static final int v_hint_red = 2131300436;

  /**
   * view_1 and view_3 have the consecutive values 2131300462 and 2131300463, so the missing 2 in
   * the names leaves no gap in the numbers.
   */
  public static final int view_1 = 2131300462;

  public static final int view_3 = 2131300463;

  public static final int view_divider = 2131300471;

  public static final int view_divider_activity = 2131300474;

  /**
   * view_line1 to view_line3 (2131300487 to 2131300489) come before view_line_2, view_line_3 and
   * view_line_5 (2131300491, 2131300492 and 2131300494) because digits sort before '_'. The names
   * differ by one underscore, so view_line2 and view_line_2 are distinct fields with distinct
   * values.
   */
  public static final int view_line1 = 2131300487;

  public static final int view_line2 = 2131300488;

  public static final int view_line3 = 2131300489;

  public static final int view_line_2 = 2131300491;

  public static final int view_line_3 = 2131300492;

  public static final int view_line_5 = 2131300494;

  /**
   * view_line_ad, at 2131300495, is the highest value in the trailing run and sits two below
   * view_line_find at 2131300497. Because 'a' sorts before 'f', the run ends just under
   * view_line_find and leaves 2131300496 without a field.
   */
  public static final int view_line_ad = 2131300495;

  /**
   * Because this constructor is private and no other is declared, new R$id() compiles only inside
   * this class, and no code shown here calls it.
   */
  private R$id() {
  }
}
