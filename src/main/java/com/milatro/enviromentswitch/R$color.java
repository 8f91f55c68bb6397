/*
 * Groups 590 public static final int constants in a final class whose only constructor is private,
 * so the class works only as a namespace of fixed numbers read as static fields. There are no
 * methods, no mutable state and no required call order. Every value is a constant expression, so
 * the Java compiler copies it into any class that reads it. All values share the upper half 0x7f06
 * and rise strictly in step with the field names, which are sorted in ASCII order: digits, then
 * uppercase, then underscore, then lowercase. The lower halves run from 0x0003 to 0x0309 with
 * gaps, so a value cannot be worked out from a field's position.
 */
package com.milatro.enviromentswitch;

/**
 * Final, so no subclass can add or shadow constants; with the private constructor at the end,
 * static access is the only use left. Renaming or removing a field breaks every class that names
 * it at compile time. Changing a value reaches other classes only once they are recompiled,
 * because each reader holds its own inlined copy.
 */
public final class R$color {
  /**
   * Lowest value in the class: 0x7f060003, which is 2131099651 in decimal (0x7f060000 =
   * 2131099648, plus 3). Masking with 0xFFFF leaves 3 and an unsigned shift right by 16 leaves
   * 0x7f06. No field here uses the low halves 0 to 2. The top byte 0x7f is below 0x80, so this
   * value and every larger one here stay positive as a Java int.
   */
  public static final int abc_background_cache_hint_selector_material_dark=0x7f060003;

  public static final int abc_background_cache_hint_selector_material_light=0x7f060004;

  public static final int abc_btn_colored_borderless_text_material=0x7f060005;

  public static final int abc_btn_colored_text_material=0x7f060006;

  public static final int abc_color_highlight_material=0x7f060007;

  public static final int abc_decor_view_status_guard=0x7f060008;

  public static final int abc_decor_view_status_guard_light=0x7f060009;

  public static final int abc_hint_foreground_material_dark=0x7f06000a;

  public static final int abc_hint_foreground_material_light=0x7f06000b;

  public static final int abc_primary_text_disable_only_material_dark=0x7f06000c;

  public static final int abc_primary_text_disable_only_material_light=0x7f06000d;

  public static final int abc_primary_text_material_dark=0x7f06000e;

  public static final int abc_primary_text_material_light=0x7f06000f;

  /**
   * This field and the three after it share the prefix abc_search_url_text. The bare name sorts
   * first because it is a prefix of the others, and the values run 0x10, 0x11, 0x12, 0x13 in the
   * same order.
   */
  public static final int abc_search_url_text=0x7f060010;

  public static final int abc_search_url_text_normal=0x7f060011;

  public static final int abc_search_url_text_pressed=0x7f060012;

  public static final int abc_search_url_text_selected=0x7f060013;

  public static final int abc_secondary_text_material_dark=0x7f060014;

  public static final int abc_secondary_text_material_light=0x7f060015;

  public static final int abc_tint_btn_checkable=0x7f060016;

  public static final int abc_tint_default=0x7f060017;

  public static final int abc_tint_edittext=0x7f060018;

  public static final int abc_tint_seek_thumb=0x7f060019;

  public static final int abc_tint_spinner=0x7f06001a;

  public static final int abc_tint_switch_track=0x7f06001b;

  /**
   * Worked check of the dense start: this is the 26th field, and 3 + 25 = 28 = 0x1c. So from the
   * first field up to here every low half is taken with no gap. In decimal the value is
   * 2131099676.
   */
  public static final int accent=0x7f06001c;

  public static final int accent_material_dark=0x7f06001d;

  public static final int accent_material_light=0x7f06001e;

  public static final int actionBarBg=0x7f06001f;

  public static final int actionBarText=0x7f060020;

  /**
   * First gap: the previous field is 0x7f060020 and this one is 0x7f060024, so no field here uses
   * 0x21 to 0x23. As the 31st field it would be 0x21 under dense numbering. The real value is 3
   * higher, so arithmetic based on position is wrong from here on.
   */
  public static final int alert=0x7f060024;

  /**
   * A single skip: no field uses 0x25, which lies between alert (0x24) and this field (0x26).
   */
  public static final int androidx_core_ripple_material_light=0x7f060026;

  public static final int androidx_core_secondary_text_default_material_light=0x7f060027;

  public static final int b_c_fafafa=0x7f060029;

  public static final int background_floating_material_dark=0x7f06002a;

  public static final int background_floating_material_light=0x7f06002b;

  public static final int background_material_dark=0x7f06002c;

  public static final int background_material_light=0x7f06002d;

  public static final int base_back=0x7f06002e;

  /**
   * bgColor_overlay sorts before bg_blue because 'C' (0x43) is below '_' (0x5f) in ASCII, and the
   * values follow the same order, 0x2f then 0x30. A new name has to be placed by this byte
   * comparison, not by dictionary order, for the name order and the value order to stay in step.
   */
  public static final int bgColor_overlay=0x7f06002f;

  public static final int bg_blue=0x7f060030;

  public static final int bg_click=0x7f060031;

  public static final int bg_color=0x7f060032;

  public static final int bg_color_item_service_0=0x7f060033;

  public static final int bg_color_item_service_1=0x7f060034;

  public static final int bg_color_item_service_2=0x7f060035;

  public static final int bg_cor=0x7f060036;

  public static final int bg_gray=0x7f060037;

  public static final int bg_mine_item=0x7f060038;

