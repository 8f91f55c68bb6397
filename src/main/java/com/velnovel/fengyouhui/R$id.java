/*
 * Declares a final holder of 486 int constants, each a distinct identifier that other code refers
 * to by name instead of by number. The class has no methods and no mutable state, and every field
 * is a static final constant, so the values never change once the class exists. Values rise by
 * exactly one from each field to the next, from 0x7f0901e3 to 0x7f0903c8. Field names follow
 * ascending character-code order, so a name's position in that order decides its value. No call
 * order applies, since reading a field runs no code.
 */
package com.velnovel.fengyouhui;

/**
 * Being final with only static members, the class cannot be subclassed and works purely as a
 * namespace; no field needs an instance to be read.
 */
public final class R$id {
  /**
   * Each field here is a constant variable in the Java sense, an int initialized by a literal, so
   * the compiler copies the number into every class that reads it. Changing a value here without
   * recompiling those classes leaves them using the old number. The same property lets these names
   * serve as case labels in a switch. The tab entries 4 to 9 take the six consecutive values
   * 0x7f0901e3 to 0x7f0901e8.
   */
  public static final int common_tab4=0x7f0901e3;

  public static final int common_tab5=0x7f0901e4;

  public static final int common_tab6=0x7f0901e5;

  public static final int common_tab7=0x7f0901e6;

  public static final int common_tab8=0x7f0901e7;

  public static final int common_tab9=0x7f0901e8;

  /**
   * Worked ordering: "common_tab9" and "complete" share "com" and then compare 'm' with 'p'. Since
   * 'm' is lower, complete comes next at 0x7f0901e9, one above common_tab9's 0x7f0901e8.
   */
  public static final int complete=0x7f0901e9;

  /**
   * Ordering is per character, not per word. "confim" precedes "confirm_button" because at the
   * fifth character 'm' sorts before 'r', giving 0x7f0901ea and 0x7f0901eb.
   */
  public static final int confim=0x7f0901ea;

  public static final int confirm_button=0x7f0901eb;

  public static final int connect=0x7f0901ec;

  public static final int connectedDes=0x7f0901ed;

  public static final int container=0x7f0901ee;

  public static final int container_tflite=0x7f0901ef;

  /**
   * A name that is a prefix of others sorts before them, so content takes 0x7f0901f0 ahead of
   * contentPanel, contentText and every content_ name.
   */
  public static final int content=0x7f0901f0;

  /**
   * Uppercase letters sort before the underscore in character codes ('P' is 0x50, 'T' is 0x54, '_'
   * is 0x5F). That is why contentPanel and contentText at 0x7f0901f1 and 0x7f0901f2 come before
   * content_container at 0x7f0901f3.
   */
  public static final int contentPanel=0x7f0901f1;

  public static final int contentText=0x7f0901f2;

  public static final int content_container=0x7f0901f3;

  public static final int content_image=0x7f0901f4;

  public static final int content_layout=0x7f0901f5;

  public static final int content_textview=0x7f0901f6;

  public static final int content_view_image=0x7f0901f7;

  public static final int content_view_progress=0x7f0901f8;

  public static final int content_view_text1=0x7f0901f9;

  public static final int contiguous=0x7f0901fa;

  public static final int controlLayout=0x7f0901fb;

  public static final int coordinator=0x7f0901fc;

  public static final int cos=0x7f0901fd;

  public static final int counterclockwise=0x7f0901fe;

  /**
   * The step from coupon_account to coupon_available carries into the next hex digit: 0x7f0901ff
   * plus one is 0x7f090200. The low byte alone therefore does not pick out an entry; it is 0xff
   * here and 0x00 at the next field.
   */
  public static final int coupon_account=0x7f0901ff;

  public static final int coupon_available=0x7f090200;

  public static final int coupon_dection=0x7f090201;

  public static final int coupon_delete=0x7f090202;

  public static final int coupon_describe=0x7f090203;

  /**
   * coupon_list2 sits one step above coupon_list (0x7f090204 then 0x7f090205) because the shorter
   * name, being a prefix, sorts first.
   */
  public static final int coupon_list=0x7f090204;

  public static final int coupon_list2=0x7f090205;

  public static final int coupon_price=0x7f090206;

  public static final int coupon_selected=0x7f090207;

