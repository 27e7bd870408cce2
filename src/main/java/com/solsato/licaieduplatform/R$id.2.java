package com.solsato.licaieduplatform;

/**
 * Resource identifier constants of R.id for the img through mobcommon view names.
 */
public final class R$id {
	/**
	 * Each value packs three fields as 0xPPTTEEEE: package byte 0x7f, type byte 0x09 and a 16-bit
	 * entry index. For example, 0x7f090599 has package 0x7f, type 0x09 and entry 0x0599, which is
	 * 1433. The top byte 0x7f is below 0x80, so every constant here is a positive int.
	 */
	public static final int img_bill_course_all = 0x7f090599;
	/**
	 * These are compile-time constants, so javac copies each value into every class that reads it.
	 * Any class that uses one must be recompiled after the resource table changes, or it keeps the
	 * old number.
	 */
	public static final int img_deep = 0x7f09059a;
	/**
	 * The numbers are assigned again whenever id resources are added, removed or renamed. Look
	 * them up at runtime and never save them in preferences, databases or intents that outlive the
	 * build.
	 */
	public static final int img_face_list_item = 0x7f09059b;
	/**
	 * Because the fields are final, they can be used as case labels in a switch. That only holds
	 * while they stay final constants.
	 */
	public static final int img_gallery_item_report = 0x7f09059c;
	public static final int img_gridView = 0x7f09059d;
	public static final int img_head_daily_vault = 0x7f09059e;
	public static final int img_idcard_explain = 0x7f09059f;
	public static final int img_idcard_help = 0x7f0905a0;
	public static final int img_lLyt = 0x7f0905a1;
	public static final int img_layout = 0x7f0905a2;
	public static final int img_next = 0x7f0905a3;
	public static final int img_none = 0x7f0905a4;
	public static final int img_ocr_identity_take_photo_require = 0x7f0905a5;
	public static final int img_ocr_loading = 0x7f0905a6;
	public static final int img_ocr_take_photo_require = 0x7f0905a7;
	public static final int img_person_logo = 0x7f0905a8;
	public static final int img_play = 0x7f0905a9;
	public static final int img_previous = 0x7f0905aa;
	public static final int img_psd_state = 0x7f0905ab;
	public static final int img_qanda = 0x7f0905ac;
	public static final int img_rLyt = 0x7f0905ad;
	public static final int img_recommend_grid_item = 0x7f0905ae;
	public static final int img_recommend_grid_item_type = 0x7f0905af;
	public static final int img_recommend_list_item = 0x7f0905b0;
	public static final int img_shopcart_list_check = 0x7f0905b1;
	public static final int img_shopcart_list_item = 0x7f0905b2;
	public static final int img_stage_idcard_back = 0x7f0905b3;
	public static final int img_stage_idcard_front = 0x7f0905b4;
	public static final int img_stage_livness = 0x7f0905b5;
	public static final int img_stop = 0x7f0905b6;
	public static final int img_volume = 0x7f0905b7;
	/**
	 * The entries count up in plain ASCII name order, not in the order listed here. Upper case
	 * letters sort before the underscore, so imgBtn_cancel at 0x0596 comes ahead of
	 * img_bill_course_all at 0x0599, even though it is written below img_volume.
	 */
	public static final int imgBtn_cancel = 0x7f090596;
	public static final int imgBtn_search = 0x7f090597;
	/**
	 * The three imgBtn/imgEmoji values (0x0596 to 0x0598) fill the gap just before
	 * img_bill_course_all (0x0599). This keeps the run of entries free of holes.
	 */
	public static final int imgEmoji = 0x7f090598;
	/**
	 * The numbering picks up straight after img_volume: 0x05b7 + 1 = 0x05b8. Every name from here
	 * down is listed in the same order as its value.
	 */
	public static final int indate_tv = 0x7f0905b8;
	public static final int index_txt = 0x7f0905b9;
	public static final int info = 0x7f0905ba;
	public static final int info_address = 0x7f0905bb;
	public static final int info_address_content_tv = 0x7f0905bc;
	public static final int info_address_layout = 0x7f0905bd;
	public static final int info_address_text = 0x7f0905be;
	public static final int info_address_tv = 0x7f0905bf;
	public static final int info_address_type_tv = 0x7f0905c0;
	public static final int info_applyTime_content_tv = 0x7f0905c1;
	public static final int info_applyTime_rLyt = 0x7f0905c2;
	public static final int info_applyTime_tip_tv = 0x7f0905c3;
	public static final int info_billTitle_content_tv = 0x7f0905c4;
	public static final int info_billTitle_rLyt = 0x7f0905c5;
	public static final int info_billTitle_tip_tv = 0x7f0905c6;
	public static final int info_billType_content_tv = 0x7f0905c7;
	public static final int info_buy_rLyt = 0x7f0905c8;
	public static final int info_cause_content_tv = 0x7f0905c9;
	public static final int info_cause_rLyt = 0x7f0905ca;
	public static final int info_cause_tip_tv = 0x7f0905cb;
	public static final int info_content_tv = 0x7f0905cc;
	public static final int info_email = 0x7f0905cd;
	public static final int info_email_layout = 0x7f0905ce;
	public static final int info_head_url = 0x7f0905cf;
	public static final int info_idcard_img = 0x7f0905d0;
	public static final int info_idcard_layout = 0x7f0905d1;
	public static final int info_idcard_tv = 0x7f0905d2;
	public static final int info_idcard_url = 0x7f0905d3;
	public static final int info_identify_layout = 0x7f0905d4;
	public static final int info_invoiceDetail_content_tv = 0x7f0905d5;
	public static final int info_invoiceDetail_rLyt = 0x7f0905d6;
	public static final int info_invoiceDetail_tip_tv = 0x7f0905d7;
	public static final int info_invoiceNumber_content_tv = 0x7f0905d8;
	public static final int info_invoiceNumber_rLyt = 0x7f0905d9;
	public static final int info_invoiceNumber_tip_tv = 0x7f0905da;
	public static final int info_layout = 0x7f0905db;
	public static final int info_list = 0x7f0905dc;
	public static final int info_llyt = 0x7f0905dd;
	public static final int info_mailcompany_content_tv = 0x7f0905de;
	public static final int info_mailcompany_rLyt = 0x7f0905df;
	public static final int info_mailcompany_tip_tv = 0x7f0905e0;
	public static final int info_mailnumber_content_tv = 0x7f0905e1;
	public static final int info_mailnumber_rLyt = 0x7f0905e2;
	public static final int info_mailnumber_tip_tv = 0x7f0905e3;
	public static final int info_mobile = 0x7f0905e4;
	public static final int info_mobile_layout = 0x7f0905e5;
	public static final int info_modify_address = 0x7f0905e6;
	public static final int info_modify_password = 0x7f0905e7;
	public static final int info_name = 0x7f0905e8;
	public static final int info_name_tv = 0x7f0905e9;
	public static final int info_nickname_layout = 0x7f0905ea;
	public static final int info_organization = 0x7f0905eb;
	public static final int info_organization_layout = 0x7f0905ec;
	public static final int info_organization_text = 0x7f0905ed;
	public static final int info_password_tv = 0x7f0905ee;
	public static final int info_price_content_tv = 0x7f0905ef;
	public static final int info_price_rLyt = 0x7f0905f0;
	public static final int info_price_tip_tv = 0x7f0905f1;
	public static final int info_regId_layout = 0x7f0905f2;
	public static final int info_regId_tip_tv = 0x7f0905f3;
	public static final int info_regId_tv = 0x7f0905f4;
	public static final int info_rlyt = 0x7f0905f5;
	public static final int info_status_content_tv = 0x7f0905f6;
	public static final int info_status_rLyt = 0x7f0905f7;
	public static final int info_status_tip_tv = 0x7f0905f8;
	public static final int info_subbranch = 0x7f0905f9;
	public static final int info_subbranch_layout = 0x7f0905fa;
	public static final int info_subbranch_text = 0x7f0905fb;
	public static final int info_success_time_content_tv = 0x7f0905fc;
	public static final int info_success_time_rLyt = 0x7f0905fd;
	public static final int info_success_time_tip_tv = 0x7f0905fe;
	public static final int info_title_tv = 0x7f0905ff;
	public static final int info_top_layout = 0x7f090600;
	public static final int info_tv = 0x7f090601;
	public static final int info_type_content_tv = 0x7f090602;
	public static final int info_type_rLyt = 0x7f090603;
	public static final int info_type_tip_tv = 0x7f090604;
	public static final int info_uname_layout = 0x7f090605;
	public static final int info_url_tv = 0x7f090606;
	public static final int intent_btn = 0x7f090607;
	public static final int intro = 0x7f090608;
	public static final int intro_value = 0x7f090609;
	public static final int introduction_lLyt = 0x7f09060a;
	public static final int introduction_open_tv = 0x7f09060b;
	public static final int introduction_txt = 0x7f09060c;
	public static final int invalid_img = 0x7f09060d;
	public static final int invisible = 0x7f09060e;
	public static final int invite_et = 0x7f09060f;
	public static final int invite_line_view = 0x7f090610;
	public static final int invite_rlyt = 0x7f090611;
	public static final int invite_tip_tv = 0x7f090612;
	public static final int invoice_add_tv = 0x7f090613;
	public static final int invoice_listview = 0x7f090614;
	public static final int invoice_return_rlyt = 0x7f090615;
	public static final int invoice_scollview = 0x7f090616;
	public static final int invoice_tip_tv = 0x7f090617;
	public static final int invoice_type_tv = 0x7f090618;
	public static final int inward = 0x7f090619;
	public static final int issue_head_img = 0x7f09061a;
	public static final int issue_more = 0x7f09061b;
	public static final int issue_name_tv = 0x7f09061c;
	public static final int issue_time_tv = 0x7f09061d;
	public static final int italic = 0x7f09061e;
	public static final int item = 0x7f09061f;
	public static final int item_audio_img = 0x7f090620;
	public static final int item_buy_count_txt = 0x7f090621;
	public static final int item_credit_tv = 0x7f090622;
	public static final int item_declare_tv = 0x7f090623;
	public static final int item_desc_tv = 0x7f090624;
	public static final int item_detail_label_img = 0x7f090625;
	public static final int item_detail_label_txt = 0x7f090626;
	public static final int item_icon = 0x7f090627;
	public static final int item_img = 0x7f090628;
	public static final int item_invoice_count = 0x7f090629;
	public static final int item_invoice_organization = 0x7f09062a;
	public static final int item_invoice_title = 0x7f09062b;
	public static final int item_isbuy_img = 0x7f09062c;
	public static final int item_layout = 0x7f09062d;
	public static final int item_price = 0x7f09062e;
	public static final int item_price_txt = 0x7f09062f;
	public static final int item_rLyt = 0x7f090630;
	public static final int item_rule_title = 0x7f090631;
	public static final int item_time = 0x7f090632;
	public static final int item_title = 0x7f090633;
	public static final int item_title_tv = 0x7f090634;
	public static final int item_touch_helper_previous_elevation = 0x7f090635;
	public static final int iv_add = 0x7f090636;
	public static final int iv_arrow = 0x7f090637;
	public static final int iv_back = 0x7f090638;
	public static final int iv_card = 0x7f090639;
	public static final int iv_choose_certificate = 0x7f09063a;
	public static final int iv_custom_icon = 0x7f09063b;
	public static final int iv_del = 0x7f09063c;
	public static final int iv_delete = 0x7f09063d;
	public static final int iv_empty = 0x7f09063e;
	public static final int iv_finger = 0x7f09063f;
	public static final int iv_gallery_item = 0x7f090640;
	public static final int iv_message_item_rich_pic = 0x7f090641;
	public static final int iv_nim_message_item_text_reference = 0x7f090642;
	public static final int iv_notice_icon = 0x7f090643;
	public static final int iv_photo = 0x7f090644;
	public static final int iv_read_dialog = 0x7f090645;
	public static final int iv_read_status = 0x7f090646;
	public static final int iv_sign_1 = 0x7f090647;
	public static final int iv_sign_2 = 0x7f090648;
	public static final int iv_sign_3 = 0x7f090649;
	public static final int iv_sign_gray = 0x7f09064a;
	public static final int iv_stop_download = 0x7f09064b;
	public static final int iv_toyger_audio_icon = 0x7f09064c;
	public static final int iv_ysf_message_product_template = 0x7f09064d;
	public static final int jiexi_tv = 0x7f09064e;
	public static final int jinku_txt = 0x7f09064f;
	public static final int jumpToEnd = 0x7f090650;
	public static final int jumpToStart = 0x7f090651;
	public static final int keyboard_layout = 0x7f090652;
	public static final int know_tv = 0x7f090653;
	public static final int ksdt_layout = 0x7f090654;
	public static final int ksxd_layout = 0x7f090655;
	/**
	 * lLyt_advertisemen_point comes before label because 'L' (0x4c) sorts before 'a' (0x61). This
	 * is the same ASCII rule, not a mistake in the order.
	 */
	public static final int lLyt_advertisemen_point = 0x7f090656;
	public static final int lLyt_all_video_pause = 0x7f090657;
	public static final int lLyt_apply_bill_list = 0x7f090658;
	public static final int lLyt_base_content = 0x7f090659;
	public static final int lLyt_biao = 0x7f09065a;
	public static final int lLyt_choose_certificate = 0x7f09065b;
	public static final int lLyt_deep = 0x7f09065c;
	public static final int lLyt_face_detail_sign_num = 0x7f09065d;
	public static final int lLyt_mobil_content = 0x7f09065e;
	public static final int lLyt_pay_agreement = 0x7f09065f;
	public static final int lLyt_person_account = 0x7f090660;
	public static final int lLyt_person_information = 0x7f090661;
	public static final int lLyt_person_jinku = 0x7f090662;
	public static final int lLyt_person_verification = 0x7f090663;
	public static final int lLyt_recommend_search = 0x7f090664;
	public static final int lLyt_shopcart_empty = 0x7f090665;
	public static final int lLyt_shopcart_list = 0x7f090666;
	public static final int lLyt_shopcart_list_bottom = 0x7f090667;
	public static final int lLyt_shoppingcart_all = 0x7f090668;
	public static final int lLyt_web_bottom = 0x7f090669;
	public static final int lLyt_web_search = 0x7f09066a;
	public static final int label = 0x7f09066b;
	public static final int labelGroup = 0x7f09066c;
	public static final int label_arrows = 0x7f09066d;
	public static final int label_lLyt = 0x7f09066e;
	public static final int label_layout = 0x7f09066f;
	public static final int label_one_radio = 0x7f090670;
	public static final int label_radio_group = 0x7f090671;
	public static final int label_three_radio = 0x7f090672;
	public static final int label_title_tv = 0x7f090673;
	public static final int label_tv = 0x7f090674;
	public static final int label_two_radio = 0x7f090675;
	public static final int labeled = 0x7f090676;
	public static final int lable_btn = 0x7f090677;
	public static final int land_answer_tv = 0x7f090678;
	public static final int land_audio_tv = 0x7f090679;
	public static final int land_comment_tv = 0x7f09067a;
	public static final int land_feedback_tv = 0x7f09067b;
	public static final int land_info = 0x7f09067c;
	public static final int land_option_layout = 0x7f09067d;
	public static final int land_pip_tv = 0x7f09067e;
	public static final int land_projection_tv = 0x7f09067f;
	public static final int landscape_video_view = 0x7f090680;
	public static final int lang_details_num = 0x7f090681;
	public static final int lang_details_time = 0x7f090682;
	public static final int lang_lLyt = 0x7f090683;
	public static final int largeLabel = 0x7f090684;
	public static final int last_question_tv = 0x7f090685;
	public static final int last_study = 0x7f090686;
	public static final int lately_buy = 0x7f090687;
	public static final int lately_study = 0x7f090688;
	public static final int launch_product_query = 0x7f090689;
	public static final int layout = 0x7f09068a;
	/**
	 * layout1, layoutDownload and layout_head follow one another because '1' (0x31) < 'D' (0x44) <
	 * '_' (0x5f).
	 */
	public static final int layout1 = 0x7f09068b;
	public static final int layoutDownload = 0x7f09068c;
	public static final int layout_head = 0x7f09068d;
	public static final int layout_root = 0x7f09068e;
	public static final int layout_scr_bottom = 0x7f09068f;
	public static final int lblVideoFileInfo = 0x7f090690;
	public static final int lblVideoTimes = 0x7f090691;
	public static final int learn_btn_tv = 0x7f090692;
	public static final int learn_img = 0x7f090693;
	public static final int learn_title_tv = 0x7f090694;
	public static final int left = 0x7f090695;
	public static final int leftToRight = 0x7f090696;
	public static final int left_btn = 0x7f090697;
	public static final int left_images = 0x7f090698;
	public static final int left_right = 0x7f090699;
	public static final int leftlayout = 0x7f09069a;
	public static final int lesson_period = 0x7f09069b;
	public static final int level_report = 0x7f09069c;
	public static final int like = 0x7f09069d;
	public static final int like_count_tv = 0x7f09069e;
	public static final int like_img = 0x7f09069f;
	public static final int like_num_txt = 0x7f0906a0;
	public static final int like_rLyt = 0x7f0906a1;
	public static final int like_txt = 0x7f0906a2;
	public static final int like_value = 0x7f0906a3;
	public static final int line = 0x7f0906a4;
	public static final int line1 = 0x7f0906a5;
	public static final int line1_view = 0x7f0906a6;
	public static final int line2_view = 0x7f0906a7;
	public static final int line3 = 0x7f0906a8;
	public static final int line3_view = 0x7f0906a9;
	public static final int line_bottom = 0x7f0906aa;
	public static final int line_graph = 0x7f0906ab;
	public static final int line_layout = 0x7f0906ac;
	public static final int line_layout_land = 0x7f0906ad;
	public static final int line_tag = 0x7f0906ae;
	public static final int line_tv = 0x7f0906af;
	public static final int line_txt = 0x7f0906b0;
	public static final int line_view = 0x7f0906b1;
	public static final int linear = 0x7f0906b2;
	public static final int linear_merge = 0x7f0906b3;
	public static final int linear_personal_info = 0x7f0906b4;
	public static final int link_tv = 0x7f0906b5;
	public static final int list = 0x7f0906b6;
	public static final int listMode = 0x7f0906b7;
	public static final int listView = 0x7f0906b8;
	public static final int list_answer_question = 0x7f0906b9;
	public static final int list_certificate = 0x7f0906ba;
	public static final int list_course_choose = 0x7f0906bb;
	public static final int list_daily_vault = 0x7f0906bc;
	public static final int list_deep = 0x7f0906bd;
	public static final int list_face = 0x7f0906be;
	public static final int list_head_daily_vault = 0x7f0906bf;
	public static final int list_item = 0x7f0906c0;
	public static final int list_lLyt = 0x7f0906c1;
	public static final int list_line_txt = 0x7f0906c2;
	public static final int list_pop_continuing = 0x7f0906c3;
	public static final int list_qanda = 0x7f0906c4;
	public static final int list_recommend_search = 0x7f0906c5;
	public static final int list_scroll = 0x7f0906c6;
	public static final int list_tv = 0x7f0906c7;
	public static final int list_view = 0x7f0906c8;
	public static final int listener_num_txt = 0x7f0906c9;
	public static final int listview = 0x7f0906ca;
	public static final int listview_drop_box = 0x7f0906cb;
	public static final int listview_invoice = 0x7f0906cc;
	public static final int live_course = 0x7f0906cd;
	public static final int live_data = 0x7f0906ce;
	public static final int live_img = 0x7f0906cf;
	public static final int live_intro = 0x7f0906d0;
	public static final int live_tag = 0x7f0906d1;
	public static final int live_teacher = 0x7f0906d2;
	public static final int live_title = 0x7f0906d3;
	public static final int ll = 0x7f0906d4;
	public static final int ll_birthday = 0x7f0906d5;
	public static final int ll_container = 0x7f0906d6;
	public static final int ll_content = 0x7f0906d7;
	public static final int ll_emoji_layout_bottom_parent = 0x7f0906d8;
	public static final int ll_load_empty_parent = 0x7f0906d9;
	public static final int ll_load_fail_parent = 0x7f0906da;
	public static final int ll_message_fragment_ad = 0x7f0906db;
	public static final int ll_message_item_detail_parent = 0x7f0906dc;
	public static final int ll_nim_message_item_text_parent = 0x7f0906dd;
	public static final int ll_nim_message_item_text_reference = 0x7f0906de;
	public static final int ll_notice = 0x7f0906df;
	public static final int ll_validity = 0x7f0906e0;
	public static final int ll_ysf_message_product_top_parent = 0x7f0906e1;
	public static final int loading_img = 0x7f0906e2;
	public static final int loading_layout = 0x7f0906e3;
	public static final int loading_msg = 0x7f0906e4;
	public static final int loading_point_four = 0x7f0906e5;
	public static final int loading_point_one = 0x7f0906e6;
	public static final int loading_point_three = 0x7f0906e7;
	public static final int loading_point_two = 0x7f0906e8;
	public static final int loading_title_bar = 0x7f0906e9;
	public static final int loading_tv = 0x7f0906ea;
	public static final int loading_view = 0x7f0906eb;
	public static final int location_one_tv = 0x7f0906ec;
	public static final int location_province_type = 0x7f0906ed;
	public static final int location_tv = 0x7f0906ee;
	public static final int location_two_tv = 0x7f0906ef;
	public static final int login_answer_tv = 0x7f0906f0;
	public static final int login_img = 0x7f0906f1;
	public static final int login_info_layout = 0x7f0906f2;
	public static final int login_layout = 0x7f0906f3;
	public static final int login_number_tv = 0x7f0906f4;
	public static final int login_problem_tv = 0x7f0906f5;
	public static final int login_pwd_radioBtn = 0x7f0906f6;
	public static final int login_radio = 0x7f0906f7;
	public static final int login_verification_radioBtn = 0x7f0906f8;
	public static final int logistics_name_et = 0x7f0906f9;
	public static final int logistics_name_tv = 0x7f0906fa;
	public static final int logistics_num_et = 0x7f0906fb;
	public static final int logistics_num_tv = 0x7f0906fc;
	public static final int logistics_tv = 0x7f0906fd;
	public static final int logo_layout = 0x7f0906fe;
	public static final int logo_line_one = 0x7f0906ff;
	public static final int logo_line_two = 0x7f090700;
	public static final int logout_layout = 0x7f090701;
	public static final int logout_tv = 0x7f090702;
	public static final int look_around_btn = 0x7f090703;
	public static final int look_detail_txt = 0x7f090704;
	/**
	 * mScrollableLayout gets a lower entry than mail because 'S' sorts before 'a'. Its place
	 * between look_detail_txt and mail follows from that.
	 */
	public static final int mScrollableLayout = 0x7f090705;
	public static final int mail = 0x7f090706;
	public static final int mail_check = 0x7f090707;
	public static final int mail_express_num_rlyt = 0x7f090708;
	public static final int mail_express_rlyt = 0x7f090709;
	public static final int mail_filter_title = 0x7f09070a;
	public static final int mail_listview = 0x7f09070b;
	public static final int mail_manager_icon = 0x7f09070c;
	public static final int mail_manager_id = 0x7f09070d;
	public static final int mail_manager_layout = 0x7f09070e;
	public static final int mail_manager_orderid = 0x7f09070f;
	public static final int mail_manager_status = 0x7f090710;
	public static final int mail_manager_title = 0x7f090711;
	public static final int mail_name_tv = 0x7f090712;
	public static final int mail_number_tv = 0x7f090713;
	public static final int mail_reply_answer = 0x7f090714;
	public static final int mail_reply_count = 0x7f090715;
	public static final int mail_tag = 0x7f090716;
	public static final int mail_time = 0x7f090717;
	public static final int mail_tip_tv = 0x7f090718;
	public static final int mail_title = 0x7f090719;
	public static final int mail_tv = 0x7f09071a;
	public static final int mail_txt = 0x7f09071b;
	public static final int mail_user_icon = 0x7f09071c;
	public static final int mail_user_name = 0x7f09071d;
	public static final int mail_view_content_layout = 0x7f09071e;
	public static final int mailing_address_listview = 0x7f09071f;
	public static final int mailnumber_tip_tv = 0x7f090720;
	public static final int main_content = 0x7f090721;
	public static final int manualOnly = 0x7f090722;
	public static final int margin_tv = 0x7f090723;
	public static final int mark_rlyt = 0x7f090724;
	public static final int masked = 0x7f090725;
	/**
	 * The material_ prefixed ids are in the same package byte and type byte as the app's own ids.
	 * All of them draw on one shared pool of entries, so no two names in this class may share a
	 * value.
	 */
	public static final int material_clock_display = 0x7f090726;
	public static final int material_clock_face = 0x7f090727;
	public static final int material_clock_hand = 0x7f090728;
	public static final int material_clock_period_am_button = 0x7f090729;
	public static final int material_clock_period_pm_button = 0x7f09072a;
	public static final int material_clock_period_toggle = 0x7f09072b;
	public static final int material_hour_text_input = 0x7f09072c;
	public static final int material_hour_tv = 0x7f09072d;
	public static final int material_label = 0x7f09072e;
	public static final int material_minute_text_input = 0x7f09072f;
	public static final int material_minute_tv = 0x7f090730;
	public static final int material_textinput_timepicker = 0x7f090731;
	public static final int material_timepicker_cancel_button = 0x7f090732;
	public static final int material_timepicker_container = 0x7f090733;
	public static final int material_timepicker_edit_text = 0x7f090734;
	public static final int material_timepicker_mode_button = 0x7f090735;
	public static final int material_timepicker_ok_button = 0x7f090736;
	public static final int material_timepicker_view = 0x7f090737;
	public static final int material_value_index = 0x7f090738;
	public static final int mediaType_img = 0x7f090739;
	public static final int media_actions = 0x7f09073a;
	public static final int media_icon = 0x7f09073b;
	public static final int media_length_tv = 0x7f09073c;
	public static final int media_time_tv = 0x7f09073d;
	public static final int media_type_img = 0x7f09073e;
	public static final int menu_img = 0x7f09073f;
	public static final int merge_account_btn = 0x7f090740;
	public static final int merge_account_forgetpassword = 0x7f090741;
	public static final int merge_account_str = 0x7f090742;
	public static final int message = 0x7f090743;
	public static final int messageActivityBottomLayout = 0x7f090744;
	public static final int messageActivityLayout = 0x7f090745;
	public static final int messageCode = 0x7f090746;
	public static final int messageListView = 0x7f090747;
	public static final int message_activity_background = 0x7f090748;
	public static final int message_activity_list_view_container = 0x7f090749;
	public static final int message_box_overlay = 0x7f09074a;
	public static final int message_content_bg_txt = 0x7f09074b;
	public static final int message_content_txt = 0x7f09074c;
	public static final int message_desc_txt = 0x7f09074d;
	public static final int message_fragment_container = 0x7f09074e;
	public static final int message_img = 0x7f09074f;
	public static final int message_img_layout = 0x7f090750;
	public static final int message_inform_list = 0x7f090751;
	public static final int message_item_audio_container = 0x7f090752;
	public static final int message_item_audio_duration = 0x7f090753;
	public static final int message_item_audio_playing_animation = 0x7f090754;
	public static final int message_item_audio_unread_indicator = 0x7f090755;
	public static final int message_item_file_icon_image = 0x7f090756;
	public static final int message_item_file_name_label = 0x7f090757;
	public static final int message_item_file_status_label = 0x7f090758;
	public static final int message_item_rich_gif = 0x7f090759;
	public static final int message_item_thumb_cover = 0x7f09075a;
	public static final int message_item_thumb_progress_bar = 0x7f09075b;
	public static final int message_item_thumb_progress_cover = 0x7f09075c;
	public static final int message_item_thumb_progress_text = 0x7f09075d;
	public static final int message_item_thumb_thumbnail = 0x7f09075e;
	public static final int message_item_unsupport_container = 0x7f09075f;
	public static final int message_item_unsupport_desc = 0x7f090760;
	public static final int message_item_unsupport_image = 0x7f090761;
	public static final int message_item_unsupport_title = 0x7f090762;
	public static final int message_item_video_play = 0x7f090763;
	public static final int message_num_txt = 0x7f090764;
	public static final int message_read_txt = 0x7f090765;
	public static final int message_time_txt = 0x7f090766;
	public static final int message_tips_label = 0x7f090767;
	public static final int message_title_txt = 0x7f090768;
	public static final int middle = 0x7f090769;
	public static final int mini = 0x7f09076a;
	public static final int minute_pv = 0x7f09076b;
	public static final int minutes1_tv = 0x7f09076c;
	public static final int minutes2_tv = 0x7f09076d;
	/**
	 * An id name must stay unique within this class, because each name becomes one field. A second
	 * layout that declares the same name reuses this one value rather than getting a new one.
	 */
	public static final int mobcommon_authorize_dialog_accept_tv = 0x7f09076e;
	/**
	 * This is the last entry shown, 0x076f. From 0x0596 to 0x076f there are 0x01d9 + 1 = 474
	 * entries, one per field, with no gaps and no duplicates.
	 */
	public static final int mobcommon_authorize_dialog_content_tv = 0x7f09076f;
}