  public static final int bg_sweep=0x7f060039;

  /**
   * Uppercase 'H' is below '_', so bg_sweepH (0x3a) comes before bg_sweep_alphadark (0x3b) even
   * though both extend bg_sweep (0x39).
   */
  public static final int bg_sweepH=0x7f06003a;

  public static final int bg_sweep_alphadark=0x7f06003b;

  public static final int bg_sweep_alphalight=0x7f06003c;

  public static final int bgdialog=0x7f06003d;

  public static final int bgzj_cor=0x7f06003e;

  public static final int black=0x7f06003f;

  /**
   * Digits sort before '_' in ASCII, so black434343 (0x40) and black666 (0x41) come before
   * black_202020 (0x42).
   */
  public static final int black434343=0x7f060040;

  public static final int black666=0x7f060041;

  public static final int black_202020=0x7f060042;

  public static final int black_303030=0x7f060043;

  public static final int black_393939=0x7f060044;

  public static final int black_505050=0x7f060045;

  public static final int black_5a626d=0x7f060046;

  public static final int black_5f=0x7f060047;

  public static final int black_606060=0x7f060048;

  public static final int black_70=0x7f060049;

  public static final int black_888=0x7f06004a;

  public static final int black_8C000000=0x7f06004b;

  public static final int black_909090=0x7f06004c;

  public static final int black_a3000=0x7f06004d;

  public static final int black_alpha_70=0x7f06004e;

  public static final int black_b9b9b9=0x7f06004f;

  public static final int black_bbb=0x7f060050;

  /**
   * Gap of one: black_bbb is 0x50 and this field is 0x52, so no field uses 0x51.
   */
  public static final int black_p50=0x7f060052;

  public static final int black_translucence=0x7f060053;

  public static final int blue=0x7f060054;

  public static final int blue_2173F6=0x7f060055;

  public static final int blue_3f54d4=0x7f060056;

  public static final int blue_5394ff=0x7f060057;

  public static final int blue_546AF0=0x7f060058;

  public static final int blue_629EFF=0x7f060059;

  public static final int blue_D6E9FF=0x7f06005a;

  public static final int blue_top=0x7f06005b;

  /**
   * '_' (0x5f) sorts below 'd' (0x64), so blue_top at 0x5b comes before bluedep at 0x5c and
   * bluelight at 0x5d.
   */
  public static final int bluedep=0x7f06005c;

  public static final int bluelight=0x7f06005d;

  public static final int bright_foreground_disabled_material_dark=0x7f06005e;

  public static final int bright_foreground_disabled_material_light=0x7f06005f;

  public static final int bright_foreground_inverse_material_dark=0x7f060060;

  public static final int bright_foreground_inverse_material_light=0x7f060061;

  public static final int bright_foreground_material_dark=0x7f060062;

  public static final int bright_foreground_material_light=0x7f060063;

  public static final int bt_blue=0x7f060064;

  public static final int bt_green=0x7f060065;

  public static final int btn_send=0x7f060066;

  public static final int btn_send_text=0x7f060067;

  public static final int btndown_orange=0x7f060068;

  public static final int buttonGray=0x7f060069;

  public static final int button_material_dark=0x7f06006a;

  public static final int button_material_light=0x7f06006b;

  public static final int caneating=0x7f06006c;

  /**
   * Two low halves, 0x6d and 0x6e, are skipped between caneating (0x6c) and this field (0x6f).
   */
  public static final int cardview_dark_background=0x7f06006f;

  public static final int cardview_light_background=0x7f060070;

  public static final int cardview_shadow_end_color=0x7f060071;

  public static final int cardview_shadow_start_color=0x7f060072;

  public static final int carefuleating=0x7f060073;

  /**
   * Another skip of two: carefuleating is 0x73 and this field is 0x76.
   */
  public static final int chat_input_b=0x7f060076;

  public static final int chat_statusbar_bg=0x7f060077;

  public static final int chat_text_color=0x7f060078;

  public static final int chat_voictext_b=0x7f060079;

  public static final int checkbox_themeable_attribute_color=0x7f06007a;

  /**
   * The chucker_ fields run with no gap from 0x7b to 0x91, which is 23 values for the 23
   * declarations. They start right after checkbox_themeable_attribute_color at 0x7a.
   */
  public static final int chucker_background_span_color=0x7f06007b;

  public static final int chucker_chessboard_even_square_dark=0x7f06007c;

  public static final int chucker_chessboard_even_square_light=0x7f06007d;

  public static final int chucker_chessboard_odd_square_dark=0x7f06007e;

  public static final int chucker_chessboard_odd_square_light=0x7f06007f;

  public static final int chucker_color_background=0x7f060080;

  public static final int chucker_color_error=0x7f060081;

  public static final int chucker_color_on_background=0x7f060082;

  public static final int chucker_color_on_error=0x7f060083;

  public static final int chucker_color_on_primary=0x7f060084;

  public static final int chucker_color_on_secondary=0x7f060085;

  public static final int chucker_color_on_surface=0x7f060086;

  public static final int chucker_color_primary=0x7f060087;

  public static final int chucker_color_primary_variant=0x7f060088;

  public static final int chucker_color_secondary=0x7f060089;

  public static final int chucker_color_surface=0x7f06008a;

  public static final int chucker_foreground_span_color=0x7f06008b;

  public static final int chucker_status_300=0x7f06008c;

  public static final int chucker_status_400=0x7f06008d;

  public static final int chucker_status_500=0x7f06008e;