  public static final int coupon_time=0x7f090208;

  public static final int coupon_title=0x7f090209;

  public static final int coupon_used=0x7f09020a;

  public static final int cover_logistics=0x7f09020b;

  /**
   * cp sits at 0x7f09020c after cover_logistics because the second characters 'o' and 'p' decide
   * the order before length matters.
   */
  public static final int cp=0x7f09020c;

  public static final int create_time=0x7f09020d;

  public static final int create_txt=0x7f09020e;

  public static final int current=0x7f09020f;

  public static final int cursor=0x7f090210;

  public static final int custom=0x7f090211;

  public static final int customPanel=0x7f090212;

  public static final int cut=0x7f090213;

  public static final int cv_crop_image=0x7f090214;

  public static final int cv_pwcontrol=0x7f090215;

  public static final int dark=0x7f090216;

  public static final int date=0x7f090217;

  /**
   * date_picker_actions (0x7f090218) falls between date and day. It follows date as a longer
   * extension of it, and "dat" sorts before "day", so it precedes the shorter name day.
   */
  public static final int date_picker_actions=0x7f090218;

  public static final int day=0x7f090219;

  public static final int decelerate=0x7f09021a;

  public static final int decelerateAndComplete=0x7f09021b;

  /**
   * decode, decode_failed and decode_succeeded hold 0x7f09021c to 0x7f09021e. They are plain ints,
   * so the compiler accepts any of them wherever another int is expected, and only their distinct
   * values keep them apart.
   */
  public static final int decode=0x7f09021c;

  public static final int decode_failed=0x7f09021d;

  public static final int decode_succeeded=0x7f09021e;

  public static final int decor_content_parent=0x7f09021f;

  public static final int dection=0x7f090220;

  public static final int default_activity_button=0x7f090221;

  public static final int default_footer_progressbar=0x7f090222;

  public static final int default_footer_title=0x7f090223;

  public static final int default_header_arrow=0x7f090224;

  public static final int default_header_progressbar=0x7f090225;

  public static final int default_header_text=0x7f090226;

  public static final int default_header_time=0x7f090227;

  public static final int default_header_title=0x7f090228;

  public static final int default_image_layout=0x7f090229;

  public static final int default_img=0x7f09022a;

  public static final int default_lin=0x7f09022b;

  public static final int default_mode=0x7f09022c;

  public static final int delete_btn=0x7f09022d;

  public static final int deliver_award_after_show=0x7f09022e;

  public static final int deliver_award_before_show=0x7f09022f;

  public static final int deltaRelative=0x7f090230;

  public static final int department_detail_show=0x7f090231;

  public static final int dependency_ordering=0x7f090232;

  public static final int des=0x7f090233;

  public static final int describe=0x7f090234;

  public static final int describeText=0x7f090235;

  public static final int design_bottom_sheet=0x7f090236;

  public static final int design_menu_item_action_area=0x7f090237;

  public static final int design_menu_item_action_area_stub=0x7f090238;

  public static final int design_menu_item_text=0x7f090239;

  public static final int design_navigation_view=0x7f09023a;

  public static final int detils=0x7f09023b;

  public static final int dev_env=0x7f09023c;

  public static final int device=0x7f09023d;

  public static final int deviceName=0x7f09023e;

  public static final int dg_one_linear=0x7f09023f;

  /**
   * dialogButtonNO and dialogButtonOK (0x7f090240, 0x7f090241) precede dialog_button (0x7f090242)
   * because 'B' is 0x42 and '_' is 0x5F.
   */
  public static final int dialogButtonNO=0x7f090240;

  public static final int dialogButtonOK=0x7f090241;

  public static final int dialog_button=0x7f090242;

  public static final int dialog_closed=0x7f090243;

  public static final int dialog_modal_cancel=0x7f090244;

  public static final int dialog_modal_ok=0x7f090245;

  public static final int dialog_modal_title=0x7f090246;

  public static final int dimensions=0x7f090247;

  public static final int direct=0x7f090248;

  public static final int disableHome=0x7f090249;

  public static final int disablePostScroll=0x7f09024a;

  public static final int disableScroll=0x7f09024b;

  public static final int disable_mask=0x7f09024c;

  public static final int disabled=0x7f09024d;

  public static final int disjoint=0x7f09024e;

