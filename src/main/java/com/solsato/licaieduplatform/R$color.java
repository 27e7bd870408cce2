/*
 * Holds one int constant per color resource name. Each constant is an Android resource identifier
 * that code passes to lookups such as Context.getColor or Resources.getColorStateList to get the
 * real color. Every value shares the high half 0x7f06, and the low 16 bits rise by one from 0x0000
 * to 0x02fd, so the 766 fields carry 766 distinct IDs with no gaps or repeats. Names run in ASCII
 * order, which puts the capitalized MediaController_Bottom_bg first and zixun_title last. No code
 * runs here; the class only exposes static final fields and cannot be instantiated.
 */
package com.solsato.licaieduplatform;

/**
 * Final, with only static fields and a private constructor, so callers write R$color.white instead
 * of holding an instance. Every field is a compile-time constant, so Java copies its number into
 * each class that reads it. If a value here changes, those classes keep the old number until they
 * are recompiled. Because the values are constants, they can also appear as case labels in a
 * switch.
 */
public final class R$color {
  /**
   * An ID has three parts: the top byte 0x7f is the package, the next byte 0x06 is the resource
   * type shared by every field here, and the low 16 bits are the entry index. So 0x7f060000 is
   * entry 0. The value is an identifier, not an ARGB color, so pass it through a lookup such as
   * getColor before handing it to anything that expects a color int. Capital M sorts before every
   * lowercase letter in ASCII, which is why this name leads the list.
   */
  public static final int MediaController_Bottom_bg = 0x7f060000;

  /**
   * From here each value is the previous one plus one, in step with the sorted names. The dark
   * variant is entry 1 and the light variant entry 2. Every _dark/_light pair sits side by side
   * because the names share a stem and 'd' sorts before 'l'. The abc_ run ends at
   * abc_tint_switch_track, 0x19, which is entry 25.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060003;

  public static final int abc_btn_colored_text_material = 0x7f060004;

  public static final int abc_color_highlight_material = 0x7f060005;

  public static final int abc_decor_view_status_guard = 0x7f060006;

  public static final int abc_decor_view_status_guard_light = 0x7f060007;

  public static final int abc_hint_foreground_material_dark = 0x7f060008;

  public static final int abc_hint_foreground_material_light = 0x7f060009;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000a;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000b;

  public static final int abc_primary_text_material_dark = 0x7f06000c;

  public static final int abc_primary_text_material_light = 0x7f06000d;

  public static final int abc_search_url_text = 0x7f06000e;

  public static final int abc_search_url_text_normal = 0x7f06000f;

  public static final int abc_search_url_text_pressed = 0x7f060010;

  public static final int abc_search_url_text_selected = 0x7f060011;

  public static final int abc_secondary_text_material_dark = 0x7f060012;

  public static final int abc_secondary_text_material_light = 0x7f060013;

  public static final int abc_tint_btn_checkable = 0x7f060014;

  public static final int abc_tint_default = 0x7f060015;

  public static final int abc_tint_edittext = 0x7f060016;

  public static final int abc_tint_seek_thumb = 0x7f060017;

  public static final int abc_tint_spinner = 0x7f060018;

  public static final int abc_tint_switch_track = 0x7f060019;

  /**
   * accent_material_dark takes 0x1a, one past abc_tint_switch_track at 0x19, because the second
   * letter 'c' sorts after 'b'. The index does not jump when the prefix changes; prefix groups are
   * simply neighbours in one continuous count.
   */
  public static final int accent_material_dark = 0x7f06001a;

  public static final int accent_material_light = 0x7f06001b;

  /**
   * Worked trace: 0x7f06001c minus the base 0x7f060000 leaves 0x1c, which is 28. So this is the
   * 29th name in sorted order, counting MediaController_Bottom_bg as the first.
   */
  public static final int account_find_certificate_item = 0x7f06001c;

  public static final int activate_account_change_num_bg = 0x7f06001d;

  public static final int activate_account_num_bg = 0x7f06001e;

  /**
   * activeButtonColors09 sits at 0x1f, after the two activate_ names (0x1d, 0x1e) and before
   * activity_cer_color (0x20). After the shared "activ", 'a' sorts before 'e' and 'e' sorts before
   * 'i'. The capital B plays no part, because the comparison is decided earlier.
   */
  public static final int activeButtonColors09 = 0x7f06001f;

  public static final int activity_cer_color = 0x7f060020;

  public static final int activity_info_color = 0x7f060021;

  public static final int activity_info_sex_bg = 0x7f060022;

  public static final int activity_state_color = 0x7f060023;

  public static final int activity_time_color = 0x7f060024;

  public static final int actual_pay_text = 0x7f060025;

  public static final int advertswitch_bg = 0x7f060026;

  public static final int advertswitch_title_color = 0x7f060027;

  public static final int afp_color = 0x7f060028;

  public static final int already_full_color = 0x7f060029;

  public static final int already_full_tip_color = 0x7f06002a;

  public static final int androidx_core_ripple_material_light = 0x7f06002b;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f06002c;

  public static final int answer_already_see = 0x7f06002d;

  public static final int answer_bottom_btn_bg = 0x7f06002e;

  public static final int answer_comment_color = 0x7f06002f;

  /**
   * back_edit_color, 0x30, is entry 48. Names starting with 'b' begin here and run to
   * btn_bg_reget_color at 0x4d.
   */
  public static final int back_edit_color = 0x7f060030;

  public static final int background = 0x7f060031;

  public static final int background_dark = 0x7f060032;

  public static final int background_floating_material_dark = 0x7f060033;

  public static final int background_floating_material_light = 0x7f060034;

  public static final int background_material_dark = 0x7f060035;

  public static final int background_material_light = 0x7f060036;

  public static final int background_tab_pressed = 0x7f060037;

  public static final int bill_course_logo_color = 0x7f060038;

  public static final int bill_course_order_color = 0x7f060039;

  public static final int bill_history_color = 0x7f06003a;

  public static final int bill_history_data_logo_color = 0x7f06003b;

  public static final int bill_history_date_color = 0x7f06003c;

  public static final int bill_history_info_divider_color = 0x7f06003d;

  public static final int bill_history_title_color = 0x7f06003e;

  public static final int bill_rule_title_color = 0x7f06003f;

  public static final int bill_title_color = 0x7f060040;

  public static final int bill_top_color = 0x7f060041;

  /**
   * black, at 0x42 (entry 66), has no prefix. Its value only locates the entry; the color it
   * stands for comes from the resource table when it is looked up, and that result can vary with
   * the device configuration.
   */
  public static final int black = 0x7f060042;

  public static final int bottom_blue_bg = 0x7f060043;

  public static final int bottom_dialog_text_selector = 0x7f060044;

  public static final int boutique_tip_bg = 0x7f060045;

  public static final int bright_foreground_disabled_material_dark = 0x7f060046;

  public static final int bright_foreground_disabled_material_light = 0x7f060047;

  public static final int bright_foreground_inverse_material_dark = 0x7f060048;

  public static final int bright_foreground_inverse_material_light = 0x7f060049;

  public static final int bright_foreground_material_dark = 0x7f06004a;

  public static final int bright_foreground_material_light = 0x7f06004b;

  public static final int broadcast_radio_text_selector = 0x7f06004c;

  public static final int btn_bg_reget_color = 0x7f06004d;