  public static final int chucker_status_default=0x7f06008f;

  public static final int chucker_status_error=0x7f060090;

  public static final int chucker_status_requested=0x7f060091;

  /**
   * classIndex sorts after the chucker_ names because 'l' is above 'h'. It continues the run with
   * no gap: 0x92, then clic_nol at 0x93 and clic_sel at 0x94 ("cla" is below "cli").
   */
  public static final int classIndex=0x7f060092;

  public static final int clic_nol=0x7f060093;

  public static final int clic_sel=0x7f060094;

  /**
   * colorAccent is 0x95 and colorBg_One is 0x97, so no field uses 0x96. The camel-case color names
   * all sort ahead of the color_ names because every uppercase letter is below '_'.
   */
  public static final int colorAccent=0x7f060095;

  public static final int colorBg_One=0x7f060097;

  public static final int colorBg_Two=0x7f060098;

  public static final int colorBlack_Four=0x7f060099;

  public static final int colorBlack_One=0x7f06009a;

  public static final int colorBlack_Three=0x7f06009b;

  public static final int colorBlack_Two=0x7f06009c;

  public static final int colorFill=0x7f06009d;

  public static final int colorHint=0x7f06009e;

  public static final int colorHint_Two=0x7f06009f;

  public static final int colorLine=0x7f0600a0;

  public static final int colorOrage_One=0x7f0600a1;

  public static final int colorOrage_Two=0x7f0600a2;

  public static final int colorPrimary=0x7f0600a3;

  public static final int colorPrimaryDark=0x7f0600a4;

  public static final int colorRed=0x7f0600a5;

  public static final int colorTag=0x7f0600a6;

  public static final int colorTransparent=0x7f0600a7;

  public static final int colorTransparent_One=0x7f0600a8;

  public static final int colorWhite=0x7f0600a9;

  public static final int colorWhite2=0x7f0600aa;

  /**
   * First of the color_ group, at 0x7f0600ab. It follows colorWhite2 (0xaa) because 'W' is below
   * '_'.
   */
  public static final int color_202020=0x7f0600ab;

  /**
   * color_2173F9 (0xac) and color_2173f9 on the next line (0xad) differ only in letter case. Java
   * names are case-sensitive, so they are two separate fields with different values, and typing
   * the wrong case quietly gives the other number. The uppercase 'F' sorts first, which puts this
   * spelling first.
   */
  public static final int color_2173F9=0x7f0600ac;

  public static final int color_2173f9=0x7f0600ad;

  public static final int color_222222=0x7f0600ae;

  /**
   * Neighbouring values here are not one apart: color_222222 is 0xae, this field is 0xb1, and the
   * next fields are 0xb3, 0xb5 and 0xb8.
   */
  public static final int color_333333=0x7f0600b1;

  public static final int color_606060=0x7f0600b3;

  public static final int color_666666=0x7f0600b5;

  public static final int color_8290AF=0x7f0600b8;

  public static final int color_909090=0x7f0600b9;

  public static final int color_999999=0x7f0600ba;

  public static final int color_E5F1FE=0x7f0600bb;

  public static final int color_E8F1FE=0x7f0600bc;

  public static final int color_FC5420=0x7f0600be;

  public static final int color_FE315A=0x7f0600bf;

  public static final int color_FEE6EB=0x7f0600c0;

  public static final int color_FFEFF3=0x7f0600c1;

  public static final int color_FFF5F8=0x7f0600c2;

  /**
   * color_FFFFFF (0xc3) and color_ffffff further down (0xdb) are another pair that differ only in
   * case and have unequal values. All color_ names whose suffix starts with an uppercase letter
   * come before those starting with a lowercase letter, which accounts for the distance of 0x18
   * between the two.
   */
  public static final int color_FFFFFF=0x7f0600c3;

  public static final int color_b9b9b9=0x7f0600c5;

  public static final int color_blue=0x7f0600c6;

  public static final int color_blue_1585FF=0x7f0600c7;

  public static final int color_blue_171585FF=0x7f0600c8;

  public static final int color_blue_2173F9=0x7f0600c9;

  public static final int color_c77f01=0x7f0600ca;

  public static final int color_dfdfdf=0x7f0600cc;

  public static final int color_e6e6e6=0x7f0600cd;

  public static final int color_e6f1ff=0x7f0600ce;

  /**
   * color_e8f1fe (0xcf) differs only in case from color_E8F1FE (0xbc) above. It also differs by
   * one letter from color_e8f1ff (0xd0) on the next line, and all three are distinct constants.
   */
  public static final int color_e8f1fe=0x7f0600cf;

  public static final int color_e8f1ff=0x7f0600d0;

  public static final int color_ebedfo=0x7f0600d1;

  public static final int color_ececec=0x7f0600d2;

  public static final int color_f3f4f5=0x7f0600d3;

  public static final int color_f5f5f5=0x7f0600d4;

  public static final int color_f5faff=0x7f0600d5;

  public static final int color_f6f6f6=0x7f0600d6;

  public static final int color_f7dfba=0x7f0600d7;

  public static final int color_f9f9f9=0x7f0600d8;

  public static final int color_ff5c1b=0x7f0600d9;

  public static final int color_ffffff=0x7f0600db;

  public static final int color_line_border=0x7f0600dc;

  public static final int color_line_border2=0x7f0600dd;

  public static final int color_orange_FF661D=0x7f0600de;

  public static final int color_shade=0x7f0600df;