  public static final int display_name_tv=0x7f09024f;

  public static final int district_wheel=0x7f090250;

  public static final int divider=0x7f090251;

  /**
   * divider3 falls between divider and divider_bottom. It follows divider as a longer name, and it
   * precedes divider_bottom because the digit '3' (0x33) is below '_' (0x5F).
   */
  public static final int divider3=0x7f090252;

  public static final int divider_bottom=0x7f090253;

  public static final int dot_unread=0x7f090254;

  public static final int down_text=0x7f090255;

  public static final int download_info_progress=0x7f090256;

  /**
   * drag is followed by dragDown, dragEnd, dragLeft, dragRight, dragStart and dragUp, ordered by
   * their capitals D, E, L, R, S, U at 0x7f090257 through 0x7f09025d.
   */
  public static final int drag=0x7f090257;

  public static final int dragDown=0x7f090258;

  public static final int dragEnd=0x7f090259;

  public static final int dragLeft=0x7f09025a;

  public static final int dragRight=0x7f09025b;

  public static final int dragStart=0x7f09025c;

  public static final int dragUp=0x7f09025d;

  public static final int drawerContentContainer=0x7f09025e;

  public static final int drawerLayout=0x7f09025f;

  /**
   * Three near-identical names get separate values: dropDownMenu at 0x7f090260,
   * drop_down_list_header_progress_bar at 0x7f090261 and dropdown_menu at 0x7f090262. Their order
   * follows 'D' (0x44) below '_' (0x5F) below 'd' (0x64) at the fifth character. Writing one
   * spelling in place of another still compiles but yields a different number.
   */
  public static final int dropDownMenu=0x7f090260;

  public static final int drop_down_list_header_progress_bar=0x7f090261;

  public static final int dropdown_menu=0x7f090262;

  public static final int drugs_img=0x7f090263;

  public static final int duration=0x7f090264;

  public static final int duration_image_tip=0x7f090265;

  public static final int duration_progressbar=0x7f090266;

  public static final int dynamic=0x7f090267;

  public static final int dynamicList=0x7f090268;

  public static final int dynamicLv=0x7f090269;

  public static final int dynamic_comment=0x7f09026a;

  public static final int dynamic_fabulous=0x7f09026b;

  public static final int dynamic_image=0x7f09026c;

  public static final int dynamic_name=0x7f09026d;

  public static final int dynamic_sum=0x7f09026e;

  public static final int dynamic_title=0x7f09026f;

  /**
   * easeIn precedes easeInOut as its prefix, and easeInOut precedes easeOut because 'I' sorts
   * below 'O'; the three hold 0x7f090270 to 0x7f090272.
   */
  public static final int easeIn=0x7f090270;

  public static final int easeInOut=0x7f090271;

  public static final int easeOut=0x7f090272;

  /**
   * ed1 through ed6 take 0x7f090273 through 0x7f090278, so ed6 minus ed1 is 5. The run is
   * contiguous only because no other name sorts between them, so any index arithmetic over these
   * values depends on that ordering.
   */
  public static final int ed1=0x7f090273;

  public static final int ed2=0x7f090274;

  public static final int ed3=0x7f090275;

  public static final int ed4=0x7f090276;

  public static final int ed5=0x7f090277;

  public static final int ed6=0x7f090278;

  /**
   * editText at 0x7f090279 follows ed6 because the third characters '6' and 'i' compare with the
   * digit first.
   */
  public static final int editText=0x7f090279;

  public static final int edit_btn=0x7f09027a;

  public static final int edit_content_et=0x7f09027b;

  public static final int edit_query=0x7f09027c;

  public static final int edit_title_bar=0x7f09027d;

  public static final int egv_department=0x7f09027e;

  public static final int eit_address=0x7f09027f;

  public static final int eit_name=0x7f090280;

  public static final int eit_phone=0x7f090281;

  public static final int elastic=0x7f090282;

  public static final int elv_comm=0x7f090283;

  public static final int elv_data=0x7f090284;

  public static final int emojicon_icon=0x7f090285;

  public static final int emojicons=0x7f090286;

  public static final int emojis_backspace=0x7f090287;

  public static final int emojis_pager=0x7f090288;

  public static final int emojis_tab=0x7f090289;

