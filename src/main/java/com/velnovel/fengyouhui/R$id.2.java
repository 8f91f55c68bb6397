/*
 * Holds 470 named int constants whose values run from 0x7f090597 to 0x7f09076c. The fields are
 * ordered by name in raw character-code order, and each value is exactly one more than the value
 * above it. A field's value therefore follows from its position: the k-th field, counting from
 * zero, equals 0x7f090597 + k. Every field is a static final int set from a literal, so Java
 * treats each one as a compile-time constant. No code here reads or changes them; callers only
 * refer to them by name.
 */
package com.velnovel.fengyouhui;

/**
 * The class is final, so it cannot be extended. It declares no instance fields or methods, so an
 * instance would hold no state, and all access goes through the static fields by class name. In
 * Java the dollar sign is an ordinary identifier character, so R$id is one plain name and is
 * referenced exactly as written.
 */
public final class R$id {
    /**
     * This is the first and smallest value. In decimal, 0x7f090597 is 2130706432 + 589824 + 1431 =
     * 2131297687, which is below Integer.MAX_VALUE (2147483647). So this value and every later one
     * in the class is a positive int. Java copies compile-time constants into the bytecode of each
     * class that references them. Editing a literal here therefore leaves classes compiled against
     * the old value unchanged until they are rebuilt.
     */
    public static final int lay_down = 0x7f090597;
    public static final int lay_nav_search = 0x7f090598;
    public static final int lay_order = 0x7f090599;
    public static final int lay_search = 0x7f09059a;
    /**
     * Names sort by character code, not dictionary order. All lay_ names come before layout
     * because, at the fourth character, '_' (0x5f) is lower than 'o' (0x6f). This is the fifth
     * field, so its value is 0x7f090597 + 4 = 0x7f09059b.
     */
    public static final int layout = 0x7f09059b;
    public static final int layout_applicant_info = 0x7f09059c;
    public static final int layout_background = 0x7f09059d;
    public static final int layout_begin_monitor = 0x7f09059e;
    public static final int layout_bg = 0x7f09059f;
    public static final int layout_bottom = 0x7f0905a0;
    public static final int layout_btn_message = 0x7f0905a1;
    public static final int layout_chat_status = 0x7f0905a2;
    public static final int layout_circle_detail_fixed = 0x7f0905a3;
    public static final int layout_complete_certificate = 0x7f0905a4;
    public static final int layout_condition_img = 0x7f0905a5;
    public static final int layout_connecting = 0x7f0905a6;
    public static final int layout_consult_status = 0x7f0905a7;
    public static final int layout_consultation_status = 0x7f0905a8;
    public static final int layout_container = 0x7f0905a9;
    /**
     * The values are constant expressions and no two fields in this class share a value. Any of
     * them can therefore appear together as case labels in one Java switch without a
     * duplicate-label compile error.
     */
    public static final int layout_content = 0x7f0905aa;
    public static final int layout_disconnect = 0x7f0905ab;
    public static final int layout_empty_notice_content = 0x7f0905ac;
    public static final int layout_input_empty_bloodsugar = 0x7f0905ad;
    public static final int layout_interrogation_wizard = 0x7f0905ae;
    public static final int layout_item_recommend_today = 0x7f0905af;
    public static final int layout_live_index_tags = 0x7f0905b0;
    public static final int layout_logistics = 0x7f0905b1;
    public static final int layout_normal_connect = 0x7f0905b2;
    public static final int layout_patient_info = 0x7f0905b3;
    public static final int layout_pay_bottom = 0x7f0905b4;
    public static final int layout_progress = 0x7f0905b5;
    public static final int layout_progress_holder = 0x7f0905b6;
    public static final int layout_refreshing = 0x7f0905b7;
    public static final int layout_secondary_progress = 0x7f0905b8;
    public static final int layout_select_illness = 0x7f0905b9;
    public static final int layout_specialist_info = 0x7f0905ba;
    public static final int layout_to_certificate = 0x7f0905bb;
    public static final int layout_top = 0x7f0905bc;
    public static final int layout_topic_detail_fixed = 0x7f0905bd;
    public static final int layout_yaojiabao_agreement = 0x7f0905be;
    /**
     * The same character-code rule puts leftArrow, leftArrow1 and leftToRight ahead of
     * left_top_image. Capital letters (0x41 to 0x5a) sit below the underscore (0x5f), and 'A'
     * sorts before 'T'.
     */
    public static final int left = 0x7f0905bf;
    public static final int leftArrow = 0x7f0905c0;
    public static final int leftArrow1 = 0x7f0905c1;
    public static final int leftToRight = 0x7f0905c2;
    public static final int left_top_image = 0x7f0905c3;
    public static final int left_top_layout = 0x7f0905c4;
    public static final int left_top_text = 0x7f0905c5;
    public static final int light = 0x7f0905c6;
    /**
     * Digits (0x30 to 0x39) sort below the underscore, so line1 and line3 come right after line
     * and before line_back_bone_result. This is field 48 counting from zero, so its value is 0x597
     * + 0x30 = 0x5c7 in the low bits, giving 0x7f0905c7.
     */
    public static final int line = 0x7f0905c7;
    public static final int line1 = 0x7f0905c8;
    public static final int line3 = 0x7f0905c9;
    public static final int line_back_bone_result = 0x7f0905ca;
    public static final int line_bottom = 0x7f0905cb;
    public static final int line_bottom_wide = 0x7f0905cc;
    public static final int line_logout = 0x7f0905cd;
    public static final int line_screen_dialog_disconnect = 0x7f0905ce;
    public static final int line_space_gray = 0x7f0905cf;
    public static final int line_split = 0x7f0905d0;
    public static final int line_title_left = 0x7f0905d1;
    public static final int line_title_right = 0x7f0905d2;
    public static final int line_vertical = 0x7f0905d3;
    /**
     * linear follows line_vertical because, after the shared prefix line, one name continues with
     * '_' (0x5f) and the other with 'a' (0x61). linearLayout (0x7f0905d5), linearLayout2
     * (0x7f0905d6) and linearlayout (0x7f0905d9) are three separate fields with three separate
     * values. Java field names are case-sensitive, so a reference with the wrong case names a
     * different constant.
     */
    public static final int linear = 0x7f0905d4;
    public static final int linearLayout = 0x7f0905d5;
    public static final int linearLayout2 = 0x7f0905d6;
    public static final int linear_horizontal = 0x7f0905d7;
    public static final int linear_vertical = 0x7f0905d8;
    public static final int linearlayout = 0x7f0905d9;
    public static final int lishiview = 0x7f0905da;
    /**
     * Capital M and V sort below '_' and lowercase v. That gives the order listMode, listView,
     * list_item, then the listview_ names. listView and listview_choose_pay already differ in case
     * at the fifth character, and they sit two values apart.
     */
    public static final int listMode = 0x7f0905db;
    public static final int listView = 0x7f0905dc;
    public static final int list_item = 0x7f0905dd;
    public static final int listview_choose_pay = 0x7f0905de;
    public static final int listview_foot_more = 0x7f0905df;
    public static final int listview_foot_progress = 0x7f0905e0;
    public static final int listview_header_arrow = 0x7f0905e1;
    public static final int listview_header_content = 0x7f0905e2;
    public static final int listview_header_progressbar = 0x7f0905e3;
    public static final int listview_header_text = 0x7f0905e4;
    /**
     * At 0x7f0905e5 this is the shortest name and heads the ll group, which runs to the end of the
     * class. The group holds 0x76c - 0x5e5 + 1 = 0x188 = 392 consecutive values.
     */
    public static final int ll = 0x7f0905e5;
    /**
     * The camel-case names from llAccept to llVoice come before every ll_ name because each has an
     * uppercase third character, and uppercase codes sit below '_'. This block spans 0x7f0905e6 to
     * 0x7f0905f9: 0x5f9 - 0x5e6 + 1 = 20 values.
     */
    public static final int llAccept = 0x7f0905e6;
    public static final int llBottomReplay = 0x7f0905e7;
    public static final int llCallOperate = 0x7f0905e8;
    public static final int llCalling = 0x7f0905e9;
    public static final int llCamera = 0x7f0905ea;
    public static final int llContainer = 0x7f0905eb;
    public static final int llEmptyListTips = 0x7f0905ec;
    public static final int llFabulous = 0x7f0905ed;
    public static final int llHangup = 0x7f0905ee;
    public static final int llIM = 0x7f0905ef;
    public static final int llLiveState = 0x7f0905f0;
    public static final int llNetError = 0x7f0905f1;
    public static final int llOperate = 0x7f0905f2;
    public static final int llParentAccept = 0x7f0905f3;
    public static final int llSearchContent = 0x7f0905f4;
    public static final int llSearchResult = 0x7f0905f5;
    public static final int llShareArticleAbstract = 0x7f0905f6;
    public static final int llToolsIcon = 0x7f0905f7;
    public static final int llUser = 0x7f0905f8;
    public static final int llVoice = 0x7f0905f9;
    /**
     * ll_Add and ll_Sign come before ll_a0 because capital A and S sort below lowercase a. ll_Sign
     * (0x7f0905fb) and the later ll_sign (0x7f090726) are distinct fields 0x12b = 299 values
     * apart, so mixing them up refers to a different id.
     */
    public static final int ll_Add = 0x7f0905fa;
    public static final int ll_Sign = 0x7f0905fb;
    /**
     * Numbered names with nothing sorting between them get consecutive values. Here that gives
     * 0x7f0905fc, 0x7f0905fd and 0x7f0905fe. The same holds for ll_persion2 through ll_persion8,
     * which run from 0x7f0906dc to 0x7f0906e2.
     */
    public static final int ll_a0 = 0x7f0905fc;
    public static final int ll_a1 = 0x7f0905fd;
    public static final int ll_a2 = 0x7f0905fe;
    public static final int ll_activity = 0x7f0905ff;
    /**
     * Adding one to ll_activity at 0x7f0905ff carries into the next hex digit, which gives
     * 0x7f090600 here. Code that looked only at the lowest byte would see 0xff followed by 0x00 at
     * this point. Only a comparison of the whole int keeps the rising order.
     */
    public static final int ll_add_new_moudle = 0x7f090600;
    public static final int ll_addition = 0x7f090601;
    public static final int ll_after_dinner = 0x7f090602;
    public static final int ll_agreement = 0x7f090603;
    public static final int ll_album = 0x7f090604;
    public static final int ll_alert = 0x7f090605;
    public static final int ll_all = 0x7f090606;
    public static final int ll_all_order = 0x7f090607;
    public static final int ll_all_people = 0x7f090608;
    public static final int ll_answer = 0x7f090609;
    public static final int ll_apply = 0x7f09060a;
    public static final int ll_assess_consult = 0x7f09060b;
    public static final int ll_assess_star = 0x7f09060c;
    public static final int ll_assess_tag = 0x7f09060d;
    public static final int ll_avg_attitude = 0x7f09060e;
    public static final int ll_avg_effect = 0x7f09060f;
    public static final int ll_back = 0x7f090610;
    public static final int ll_background = 0x7f090611;
    public static final int ll_bar = 0x7f090612;
    public static final int ll_base_message = 0x7f090613;
    public static final int ll_bg = 0x7f090614;
    public static final int ll_bind = 0x7f090615;
    public static final int ll_bottom = 0x7f090616;
    public static final int ll_bottom_zan = 0x7f090617;
    public static final int ll_bottom_zx = 0x7f090618;
    public static final int ll_bt = 0x7f090619;
    public static final int ll_buy = 0x7f09061a;
    public static final int ll_buy_global_normal = 0x7f09061b;
    public static final int ll_buy_global_spell = 0x7f09061c;
    public static final int ll_call = 0x7f09061d;
    public static final int ll_center = 0x7f09061e;
    public static final int ll_center_zx = 0x7f09061f;
    public static final int ll_check = 0x7f090620;
    public static final int ll_choose = 0x7f090621;
    public static final int ll_choose_address = 0x7f090622;
    public static final int ll_choose_age_sex = 0x7f090623;
    public static final int ll_choose_birth = 0x7f090624;
    public static final int ll_choose_click = 0x7f090625;
    public static final int ll_choose_height = 0x7f090626;
    public static final int ll_choose_marriage = 0x7f090627;
    public static final int ll_choose_num = 0x7f090628;
    public static final int ll_choose_weight = 0x7f090629;
    public static final int ll_circle = 0x7f09062a;
    public static final int ll_city_sort_view = 0x7f09062b;
    public static final int ll_click = 0x7f09062c;
    public static final int ll_close_publish_dialog = 0x7f09062d;
    public static final int ll_comment = 0x7f09062e;
    public static final int ll_common_illness = 0x7f09062f;
    public static final int ll_confirm = 0x7f090630;
    public static final int ll_confirm_address = 0x7f090631;
    public static final int ll_confirm_disease = 0x7f090632;
    public static final int ll_connect_result = 0x7f090633;
    public static final int ll_consult = 0x7f090634;
    public static final int ll_consult_area = 0x7f090635;
    public static final int ll_consult_list = 0x7f090636;
    public static final int ll_consumer = 0x7f090637;
    public static final int ll_container = 0x7f090638;
    public static final int ll_container_left = 0x7f090639;
    public static final int ll_container_middle = 0x7f09063a;
    public static final int ll_container_right = 0x7f09063b;
    public static final int ll_content = 0x7f09063c;
    public static final int ll_content_head = 0x7f09063d;
    public static final int ll_controller = 0x7f09063e;
    public static final int ll_correct_word_empty = 0x7f09063f;
    public static final int ll_coumer = 0x7f090640;
    /**
     * ll_count (0x7f090641) sorts just before ll_countdown (0x7f090642). A name that is a full
     * prefix of another always sorts first, because the shorter string runs out before any
     * character differs.
     */
    public static final int ll_count = 0x7f090641;
    public static final int ll_countdown = 0x7f090642;
    public static final int ll_coupon = 0x7f090643;
    public static final int ll_coupon_activity = 0x7f090644;
    public static final int ll_custom_num = 0x7f090645;
    public static final int ll_default = 0x7f090646;
    public static final int ll_department = 0x7f090647;
    public static final int ll_department_msg = 0x7f090648;
    public static final int ll_detil = 0x7f090649;
    public static final int ll_diagnose_time = 0x7f09064a;
    public static final int ll_dialog_bg = 0x7f09064b;
    public static final int ll_dir = 0x7f09064c;
    public static final int ll_discount = 0x7f09064d;
    public static final int ll_disease = 0x7f09064e;
    public static final int ll_doctor = 0x7f09064f;
    public static final int ll_doctor_detailed = 0x7f090650;
    public static final int ll_doctor_evaluate = 0x7f090651;
    public static final int ll_doctor_index = 0x7f090652;
    public static final int ll_doctor_info = 0x7f090653;
    public static final int ll_doctor_say = 0x7f090654;
    public static final int ll_doctor_say_count = 0x7f090655;
    public static final int ll_doctor_say_tag = 0x7f090656;
    public static final int ll_doctor_sgin = 0x7f090657;
    public static final int ll_doctore_info = 0x7f090658;
    public static final int ll_drink_ware = 0x7f090659;
    public static final int ll_drinking = 0x7f09065a;
    public static final int ll_drug = 0x7f09065b;
    public static final int ll_edit = 0x7f09065c;
    public static final int ll_edit_bg = 0x7f09065d;
    public static final int ll_empty = 0x7f09065e;
    public static final int ll_empty_interest = 0x7f09065f;
    public static final int ll_empty_view = 0x7f090660;
    public static final int ll_endview = 0x7f090661;
    public static final int ll_ev = 0x7f090662;
    public static final int ll_evaluate_images = 0x7f090663;
    public static final int ll_evaluate_starbar = 0x7f090664;
    public static final int ll_exception_tip = 0x7f090665;
    public static final int ll_exist_interest = 0x7f090666;
    public static final int ll_f_y_b = 0x7f090667;
    public static final int ll_fail_show = 0x7f090668;
    public static final int ll_family = 0x7f090669;
    /**
     * Names that share a suffix can end up far apart, because only the full string decides
     * position. For example, ll_family_history is 0x7f09066a, ll_isshow_family_history is
     * 0x7f090695 and ll_no_family_history is 0x7f0906c7. No arithmetic on one of these values
     * yields a related one.
     */
    public static final int ll_family_history = 0x7f09066a;
    public static final int ll_fans = 0x7f09066b;
    public static final int ll_fengyou_num = 0x7f09066c;
    public static final int ll_filter = 0x7f09066d;
    public static final int ll_finish = 0x7f09066e;
    public static final int ll_first = 0x7f09066f;
    public static final int ll_first_district = 0x7f090670;
    public static final int ll_float_answer = 0x7f090671;
    public static final int ll_float_refuse = 0x7f090672;
    public static final int ll_follow = 0x7f090673;
    public static final int ll_footview = 0x7f090674;
    public static final int ll_for_you_top = 0x7f090675;
    public static final int ll_forward = 0x7f090676;
    public static final int ll_function = 0x7f090677;
    public static final int ll_gift = 0x7f090678;
    public static final int ll_good_rate = 0x7f090679;
    public static final int ll_guarantee = 0x7f09067a;
    public static final int ll_header_content = 0x7f09067b;
    public static final int ll_health = 0x7f09067c;
    public static final int ll_health_service_content = 0x7f09067d;
    public static final int ll_health_state = 0x7f09067e;
    public static final int ll_height_weight = 0x7f09067f;
    public static final int ll_hide = 0x7f090680;
    public static final int ll_hide_bottom = 0x7f090681;
    public static final int ll_history_of_drug_allergy = 0x7f090682;
    public static final int ll_history_of_food_allergy = 0x7f090683;
    public static final int ll_home_search = 0x7f090684;
    public static final int ll_home_search_bar = 0x7f090685;
    public static final int ll_host_content = 0x7f090686;
    public static final int ll_huawei = 0x7f090687;
    public static final int ll_illness_history = 0x7f090688;
    public static final int ll_im_push_dialog = 0x7f090689;
    public static final int ll_image = 0x7f09068a;
    public static final int ll_images = 0x7f09068b;
    public static final int ll_import = 0x7f09068c;
    public static final int ll_in_ev = 0x7f09068d;
    public static final int ll_input = 0x7f09068e;
    public static final int ll_inputbar = 0x7f09068f;
    public static final int ll_inputbox = 0x7f090690;
    public static final int ll_insurance = 0x7f090691;
    public static final int ll_integral = 0x7f090692;
    public static final int ll_introduce = 0x7f090693;
    public static final int ll_isshow = 0x7f090694;
    public static final int ll_isshow_family_history = 0x7f090695;
    public static final int ll_isshow_history_of_drug_allergy = 0x7f090696;
    public static final int ll_isshow_history_of_food_allergy = 0x7f090697;
    public static final int ll_isshow_id = 0x7f090698;
    public static final int ll_isshow_illness_history = 0x7f090699;
    public static final int ll_isshow_introduce = 0x7f09069a;
    public static final int ll_item = 0x7f09069b;
    /**
     * The order here is ll_item, then ll_item0 and ll_item1, then ll_item_msg: the bare prefix
     * first, digits next and the underscore after them. This is field 261 counting from zero, and
     * 261 = 0x105, so its value is 0x7f090597 + 0x105 = 0x7f09069c.
     */
    public static final int ll_item0 = 0x7f09069c;
    public static final int ll_item1 = 0x7f09069d;
    public static final int ll_item_msg = 0x7f09069e;
    public static final int ll_item_root = 0x7f09069f;
    public static final int ll_joined_friend_head = 0x7f0906a0;
    public static final int ll_limit_spell = 0x7f0906a1;
    /**
     * ll_limit_time_kill (0x7f0906a3) and ll_limittime_kill_starttime (0x7f0906a4) are adjacent
     * even though they are spelled differently. After ll_limit, '_' (0x5f) sorts below 't' (0x74),
     * so the underscore form comes first.
     */
    public static final int ll_limit_time = 0x7f0906a2;
    public static final int ll_limit_time_kill = 0x7f0906a3;
    public static final int ll_limittime_kill_starttime = 0x7f0906a4;
    public static final int ll_list = 0x7f0906a5;
    public static final int ll_live_no_data = 0x7f0906a6;
    public static final int ll_live_or_video = 0x7f0906a7;
    public static final int ll_live_or_video_tag = 0x7f0906a8;
    public static final int ll_live_status_tag = 0x7f0906a9;
    public static final int ll_load_fail = 0x7f0906aa;
    public static final int ll_location = 0x7f0906ab;
    public static final int ll_low = 0x7f0906ac;
    public static final int ll_main = 0x7f0906ad;
    public static final int ll_main_container = 0x7f0906ae;
    public static final int ll_main_point = 0x7f0906af;
    public static final int ll_medical_service = 0x7f0906b0;
    public static final int ll_menu = 0x7f0906b1;
    public static final int ll_menu_container = 0x7f0906b2;
    public static final int ll_message_adverse_reaction_no = 0x7f0906b3;
    public static final int ll_message_adverse_reaction_yes = 0x7f0906b4;
    public static final int ll_message_eat_druge_no = 0x7f0906b5;
    public static final int ll_message_eat_druge_yes = 0x7f0906b6;
    public static final int ll_mind_money = 0x7f0906b7;
    public static final int ll_more = 0x7f0906b8;
    public static final int ll_msg_root = 0x7f0906b9;
    public static final int ll_my_doctor = 0x7f0906ba;
    public static final int ll_my_doctor_title = 0x7f0906bb;
    public static final int ll_my_doctor_title0 = 0x7f0906bc;
    /**
     * ll_n_login (0x7f0906bd) sorts before ll_name_click because, after ll_n, the underscore is
     * lower than 'a'.
     */
    public static final int ll_n_login = 0x7f0906bd;
    public static final int ll_name_click = 0x7f0906be;
    public static final int ll_net_error = 0x7f0906bf;
    public static final int ll_network_tip = 0x7f0906c0;
    public static final int ll_new = 0x7f0906c1;
    public static final int ll_new_people = 0x7f0906c2;
    public static final int ll_no_connect = 0x7f0906c3;
    public static final int ll_no_content = 0x7f0906c4;
    public static final int ll_no_data = 0x7f0906c5;
    public static final int ll_no_evaluate = 0x7f0906c6;
    public static final int ll_no_family_history = 0x7f0906c7;
    public static final int ll_no_history_of_drug_allergy = 0x7f0906c8;
    public static final int ll_no_history_of_food_allergy = 0x7f0906c9;
    public static final int ll_no_illness_history = 0x7f0906ca;
    public static final int ll_no_illness_result = 0x7f0906cb;
    public static final int ll_no_md = 0x7f0906cc;
    public static final int ll_not_network = 0x7f0906cd;
    public static final int ll_notice = 0x7f0906ce;
    public static final int ll_notify = 0x7f0906cf;
    public static final int ll_notify_container = 0x7f0906d0;
    public static final int ll_now_use = 0x7f0906d1;
    public static final int ll_num = 0x7f0906d2;
    public static final int ll_one_step_complete = 0x7f0906d3;
    public static final int ll_one_step_uncomplete = 0x7f0906d4;
    public static final int ll_online_consumer_introduce = 0x7f0906d5;
    public static final int ll_open = 0x7f0906d6;
    public static final int ll_oppo = 0x7f0906d7;
    public static final int ll_page_one_selected = 0x7f0906d8;
    public static final int ll_page_two_selected = 0x7f0906d9;
    public static final int ll_patient_assess = 0x7f0906da;
    public static final int ll_patient_info = 0x7f0906db;
    public static final int ll_persion2 = 0x7f0906dc;
    public static final int ll_persion3 = 0x7f0906dd;
    public static final int ll_persion4 = 0x7f0906de;
    public static final int ll_persion5 = 0x7f0906df;
    public static final int ll_persion6 = 0x7f0906e0;
    public static final int ll_persion7 = 0x7f0906e1;
    public static final int ll_persion8 = 0x7f0906e2;
    public static final int ll_personal_name = 0x7f0906e3;
    public static final int ll_personal_navigation = 0x7f0906e4;
    public static final int ll_phone = 0x7f0906e5;
    public static final int ll_pictext = 0x7f0906e6;
    public static final int ll_picture = 0x7f0906e7;
    public static final int ll_play_error = 0x7f0906e8;
    public static final int ll_pop_content = 0x7f0906e9;
    public static final int ll_praise = 0x7f0906ea;
    public static final int ll_price = 0x7f0906eb;
    public static final int ll_protocol = 0x7f0906ec;
    public static final int ll_publish_dynamic = 0x7f0906ed;
    public static final int ll_publish_topic = 0x7f0906ee;
    public static final int ll_pup_root = 0x7f0906ef;
    public static final int ll_pwd = 0x7f0906f0;
    public static final int ll_pwlogin = 0x7f0906f1;
    public static final int ll_q_a_label = 0x7f0906f2;
    public static final int ll_raw_content = 0x7f0906f3;
    public static final int ll_reason = 0x7f0906f4;
    public static final int ll_rec_search = 0x7f0906f5;
    public static final int ll_receive_coupon = 0x7f0906f6;
    public static final int ll_recent_use_topic = 0x7f0906f7;
    public static final int ll_recommend_entrance = 0x7f0906f8;
    public static final int ll_recommend_goods_list = 0x7f0906f9;
    public static final int ll_recommend_tip = 0x7f0906fa;
    public static final int ll_recommendation_for_you = 0x7f0906fb;
    public static final int ll_refuse = 0x7f0906fc;
    public static final int ll_related_search = 0x7f0906fd;
    public static final int ll_relogin = 0x7f0906fe;
    public static final int ll_relogin0 = 0x7f0906ff;
    /**
     * This is a second carry point. ll_relogin0 is 0x7f0906ff and this field is 0x7f090700, the
     * same low-byte rollover that occurs at 0x7f0905ff.
     */
    public static final int ll_replay_time = 0x7f090700;
    public static final int ll_right = 0x7f090701;
    public static final int ll_room_info = 0x7f090702;
    public static final int ll_root = 0x7f090703;
    public static final int ll_root_left = 0x7f090704;
    public static final int ll_root_right = 0x7f090705;
    public static final int ll_s = 0x7f090706;
    public static final int ll_scan = 0x7f090707;
    public static final int ll_scan_gift_card = 0x7f090708;
    public static final int ll_scrollview = 0x7f090709;
    public static final int ll_search = 0x7f09070a;
    public static final int ll_search_by_hospital = 0x7f09070b;
    public static final int ll_search_by_illness = 0x7f09070c;
    public static final int ll_search_history = 0x7f09070d;
    public static final int ll_search_inner = 0x7f09070e;
    public static final int ll_search_second = 0x7f09070f;
    public static final int ll_searchlist = 0x7f090710;
    public static final int ll_second = 0x7f090711;
    public static final int ll_second_step_complete = 0x7f090712;
    public static final int ll_second_step_uncomplete = 0x7f090713;
    public static final int ll_select = 0x7f090714;
    public static final int ll_select_coupon = 0x7f090715;
    public static final int ll_select_date = 0x7f090716;
    public static final int ll_send_num = 0x7f090717;
    public static final int ll_send_rp = 0x7f090718;
    public static final int ll_server = 0x7f090719;
    public static final int ll_server_click = 0x7f09071a;
    public static final int ll_service = 0x7f09071b;
    public static final int ll_service_package = 0x7f09071c;
    public static final int ll_service_package_introduce = 0x7f09071d;
    public static final int ll_service_promise = 0x7f09071e;
    /**
     * These four numbered fields span 0x7f09071f to 0x7f090722. Each suffix has two digits, so
     * comparing characters orders them 01, 02, 03, 04 and matches their numeric order.
     */
    public static final int ll_shimmer_docotor_live_01 = 0x7f09071f;
    public static final int ll_shimmer_docotor_live_02 = 0x7f090720;
    public static final int ll_shimmer_docotor_live_03 = 0x7f090721;
    public static final int ll_shimmer_docotor_live_04 = 0x7f090722;
    public static final int ll_shop_cart = 0x7f090723;
    public static final int ll_shopping = 0x7f090724;
    public static final int ll_show_notice = 0x7f090725;
    public static final int ll_sign = 0x7f090726;
    public static final int ll_sleep = 0x7f090727;
    public static final int ll_smoking = 0x7f090728;
    public static final int ll_sort = 0x7f090729;
    public static final int ll_spell_limit = 0x7f09072a;
    public static final int ll_spell_limit_time = 0x7f09072b;
    public static final int ll_spell_tip = 0x7f09072c;
    public static final int ll_spell_user = 0x7f09072d;
    public static final int ll_start = 0x7f09072e;
    public static final int ll_start_time = 0x7f09072f;
    public static final int ll_status_home_doctor_live = 0x7f090730;
    public static final int ll_step_indicator = 0x7f090731;
    public static final int ll_stop_diagnose = 0x7f090732;
    public static final int ll_stop_time = 0x7f090733;
    public static final int ll_submit = 0x7f090734;
    public static final int ll_submit_content = 0x7f090735;
    public static final int ll_subscribe_time = 0x7f090736;
    public static final int ll_system = 0x7f090737;
    public static final int ll_system_all = 0x7f090738;
    public static final int ll_take_picture = 0x7f090739;
    public static final int ll_tap = 0x7f09073a;
    public static final int ll_target = 0x7f09073b;
    public static final int ll_tax_number = 0x7f09073c;
    public static final int ll_taxation = 0x7f09073d;
    public static final int ll_tel = 0x7f09073e;
    public static final int ll_temp_layout = 0x7f09073f;
    public static final int ll_text = 0x7f090740;
    public static final int ll_text_expand_animation_parent = 0x7f090741;
    public static final int ll_three = 0x7f090742;
    public static final int ll_thumb = 0x7f090743;
    public static final int ll_thumb_new = 0x7f090744;
    public static final int ll_thumb_normal = 0x7f090745;
    public static final int ll_thumb_normal_new = 0x7f090746;
    public static final int ll_time = 0x7f090747;
    public static final int ll_tip_top = 0x7f090748;
    public static final int ll_title = 0x7f090749;
    public static final int ll_title_and_num = 0x7f09074a;
    public static final int ll_to_goods_detail = 0x7f09074b;
    public static final int ll_to_word = 0x7f09074c;
    public static final int ll_tool_layout = 0x7f09074d;
    public static final int ll_tools = 0x7f09074e;
    public static final int ll_tools_entrance = 0x7f09074f;
    public static final int ll_top = 0x7f090750;
    public static final int ll_two_best_service = 0x7f090751;
    public static final int ll_type = 0x7f090752;
    public static final int ll_use_detail = 0x7f090753;
    public static final int ll_valuecurve = 0x7f090754;
    public static final int ll_video = 0x7f090755;
    public static final int ll_video_enter = 0x7f090756;
    public static final int ll_view_example = 0x7f090757;
    public static final int ll_view_top = 0x7f090758;
    public static final int ll_vivo = 0x7f090759;
    public static final int ll_voice_anim = 0x7f09075a;
    public static final int ll_voice_back = 0x7f09075b;
    public static final int ll_voice_msg = 0x7f09075c;
    public static final int ll_voice_send = 0x7f09075d;
    public static final int ll_voice_to_text_bottom = 0x7f09075e;
    public static final int ll_voice_to_text_failed = 0x7f09075f;
    public static final int ll_voice_to_text_state = 0x7f090760;
    public static final int ll_wait_evaluate = 0x7f090761;
    public static final int ll_wait_get_good = 0x7f090762;
    public static final int ll_wait_pay = 0x7f090763;
    public static final int ll_wait_post_good = 0x7f090764;
    /**
     * ll_weChat_login (0x7f090765) and ll_wechatlogin (0x7f090767) are separate constants two
     * values apart. ll_webview_tool falls between them because 'C' (0x43) sorts below 'b' (0x62).
     */
    public static final int ll_weChat_login = 0x7f090765;
    public static final int ll_webview_tool = 0x7f090766;
    public static final int ll_wechatlogin = 0x7f090767;
    public static final int ll_week = 0x7f090768;
    public static final int ll_whole_search_bar = 0x7f090769;
    public static final int ll_xiaomi = 0x7f09076a;
    public static final int ll_zan = 0x7f09076b;
    /**
     * This is the last and largest value: 0x7f09076c, or 2131298156 in decimal, which is 469 above
     * the first. There are 470 fields with no gaps. Every int from 0x7f090597 to 0x7f09076c
     * inclusive matches exactly one field here, and any value outside that range matches none.
     */
    public static final int ll_zan_click = 0x7f09076c;

}