  public static final int color_translate=0x7f0600e0;

  public static final int comment_divider=0x7f0600e1;

  public static final int common_edit_solid=0x7f0600e2;

  public static final int common_edit_stroke=0x7f0600e3;

  /**
   * Larger step: common_edit_stroke is 0xe3 and this field is 0xef, so no field here uses the
   * eleven values 0xe4 to 0xee.
   */
  public static final int common_green_bg=0x7f0600ef;

  public static final int common_radio_select=0x7f0600f0;

  public static final int common_raido_select_off=0x7f0600f1;

  public static final int confirm=0x7f0600f2;

  public static final int contents_text=0x7f0600f3;

  /**
   * Widest gap in the class: contents_text is 0x7f0600f3 and this field is 0x7f060138, so no field
   * here uses the 68 values 0xf4 to 0x137 (0x138 - 0xf4 = 0x44 = 68). In decimal this value is
   * 2131099648 + 312 = 2131099960.
   */
  public static final int courseTextColor=0x7f060138;

  public static final int custom=0x7f060139;

  public static final int deepblue=0x7f06013b;

  public static final int default_black=0x7f06013c;

  public static final int default_blue=0x7f06013d;

  public static final int default_blue1=0x7f06013e;

  public static final int default_clickable_color=0x7f06013f;

  public static final int default_deep_blue=0x7f060140;

  public static final int default_gray=0x7f060141;

  public static final int default_light_gray=0x7f060142;

  /**
   * default_light_gray is 0x142 and this field is 0x145, skipping 0x143 and 0x144. The next field,
   * at 0x147, skips 0x146 as well.
   */
  public static final int default_theme_color=0x7f060145;

  public static final int design_bottom_navigation_shadow_color=0x7f060147;

  public static final int design_box_stroke_color=0x7f060148;

  /**
   * The design_dark_default_ run (0x149 to 0x155) sorts before design_default_ (0x156 to 0x162)
   * because the 'a' in dark is below the 'e' in default. Each run has thirteen fields and no
   * skipped values.
   */
  public static final int design_dark_default_color_background=0x7f060149;

  public static final int design_dark_default_color_error=0x7f06014a;

  public static final int design_dark_default_color_on_background=0x7f06014b;

  public static final int design_dark_default_color_on_error=0x7f06014c;

  public static final int design_dark_default_color_on_primary=0x7f06014d;

  public static final int design_dark_default_color_on_secondary=0x7f06014e;

  public static final int design_dark_default_color_on_surface=0x7f06014f;

  public static final int design_dark_default_color_primary=0x7f060150;

  public static final int design_dark_default_color_primary_dark=0x7f060151;

  public static final int design_dark_default_color_primary_variant=0x7f060152;

  public static final int design_dark_default_color_secondary=0x7f060153;

  public static final int design_dark_default_color_secondary_variant=0x7f060154;

  public static final int design_dark_default_color_surface=0x7f060155;

  public static final int design_default_color_background=0x7f060156;

  public static final int design_default_color_error=0x7f060157;

  public static final int design_default_color_on_background=0x7f060158;

  public static final int design_default_color_on_error=0x7f060159;

  public static final int design_default_color_on_primary=0x7f06015a;

  public static final int design_default_color_on_secondary=0x7f06015b;

  public static final int design_default_color_on_surface=0x7f06015c;

  public static final int design_default_color_primary=0x7f06015d;

  public static final int design_default_color_primary_dark=0x7f06015e;

  public static final int design_default_color_primary_variant=0x7f06015f;

  public static final int design_default_color_secondary=0x7f060160;

  public static final int design_default_color_secondary_variant=0x7f060161;

  public static final int design_default_color_surface=0x7f060162;

  public static final int design_error=0x7f060163;

  public static final int design_fab_shadow_end_color=0x7f060164;

  public static final int design_fab_shadow_mid_color=0x7f060165;

  public static final int design_fab_shadow_start_color=0x7f060166;

  public static final int design_fab_stroke_end_inner_color=0x7f060167;

  public static final int design_fab_stroke_end_outer_color=0x7f060168;

  public static final int design_fab_stroke_top_inner_color=0x7f060169;

  public static final int design_fab_stroke_top_outer_color=0x7f06016a;

  public static final int design_icon_tint=0x7f06016b;

  public static final int design_snackbar_background_color=0x7f06016c;

  public static final int dim_foreground_disabled_material_dark=0x7f06016f;

  public static final int dim_foreground_disabled_material_light=0x7f060170;

  public static final int dim_foreground_material_dark=0x7f060171;

  public static final int dim_foreground_material_light=0x7f060172;

  public static final int divider=0x7f060173;

  /**
   * divider is 0x173 and divider_cor is 0x176. encode_view then jumps to 0x17c, skipping the five
   * values 0x177 to 0x17b.
   */
  public static final int divider_cor=0x7f060176;

  public static final int encode_view=0x7f06017c;

  public static final int error_color_material_dark=0x7f06017d;

  public static final int error_color_material_light=0x7f06017e;

  public static final int feweating=0x7f06017f;

  public static final int fm_mine_line=0x7f060180;

  public static final int fm_mine_nickname=0x7f060181;

  public static final int fm_mine_textcolor=0x7f060182;

  public static final int fm_mine_titlenamecolor=0x7f060183;

  public static final int foreground_material_dark=0x7f060185;

  public static final int foreground_material_light=0x7f060186;

  public static final int gblack=0x7f060187;

  public static final int gray=0x7f060189;