  /**
   * emojis_tab at 0x7f090289 precedes its numbered variants. The digit right after "emojis_tab_"
   * orders them 0 to 5 at 0x7f09028a to 0x7f09028f, whatever words follow the digit.
   */
  public static final int emojis_tab_0_recents=0x7f09028a;

  public static final int emojis_tab_1_people=0x7f09028b;

  public static final int emojis_tab_2_nature=0x7f09028c;

  public static final int emojis_tab_3_objects=0x7f09028d;

  public static final int emojis_tab_4_cars=0x7f09028e;

  public static final int emojis_tab_5_punctuation=0x7f09028f;

  public static final int emptyPayloadImage=0x7f090290;

  public static final int emptyPayloadTextView=0x7f090291;

  public static final int emptyStateGroup=0x7f090292;

  public static final int empty_iv=0x7f090293;

  public static final int empty_layout=0x7f090294;

  public static final int empty_tip=0x7f090295;

  public static final int enable_service_text=0x7f090296;

  public static final int encode_failed=0x7f090297;

  public static final int encode_succeeded=0x7f090298;

  public static final int encode_url=0x7f090299;

  public static final int end=0x7f09029a;

  public static final int endToStart=0x7f09029b;

  public static final int end_padder=0x7f09029c;

  public static final int enterAlways=0x7f09029d;

  public static final int enterAlwaysCollapsed=0x7f09029e;

  public static final int eo_filter_view=0x7f09029f;

  public static final int errorsRecyclerView=0x7f0902a0;

  /**
   * etAmount and etRemark come before every et_ name. etAmount (0x7f0902a1) and et_amount
   * (0x7f0902a4) are separate constants with separate values, even though they differ only by an
   * underscore and letter case.
   */
  public static final int etAmount=0x7f0902a1;

  public static final int etRemark=0x7f0902a2;

  public static final int et_allergy=0x7f0902a3;

  public static final int et_amount=0x7f0902a4;

  public static final int et_code=0x7f0902a5;

  public static final int et_content=0x7f0902a6;

  public static final int et_content_feedback=0x7f0902a7;

  public static final int et_debug_page=0x7f0902a8;

  public static final int et_detail_address=0x7f0902a9;

  public static final int et_dismiss=0x7f0902aa;

  public static final int et_dynamic_content=0x7f0902ab;

  public static final int et_dynamic_title=0x7f0902ac;

  public static final int et_evaluate_content=0x7f0902ad;

  public static final int et_height=0x7f0902ae;

  public static final int et_id=0x7f0902af;

  public static final int et_id_card=0x7f0902b0;

  public static final int et_id_name=0x7f0902b1;

  public static final int et_illcondition=0x7f0902b2;

  public static final int et_input=0x7f0902b3;

  public static final int et_input_fyb=0x7f0902b4;

  public static final int et_input_question=0x7f0902b5;

  public static final int et_input_room_id=0x7f0902b6;

  public static final int et_input_search=0x7f0902b7;

  public static final int et_input_username=0x7f0902b8;

  public static final int et_invoice_head=0x7f0902b9;

  public static final int et_invoice_money=0x7f0902ba;

  public static final int et_money=0x7f0902bb;

  public static final int et_msg1=0x7f0902bc;

  public static final int et_msg1_in=0x7f0902bd;

  public static final int et_msg2=0x7f0902be;

  public static final int et_msg2_in=0x7f0902bf;

  public static final int et_name=0x7f0902c0;

  public static final int et_nickname=0x7f0902c1;

  public static final int et_other=0x7f0902c2;

  public static final int et_password=0x7f0902c3;

  public static final int et_pasw=0x7f0902c4;

  public static final int et_phone=0x7f0902c5;

  public static final int et_pop_input=0x7f0902c6;

  public static final int et_pswag=0x7f0902c7;

  public static final int et_pw=0x7f0902c8;

  /**
   * et_pwd, et_pwd1 and et_pwd2 run from 0x7f0902c9 to 0x7f0902cb, with the bare name first and
   * the numbered ones after it.
   */
  public static final int et_pwd=0x7f0902c9;

  public static final int et_pwd1=0x7f0902ca;

  public static final int et_pwd2=0x7f0902cb;

  public static final int et_receiver=0x7f0902cc;