  public static final int button_material_dark = 0x7f06004e;

  public static final int button_material_light = 0x7f06004f;

  /**
   * The four cardview_ names fill 0x50 to 0x53. shadow_end_color sorts before shadow_start_color
   * because 'e' precedes 's', so end gets 0x52 and start gets 0x53.
   */
  public static final int cardview_dark_background = 0x7f060050;

  public static final int cardview_light_background = 0x7f060051;

  public static final int cardview_shadow_end_color = 0x7f060052;

  public static final int cardview_shadow_start_color = 0x7f060053;

  public static final int cer_exam_text_selector = 0x7f060054;

  public static final int certificate_btn_text_color = 0x7f060055;

  public static final int certificate_module_bg = 0x7f060056;

  public static final int cfp_color = 0x7f060057;

  public static final int checkbox_themeable_attribute_color = 0x7f060058;

  public static final int choose_item_time_bg = 0x7f060059;

  public static final int choose_search_bg = 0x7f06005a;

  public static final int choose_underline_color = 0x7f06005b;

  public static final int code_official_color = 0x7f06005c;

  public static final int code_tv_color = 0x7f06005d;

  /**
   * The color_ group runs from 0x5e (entry 94) to color_FFF5eb at 0x94 (entry 148), fifty-five
   * names. Digits sort before letters, so names whose suffix starts with a digit come first.
   */
  public static final int color_212121 = 0x7f06005e;

  public static final int color_242424 = 0x7f06005f;

  public static final int color_323232 = 0x7f060060;

  public static final int color_333333 = 0x7f060061;

  public static final int color_3A3A3A = 0x7f060062;

  public static final int color_566676 = 0x7f060063;

  public static final int color_598EF8 = 0x7f060064;

  public static final int color_5A8EFA = 0x7f060065;

  /**
   * These suffixes are compared as text, not as numbers, one character at a time. color_60000000
   * (0x66) falls after color_5A8EFA because '6' follows '5'. It falls before color_666666 because
   * its second character '0' precedes '6'.
   */
  public static final int color_60000000 = 0x7f060066;

  public static final int color_666666 = 0x7f060067;

  public static final int color_80000000 = 0x7f060068;

  public static final int color_98A1AA = 0x7f060069;

  public static final int color_999999 = 0x7f06006a;

  public static final int color_9DBBFA = 0x7f06006b;

  public static final int color_A0A0A6 = 0x7f06006c;

  public static final int color_A2ABCF = 0x7f06006d;

  public static final int color_A5A5A5 = 0x7f06006e;

  public static final int color_A5AEBC = 0x7f06006f;

  public static final int color_AAAAAA = 0x7f060070;

  public static final int color_BBBBBB = 0x7f060071;

  public static final int color_BFBFBF = 0x7f060072;

  public static final int color_C6C6C6 = 0x7f060073;

  public static final int color_CACACA = 0x7f060074;

  public static final int color_CCCCCC = 0x7f060075;

  public static final int color_D2D2D2 = 0x7f060076;

  /**
   * color_D94B4B at 0x77 precedes color_DA4B4B at 0x78 because in ASCII the digit '9' sorts before
   * the letter 'A'. Uppercase suffixes such as this one sort after every digit-led suffix earlier
   * in the group.
   */
  public static final int color_D94B4B = 0x7f060077;

  public static final int color_DA4B4B = 0x7f060078;

  public static final int color_DFDFDF = 0x7f060079;

  public static final int color_E1E1E1 = 0x7f06007a;

  public static final int color_E6E6E6 = 0x7f06007b;

  public static final int color_EAEAEA = 0x7f06007c;

  public static final int color_EAECF3 = 0x7f06007d;

  public static final int color_EBF1FF = 0x7f06007e;

  public static final int color_ECECEC = 0x7f06007f;

  public static final int color_EFEFEF = 0x7f060080;

  public static final int color_F23C3C = 0x7f060081;

  public static final int color_F2F2F2 = 0x7f060082;

  public static final int color_F33C3E = 0x7f060083;

  public static final int color_F5A958 = 0x7f060084;

  public static final int color_F5F5F5 = 0x7f060085;

  public static final int color_F5F6F9 = 0x7f060086;

  public static final int color_F68A8A = 0x7f060087;

  public static final int color_F6F6F6 = 0x7f060088;

  public static final int color_F7F7F7 = 0x7f060089;

  public static final int color_F9CAA0 = 0x7f06008a;

  public static final int color_FAFAFA = 0x7f06008b;

  public static final int color_FB5839 = 0x7f06008c;

  public static final int color_FBF5E9 = 0x7f06008d;

  public static final int color_FF7251 = 0x7f06008e;

  public static final int color_FF7C52 = 0x7f06008f;

  public static final int color_FF9656 = 0x7f060090;

  public static final int color_FFA23E = 0x7f060091;

  /**
   * color_FFECEC (0x92) and color_FFEFEF (0x93) differ only at their fifth suffix character, 'C'
   * against 'F'. color_FFF5eb (0x94) comes after both because its third character 'F' is greater
   * than their 'E'; its trailing lowercase letters never enter the comparison.
   */
  public static final int color_FFECEC = 0x7f060092;

  public static final int color_FFEFEF = 0x7f060093;

  public static final int color_FFF5eb = 0x7f060094;

  /**
   * color_primary, at 0x95 (entry 149), follows the whole color_ hex run because lowercase 'p'
   * sorts after every digit and uppercase letter. color_primary_dark, at 0x96, contains it as a
   * prefix, and a prefix sorts ahead of any longer name that starts with it.
   */
  public static final int color_primary = 0x7f060095;

  public static final int color_primary_dark = 0x7f060096;

  /**
   * commen_prolem_answer_color and commen_prolem_line_color (0x97, 0x98) precede comment_color
   * (0x99). That is because "commen_" has '_' where "comment" has 't', and '_' (0x5f) sorts before
   * lowercase letters.
   */
  public static final int commen_prolem_answer_color = 0x7f060097;

  public static final int commen_prolem_line_color = 0x7f060098;

  public static final int comment_color = 0x7f060099;

  public static final int comment_report_line_color = 0x7f06009a;

  public static final int comment_report_text_color = 0x7f06009b;

  public static final int comment_report_title_color = 0x7f06009c;

  public static final int coupon_holoder_color = 0x7f06009d;

  public static final int coupon_limit_color = 0x7f06009e;

  public static final int coupon_price_color = 0x7f06009f;

  public static final int coupon_price_tip_color = 0x7f0600a0;

  public static final int coupon_price_tip_gray_color = 0x7f0600a1;

  public static final int coupon_time_color = 0x7f0600a2;

  public static final int coupon_title_color = 0x7f0600a3;

  public static final int coupon_title_gray_color = 0x7f0600a4;

  public static final int course_answer_child_bg = 0x7f0600a5;

  public static final int course_bg = 0x7f0600a6;

  public static final int course_big_txt = 0x7f0600a7;

  public static final int course_center_blue_line = 0x7f0600a8;

  public static final int course_center_orange_line = 0x7f0600a9;

  public static final int course_center_purple_line = 0x7f0600aa;

  public static final int course_detail_tab_selected = 0x7f0600ab;

  public static final int course_detail_tab_unselected = 0x7f0600ac;

  public static final int course_edit_hide_bg = 0x7f0600ad;

  public static final int course_hide_label_bg = 0x7f0600ae;