  public static final int gray_3F979797=0x7f06018a;

  public static final int gray_AAA=0x7f06018b;

  /**
   * The gray_ names whose suffix starts with a digit or an uppercase letter (0x18a to 0x199) all
   * come before gray_d0d0d0 (0x19a) and the other lowercase-led suffixes, following the same ASCII
   * rule.
   */
  public static final int gray_BEBEBE=0x7f06018c;

  public static final int gray_D5D5D5=0x7f06018d;

  public static final int gray_D6D6D6=0x7f06018e;

  public static final int gray_D8D8D8=0x7f06018f;

  public static final int gray_DADADA=0x7f060190;

  public static final int gray_E2E2E2=0x7f060191;

  public static final int gray_EEEEEE=0x7f060192;

  public static final int gray_EFEFEF=0x7f060193;

  public static final int gray_F0F0F0=0x7f060194;

  public static final int gray_F5F5F5=0x7f060195;

  public static final int gray_F6F6F6=0x7f060196;

  public static final int gray_F8F9FA=0x7f060197;

  public static final int gray_F9562B=0x7f060198;

  public static final int gray_F9F9F9=0x7f060199;

  public static final int gray_d0d0d0=0x7f06019a;

  public static final int gray_deep=0x7f06019b;

  public static final int gray_e6e6e6=0x7f06019c;

  public static final int gray_e7e7e7=0x7f06019d;

  public static final int green=0x7f06019e;

  public static final int green_home=0x7f06019f;

  public static final int green_light=0x7f0601a0;

  public static final int grey_deep=0x7f0601a1;

  public static final int grey_middle=0x7f0601a2;

  public static final int grey_shallow=0x7f0601a3;

  /**
   * grey_shallow is 0x1a3 and gwhite is 0x1ae, so the ten values 0x1a4 to 0x1ad are skipped.
   */
  public static final int gwhite=0x7f0601ae;

  public static final int header_color=0x7f0601af;

  public static final int healthrecord_hinttext=0x7f0601b0;

  public static final int healthrecord_lefttext=0x7f0601b1;

  public static final int healthrecord_rightttext=0x7f0601b2;

  public static final int highlighted_text_material_dark=0x7f0601b3;

  public static final int highlighted_text_material_light=0x7f0601b4;

  public static final int hint_grey=0x7f0601b5;

  public static final int home_doctor_sign_bg=0x7f0601b6;

  public static final int home_error_bg_color=0x7f0601b7;

  public static final int home_price_bg=0x7f0601b8;

  public static final int home_price_color=0x7f0601b9;

  public static final int home_refresh_bg_color=0x7f0601ba;

  public static final int home_refresh_text_color=0x7f0601bb;

  public static final int home_search_stroke=0x7f0601bc;

  public static final int home_service_tag_blue=0x7f0601bd;

  public static final int home_service_tag_red=0x7f0601be;

  public static final int home_service_text_blue=0x7f0601bf;

  public static final int home_service_text_red=0x7f0601c0;

  public static final int hospital_tag=0x7f0601c3;

  public static final int ic_default_bg_color=0x7f0601c8;

  public static final int info=0x7f0601c9;

  public static final int inner_circle_bg=0x7f0601ca;

  /**
   * inner_circle_bg is 0x1ca and item_gesture is 0x1d3, a skip of eight (0x1cb to 0x1d2).
   */
  public static final int item_gesture=0x7f0601d3;

  public static final int j_wheel_timebtn_nor=0x7f0601d4;

  public static final int j_wheel_timebtn_pre=0x7f0601d5;

  public static final int liggray=0x7f0601d6;

  public static final int ligh_blue=0x7f0601d7;

  public static final int light_blue=0x7f0601d8;

  public static final int light_gray=0x7f0601d9;

  public static final int lightgreen=0x7f0601db;

  public static final int line_gray=0x7f0601dd;

  public static final int line_shallow_gray=0x7f0601de;

  public static final int login_bg=0x7f0601df;

  public static final int login_textcolor=0x7f0601e0;

  public static final int main_center_color_one=0x7f0601e1;

  public static final int main_center_color_three=0x7f0601e2;

  public static final int main_center_color_two=0x7f0601e3;

  public static final int main_color_orange=0x7f0601e4;

  public static final int main_font_color=0x7f0601e5;

  public static final int main_left_title_h=0x7f0601e6;

  public static final int main_left_title_m=0x7f0601e7;

  public static final int main_tab=0x7f0601e8;

  public static final int main_tab9f=0x7f0601e9;

  public static final int main_tabs=0x7f0601ea;

  public static final int main_title=0x7f0601eb;

  /**
   * From here through mtrl_textinput_hovered_box_stroke_color (0x243), the values have no gap:
   * 0x243 - 0x1ec + 1 = 88 values for the 88 fields declared in that stretch.
   */
  public static final int material_blue_grey_800=0x7f0601ec;

  public static final int material_blue_grey_900=0x7f0601ed;

  public static final int material_blue_grey_950=0x7f0601ee;

  public static final int material_cursor_color=0x7f0601ef;

  public static final int material_deep_teal_200=0x7f0601f0;

  public static final int material_deep_teal_500=0x7f0601f1;

  public static final int material_grey_100=0x7f0601f2;

  public static final int material_grey_300=0x7f0601f3;

  /**
   * material_grey_50 (0x1f4) sits between _300 and _600 because names compare character by
   * character, and '5' comes after '3', not by numeric size.
   */
  public static final int material_grey_50=0x7f0601f4;