  public static final int et_search=0x7f0902cd;

  public static final int et_search_illness=0x7f0902ce;

  public static final int et_tax_number=0x7f0902cf;

  public static final int et_topic=0x7f0902d0;

  public static final int et_topic_desc=0x7f0902d1;

  public static final int et_value=0x7f0902d2;

  /**
   * Java identifiers are case sensitive, so et_verifyCode (0x7f0902d3) and et_verifycode
   * (0x7f0902d4) are two constants; 'C' (0x43) sorts before 'c' (0x63). Using one in place of the
   * other compiles without complaint and refers to a different value.
   */
  public static final int et_verifyCode=0x7f0902d3;

  public static final int et_verifycode=0x7f0902d4;

  public static final int et_voice_text=0x7f0902d5;

  public static final int et_weight=0x7f0902d6;

  public static final int et_word=0x7f0902d7;

  public static final int evaluation_comment=0x7f0902d8;

  public static final int evaluation_images=0x7f0902d9;

  /**
   * exitUntilCollapsed at 0x7f0902da comes after every et_ and ev name, since the second
   * characters 't', 'v' and 'x' order them.
   */
  public static final int exitUntilCollapsed=0x7f0902da;

  public static final int expand=0x7f0902db;

  public static final int expand_activities_button=0x7f0902dc;

  public static final int expand_collapse=0x7f0902dd;

  public static final int expandable_text=0x7f0902de;

  public static final int expanded_menu=0x7f0902df;

  public static final int expend_point=0x7f0902e0;

  public static final int export=0x7f0902e1;

  public static final int extend_header=0x7f0902e2;

  public static final int fade=0x7f0902e3;

  public static final int fail_resend_ib=0x7f0902e4;

  public static final int feed_back_result_tip=0x7f0902e5;

  /**
   * ff_item0 to ff_item2 are three consecutive values starting at 0x7f0902e6.
   */
  public static final int ff_item0=0x7f0902e6;

  public static final int ff_item1=0x7f0902e7;

  public static final int ff_item2=0x7f0902e8;

  public static final int fileExplorer=0x7f0902e9;

  public static final int file_picker_explorer=0x7f0902ea;

  public static final int fill=0x7f0902eb;

  public static final int fill_horizontal=0x7f0902ec;

  public static final int fill_vertical=0x7f0902ed;

  public static final int filled=0x7f0902ee;

  public static final int filterContentView=0x7f0902ef;

  public static final int find_doctor_menu=0x7f0902f0;

  /**
   * fitToContents (0x7f0902f1) precedes fixed and fixedTabIndicator because 't' sorts below 'x'.
   * fixedTabIndicator then follows fixed as its longer extension.
   */
  public static final int fitToContents=0x7f0902f1;

  public static final int fixed=0x7f0902f2;

  public static final int fixedTabIndicator=0x7f0902f3;

  /**
   * The four names made of fl plus a capital letter sit at 0x7f0902f4 to 0x7f0902f7, ahead of fl_a
   * at 0x7f0902f8, by the same uppercase-before-underscore rule. flVideoCoverSmall follows
   * flVideoCover as its extension.
   */
  public static final int flArticlePicItem=0x7f0902f4;

  public static final int flLiveCover=0x7f0902f5;

  public static final int flVideoCover=0x7f0902f6;

  public static final int flVideoCoverSmall=0x7f0902f7;

  public static final int fl_a=0x7f0902f8;

  public static final int fl_adv=0x7f0902f9;

  public static final int fl_attr=0x7f0902fa;

  public static final int fl_bind_protocol=0x7f0902fb;

  public static final int fl_cart=0x7f0902fc;

  public static final int fl_clck=0x7f0902fd;

  public static final int fl_container=0x7f0902fe;

  public static final int fl_content=0x7f0902ff;

  public static final int fl_coupon_body=0x7f090300;

  public static final int fl_coupon_price=0x7f090301;

  public static final int fl_cover=0x7f090302;

  public static final int fl_doctor_tools=0x7f090303;

  public static final int fl_doctorcontainer=0x7f090304;

  public static final int fl_family_history=0x7f090305;

  public static final int fl_fresh=0x7f090306;

  public static final int fl_head=0x7f090307;

  public static final int fl_history_of_drug_allergy=0x7f090308;