  public static final int course_label_color = 0x7f0600af;

  public static final int course_price = 0x7f0600b0;

  public static final int cpb_color = 0x7f0600b1;

  public static final int credit_sign_color = 0x7f0600b2;

  public static final int credit_sign_date_color = 0x7f0600b3;

  public static final int credit_sign_day_color = 0x7f0600b4;

  public static final int credit_sign_finish_day_color = 0x7f0600b5;

  public static final int credit_task_finish_tv_color = 0x7f0600b6;

  public static final int credit_task_tv_color = 0x7f0600b7;

  public static final int credit_tip_color = 0x7f0600b8;

  public static final int ctp_color = 0x7f0600b9;

  public static final int declare_list_divider_color = 0x7f0600ba;

  public static final int declare_tab_select_color = 0x7f0600bb;

  public static final int declare_tip_title_color = 0x7f0600bc;

  public static final int declare_title_color = 0x7f0600bd;

  public static final int declare_vertical_color = 0x7f0600be;

  public static final int delete_line_bg = 0x7f0600bf;

  /**
   * The design_ group runs from 0xc0 (entry 192) to design_snackbar_background_color at 0xe5
   * (entry 229).
   */
  public static final int design_bottom_navigation_shadow_color = 0x7f0600c0;

  public static final int design_box_stroke_color = 0x7f0600c1;

  /**
   * design_dark_default_* (0xc2 to 0xce) and design_default_* (0xcf to 0xdb) each hold thirteen
   * names with the same suffixes. Each dark entry is therefore exactly 0x0d below its partner; for
   * example, error is 0xc3 in the dark set and 0xd0 = 0xc3 + 0x0d in the other. That offset holds
   * only while both sets keep identical members, so code should name the field, never add 13.
   */
  public static final int design_dark_default_color_background = 0x7f0600c2;

  public static final int design_dark_default_color_error = 0x7f0600c3;

  public static final int design_dark_default_color_on_background = 0x7f0600c4;

  public static final int design_dark_default_color_on_error = 0x7f0600c5;

  public static final int design_dark_default_color_on_primary = 0x7f0600c6;

  public static final int design_dark_default_color_on_secondary = 0x7f0600c7;

  public static final int design_dark_default_color_on_surface = 0x7f0600c8;

  public static final int design_dark_default_color_primary = 0x7f0600c9;

  public static final int design_dark_default_color_primary_dark = 0x7f0600ca;

  public static final int design_dark_default_color_primary_variant = 0x7f0600cb;

  public static final int design_dark_default_color_secondary = 0x7f0600cc;

  public static final int design_dark_default_color_secondary_variant = 0x7f0600cd;

  public static final int design_dark_default_color_surface = 0x7f0600ce;

  public static final int design_default_color_background = 0x7f0600cf;

  public static final int design_default_color_error = 0x7f0600d0;

  public static final int design_default_color_on_background = 0x7f0600d1;

  public static final int design_default_color_on_error = 0x7f0600d2;

  public static final int design_default_color_on_primary = 0x7f0600d3;

  public static final int design_default_color_on_secondary = 0x7f0600d4;

  public static final int design_default_color_on_surface = 0x7f0600d5;

  public static final int design_default_color_primary = 0x7f0600d6;

  public static final int design_default_color_primary_dark = 0x7f0600d7;

  public static final int design_default_color_primary_variant = 0x7f0600d8;

  public static final int design_default_color_secondary = 0x7f0600d9;

  public static final int design_default_color_secondary_variant = 0x7f0600da;

  public static final int design_default_color_surface = 0x7f0600db;

  public static final int design_error = 0x7f0600dc;

  /**
   * The design_fab_shadow_ trio is ordered end (0xdd), mid (0xde), start (0xdf) by plain letter
   * order, not by any visual sequence the names suggest. The stroke entries that follow likewise
   * put end before top.
   */
  public static final int design_fab_shadow_end_color = 0x7f0600dd;

  public static final int design_fab_shadow_mid_color = 0x7f0600de;

  public static final int design_fab_shadow_start_color = 0x7f0600df;

  public static final int design_fab_stroke_end_inner_color = 0x7f0600e0;

  public static final int design_fab_stroke_end_outer_color = 0x7f0600e1;

  public static final int design_fab_stroke_top_inner_color = 0x7f0600e2;

  public static final int design_fab_stroke_top_outer_color = 0x7f0600e3;

  public static final int design_icon_tint = 0x7f0600e4;

  public static final int design_snackbar_background_color = 0x7f0600e5;

  public static final int detail_comment_time_color = 0x7f0600e6;

  public static final int detail_count_color = 0x7f0600e7;

  public static final int detail_label_bg = 0x7f0600e8;

  public static final int detail_teaching_type_bg = 0x7f0600e9;

  public static final int detail_try_study_again = 0x7f0600ea;

  public static final int detail_try_study_color = 0x7f0600eb;

  /**
   * details_IndicatorColor_color (0xec) follows detail_try_study_color (0xeb). Both share
   * "detail"; the next characters are '_' against 's', and '_' sorts lower.
   */
  public static final int details_IndicatorColor_color = 0x7f0600ec;

  public static final int dialog_cancel = 0x7f0600ed;

  public static final int dialog_cancel_press = 0x7f0600ee;

  public static final int dialog_sure = 0x7f0600ef;

  public static final int dialog_sure_press = 0x7f0600f0;

  public static final int dialog_title_end = 0x7f0600f1;

  public static final int dialog_title_start = 0x7f0600f2;

  public static final int dialog_txt_color = 0x7f0600f3;

  public static final int dim_foreground_disabled_material_dark = 0x7f0600f4;

  public static final int dim_foreground_disabled_material_light = 0x7f0600f5;

  public static final int dim_foreground_material_dark = 0x7f0600f6;

  public static final int dim_foreground_material_light = 0x7f0600f7;

  /**
   * The dtf_ group runs from 0xf8 (entry 248) to dtf_zan_main_color at 0x11f (entry 287), forty
   * names.
   */
  public static final int dtf_color_333 = 0x7f0600f8;

  public static final int dtf_color_d9d = 0x7f0600f9;

  public static final int dtf_color_f8f = 0x7f0600fa;

  public static final int dtf_color_fa6 = 0x7f0600fb;

  public static final int dtf_color_fb5 = 0x7f0600fc;

  public static final int dtf_color_ff6 = 0x7f0600fd;

  public static final int dtf_color_nfc_main_color = 0x7f0600fe;

  public static final int dtf_color_reading_signal_gray = 0x7f0600ff;

  /**
   * Here the index passes 0xff and carries into the next byte: 0x7f0600ff comes just before,
   * 0x7f060100 here. The entry field is 16 bits wide, so the type byte stays 0x06 and room remains
   * for up to 65,536 entries of this type.
   */
  public static final int dtf_color_signal = 0x7f060100;

  public static final int dtf_color_signal_gray = 0x7f060101;

  public static final int dtf_color_white = 0x7f060102;

  public static final int dtf_dialog_cancel_color = 0x7f060103;

  public static final int dtf_dialog_confirm_color = 0x7f060104;

  public static final int dtf_dialog_msg_color = 0x7f060105;

  public static final int dtf_dialog_title_color = 0x7f060106;

  public static final int dtf_face_liveness_color = 0x7f060107;