  public static final int material_grey_600=0x7f0601f5;

  public static final int material_grey_800=0x7f0601f6;

  public static final int material_grey_850=0x7f0601f7;

  public static final int material_grey_900=0x7f0601f8;

  public static final int material_on_background_disabled=0x7f0601f9;

  public static final int material_on_background_emphasis_high_type=0x7f0601fa;

  public static final int material_on_background_emphasis_medium=0x7f0601fb;

  public static final int material_on_primary_disabled=0x7f0601fc;

  public static final int material_on_primary_emphasis_high_type=0x7f0601fd;

  public static final int material_on_primary_emphasis_medium=0x7f0601fe;

  public static final int material_on_surface_disabled=0x7f0601ff;

  public static final int material_on_surface_emphasis_high_type=0x7f060200;

  public static final int material_on_surface_emphasis_medium=0x7f060201;

  public static final int material_on_surface_stroke=0x7f060202;

  public static final int material_slider_active_tick_marks_color=0x7f060203;

  public static final int material_slider_active_track_color=0x7f060204;

  public static final int material_slider_halo_color=0x7f060205;

  public static final int material_slider_inactive_tick_marks_color=0x7f060206;

  public static final int material_slider_inactive_track_color=0x7f060207;

  public static final int material_slider_thumb_color=0x7f060208;

  public static final int material_timepicker_button_background=0x7f060209;

  public static final int material_timepicker_button_stroke=0x7f06020a;

  public static final int material_timepicker_clock_text_color=0x7f06020b;

  public static final int material_timepicker_clockface=0x7f06020c;

  public static final int material_timepicker_modebutton_tint=0x7f06020d;

  public static final int menu_item_back_pres_color=0x7f06020e;

  public static final int msg_notice_bg=0x7f06020f;

  public static final int msg_tips_red_bg=0x7f060210;

  public static final int mtrl_btn_bg_color_selector=0x7f060211;

  public static final int mtrl_btn_ripple_color=0x7f060212;

  public static final int mtrl_btn_stroke_color_selector=0x7f060213;

  public static final int mtrl_btn_text_btn_bg_color_selector=0x7f060214;

  public static final int mtrl_btn_text_btn_ripple_color=0x7f060215;

  public static final int mtrl_btn_text_color_disabled=0x7f060216;

  public static final int mtrl_btn_text_color_selector=0x7f060217;

  public static final int mtrl_btn_transparent_bg_color=0x7f060218;

  public static final int mtrl_calendar_item_stroke_color=0x7f060219;

  public static final int mtrl_calendar_selected_range=0x7f06021a;

  public static final int mtrl_card_view_foreground=0x7f06021b;

  public static final int mtrl_card_view_ripple=0x7f06021c;

  public static final int mtrl_chip_background_color=0x7f06021d;

  public static final int mtrl_chip_close_icon_tint=0x7f06021e;

  public static final int mtrl_chip_surface_color=0x7f06021f;

  public static final int mtrl_chip_text_color=0x7f060220;

  public static final int mtrl_choice_chip_background_color=0x7f060221;

  public static final int mtrl_choice_chip_ripple_color=0x7f060222;

  public static final int mtrl_choice_chip_text_color=0x7f060223;

  public static final int mtrl_error=0x7f060224;

  public static final int mtrl_fab_bg_color_selector=0x7f060225;

  public static final int mtrl_fab_icon_text_color_selector=0x7f060226;

  public static final int mtrl_fab_ripple_color=0x7f060227;

  public static final int mtrl_filled_background_color=0x7f060228;

  public static final int mtrl_filled_icon_tint=0x7f060229;

  public static final int mtrl_filled_stroke_color=0x7f06022a;

  public static final int mtrl_indicator_text_color=0x7f06022b;

  public static final int mtrl_navigation_bar_colored_item_tint=0x7f06022c;

  public static final int mtrl_navigation_bar_colored_ripple_color=0x7f06022d;

  public static final int mtrl_navigation_bar_item_tint=0x7f06022e;

  public static final int mtrl_navigation_bar_ripple_color=0x7f06022f;

  public static final int mtrl_navigation_item_background_color=0x7f060230;

  public static final int mtrl_navigation_item_icon_tint=0x7f060231;

  public static final int mtrl_navigation_item_text_color=0x7f060232;

  public static final int mtrl_on_primary_text_btn_text_color_selector=0x7f060233;

  public static final int mtrl_on_surface_ripple_color=0x7f060234;

  public static final int mtrl_outlined_icon_tint=0x7f060235;

  public static final int mtrl_outlined_stroke_color=0x7f060236;

  public static final int mtrl_popupmenu_overlay_color=0x7f060237;

  public static final int mtrl_scrim_color=0x7f060238;

  public static final int mtrl_tabs_colored_ripple_color=0x7f060239;

  public static final int mtrl_tabs_icon_color_selector=0x7f06023a;

  public static final int mtrl_tabs_icon_color_selector_colored=0x7f06023b;

  public static final int mtrl_tabs_legacy_text_color_selector=0x7f06023c;

  public static final int mtrl_tabs_ripple_color=0x7f06023d;

  public static final int mtrl_text_btn_text_color_selector=0x7f06023e;

  public static final int mtrl_textinput_default_box_stroke_color=0x7f06023f;

  public static final int mtrl_textinput_disabled_color=0x7f060240;

  public static final int mtrl_textinput_filled_box_default_background_color=0x7f060241;