  public static final int fl_history_of_food_allergy=0x7f090309;

  public static final int fl_illness=0x7f09030a;

  public static final int fl_illness_history=0x7f09030b;

  public static final int fl_illness_name=0x7f09030c;

  public static final int fl_illness_search=0x7f09030d;

  public static final int fl_list=0x7f09030e;

  public static final int fl_loading=0x7f09030f;

  public static final int fl_m=0x7f090310;

  public static final int fl_n=0x7f090311;

  public static final int fl_parent=0x7f090312;

  public static final int fl_play=0x7f090313;

  public static final int fl_projection_screen=0x7f090314;

  public static final int fl_refresh=0x7f090315;

  public static final int fl_related_search=0x7f090316;

  public static final int fl_root=0x7f090317;

  public static final int fl_search_history=0x7f090318;

  public static final int fl_search_hot=0x7f090319;

  public static final int fl_tablayout=0x7f09031a;

  public static final int fl_tag=0x7f09031b;

  public static final int fl_toolbar=0x7f09031c;

  public static final int fl_toolbar_find=0x7f09031d;

  public static final int fl_toolbar_lwd=0x7f09031e;

  public static final int fl_top=0x7f09031f;

  public static final int fl_video=0x7f090320;

  public static final int fl_webview_container=0x7f090321;

  /**
   * flexDel and flexText (0x7f090322, 0x7f090323) precede flex_end and flex_start, and within that
   * underscore pair "end" precedes "start".
   */
  public static final int flexDel=0x7f090322;

  public static final int flexText=0x7f090323;

  public static final int flex_end=0x7f090324;

  public static final int flex_start=0x7f090325;

  public static final int flip=0x7f090326;

  public static final int floatLayout=0x7f090327;

  public static final int float_small_video_container=0x7f090328;

  public static final int float_videoview=0x7f090329;

  public static final int float_view=0x7f09032a;

  public static final int floating=0x7f09032b;

  public static final int flowlayout_history=0x7f09032c;

  public static final int flowlayout_hot=0x7f09032d;

  public static final int follow=0x7f09032e;

  public static final int footer_bar=0x7f09032f;

  public static final int forever=0x7f090330;

  public static final int form_btn=0x7f090331;

  /**
   * fragmen_fragment precedes fragment_container_view_tag because at the eighth character '_'
   * (0x5F) is below 't' (0x74); they hold 0x7f090332 and 0x7f090333.
   */
  public static final int fragmen_fragment=0x7f090332;

  public static final int fragment_container_view_tag=0x7f090333;

  public static final int frameContent=0x7f090334;

  public static final int frameLayout=0x7f090335;

  public static final int frame_activity_main=0x7f090336;

  public static final int frame_layout=0x7f090337;

  /**
   * frameLayout, frame_layout and framelayout are three distinct constants at 0x7f090335,
   * 0x7f090337 and 0x7f090338. They are ordered by 'L', then '_', then 'l' at the sixth character,
   * and frame_activity_main falls between the first two.
   */
  public static final int framelayout=0x7f090338;

  public static final int freight=0x7f090339;

  public static final int frg_three=0x7f09033a;

  public static final int frl_message_center=0x7f09033b;

  public static final int frl_search_all=0x7f09033c;

  public static final int front=0x7f09033d;

  public static final int fullWebView=0x7f09033e;

  public static final int fullscreen=0x7f09033f;

  public static final int gap_line=0x7f090340;

  public static final int get_btn=0x7f090341;

  public static final int get_coupon=0x7f090342;

  public static final int get_integral=0x7f090343;

  public static final int ghost_view=0x7f090344;

  public static final int ghost_view_holder=0x7f090345;

  public static final int gif_loading=0x7f090346;

  public static final int glide_custom_view_target_tag=0x7f090347;

  /**
   * goShop at 0x7f090348 comes before gone at 0x7f090349 because capital 'S' sorts below lowercase
   * 'n'.
   */
  public static final int goShop=0x7f090348;

  public static final int gone=0x7f090349;

  public static final int goods_amount=0x7f09034a;

  public static final int goods_count=0x7f09034b;

  public static final int goods_member_price=0x7f09034c;

  public static final int goods_name=0x7f09034d;

  public static final int goods_num=0x7f09034e;