  public static final int dtf_face_message_code_bg_color = 0x7f060108;

  public static final int dtf_face_message_code_color = 0x7f060109;

  public static final int dtf_face_notice_bg_color = 0x7f06010a;

  public static final int dtf_face_notice_txt_color = 0x7f06010b;

  public static final int dtf_face_submit_txt_color = 0x7f06010c;

  public static final int dtf_guide_permission_toast_bg = 0x7f06010d;

  public static final int dtf_guide_permission_toast_msg_color = 0x7f06010e;

  public static final int dtf_guide_permission_toast_title_color = 0x7f06010f;

  public static final int dtf_ocr_background_gray = 0x7f060110;

  public static final int dtf_ocr_black_text = 0x7f060111;

  public static final int dtf_ocr_blue = 0x7f060112;

  public static final int dtf_ocr_gray_line = 0x7f060113;

  public static final int dtf_ocr_gray_text = 0x7f060114;

  public static final int dtf_ocr_orange = 0x7f060115;

  public static final int dtf_ocr_white = 0x7f060116;

  public static final int dtf_toyger_circle_background = 0x7f060117;

  public static final int dtf_toyger_circle_gradient_color_end = 0x7f060118;

  public static final int dtf_toyger_circle_gradient_color_start = 0x7f060119;

  public static final int dtf_toyger_circle_pattern_border = 0x7f06011a;

  public static final int dtf_toyger_circle_progress_background = 0x7f06011b;

  public static final int dtf_toyger_circle_top_tip = 0x7f06011c;

  public static final int dtf_toyger_message_box_color_black = 0x7f06011d;

  public static final int dtf_toyger_message_box_color_blue = 0x7f06011e;

  public static final int dtf_zan_main_color = 0x7f06011f;

  /**
   * editTextColor, at 0x120 (entry 288), follows the dtf_ group because 'e' sorts after 'd'. It
   * precedes education_line_color because the second letters 'd' and 'd' match and the third, 'i',
   * sorts before 'u'.
   */
  public static final int editTextColor = 0x7f060120;

  public static final int education_line_color = 0x7f060121;

  public static final int education_report_credit = 0x7f060122;

  public static final int education_report_required_color = 0x7f060123;

  public static final int education_report_title = 0x7f060124;

  public static final int efp_color = 0x7f060125;

  public static final int error_color_material_dark = 0x7f060126;

  public static final int error_color_material_light = 0x7f060127;

  public static final int et_feedback_text_color = 0x7f060128;

  public static final int et_password_back_color = 0x7f060129;

  public static final int et_password_back_hint_color = 0x7f06012a;

  /**
   * face_finish, at 0x12b, opens the 'f' names, which run through frag_download_video_tab_txtclr
   * and free_bg to 0x13d.
   */
  public static final int face_finish = 0x7f06012b;

  public static final int feedback_selector_txtclr = 0x7f06012c;

  public static final int feedback_txt_normal = 0x7f06012d;

  public static final int feedback_txt_select = 0x7f06012e;

  public static final int findpwd_base_text_color = 0x7f06012f;

  public static final int findpwd_error_color = 0x7f060130;

  public static final int findpwd_finish_text_color = 0x7f060131;

  public static final int findpwd_layout_bg = 0x7f060132;

  public static final int findpwd_radiobutton_color = 0x7f060133;

  public static final int findpwd_text_bule_color = 0x7f060134;

  public static final int findpwd_title_bg = 0x7f060135;

  public static final int findpwd_top_circle_pre = 0x7f060136;

  public static final int findpwd_top_nor_color = 0x7f060137;

  public static final int findpwd_top_text_color = 0x7f060138;

  public static final int foreground_material_dark = 0x7f060139;

  public static final int foreground_material_light = 0x7f06013a;

  public static final int forget_password_txt_checked = 0x7f06013b;

  public static final int frag_download_video_tab_txtclr = 0x7f06013c;

  public static final int free_bg = 0x7f06013d;

  public static final int good_color = 0x7f06013e;

  public static final int good_detail_service_color = 0x7f06013f;

  public static final int good_detail_teacher_color = 0x7f060140;

  public static final int good_gray_color = 0x7f060141;

  public static final int good_info_color = 0x7f060142;

  public static final int good_info_label_color = 0x7f060143;

  public static final int good_info_study_color = 0x7f060144;

  public static final int good_orgprice_color = 0x7f060145;

  public static final int good_price_color = 0x7f060146;

  public static final int goods_orderid_color = 0x7f060147;

  public static final int goods_price_color = 0x7f060148;

  /**
   * gray, at 0x149, sits between goods_price_color and guide_btn_color. Comparing second letters,
   * 'r' falls after 'o' and before 'u'.
   */
  public static final int gray = 0x7f060149;

  public static final int guide_btn_color = 0x7f06014a;

  public static final int highlighted_text_material_dark = 0x7f06014b;

  public static final int highlighted_text_material_light = 0x7f06014c;

  public static final int home_channel_selector_txtclr = 0x7f06014d;

  public static final int home_pop_list_txt = 0x7f06014e;

  public static final int home_search_hint_color = 0x7f06014f;

  public static final int info_tip_bg = 0x7f060150;

  public static final int login_account_error = 0x7f060151;

  public static final int login_account_exception_tip3_color = 0x7f060152;

  public static final int login_bg = 0x7f060153;

  public static final int login_default_bg = 0x7f060154;

  public static final int login_name_txt_hint = 0x7f060155;

  public static final int login_public_line = 0x7f060156;

  public static final int mail_bill_bg = 0x7f060157;

  public static final int mail_book_bg = 0x7f060158;

  public static final int mail_certificate_bg = 0x7f060159;

  public static final int mail_classify_line = 0x7f06015a;

  public static final int mail_manager_sendType = 0x7f06015b;

  public static final int mail_other_bg = 0x7f06015c;

  public static final int mail_status_no_send = 0x7f06015d;

  public static final int mail_status_send_finish = 0x7f06015e;

  public static final int mail_status_sending = 0x7f06015f;

  /**
   * The material_ group runs from 0x160 (entry 352) to material_timepicker_modebutton_tint at
   * 0x181 (entry 385), thirty-four names.
   */
  public static final int material_blue_grey_800 = 0x7f060160;

  public static final int material_blue_grey_900 = 0x7f060161;

  public static final int material_blue_grey_950 = 0x7f060162;

  public static final int material_cursor_color = 0x7f060163;

  public static final int material_deep_teal_200 = 0x7f060164;

  public static final int material_deep_teal_500 = 0x7f060165;

  public static final int material_grey_100 = 0x7f060166;

  public static final int material_grey_300 = 0x7f060167;

  /**
   * material_grey_50 (0x168) lands after material_grey_300 (0x167) and before material_grey_600
   * (0x169), because the comparison is character by character: '5' lies between '3' and '6'. For
   * the same reason 850 (0x16b) follows 800 (0x16a).
   */
  public static final int material_grey_50 = 0x7f060168;

  public static final int material_grey_600 = 0x7f060169;

  public static final int material_grey_800 = 0x7f06016a;

  public static final int material_grey_850 = 0x7f06016b;

  public static final int material_grey_900 = 0x7f06016c;

  public static final int material_on_background_disabled = 0x7f06016d;

  public static final int material_on_background_emphasis_high_type = 0x7f06016e;

  public static final int material_on_background_emphasis_medium = 0x7f06016f;