  public static final int mtrl_textinput_focused_box_stroke_color=0x7f060242;

  public static final int mtrl_textinput_hovered_box_stroke_color=0x7f060243;

  /**
   * night_msg_tips at 0x245 follows the gap-free block after one skipped value, 0x244.
   */
  public static final int night_msg_tips=0x7f060245;

  public static final int notification_action_color_filter=0x7f060246;

  public static final int notification_icon_bg_color=0x7f060247;

  public static final int orange=0x7f060249;

  public static final int order_item_goods=0x7f06024a;

  public static final int order_pay_money=0x7f06024b;

  /**
   * order_pay_money is 0x24b and pink is 0x255, a skip of nine (0x24c to 0x254).
   */
  public static final int pink=0x7f060255;

  public static final int popupwindowloc=0x7f060256;

  public static final int popupwindowtext=0x7f060257;

  public static final int possible_result_points=0x7f060258;

  public static final int praise_item=0x7f060259;

  public static final int praise_item_default=0x7f06025a;

  public static final int praise_item_normal=0x7f06025b;

  public static final int praise_item_selector_default=0x7f06025c;

  public static final int primary_dark_material_dark=0x7f06025d;

  public static final int primary_dark_material_light=0x7f06025e;

  public static final int primary_material_dark=0x7f06025f;

  public static final int primary_material_light=0x7f060260;

  public static final int primary_text_default_material_dark=0x7f060261;

  public static final int primary_text_default_material_light=0x7f060262;

  public static final int primary_text_disabled_material_dark=0x7f060263;

  public static final int primary_text_disabled_material_light=0x7f060264;

  public static final int progress_end=0x7f060265;

  public static final int progress_gray=0x7f060266;

  public static final int progress_start=0x7f060267;

  public static final int purple_200=0x7f060268;

  public static final int purple_500=0x7f060269;

  public static final int purple_700=0x7f06026a;

  public static final int radiobutton_themeable_attribute_color=0x7f06026b;

  public static final int red=0x7f06026d;

  public static final int red_F14631=0x7f06026e;

  public static final int red_FF6232=0x7f06026f;

  public static final int red_FFECE6=0x7f060270;

  public static final int red_shallow=0x7f060271;

  public static final int red_sweep=0x7f060272;

  public static final int redmoney=0x7f060273;

  public static final int referral_disable=0x7f060274;

  public static final int result_minor_text=0x7f060275;

  public static final int result_points=0x7f060276;

  public static final int result_text=0x7f060277;

  public static final int result_view=0x7f060278;

  public static final int ripple_material_dark=0x7f060279;

  public static final int ripple_material_light=0x7f06027a;

  public static final int rl_main_bg=0x7f06027b;

  public static final int round_corner_progress_bar_background_default=0x7f06027c;

  public static final int round_corner_progress_bar_progress_default=0x7f06027d;

  public static final int round_corner_progress_bar_secondary_progress_default=0x7f06027e;

  public static final int search_gray_line=0x7f06027f;

  public static final int secondary_text_default_material_dark=0x7f060280;

  public static final int secondary_text_default_material_light=0x7f060281;

  public static final int secondary_text_disabled_material_dark=0x7f060282;

  public static final int secondary_text_disabled_material_light=0x7f060283;

  /**
   * secondary_text_disabled_material_light is 0x283 and shallow_bule is 0x293, so no field uses
   * the fifteen values 0x284 to 0x292.
   */
  public static final int shallow_bule=0x7f060293;

  public static final int shallow_gray=0x7f060294;

  public static final int sliding_menu_background=0x7f060296;

  public static final int sliding_menu_body_background=0x7f060297;

  public static final int sliding_menu_item_down=0x7f060298;

  public static final int sliding_menu_item_release=0x7f060299;

  public static final int status_bar_blue=0x7f06029a;

  public static final int status_text=0x7f06029c;

  public static final int sticky=0x7f06029d;

  public static final int stock_empty_add_cart=0x7f06029e;

  public static final int stock_empty_immediate_buy=0x7f06029f;

  public static final int switch_thumb_disabled_material_dark=0x7f0602a1;

  public static final int switch_thumb_disabled_material_light=0x7f0602a2;

  public static final int switch_thumb_material_dark=0x7f0602a3;

  public static final int switch_thumb_material_light=0x7f0602a4;

  public static final int switch_thumb_normal_material_dark=0x7f0602a5;

  public static final int switch_thumb_normal_material_light=0x7f0602a6;

  public static final int tag_normal_color=0x7f0602a8;

  public static final int teal_200=0x7f0602a9;

  public static final int teal_700=0x7f0602aa;

  public static final int test_mtrl_calendar_day=0x7f0602ab;

  public static final int test_mtrl_calendar_day_selected=0x7f0602ac;

  /**
   * The textX names (0x2ad to 0x2b1) come before the text_ names (0x2b2 onward) because 'D', 'H'
   * and 'L' are all below '_'.
   */
  public static final int textDgray=0x7f0602ad;

  public static final int textHblack=0x7f0602ae;

  public static final int textHgray=0x7f0602af;

  public static final int textHred=0x7f0602b0;

  public static final int textLblue=0x7f0602b1;

  public static final int text_black=0x7f0602b2;

  public static final int text_blue=0x7f0602b3;

  /**
   * Three single values are skipped in this stretch: 0x2b4 before text_dark, 0x2b7 before
   * text_light, and 0x2ba before textblue. textblue (0x2bb) follows text_red because '_' is below
   * 'b'.
   */
  public static final int text_dark=0x7f0602b5;