  public static final int goods_number=0x7f09034f;

  public static final int goods_price=0x7f090350;

  public static final int goods_specifications=0x7f090351;

  public static final int goods_status_iv=0x7f090352;

  public static final int gout_classroom_frid_icon=0x7f090353;

  public static final int gout_classroom_grid_txt=0x7f090354;

  public static final int graph=0x7f090355;

  public static final int graph_wrap=0x7f090356;

  public static final int grid=0x7f090357;

  public static final int grid_bottom=0x7f090358;

  public static final int grid_mytool=0x7f090359;

  public static final int grid_top=0x7f09035a;

  public static final int group_divider=0x7f09035b;

  public static final int group_screem_dialog_disconnect=0x7f09035c;

  public static final int grouping=0x7f09035d;

  public static final int groups=0x7f09035e;

  /**
   * The gt_one_login_ group spans 0x7f09035f to 0x7f090375, twenty-three consecutive entries
   * sorted by their text after the shared prefix. For example, "web_nav_layout" precedes "weight"
   * because 'b' sorts below 'i'.
   */
  public static final int gt_one_login_bg_layout=0x7f09035f;

  public static final int gt_one_login_check=0x7f090360;

  public static final int gt_one_login_check_wrapper=0x7f090361;

  public static final int gt_one_login_login_tv=0x7f090362;

  public static final int gt_one_login_logo=0x7f090363;

  public static final int gt_one_login_logo_weight=0x7f090364;

  public static final int gt_one_login_main_layout=0x7f090365;

  public static final int gt_one_login_nav_iv=0x7f090366;

  public static final int gt_one_login_nav_layout=0x7f090367;

  public static final int gt_one_login_nav_title=0x7f090368;

  public static final int gt_one_login_number_tv=0x7f090369;

  public static final int gt_one_login_param_tv=0x7f09036a;

  public static final int gt_one_login_privacy_ll=0x7f09036b;

  public static final int gt_one_login_scroll_child=0x7f09036c;

  public static final int gt_one_login_submit_gif=0x7f09036d;

  public static final int gt_one_login_submit_iv=0x7f09036e;

  public static final int gt_one_login_submit_layout=0x7f09036f;

  public static final int gt_one_login_submit_tv=0x7f090370;

  public static final int gt_one_login_switch_layout=0x7f090371;

  public static final int gt_one_login_switch_tv=0x7f090372;

  public static final int gt_one_login_web_bg_layout=0x7f090373;

  public static final int gt_one_login_web_nav_layout=0x7f090374;

  public static final int gt_one_login_weight=0x7f090375;

  public static final int guideline=0x7f090376;

  /**
   * gv alone takes 0x7f090377, and each gv_ name follows it because a shorter prefix precedes
   * every extension of it.
   */
  public static final int gv=0x7f090377;

  public static final int gv_first_category_names=0x7f090378;

  public static final int gv_image=0x7f090379;

  public static final int gv_second_category_names=0x7f09037a;

  public static final int hardware=0x7f09037b;

  public static final int hb=0x7f09037c;

  public static final int hb_small_core=0x7f09037d;

  public static final int head_arrowImageView=0x7f09037e;

  public static final int head_contentLayout=0x7f09037f;

  public static final int head_home_layout=0x7f090380;

  public static final int head_lastUpdatedTextView=0x7f090381;

  public static final int head_layout=0x7f090382;

  public static final int head_progressBar=0x7f090383;

  public static final int head_tipsTextView=0x7f090384;

  public static final int header_title=0x7f090385;

  /**
   * headlayout (0x7f090386) lands after header_title (0x7f090385) because at the fifth character
   * 'e' sorts before 'l'.
   */
  public static final int headlayout=0x7f090386;

  public static final int hideable=0x7f090387;

  public static final int hl_loading=0x7f090388;

  public static final int hms_message_text=0x7f090389;

  public static final int hms_progress_bar=0x7f09038a;

  public static final int hms_progress_text=0x7f09038b;

  public static final int home=0x7f09038c;

  public static final int homeAsUp=0x7f09038d;

  public static final int home_big_core_corner_bg_view=0x7f09038e;

  public static final int home_doctor_live_recycler_view=0x7f09038f;

  public static final int home_scrollview=0x7f090390;