  public static final int material_on_primary_disabled = 0x7f060170;

  public static final int material_on_primary_emphasis_high_type = 0x7f060171;

  public static final int material_on_primary_emphasis_medium = 0x7f060172;

  public static final int material_on_surface_disabled = 0x7f060173;

  public static final int material_on_surface_emphasis_high_type = 0x7f060174;

  public static final int material_on_surface_emphasis_medium = 0x7f060175;

  public static final int material_on_surface_stroke = 0x7f060176;

  public static final int material_slider_active_tick_marks_color = 0x7f060177;

  public static final int material_slider_active_track_color = 0x7f060178;

  public static final int material_slider_halo_color = 0x7f060179;

  public static final int material_slider_inactive_tick_marks_color = 0x7f06017a;

  public static final int material_slider_inactive_track_color = 0x7f06017b;

  public static final int material_slider_thumb_color = 0x7f06017c;

  public static final int material_timepicker_button_background = 0x7f06017d;

  public static final int material_timepicker_button_stroke = 0x7f06017e;

  public static final int material_timepicker_clock_text_color = 0x7f06017f;

  public static final int material_timepicker_clockface = 0x7f060180;

  public static final int material_timepicker_modebutton_tint = 0x7f060181;

  /**
   * media_time_seekbar_bg, at 0x182, comes straight after the last material_ name. "media" against
   * "mater" is decided at the third character, 'd' before 't'.
   */
  public static final int media_time_seekbar_bg = 0x7f060182;

  public static final int message_dsc_bg = 0x7f060183;

  public static final int message_mail_content_color = 0x7f060184;

  public static final int message_time_bg_color = 0x7f060185;

  public static final int message_title_color = 0x7f060186;

  public static final int module_progress_bg = 0x7f060187;

  public static final int module_progress_color = 0x7f060188;

  public static final int module_tab_unselected = 0x7f060189;

  public static final int module_tabtop_line_color1 = 0x7f06018a;

  public static final int module_tabtop_line_color2 = 0x7f06018b;

  public static final int module_tabtop_line_color3 = 0x7f06018c;

  public static final int module_tabtop_line_color4 = 0x7f06018d;

  public static final int module_tabtop_line_color5 = 0x7f06018e;

  /**
   * The mtrl_ group runs from 0x18f (entry 399) to mtrl_textinput_hovered_box_stroke_color at
   * 0x1c1 (entry 449), fifty-one names.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06018f;

  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f060190;

  public static final int mtrl_bottom_nav_item_tint = 0x7f060191;

  public static final int mtrl_bottom_nav_ripple_color = 0x7f060192;

  public static final int mtrl_btn_bg_color_selector = 0x7f060193;

  public static final int mtrl_btn_ripple_color = 0x7f060194;

  public static final int mtrl_btn_stroke_color_selector = 0x7f060195;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060196;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f060197;

  public static final int mtrl_btn_text_color_disabled = 0x7f060198;

  public static final int mtrl_btn_text_color_selector = 0x7f060199;

  public static final int mtrl_btn_transparent_bg_color = 0x7f06019a;

  public static final int mtrl_calendar_item_stroke_color = 0x7f06019b;

  public static final int mtrl_calendar_selected_range = 0x7f06019c;

  public static final int mtrl_card_view_foreground = 0x7f06019d;

  public static final int mtrl_card_view_ripple = 0x7f06019e;

  public static final int mtrl_chip_background_color = 0x7f06019f;

  public static final int mtrl_chip_close_icon_tint = 0x7f0601a0;

  public static final int mtrl_chip_surface_color = 0x7f0601a1;

  public static final int mtrl_chip_text_color = 0x7f0601a2;

  public static final int mtrl_choice_chip_background_color = 0x7f0601a3;

  public static final int mtrl_choice_chip_ripple_color = 0x7f0601a4;

  public static final int mtrl_choice_chip_text_color = 0x7f0601a5;

  public static final int mtrl_error = 0x7f0601a6;

  public static final int mtrl_fab_bg_color_selector = 0x7f0601a7;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f0601a8;

  public static final int mtrl_fab_ripple_color = 0x7f0601a9;

  public static final int mtrl_filled_background_color = 0x7f0601aa;

  public static final int mtrl_filled_icon_tint = 0x7f0601ab;

  public static final int mtrl_filled_stroke_color = 0x7f0601ac;

  public static final int mtrl_indicator_text_color = 0x7f0601ad;

  public static final int mtrl_navigation_item_background_color = 0x7f0601ae;

  public static final int mtrl_navigation_item_icon_tint = 0x7f0601af;

  public static final int mtrl_navigation_item_text_color = 0x7f0601b0;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0601b1;

  public static final int mtrl_on_surface_ripple_color = 0x7f0601b2;

  public static final int mtrl_outlined_icon_tint = 0x7f0601b3;

  public static final int mtrl_outlined_stroke_color = 0x7f0601b4;

  public static final int mtrl_popupmenu_overlay_color = 0x7f0601b5;

  public static final int mtrl_scrim_color = 0x7f0601b6;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f0601b7;

  public static final int mtrl_tabs_icon_color_selector = 0x7f0601b8;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0601b9;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0601ba;

  public static final int mtrl_tabs_ripple_color = 0x7f0601bb;

  public static final int mtrl_text_btn_text_color_selector = 0x7f0601bc;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0601bd;

  public static final int mtrl_textinput_disabled_color = 0x7f0601be;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0601bf;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0601c0;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0601c1;

  /**
   * mycer_ names begin at 0x1c2 (entry 450). They follow every mtrl_ name because the second
   * letter 'y' sorts after 't'.
   */
  public static final int mycer_bottom_bg = 0x7f0601c2;

  public static final int mycer_bottom_declare_bg = 0x7f0601c3;

  public static final int mycer_bottom_service_color = 0x7f0601c4;

  public static final int mycer_declare_color = 0x7f0601c5;

  public static final int mycer_list_nodate_color = 0x7f0601c6;

  public static final int mycer_need_blue_color = 0x7f0601c7;

  public static final int mycer_need_color = 0x7f0601c8;

  public static final int mycer_need_tip_color = 0x7f0601c9;

  public static final int mycer_score_bg = 0x7f0601ca;

  public static final int mycer_score_name_color = 0x7f0601cb;

  public static final int mycer_time_color = 0x7f0601cc;

  public static final int mycourse_sp_bg = 0x7f0601cd;

  public static final int mycourse_text_bg = 0x7f0601ce;

  public static final int navpage = 0x7f0601cf;

  public static final int net_fail_txt_color = 0x7f0601d0;

  public static final int net_succeed_txt_color = 0x7f0601d1;

  public static final int network_tips_bg = 0x7f0601d2;

  public static final int new_module_tab_selected = 0x7f0601d3;

  public static final int new_module_tab_unselected = 0x7f0601d4;

  public static final int newyear_click_bg = 0x7f0601d5;

  public static final int newyear_dialog_title_end = 0x7f0601d6;

  public static final int newyear_dialog_title_start = 0x7f0601d7;

  public static final int nick_name_txt_bg = 0x7f0601d8;

  public static final int notification_action_color_filter = 0x7f0601d9;

  public static final int notification_icon_bg_color = 0x7f0601da;

  public static final int notification_material_background_media_default_color = 0x7f0601db;