  public static final int text_gray=0x7f0602b6;

  public static final int text_light=0x7f0602b8;

  public static final int text_red=0x7f0602b9;

  public static final int textblue=0x7f0602bb;

  public static final int textdown_blue=0x7f0602bc;

  public static final int texthint=0x7f0602bd;

  public static final int textlgray=0x7f0602be;

  public static final int theme_blue=0x7f0602bf;

  public static final int theme_body=0x7f0602c0;

  public static final int theme_red=0x7f0602c1;

  public static final int themecolor=0x7f0602c2;

  public static final int title_bar_background=0x7f0602c3;

  public static final int title_bar_background_gray=0x7f0602c4;

  public static final int title_bar_background_orange=0x7f0602c5;

  public static final int title_bar_background_pink=0x7f0602c6;

  public static final int tooltip_background_dark=0x7f0602c8;

  public static final int tooltip_background_light=0x7f0602c9;

  public static final int topic_color=0x7f0602ca;

  public static final int touming=0x7f0602cb;

  public static final int transparent=0x7f0602cd;

  public static final int txt_curriculum_name=0x7f0602cf;

  public static final int txt_curriculum_title=0x7f0602d0;

  public static final int txt_error_title=0x7f0602d1;

  public static final int txt_find_color=0x7f0602d2;

  public static final int txt_money_color=0x7f0602d3;

  public static final int txt_msg_color=0x7f0602d4;

  public static final int txt_score_color=0x7f0602d5;

  public static final int txt_seekbar_color=0x7f0602d6;

  public static final int txt_teacher_color=0x7f0602d7;

  public static final int txt_teacher_name=0x7f0602d8;

  /**
   * txt_teacher_name (0x2d8) comes before txt_teacher_names (0x2d9) because a name that is a
   * prefix of another sorts first. After txt_teacher_red (0x2da) comes txt_teacherz_color (0x2db),
   * since '_' is below 'z'.
   */
  public static final int txt_teacher_names=0x7f0602d9;

  public static final int txt_teacher_red=0x7f0602da;

  public static final int txt_teacherz_color=0x7f0602db;

  public static final int txt_time_color=0x7f0602dc;

  public static final int txt_title_detail=0x7f0602dd;

  public static final int txt_way_color=0x7f0602de;

  public static final int txtcode_color=0x7f0602df;

  public static final int txthit_color=0x7f0602e0;

  public static final int uncompleted_color=0x7f0602e1;

  public static final int uncompleted_text_color=0x7f0602e2;

  /**
   * uncompleted_text_color is 0x2e2 and this field is 0x2e6, skipping 0x2e3 to 0x2e5.
   */
  public static final int video_consumer_left=0x7f0602e6;

  public static final int video_consumer_right=0x7f0602e7;

  public static final int video_finish=0x7f0602e8;

  public static final int video_ui_button=0x7f0602e9;

  public static final int video_ui_button_gray=0x7f0602ea;

  public static final int video_ui_button_gray2=0x7f0602eb;

  public static final int videocall_green_bg=0x7f0602ec;

  public static final int videocall_title_bg=0x7f0602ed;

  public static final int view_line_gray=0x7f0602ee;

  /**
   * view_line_gray (0x2ee) sorts before this field because '_' is below 'f'. The values 0x2ef and
   * 0x2f0 between them are unused, and the next field skips 0x2f3 and 0x2f4 as well.
   */
  public static final int viewfinder_laser=0x7f0602f1;

  public static final int viewfinder_mask=0x7f0602f2;

  public static final int voice_black=0x7f0602f5;

  public static final int voice_gray=0x7f0602f6;

  public static final int voice_press_bg=0x7f0602f7;

  public static final int white=0x7f0602f8;

  /**
   * The white_ names sort by character: suffixes starting with a digit come first, then uppercase,
   * then white_alpha and the other lowercase ones. The values rise from 0x2f9 in that order.
   */
  public static final int white_00FFFFFF=0x7f0602f9;

  public static final int white_2f=0x7f0602fa;

  public static final int white_33FFFFFF=0x7f0602fb;

  public static final int white_3f=0x7f0602fc;

  public static final int white_66FFFFFF=0x7f0602fd;

  public static final int white_6f=0x7f0602fe;

  public static final int white_8f=0x7f0602ff;

  public static final int white_9f=0x7f060300;

  public static final int white_FDFDFD=0x7f060301;

  /**
   * white_FFFFFFFF (0x302) and color_FFFFFF (0x7f0600c3) are separate fields with different
   * values. No two fields in this class share a value, since each is strictly greater than the one
   * before it.
   */
  public static final int white_FFFFFFFF=0x7f060302;

  public static final int white_alpha=0x7f060303;

  public static final int white_milk=0x7f060304;

  public static final int white_translucence=0x7f060305;

  public static final int white_translucence2=0x7f060306;

  public static final int white_water=0x7f060307;

  /**
   * yellow and yellow_earth hold the two highest values, 0x7f060308 and 0x7f060309. The low half
   * 0x309 is 777, so of the 775 values from 3 to 777, 590 are used by fields and 185 are not.
   */
  public static final int yellow=0x7f060308;

  public static final int yellow_earth=0x7f060309;

  /**
   * The only constructor is private and empty, so new R$color() does not compile outside this
   * class. Every member is static, so an instance would carry nothing anyway.
   */
  private R$color() {
  }
}