  public static final int home_status_bar_view=0x7f090391;

  public static final int honorRequest=0x7f090392;

  public static final int horizaotalscrollview=0x7f090393;

  public static final int horizontal=0x7f090394;

  public static final int host=0x7f090395;

  public static final int hot_circle=0x7f090396;

  public static final int hot_circle_content=0x7f090397;

  public static final int hour=0x7f090398;

  /**
   * The four hour_ names run from 0x7f090399 to 0x7f09039c. "12" comes before "24" as character
   * strings, and within each of those, "has" comes before "no".
   */
  public static final int hour_12_has_second=0x7f090399;

  public static final int hour_12_no_second=0x7f09039a;

  public static final int hour_24_has_second=0x7f09039b;

  public static final int hour_24_no_second=0x7f09039c;

  /**
   * hp_capture_back_img precedes the whole hpplay_ group because '_' (0x5F) is below 'p' (0x70).
   */
  public static final int hp_capture_back_img=0x7f09039d;

  public static final int hpplay_back_view=0x7f09039e;

  public static final int hpplay_cusre_cal=0x7f09039f;

  public static final int hpplay_cusre_view=0x7f0903a0;

  public static final int hpplay_cusre_view_back=0x7f0903a1;

  public static final int hpplay_dialog_bt_tx=0x7f0903a2;

  public static final int hpplay_fragment_listview=0x7f0903a3;

  public static final int hpplay_install_layuot=0x7f0903a4;

  public static final int hpplay_listview=0x7f0903a5;

  public static final int hpplay_listview_viewpager=0x7f0903a6;

  public static final int hpplay_mirror_img=0x7f0903a7;

  public static final int hpplay_mirror_layout=0x7f0903a8;

  public static final int hpplay_mirror_tx=0x7f0903a9;

  public static final int hpplay_positivebutton=0x7f0903aa;

  public static final int hpplay_push_cusre_bt=0x7f0903ab;

  public static final int hpplay_video_img=0x7f0903ac;

  public static final int hpplay_video_layout=0x7f0903ad;

  public static final int hpplay_video_tx=0x7f0903ae;

  public static final int hpplay_window_device_layout=0x7f0903af;

  public static final int hpplay_window_title_layout=0x7f0903b0;

  public static final int hpplay_window_title_line=0x7f0903b1;

  /**
   * hs at 0x7f0903b2 follows hpplay_window_title_line at 0x7f0903b1, since the second characters
   * 'p' and 's' decide.
   */
  public static final int hs=0x7f0903b2;

  public static final int ib_back=0x7f0903b3;

  public static final int ib_back_feedback_result=0x7f0903b4;

  public static final int ib_decrease=0x7f0903b5;

  public static final int ib_delete=0x7f0903b6;

  public static final int ib_exchange=0x7f0903b7;

  public static final int ib_fail_resend=0x7f0903b8;

  public static final int ib_increase=0x7f0903b9;

  public static final int ib_left=0x7f0903ba;

  public static final int ib_right=0x7f0903bb;

  public static final int ib_right_more=0x7f0903bc;

  public static final int ib_switch_camera=0x7f0903bd;

  /**
   * ib_weChat at 0x7f0903be precedes ibtn_add at 0x7f0903bf because '_' is below 't'. The twelve
   * ib_ entries before that point span 0x7f0903b3 to 0x7f0903be.
   */
  public static final int ib_weChat=0x7f0903be;

  public static final int ibtn_add=0x7f0903bf;

  public static final int ic_cash=0x7f0903c0;

  public static final int ic_cash_button=0x7f0903c1;

  public static final int ic_cash_delete=0x7f0903c2;

  public static final int ic_cash_pic=0x7f0903c3;

  public static final int ic_close_tab=0x7f0903c4;

  public static final int ic_flag_normal=0x7f0903c5;

  public static final int ic_flag_spell=0x7f0903c6;

  public static final int ic_shop_cart=0x7f0903c7;

  /**
   * This field holds the highest value, 0x7f0903c8, and closes the run that common_tab4 opens at
   * 0x7f0901e3. 0x3c8 minus 0x1e3 is 485, and 485 plus one matches the 486 fields declared, so the
   * values have no gap and no repeat.
   */
  public static final int ic_tax_instruction_normal=0x7f0903c8;
}