  public static final int offline_download_delete = 0x7f0601dc;

  public static final int offline_download_divider = 0x7f0601dd;

  public static final int offline_download_parent_title = 0x7f0601de;

  public static final int offline_downloaded_cursor_color = 0x7f0601df;

  public static final int offline_downloaded_title_bg = 0x7f0601e0;

  public static final int offline_downloaded_title_normal = 0x7f0601e1;

  public static final int offline_downloaded_title_select = 0x7f0601e2;

  public static final int one_to_one_border_color = 0x7f0601e3;

  public static final int one_to_one_bottom_blue_color = 0x7f0601e4;

  public static final int one_to_one_bottom_gray_color = 0x7f0601e5;

  public static final int one_to_one_bottom_text_color = 0x7f0601e6;

  public static final int one_to_one_interval_color = 0x7f0601e7;

  public static final int one_to_one_list_divider = 0x7f0601e8;

  public static final int optin_right_txt = 0x7f0601e9;

  public static final int optin_wrong_txt = 0x7f0601ea;

  public static final int order_apply_invoice_dialog = 0x7f0601eb;

  public static final int order_btn_title_color = 0x7f0601ec;

  public static final int order_detail_call = 0x7f0601ed;

  public static final int order_hint_bg = 0x7f0601ee;

  public static final int order_list_blue_line = 0x7f0601ef;

  public static final int order_list_btn_color = 0x7f0601f0;

  public static final int order_list_bukao_bg = 0x7f0601f1;

  public static final int order_list_good_count = 0x7f0601f2;

  public static final int order_list_good_money = 0x7f0601f3;

  public static final int order_list_jigou_bg = 0x7f0601f4;

  public static final int order_list_jigou_color = 0x7f0601f5;

  public static final int order_list_refund_color = 0x7f0601f6;

  public static final int order_list_xufei_bg = 0x7f0601f7;

  public static final int pager_choose_color = 0x7f0601f8;

  /**
   * pay_Result_fail, pay_Result_line and pay_Result_point (0x1f9 to 0x1fb) keep the capital R as
   * written. They follow pager_choose_color (0x1f8) because the third letter 'y' sorts after 'g'.
   */
  public static final int pay_Result_fail = 0x7f0601f9;

  public static final int pay_Result_line = 0x7f0601fa;

  public static final int pay_Result_point = 0x7f0601fb;

  public static final int person_cer_notice_color = 0x7f0601fc;

  public static final int person_edit_info_color = 0x7f0601fd;

  public static final int person_info_hint_color = 0x7f0601fe;

  public static final int person_info_text_gray_color = 0x7f0601ff;

  public static final int person_jinku_agreement = 0x7f060200;

  public static final int person_phone_line = 0x7f060201;

  public static final int person_phone_texthint = 0x7f060202;

  public static final int person_phone_txt_color = 0x7f060203;

  public static final int person_public_blue_round_txt_color = 0x7f060204;

  public static final int person_public_line = 0x7f060205;

  public static final int person_public_txt_blue_color = 0x7f060206;

  public static final int person_public_txt_color = 0x7f060207;

  public static final int person_public_yellow = 0x7f060208;

  public static final int play_history_delete_bg = 0x7f060209;

  public static final int player_progress_bg = 0x7f06020a;

  public static final int pop_normal = 0x7f06020b;

  public static final int pop_press = 0x7f06020c;

  public static final int post_dialog_bottom_bg = 0x7f06020d;

  public static final int post_dialog_bottom_text_color = 0x7f06020e;

  public static final int post_dialog_line_bg = 0x7f06020f;

  public static final int post_dialog_name_color = 0x7f060210;

  public static final int post_dialog_text_color = 0x7f060211;

  public static final int priased_color = 0x7f060212;

  public static final int primary_dark_material_dark = 0x7f060213;

  public static final int primary_dark_material_light = 0x7f060214;

  public static final int primary_material_dark = 0x7f060215;

  public static final int primary_material_light = 0x7f060216;

  public static final int primary_text_default_material_dark = 0x7f060217;

  public static final int primary_text_default_material_light = 0x7f060218;

  public static final int primary_text_disabled_material_dark = 0x7f060219;

  public static final int primary_text_disabled_material_light = 0x7f06021a;

  public static final int product_detail_continue_title = 0x7f06021b;

  public static final int product_detail_tab_bg = 0x7f06021c;

  public static final int product_detail_tab_selected = 0x7f06021d;

  public static final int product_detail_tab_unselected = 0x7f06021e;

  public static final int product_item_info_color = 0x7f06021f;

  public static final int product_item_text_title_color = 0x7f060220;

  public static final int product_item_validtime_color = 0x7f060221;

  public static final int product_list_item_default = 0x7f060222;

  public static final int product_list_item_press = 0x7f060223;

  public static final int province_line_border = 0x7f060224;

  public static final int province_line_border_btn = 0x7f060225;

  /**
   * qici_shouqu_color, at 0x226 (entry 550), is the only name here starting with 'q' before
   * quick_; 'i' precedes 'u' at the second character.
   */
  public static final int qici_shouqu_color = 0x7f060226;

  public static final int quick_anthor_color = 0x7f060227;

  public static final int quick_credit_color = 0x7f060228;

  public static final int quick_credit_desc = 0x7f060229;

  public static final int quick_item_credit = 0x7f06022a;

  public static final int radio_fill_order_txt = 0x7f06022b;

  public static final int radio_pay_text_selector = 0x7f06022c;

  public static final int radiobutton_themeable_attribute_color = 0x7f06022d;

  public static final int rating_bar_btn_text_color = 0x7f06022e;

  public static final int rating_bar_text_color = 0x7f06022f;

  public static final int real_certify_content = 0x7f060230;

  public static final int real_certify_des = 0x7f060231;

  public static final int real_certify_info = 0x7f060232;

  public static final int real_certify_noempty_tip = 0x7f060233;

  public static final int real_certify_title = 0x7f060234;

  public static final int recommen_search_txt = 0x7f060235;

  public static final int recommend_free_line = 0x7f060236;

  public static final int recommend_jinku_text = 0x7f060237;

  public static final int recommend_new_bg = 0x7f060238;

  public static final int recommend_new_line = 0x7f060239;

  public static final int recommend_selector_color = 0x7f06023a;

  public static final int recommend_text_small = 0x7f06023b;

  public static final int recommend_tip_authorize = 0x7f06023c;

  public static final int recommend_tip_blue = 0x7f06023d;

  public static final int recommend_title_color = 0x7f06023e;

  public static final int recommend_video_num = 0x7f06023f;

  public static final int recommend_zixun_title = 0x7f060240;

  public static final int refunded_text = 0x7f060241;

  public static final int register_public_line = 0x7f060242;

  public static final int register_suceess = 0x7f060243;

  public static final int register_suceess_help = 0x7f060244;

  public static final int required_color = 0x7f060245;

  /**
   * ripple_material_dark and ripple_material_light take 0x246 and 0x247. As with the other
   * dark/light pairs, the dark name always gets the smaller index.
   */
  public static final int ripple_material_dark = 0x7f060246;

  public static final int ripple_material_light = 0x7f060247;

  public static final int search_clear_txt = 0x7f060248;

  public static final int search_tip_text_color = 0x7f060249;

  public static final int search_txt = 0x7f06024a;

  public static final int secondary_text_default_material_dark = 0x7f06024b;

