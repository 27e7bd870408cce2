package com.solsato.licaieduplatform;

/**
 * Holds one int constant per id resource name, so layouts and code that use the same name find the
 * same view. The fields are static final with constant values, so javac copies each value into
 * every class that reads it. A renumbered entry only reaches callers once they are recompiled.
 * Values can shift between builds, so they should not be saved and compared with numbers from
 * another build.
 */
public final class R$id {
    /**
     * Every value in this class has the same top two bytes, 0x7f09; only the low 16 bits change.
     * Here the entry index is 0x0770 = 1904, and each following name takes the next index.
     */
    public final static int mobcommon_authorize_dialog_reject_tv = 0x7f090770;
    public final static int mobcommon_authorize_dialog_title_tv = 0x7f090771;
    public final static int mobile = 0x7f090772;
    public final static int mobile_person = 0x7f090773;
    public final static int mobile_text = 0x7f090774;
    public final static int mobile_tv = 0x7f090775;
    public final static int mobile_vcode = 0x7f090776;
    public final static int modify_birthday = 0x7f090777;
    public final static int modify_password_person_btn = 0x7f090778;
    public final static int module_tabs = 0x7f090779;
    public final static int module_tabs_layout = 0x7f09077a;
    public final static int module_viewPager = 0x7f09077b;
    public final static int month = 0x7f09077c;
    public final static int month_grid = 0x7f09077d;
    public final static int month_navigation_bar = 0x7f09077e;
    public final static int month_navigation_fragment_toggle = 0x7f09077f;
    public final static int month_navigation_next = 0x7f090780;
    public final static int month_navigation_previous = 0x7f090781;
    public final static int month_pv = 0x7f090782;
    public final static int month_title = 0x7f090783;
    public final static int more_afp_schedule_txt = 0x7f090784;
    public final static int more_bg_txt = 0x7f090785;
    public final static int more_cfp_schedule_txt = 0x7f090786;
    public final static int more_filter_txt = 0x7f090787;
    public final static int more_message_layout = 0x7f090788;
    public final static int more_share_txt = 0x7f090789;
    public final static int more_txt = 0x7f09078a;
    public final static int motion_base = 0x7f09078b;
    public final static int msg = 0x7f09078c;
    public final static int msg_tv = 0x7f09078d;
    public final static int msl_empty_view = 0x7f09078e;
    public final static int msl_empty_view_tv = 0x7f09078f;
    public final static int mtrl_anchor_parent = 0x7f090790;
    public final static int mtrl_calendar_day_selector_frame = 0x7f090791;
    public final static int mtrl_calendar_days_of_week = 0x7f090792;
    public final static int mtrl_calendar_frame = 0x7f090793;
    public final static int mtrl_calendar_main_pane = 0x7f090794;
    public final static int mtrl_calendar_months = 0x7f090795;
    public final static int mtrl_calendar_selection_frame = 0x7f090796;
    public final static int mtrl_calendar_text_input_frame = 0x7f090797;
    public final static int mtrl_calendar_year_selector_frame = 0x7f090798;
    public final static int mtrl_card_checked_layer_id = 0x7f090799;
    public final static int mtrl_child_content_container = 0x7f09079a;
    public final static int mtrl_internal_children_alpha_tag = 0x7f09079b;
    public final static int mtrl_motion_snapshot_view = 0x7f09079c;
    public final static int mtrl_picker_fullscreen = 0x7f09079d;
    public final static int mtrl_picker_header = 0x7f09079e;
    public final static int mtrl_picker_header_selection_text = 0x7f09079f;
    public final static int mtrl_picker_header_title_and_selection = 0x7f0907a0;
    public final static int mtrl_picker_header_toggle = 0x7f0907a1;
    public final static int mtrl_picker_text_input_date = 0x7f0907a2;
    public final static int mtrl_picker_text_input_range_end = 0x7f0907a3;
    public final static int mtrl_picker_text_input_range_start = 0x7f0907a4;
    public final static int mtrl_picker_title_text = 0x7f0907a5;
    public final static int mtrl_view_tag_bottom_padding = 0x7f0907a6;
    public final static int multiply = 0x7f0907a7;
    public final static int muti_flyt = 0x7f0907a8;
    public final static int my_continue_layout = 0x7f0907a9;
    public final static int my_continue_listview = 0x7f0907aa;
    public final static int my_continue_tv = 0x7f0907ab;
    public final static int my_course_listview = 0x7f0907ac;
    public final static int my_course_tv = 0x7f0907ad;
    public final static int my_expandablelist = 0x7f0907ae;
    public final static int my_list = 0x7f0907af;
    public final static int my_topic_tv = 0x7f0907b0;
    public final static int my_tv = 0x7f0907b1;
    public final static int mybg_album_tv = 0x7f0907b2;
    public final static int mybg_camera_tv = 0x7f0907b3;
    public final static int mybg_cancel_tv = 0x7f0907b4;
    public final static int mycer_scroll = 0x7f0907b5;
    public final static int name = 0x7f0907b6;
    /**
     * Names are ordered by character code, not by letter only. 'C' (0x43) and 'T' (0x54) come
     * before '_' (0x5f), so nameContent and nameTitle sit ahead of name_lLyt. A new name slotted
     * in here would push every later value up by one.
     */
    public final static int nameContent = 0x7f0907b7;
    public final static int nameTitle = 0x7f0907b8;
    public final static int name_lLyt = 0x7f0907b9;
    public final static int name_pin_yin = 0x7f0907ba;
    /**
     * name_rLyt and name_rlyt differ only in case and are two separate IDs, 0x7f0907bb and
     * 0x7f0907bc. Looking a view up with the other spelling finds a different view or none.
     */
    public final static int name_rLyt = 0x7f0907bb;
    public final static int name_rlyt = 0x7f0907bc;
    public final static int name_tip_tv = 0x7f0907bd;
    public final static int name_tv = 0x7f0907be;
    public final static int name_txt = 0x7f0907bf;
    public final static int name_value = 0x7f0907c0;
    public final static int nation_type = 0x7f0907c1;
    public final static int nation_type_llyt = 0x7f0907c2;
    public final static int navigationBar = 0x7f0907c3;
    public final static int navigation_header_container = 0x7f0907c4;
    public final static int need_txt = 0x7f0907c5;
    public final static int net_baidu = 0x7f0907c6;
    public final static int net_dptweb = 0x7f0907c7;
    public final static int net_licai = 0x7f0907c8;
    public final static int net_study_layout = 0x7f0907c9;
    public final static int net_type = 0x7f0907ca;
    public final static int network_img = 0x7f0907cb;
    public final static int network_tips_ll = 0x7f0907cc;
    public final static int network_tips_txt = 0x7f0907cd;
    public final static int never = 0x7f0907ce;
    public final static int new_file_size = 0x7f0907cf;
    public final static int new_img = 0x7f0907d0;
    public final static int new_message_tip_layout = 0x7f0907d1;
    public final static int new_message_tip_text_view = 0x7f0907d2;
    public final static int new_nick_name = 0x7f0907d3;
    public final static int new_password_person = 0x7f0907d4;
    public final static int new_reg_img = 0x7f0907d5;
    public final static int new_reload_btn = 0x7f0907d6;
    public final static int new_task_listview = 0x7f0907d7;
    public final static int new_view = 0x7f0907d8;
    public final static int newpwd_state_img = 0x7f0907d9;
    public final static int next_btn = 0x7f0907da;
    public final static int next_course_layout = 0x7f0907db;
    public final static int next_course_time = 0x7f0907dc;
    public final static int next_question_tv = 0x7f0907dd;
    public final static int next_study_tv = 0x7f0907de;
    public final static int nfc_next_button = 0x7f0907df;
    public final static int nick_name = 0x7f0907e0;
    public final static int nick_name_arrow = 0x7f0907e1;
    public final static int nick_name_person = 0x7f0907e2;
    public final static int nick_name_special_txt = 0x7f0907e3;
    public final static int nickname_commit = 0x7f0907e4;
    public final static int nickname_empty_lLyt = 0x7f0907e5;
    public final static int nickname_et = 0x7f0907e6;
    public final static int nickname_img = 0x7f0907e7;
    public final static int nickname_line_tv = 0x7f0907e8;
    public final static int nickname_pwd_img = 0x7f0907e9;
    public final static int nickname_pwd_line_tv = 0x7f0907ea;
    public final static int nickname_tv = 0x7f0907eb;
    public final static int nim_message_emoticon_container = 0x7f0907ec;
    public final static int nim_message_item_text_body = 0x7f0907ed;
    /**
     * noLogin_tv and noScroll sort ahead of no_certificate_layout for the same reason: uppercase
     * letters have lower codes than '_'.
     */
    public final static int noLogin_tv = 0x7f0907ee;
    public final static int noScroll = 0x7f0907ef;
    public final static int no_certificate_layout = 0x7f0907f0;
    public final static int no_comment = 0x7f0907f1;
    public final static int no_course_layout = 0x7f0907f2;
    public final static int no_data = 0x7f0907f3;
    public final static int no_history_tv = 0x7f0907f4;
    public final static int no_homework_tv = 0x7f0907f5;
    public final static int no_more_txt = 0x7f0907f6;
    public final static int no_pdf_tv = 0x7f0907f7;
    public final static int no_price_tv = 0x7f0907f8;
    public final static int no_result_layout = 0x7f0907f9;
    public final static int no_txt = 0x7f0907fa;
    public final static int no_use_tv = 0x7f0907fb;
    public final static int no_user_check = 0x7f0907fc;
    public final static int nocer_buy_tv = 0x7f0907fd;
    public final static int nocer_content_tv = 0x7f0907fe;
    public final static int nocer_title_tv = 0x7f0907ff;
    public final static int noemptylLyt = 0x7f090800;
    public final static int none = 0x7f090801;
    public final static int normal = 0x7f090802;
    public final static int normal_view = 0x7f090803;
    public final static int nosee_state = 0x7f090804;
    public final static int notice_bottom_lLyt = 0x7f090805;
    public final static int notice_check = 0x7f090806;
    public final static int notice_content = 0x7f090807;
    public final static int notice_layout = 0x7f090808;
    public final static int notice_rLyt = 0x7f090809;
    public final static int notice_tag = 0x7f09080a;
    public final static int notice_time = 0x7f09080b;
    public final static int notice_tip_tv = 0x7f09080c;
    public final static int notice_title = 0x7f09080d;
    public final static int notice_tv = 0x7f09080e;
    public final static int notification_background = 0x7f09080f;
    public final static int notification_bar_image = 0x7f090810;
    public final static int notification_exit_button = 0x7f090811;
    public final static int notification_image = 0x7f090812;
    public final static int notification_info = 0x7f090813;
    public final static int notification_large_icon1 = 0x7f090814;
    public final static int notification_large_icon2 = 0x7f090815;
    public final static int notification_layout = 0x7f090816;
    public final static int notification_main_column = 0x7f090817;
    public final static int notification_main_column_container = 0x7f090818;
    public final static int notification_next_song_button = 0x7f090819;
    public final static int notification_play_button = 0x7f09081a;
    public final static int notification_previous_song_button = 0x7f09081b;
    public final static int notification_text = 0x7f09081c;
    public final static int notification_time = 0x7f09081d;
    public final static int notification_title = 0x7f09081e;
    public final static int num_radio = 0x7f09081f;
    public final static int num_rlyt = 0x7f090820;
    public final static int num_tv = 0x7f090821;
    public final static int num_txt = 0x7f090822;
    public final static int num_verification_tv = 0x7f090823;
    public final static int ocr_alert_exit_identity = 0x7f090824;
    public final static int ocr_alert_retry_identitiy = 0x7f090825;
    public final static int ocr_close_shark_img = 0x7f090826;
    public final static int ocr_comm_back_button = 0x7f090827;
    public final static int ocr_comm_back_icon = 0x7f090828;
    public final static int ocr_comm_next_button = 0x7f090829;
    public final static int ocr_do_take_picture = 0x7f09082a;
    public final static int ocr_exit_alert_overlay = 0x7f09082b;
    public final static int ocr_guide_stage_view = 0x7f09082c;
    public final static int ocr_idcard_infos_page = 0x7f09082d;
    public final static int ocr_identity_error_message = 0x7f09082e;
    public final static int ocr_identity_error_overlay = 0x7f09082f;
    public final static int ocr_identity_error_page = 0x7f090830;
    public final static int ocr_identity_error_page_close = 0x7f090831;
    public final static int ocr_identity_error_retry = 0x7f090832;
    public final static int ocr_identity_error_title = 0x7f090833;
    public final static int ocr_identity_info_idcard = 0x7f090834;
    public final static int ocr_identity_info_name = 0x7f090835;
    public final static int ocr_identity_net_error_overlay = 0x7f090836;
    public final static int ocr_loading_overlay = 0x7f090837;
    public final static int ocr_loading_tips = 0x7f090838;
    public final static int ocr_photo_rect = 0x7f090839;
    public final static int ocr_stage_line_left = 0x7f09083a;
    public final static int ocr_stage_line_right = 0x7f09083b;
    public final static int ocr_take_photo_bottom_tips = 0x7f09083c;
    public final static int ocr_take_photo_button_retry_confirm = 0x7f09083d;
    public final static int ocr_take_photo_close = 0x7f09083e;
    public final static int ocr_take_photo_confirm = 0x7f09083f;
    public final static int ocr_take_photo_img_content = 0x7f090840;
    public final static int ocr_take_photo_rect_frame_tips = 0x7f090841;
    public final static int ocr_take_photo_rect_mask = 0x7f090842;
    public final static int ocr_take_photo_require_button = 0x7f090843;
    public final static int ocr_take_photo_require_close = 0x7f090844;
    public final static int ocr_take_photo_require_overlay = 0x7f090845;
    public final static int ocr_take_photo_require_page = 0x7f090846;
    public final static int ocr_take_photo_retry = 0x7f090847;
    public final static int ocr_take_photo_shark = 0x7f090848;
    public final static int ocr_take_photo_surface_view = 0x7f090849;
    public final static int ocr_take_photo_take_button = 0x7f09084a;
    public final static int ocr_take_photo_top_tips = 0x7f09084b;
    public final static int ocr_taken_picture_img = 0x7f09084c;
    public final static int off = 0x7f09084d;
    public final static int old_password_person = 0x7f09084e;
    public final static int oldpwd_state_img = 0x7f09084f;
    public final static int on = 0x7f090850;
    public final static int one_btn_tv = 0x7f090851;
    public final static int one_frag = 0x7f090852;
    public final static int one_img = 0x7f090853;
    public final static int one_to_one_listview = 0x7f090854;
    public final static int online_img = 0x7f090855;
    public final static int online_txt = 0x7f090856;
    public final static int operation_bg = 0x7f090857;
    public final static int operation_full = 0x7f090858;
    public final static int operation_img = 0x7f090859;
    public final static int operation_info = 0x7f09085a;
    public final static int operation_percent = 0x7f09085b;
    public final static int operation_volume_brightness = 0x7f09085c;
    public final static int option_back = 0x7f09085d;
    public final static int option_layout = 0x7f09085e;
    public final static int option_line = 0x7f09085f;
    public final static int option_lv = 0x7f090860;
    public final static int option_name = 0x7f090861;
    public final static int option_name_layout = 0x7f090862;
    public final static int option_txt = 0x7f090863;
    public final static int orderId_check = 0x7f090864;
    public final static int orderId_check_rlyt = 0x7f090865;
    public final static int order_cancel = 0x7f090866;
    public final static int order_content_llyt = 0x7f090867;
    public final static int order_count_tv = 0x7f090868;
    public final static int order_detail_layout = 0x7f090869;
    public final static int order_detail_payInfo_layout = 0x7f09086a;
    public final static int order_detail_refund_layout = 0x7f09086b;
    public final static int order_details_book = 0x7f09086c;
    public final static int order_details_bottom = 0x7f09086d;
    public final static int order_details_deduction_hint_tv = 0x7f09086e;
    public final static int order_details_deduction_tv = 0x7f09086f;
    public final static int order_details_front_money_hint_tv = 0x7f090870;
    public final static int order_details_front_money_rlty = 0x7f090871;
    public final static int order_details_front_money_tv = 0x7f090872;
    public final static int order_details_img = 0x7f090873;
    public final static int order_details_learn_card_relative = 0x7f090874;
    public final static int order_details_learn_card_tv = 0x7f090875;
    public final static int order_details_learn_point_relative = 0x7f090876;
    public final static int order_details_num_rlyt = 0x7f090877;
    public final static int order_details_price = 0x7f090878;
    public final static int order_details_resit = 0x7f090879;
    public final static int order_details_title = 0x7f09087a;
    public final static int order_empty_tv = 0x7f09087b;
    public final static int order_enter_tv = 0x7f09087c;
    public final static int order_expan_flyt = 0x7f09087d;
    public final static int order_expan_img = 0x7f09087e;
    public final static int order_hint_listview = 0x7f09087f;
    public final static int order_hint_tv = 0x7f090880;
    public final static int order_id = 0x7f090881;
    public final static int order_img = 0x7f090882;
    public final static int order_info_content_tv = 0x7f090883;
    public final static int order_info_layout = 0x7f090884;
    public final static int order_info_listview = 0x7f090885;
    public final static int order_info_order_layout = 0x7f090886;
    public final static int order_info_tag_tv = 0x7f090887;
    public final static int order_info_title_tv = 0x7f090888;
    public final static int order_list = 0x7f090889;
    public final static int order_listview = 0x7f09088a;
    public final static int order_logistics_rlyt = 0x7f09088b;
    public final static int order_num_tv = 0x7f09088c;
    public final static int order_pay_layout = 0x7f09088d;
    public final static int order_phone_vertify_rlyt = 0x7f09088e;
    public final static int order_refund_layout = 0x7f09088f;
    public final static int order_rlyt = 0x7f090890;
    public final static int order_tabs = 0x7f090891;
    public final static int order_time = 0x7f090892;
    public final static int order_tip_tv = 0x7f090893;
    public final static int order_type_tv = 0x7f090894;
    public final static int order_user_bank_rlyt = 0x7f090895;
    public final static int order_user_info_rlyt = 0x7f090896;
    public final static int order_viewpager = 0x7f090897;
    /**
     * orgUser_ sorts before organ_ because 'U' (0x55) is lower than 'a' (0x61). All uppercase
     * letters sort ahead of all lowercase ones.
     */
    public final static int orgUser_content_tv = 0x7f090898;
    public final static int orgUser_rLyt = 0x7f090899;
    public final static int orgUser_tv = 0x7f09089a;
    public final static int organ_info_line_view = 0x7f09089b;
    public final static int organ_info_tv = 0x7f09089c;
    public final static int organization_industry_type = 0x7f09089d;
    public final static int organization_line_view = 0x7f09089e;
    public final static int origi_price = 0x7f09089f;
    public final static int origina_price_long_txt = 0x7f0908a0;
    public final static int origina_price_txt = 0x7f0908a1;
    public final static int original_check = 0x7f0908a2;
    public final static int other_Llyt = 0x7f0908a3;
    public final static int other_content_et = 0x7f0908a4;
    public final static int other_rlyt = 0x7f0908a5;
    public final static int other_sites_password = 0x7f0908a6;
    public final static int other_star_tv = 0x7f0908a7;
    public final static int other_tip_tv = 0x7f0908a8;
    public final static int outline = 0x7f0908a9;
    public final static int outward = 0x7f0908aa;
    public final static int oval = 0x7f0908ab;
    public final static int overdue_tv = 0x7f0908ac;
    public final static int owned_website = 0x7f0908ad;
    public final static int packed = 0x7f0908ae;
    public final static int pading_view = 0x7f0908af;
    public final static int page_empty_layout = 0x7f0908b0;
    public final static int page_failed_layout = 0x7f0908b1;
    /**
     * page_failed_layout, page_failed_layout1 and page_failed_layout2 are three distinct IDs,
     * 0x7f0908b1 to 0x7f0908b3. The digit is part of the name and implies no shared view.
     */
    public final static int page_failed_layout1 = 0x7f0908b2;
    public final static int page_failed_layout2 = 0x7f0908b3;
    public final static int page_failed_llyt = 0x7f0908b4;
    public final static int pager_img = 0x7f0908b5;
    public final static int pan_all_time_txt = 0x7f0908b6;
    public final static int pan_cur_time_txt = 0x7f0908b7;
    public final static int pan_time_rLyt = 0x7f0908b8;
    public final static int pan_time_seekbar = 0x7f0908b9;
    public final static int panels = 0x7f0908ba;
    public final static int parallax = 0x7f0908bb;
    public final static int parent = 0x7f0908bc;
    public final static int parentPanel = 0x7f0908bd;
    public final static int parentRelative = 0x7f0908be;
    public final static int parent_matrix = 0x7f0908bf;
    public final static int parent_textview = 0x7f0908c0;
    public final static int parents_arrow_img = 0x7f0908c1;
    public final static int parents_down_line = 0x7f0908c2;
    public final static int parents_num_llyt = 0x7f0908c3;
    public final static int parents_num_tv = 0x7f0908c4;
    public final static int parents_title_tv = 0x7f0908c5;
    public final static int parents_up_line = 0x7f0908c6;
    public final static int password_toggle = 0x7f0908c7;
    public final static int path = 0x7f0908c8;
    public final static int pathRelative = 0x7f0908c9;
    /**
     * paySucess_tv comes before pay_Result_text because 'S' (0x53) is lower than '_' (0x5f).
     * Neighbouring names in this list need not belong to the same screen.
     */
    public final static int paySucess_tv = 0x7f0908ca;
    public final static int pay_Result_text = 0x7f0908cb;
    public final static int pay_fail_img = 0x7f0908cc;
    public final static int pay_point_line_view = 0x7f0908cd;
    public final static int pay_result_btn = 0x7f0908ce;
    public final static int pay_result_good = 0x7f0908cf;
    public final static int pay_result_orderId = 0x7f0908d0;
    public final static int pay_result_price = 0x7f0908d1;
    public final static int pay_result_time = 0x7f0908d2;
    public final static int pay_result_type = 0x7f0908d3;
    public final static int pay_rlyt = 0x7f0908d4;
    public final static int pay_state_rlyt = 0x7f0908d5;
    public final static int pay_type_btn = 0x7f0908d6;
    public final static int pay_type_relative = 0x7f0908d7;
    public final static int pay_type_tip_tv = 0x7f0908d8;
    public final static int pay_type_tv = 0x7f0908d9;
    public final static int pdf_download_layout = 0x7f0908da;
    public final static int pdf_size = 0x7f0908db;
    public final static int pdf_title = 0x7f0908dc;
    public final static int pdf_tv = 0x7f0908dd;
    public final static int pdfview = 0x7f0908de;
    public final static int peekHeight = 0x7f0908df;
    public final static int percent = 0x7f0908e0;
    public final static int percent_tv = 0x7f0908e1;
    public final static int perfect_person_info_btn = 0x7f0908e2;
    public final static int permission_toast_view = 0x7f0908e3;
    public final static int person_arrow_tv = 0x7f0908e4;
    public final static int person_count_tv = 0x7f0908e5;
    public final static int person_detail_regNumber = 0x7f0908e6;
    public final static int person_img = 0x7f0908e7;
    public final static int person_info_all = 0x7f0908e8;
    public final static int person_info_attached_img2 = 0x7f0908e9;
    /**
     * Digits are compared one character at a time, so person_info_attached_rlyt13 sorts ahead of
     * person_info_attached_rlyt2.
     */
    public final static int person_info_attached_rlyt13 = 0x7f0908ea;
    public final static int person_info_attached_rlyt2 = 0x7f0908eb;
    /**
     * The img series is not in numeric order. img10 to img14 sit between img1 and img2, so img1 =
     * 0x7f0908ed but img2 = 0x7f0908f3, not 0x7f0908ee. Code that maps an index to a view cannot
     * add the index to img0's value; it needs an explicit list of these constants.
     */
    public final static int person_info_img0 = 0x7f0908ec;
    public final static int person_info_img1 = 0x7f0908ed;
    public final static int person_info_img10 = 0x7f0908ee;
    public final static int person_info_img11 = 0x7f0908ef;
    public final static int person_info_img12 = 0x7f0908f0;
    public final static int person_info_img13 = 0x7f0908f1;
    public final static int person_info_img14 = 0x7f0908f2;
    public final static int person_info_img2 = 0x7f0908f3;
    public final static int person_info_img3 = 0x7f0908f4;
    public final static int person_info_img4 = 0x7f0908f5;
    public final static int person_info_img5 = 0x7f0908f6;
    public final static int person_info_img6 = 0x7f0908f7;
    public final static int person_info_img7 = 0x7f0908f8;
    public final static int person_info_img8 = 0x7f0908f9;
    public final static int person_info_img9 = 0x7f0908fa;
    /**
     * The rlyt series follows the same character order: rlyt0 = 0x7f0908fb, rlyt1 = 0x7f0908fc,
     * rlyt10 = 0x7f0908fd and rlyt2 = 0x7f090903. It runs to rlyt15, while the img series stops at
     * img14. Pairing rlytN with imgN therefore has no image for 15.
     */
    public final static int person_info_rlyt0 = 0x7f0908fb;
    public final static int person_info_rlyt1 = 0x7f0908fc;
    public final static int person_info_rlyt10 = 0x7f0908fd;
    public final static int person_info_rlyt11 = 0x7f0908fe;
    public final static int person_info_rlyt12 = 0x7f0908ff;
    public final static int person_info_rlyt13 = 0x7f090900;
    public final static int person_info_rlyt14 = 0x7f090901;
    public final static int person_info_rlyt15 = 0x7f090902;
    public final static int person_info_rlyt2 = 0x7f090903;
    public final static int person_info_rlyt3 = 0x7f090904;
    public final static int person_info_rlyt4 = 0x7f090905;
    public final static int person_info_rlyt5 = 0x7f090906;
    public final static int person_info_rlyt6 = 0x7f090907;
    public final static int person_info_rlyt7 = 0x7f090908;
    public final static int person_info_rlyt8 = 0x7f090909;
    public final static int person_info_rlyt9 = 0x7f09090a;
    public final static int person_info_save = 0x7f09090b;
    public final static int person_info_school_rlyt = 0x7f09090c;
    public final static int person_info_scroll = 0x7f09090d;
    /**
     * person_info_street_rlyt9 is its own ID, 0x7f09090e, and is not the same as person_info_rlyt9
     * (0x7f09090a).
     */
    public final static int person_info_street_rlyt9 = 0x7f09090e;
    public final static int person_info_tv = 0x7f09090f;
    public final static int person_jinku_choose = 0x7f090910;
    public final static int person_listview = 0x7f090911;
    public final static int person_msg_count = 0x7f090912;
    public final static int person_mylistview = 0x7f090913;
    public final static int person_num = 0x7f090914;
    public final static int person_shoppinglist_count = 0x7f090915;
    public final static int person_shoppingorder_img = 0x7f090916;
    public final static int person_title_tv = 0x7f090917;
    public final static int personcenter_back_img = 0x7f090918;
    public final static int personcenter_back_login = 0x7f090919;
    public final static int phone_card_layout = 0x7f09091a;
    public final static int phone_line_view = 0x7f09091b;
    public final static int phone_llyt = 0x7f09091c;
    public final static int phone_number_rlyt = 0x7f09091d;
    public final static int phone_number_star_tv = 0x7f09091e;
    public final static int phone_number_tip_tv = 0x7f09091f;
    public final static int phone_rl = 0x7f090920;
    public final static int picker_album_fragment = 0x7f090921;
    public final static int picker_bottombar = 0x7f090922;
    public final static int picker_bottombar_preview = 0x7f090923;
    public final static int picker_bottombar_select = 0x7f090924;
    public final static int picker_image_folder_listView = 0x7f090925;
    public final static int picker_image_folder_loading = 0x7f090926;
    public final static int picker_image_folder_loading_empty = 0x7f090927;
    public final static int picker_image_folder_loading_tips = 0x7f090928;
    public final static int picker_image_preview_operator_bar = 0x7f090929;
    public final static int picker_image_preview_orignal_image = 0x7f09092a;
    public final static int picker_image_preview_orignal_image_tip = 0x7f09092b;
    public final static int picker_image_preview_photos_select = 0x7f09092c;
    public final static int picker_image_preview_root = 0x7f09092d;
    public final static int picker_image_preview_send = 0x7f09092e;
    public final static int picker_image_preview_viewpager = 0x7f09092f;
    public final static int picker_images_gridview = 0x7f090930;
    public final static int picker_photo_grid_item_img = 0x7f090931;
    public final static int picker_photo_grid_item_select = 0x7f090932;
    public final static int picker_photo_grid_item_select_hotpot = 0x7f090933;
    public final static int picker_photofolder_cover = 0x7f090934;
    public final static int picker_photofolder_info = 0x7f090935;
    public final static int picker_photofolder_num = 0x7f090936;
    public final static int picker_photos_fragment = 0x7f090937;
    public final static int picture_img = 0x7f090938;
    public final static int pin = 0x7f090939;
    /**
     * This is the last entry here. From 0x7f090770 to 0x7f09093a is 0x1ca = 458 steps, so the 459
     * names hold consecutive values with no gaps or repeats.
     */
    public final static int placeholder_bg = 0x7f09093a;
}