  public static final int secondary_text_default_material_light = 0x7f06024c;

  public static final int secondary_text_disabled_material_dark = 0x7f06024d;

  public static final int secondary_text_disabled_material_light = 0x7f06024e;

  public static final int section_item_text_color = 0x7f06024f;

  public static final int selective_color = 0x7f060250;

  /**
   * sendButtonTextColors09, at 0x251, lies between selective_color and series_select_bg because
   * its third letter 'n' falls between 'l' and 'r'. Its capital letters come later in the name and
   * do not affect its position.
   */
  public static final int sendButtonTextColors09 = 0x7f060251;

  public static final int series_select_bg = 0x7f060252;

  public static final int service_mobile_color = 0x7f060253;

  public static final int set_click_bg = 0x7f060254;

  public static final int shoplist_line = 0x7f060255;

  public static final int shoplist_state_txt = 0x7f060256;

  public static final int shoplist_title = 0x7f060257;

  public static final int shoplist_website_txt = 0x7f060258;

  public static final int show_answer_bg = 0x7f060259;

  public static final int special_more_tab_unselected = 0x7f06025a;

  public static final int split_line_bg = 0x7f06025b;

  public static final int split_line_bg_big = 0x7f06025c;

  public static final int strokes = 0x7f06025d;

  public static final int study_home_bg = 0x7f06025e;

  public static final int study_home_item_bg = 0x7f06025f;

  public static final int study_live_title_text_color = 0x7f060260;

  public static final int study_live_top_bg = 0x7f060261;

  public static final int study_module_bg = 0x7f060262;

  public static final int study_module_tab_bg = 0x7f060263;

  public static final int study_num_color = 0x7f060264;

  public static final int study_samll_txt = 0x7f060265;

  public static final int subscribe_radio_text_selector = 0x7f060266;

  public static final int switch_thumb_disabled_material_dark = 0x7f060267;

  public static final int switch_thumb_disabled_material_light = 0x7f060268;

  public static final int switch_thumb_material_dark = 0x7f060269;

  public static final int switch_thumb_material_light = 0x7f06026a;

  public static final int switch_thumb_normal_material_dark = 0x7f06026b;

  public static final int switch_thumb_normal_material_light = 0x7f06026c;

  public static final int system_settings_bg = 0x7f06026d;

  public static final int teacher_apply_color = 0x7f06026e;

  public static final int teacher_apply_time_color = 0x7f06026f;

  public static final int teacher_name_color = 0x7f060270;

  public static final int teacher_territory_color = 0x7f060271;

  public static final int teacher_territory_explain_color = 0x7f060272;

  public static final int teacher_text_color = 0x7f060273;

  /**
   * test_ names start at 0x274 (entry 628). They are ordinary entries in the same numbering;
   * nothing in their values sets them apart from the others.
   */
  public static final int test_mtrl_calendar_day = 0x7f060274;

  public static final int test_mtrl_calendar_day_selected = 0x7f060275;

  public static final int test_tutor_light_color = 0x7f060276;

  public static final int test_tutor_state_blue_color = 0x7f060277;

  public static final int test_tutor_state_gray_color = 0x7f060278;

  public static final int test_tutor_state_green_color = 0x7f060279;

  public static final int test_tutor_state_red_color = 0x7f06027a;

  public static final int test_tutor_type_color = 0x7f06027b;

  public static final int text_color_default = 0x7f06027c;

  public static final int the_grey = 0x7f06027d;

  public static final int title_tab_bg = 0x7f06027e;

  public static final int tonghang_line_bg = 0x7f06027f;

  public static final int tooltip_background_dark = 0x7f060280;

  public static final int tooltip_background_light = 0x7f060281;

  public static final int topic_detail_bottom_hint_color = 0x7f060282;

  public static final int topic_detail_zan_count_color = 0x7f060283;

  public static final int topic_editor_bg_color = 0x7f060284;

  public static final int topic_editor_hint_text_color = 0x7f060285;

  public static final int topic_upload_selector_txtclr = 0x7f060286;

  public static final int toyger_btn_txt_color = 0x7f060287;

  public static final int toyger_circle_progress_foreground = 0x7f060288;

  /**
   * transparent, at 0x289 (entry 649), is a resource ID like every other field here. Its numeric
   * value is nonzero and unrelated to any alpha channel; the transparency comes only from the
   * resource it names.
   */
  public static final int transparent = 0x7f060289;

  public static final int tuijian_line_bg = 0x7f06028a;

  public static final int tutor_schedule_title_color = 0x7f06028b;

  public static final int txt_newyear = 0x7f06028c;

  public static final int vertification_message = 0x7f06028d;

  public static final int vertification_txt_color = 0x7f06028e;

  public static final int video_audio_title_bg = 0x7f06028f;

  public static final int video_list_chapter_txt_color = 0x7f060290;

  public static final int video_list_downloaded_text_color = 0x7f060291;

  public static final int video_list_section_bg = 0x7f060292;

  public static final int video_list_section_txt_color = 0x7f060293;

  /**
   * white, at 0x294 (entry 660), is the last name before the ysf_ group.
   */
  public static final int white = 0x7f060294;

  /**
   * The ysf_ group runs from 0x295 (entry 661) to ysf_yellow_ff9900 at 0x2fb (entry 763), 103
   * names in all.
   */
  public static final int ysf_album_dropdown_count_text = 0x7f060295;

  public static final int ysf_album_dropdown_thumbnail_placeholder = 0x7f060296;

  public static final int ysf_album_dropdown_title_text = 0x7f060297;

  public static final int ysf_album_empty_view = 0x7f060298;

  public static final int ysf_album_popup_bg = 0x7f060299;

  public static final int ysf_announcement_back = 0x7f06029a;

  /**
   * ysf_black (0x29b) precedes ysf_black_222222 (0x29c) because a name that is a prefix of another
   * sorts first. The suffixed variants that follow are ordered by their characters as text.
   */
  public static final int ysf_black = 0x7f06029b;

  public static final int ysf_black_222222 = 0x7f06029c;

  public static final int ysf_black_2b2b2b = 0x7f06029d;

  public static final int ysf_black_30000000 = 0x7f06029e;

  public static final int ysf_black_333333 = 0x7f06029f;

  public static final int ysf_black_80000000 = 0x7f0602a0;

  public static final int ysf_black_b3000000 = 0x7f0602a1;

  /**
   * The ysf_blue_ suffixes all start with a digit and sort as text: 337EFF, 4F82AE, then 5092e1,
   * 529DF9 and 5e94e2 ordered by their second character ('0' < '2' < 'e'), and so on to cbe0ff at
   * 0x2ab.
   */
  public static final int ysf_blue_337EFF = 0x7f0602a2;

  public static final int ysf_blue_4F82AE = 0x7f0602a3;

  public static final int ysf_blue_5092e1 = 0x7f0602a4;

  public static final int ysf_blue_529DF9 = 0x7f0602a5;

  public static final int ysf_blue_5e94e2 = 0x7f0602a6;

  public static final int ysf_blue_61a7ea = 0x7f0602a7;

  public static final int ysf_blue_81d4fa = 0x7f0602a8;

  public static final int ysf_blue_9ac0fe = 0x7f0602a9;

  public static final int ysf_blue_bbd6f5 = 0x7f0602aa;

  public static final int ysf_blue_cbe0ff = 0x7f0602ab;

  public static final int ysf_bot_logistic_text_color_selector = 0x7f0602ac;

  public static final int ysf_bot_logistic_time_color_selector = 0x7f0602ad;

  public static final int ysf_btn_circle_text_color = 0x7f0602ae;

  public static final int ysf_btn_common_text_color_selector = 0x7f0602af;

  public static final int ysf_button_color_state_list = 0x7f0602b0;

  public static final int ysf_capture = 0x7f0602b1;

  public static final int ysf_check_original_radio_disable = 0x7f0602b2;

  public static final int ysf_color_EBEDF0 = 0x7f0602b3;

  public static final int ysf_edit_text_border_default = 0x7f0602b4;

  public static final int ysf_evaluation_dialog_select_text_selector = 0x7f0602b5;

  public static final int ysf_evaluator_label_color = 0x7f0602b6;

  public static final int ysf_evaluator_robot_label_color = 0x7f0602b7;

  public static final int ysf_file_colorAccent = 0x7f0602b8;

  public static final int ysf_file_colorPrimary = 0x7f0602b9;

  public static final int ysf_file_colorPrimaryDark = 0x7f0602ba;

  public static final int ysf_file_defaultColor = 0x7f0602bb;

  public static final int ysf_file_gray = 0x7f0602bc;

  public static final int ysf_file_lightgray = 0x7f0602bd;

  public static final int ysf_file_pick_item_text_color = 0x7f0602be;

  /**
   * ysf_gery_959595 (0x2bf) and ysf_gery_f2f3f5 (0x2c0) come before ysf_green_61e19b (0x2c1)
   * because, after the shared 'g', 'e' sorts before 'r'. The grey_ run starts at 0x2c2.
   */
  public static final int ysf_gery_959595 = 0x7f0602bf;

  public static final int ysf_gery_f2f3f5 = 0x7f0602c0;

  public static final int ysf_green_61e19b = 0x7f0602c1;

  public static final int ysf_grey_555555 = 0x7f0602c2;

  public static final int ysf_grey_666666 = 0x7f0602c3;

  public static final int ysf_grey_76838F = 0x7f0602c4;

  /**
   * ysf_grey_9976838F (0x2c5) lies between ysf_grey_76838F and ysf_grey_999999. '9' follows '7',
   * and against 999999 it differs first at the third character, where '7' precedes '9'.
   */
  public static final int ysf_grey_9976838F = 0x7f0602c5;

  public static final int ysf_grey_999999 = 0x7f0602c6;

  public static final int ysf_grey_DDDDDD = 0x7f0602c7;

  public static final int ysf_grey_E1E3E6 = 0x7f0602c8;

  public static final int ysf_grey_EFEFEF = 0x7f0602c9;

  public static final int ysf_grey_F5F6F7 = 0x7f0602ca;

  /**
   * Uppercase suffixes end at ysf_grey_F9F9F9 (0x2cb); the lowercase ones start at ysf_grey_b1b1b1
   * (0x2cc). In ASCII every uppercase letter sorts before every lowercase letter.
   */
  public static final int ysf_grey_F9F9F9 = 0x7f0602cb;

  public static final int ysf_grey_b1b1b1 = 0x7f0602cc;

  public static final int ysf_grey_b3b3b3 = 0x7f0602cd;

  public static final int ysf_grey_bfbfbf = 0x7f0602ce;

  public static final int ysf_grey_c5c4c4 = 0x7f0602cf;

  public static final int ysf_grey_cccccc = 0x7f0602d0;

  public static final int ysf_grey_d9d9d9 = 0x7f0602d1;

  public static final int ysf_grey_dbdbdb = 0x7f0602d2;

  public static final int ysf_grey_e0e0e0 = 0x7f0602d3;

  public static final int ysf_grey_e4e4e4 = 0x7f0602d4;

  public static final int ysf_grey_e6e6e6 = 0x7f0602d5;

  public static final int ysf_grey_eaeaea = 0x7f0602d6;

  public static final int ysf_grey_ededed = 0x7f0602d7;

  public static final int ysf_grey_f1f1f1 = 0x7f0602d8;

  public static final int ysf_grey_f3f3f3 = 0x7f0602d9;

  public static final int ysf_grey_f7f7f7 = 0x7f0602da;

  public static final int ysf_grey_fafafa = 0x7f0602db;

  /**
   * ysf_grey_pressed, at 0x2dc, closes the ysf_grey_ run after the lowercase hex suffixes, since
   * 'p' sorts after 'f'.
   */
  public static final int ysf_grey_pressed = 0x7f0602dc;

  public static final int ysf_input_panel_text_757572 = 0x7f0602dd;

  public static final int ysf_item_checkCircle_borderColor = 0x7f0602de;

  public static final int ysf_item_placeholder = 0x7f0602df;

  public static final int ysf_line_color_E9E9E9 = 0x7f0602e0;

  public static final int ysf_line_color_e6e7eb = 0x7f0602e1;

  public static final int ysf_notification_bg = 0x7f0602e2;

  public static final int ysf_notification_text = 0x7f0602e3;

  public static final int ysf_picker_unselected_color = 0x7f0602e4;

  public static final int ysf_play_audio_mode_background = 0x7f0602e5;

  public static final int ysf_rec_f24957 = 0x7f0602e6;

  public static final int ysf_recording_background_color = 0x7f0602e7;

  public static final int ysf_red_9d3b39 = 0x7f0602e8;

  public static final int ysf_red_e64340 = 0x7f0602e9;

  public static final int ysf_red_f25058 = 0x7f0602ea;

  public static final int ysf_red_ff611b = 0x7f0602eb;

  public static final int ysf_robot_evaluate_text_selector = 0x7f0602ec;

  public static final int ysf_tab_text_color = 0x7f0602ed;

  public static final int ysf_text_link_color_blue = 0x7f0602ee;

  public static final int ysf_theme_color_disabled = 0x7f0602ef;

  public static final int ysf_theme_color_pressed = 0x7f0602f0;

  public static final int ysf_tips_background_fefcec = 0x7f0602f1;

  public static final int ysf_tips_text_f76a24 = 0x7f0602f2;

  public static final int ysf_title_bar_text_color_dark_selector = 0x7f0602f3;

  public static final int ysf_title_bar_text_color_light_selector = 0x7f0602f4;

  public static final int ysf_title_bar_title_color = 0x7f0602f5;

  /**
   * ysf_transparent (0x2f6) precedes ysf_transparent_color (0x2f7) because a name sorts ahead of
   * any longer name it is a prefix of.
   */
  public static final int ysf_transparent = 0x7f0602f6;

  public static final int ysf_transparent_color = 0x7f0602f7;

  public static final int ysf_white = 0x7f0602f8;

  public static final int ysf_white_99FFFFFF = 0x7f0602f9;

  public static final int ysf_window_background = 0x7f0602fa;

  public static final int ysf_yellow_ff9900 = 0x7f0602fb;

  public static final int yuanchuang_line_bg = 0x7f0602fc;

  /**
   * zixun_title holds the highest index, 0x2fd = 765. With entry 0 at the top, that gives 766
   * fields and 766 IDs.
   */
  public static final int zixun_title = 0x7f0602fd;

  /**
   * The private constructor blocks instantiation from outside, so the fields are reached only
   * through the class name.
   */
  private R$color() {}
}
