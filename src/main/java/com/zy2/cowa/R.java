package com.zy2.cowa;

public final class R {
	public static final class style {
    	public static final int AppBaseTheme = 0x7f080000;
        public static final int Theme_CustomTheme=0x7f08000e;
    	public static final int Theme_RecordDialog=0x7f080010;
        public static final int dateStyle=0x7f08002d;
    	public static final int ImageScale=0x7f080005;
    	public static final int AnimHead=0x7f080002;


    	public static final int red18=0x7f08004d;
    	public static final int black20=0x7f08001b;
    	public static final int black20_cu=0x7f08001c;
    	public static final int black18=0x7f08001a;
    	public static final int black16=0x7f080019;
    	public static final int black15=0x7f080016;
    	public static final int black15_cu=0x7f080017;
    	public static final int black13=0x7f080015;
    	public static final int black12=0x7f080014;
    	public static final int black10=0x7f080013;
    	public static final int black15_setting=0x7f080018;
    	public static final int white20=0x7f08005b;
    	public static final int white18=0x7f080059;
    	public static final int white20_bold=0x7f08005c;
    	public static final int white18_bold=0x7f08005a;
    	public static final int white15=0x7f080058;
    	public static final int white13=0x7f080057;
    	public static final int white12=0x7f080056;
    	public static final int white10=0x7f080055;
    	public static final int white8=0x7f08005d;
    	public static final int gray20=0x7f08003a;
    	public static final int gray18=0x7f080039;
    	public static final int gray15=0x7f080038;
    	public static final int gray13=0x7f080037;
    	public static final int gray12=0x7f080036;
    	public static final int gray8=0x7f08003b;
    	public static final int darkgray15=0x7f08002c;
    	public static final int right14=0x7f08004e;
    	public static final int left14=0x7f080040;
    	public static final int blue_text=0x7f08001f;
    	public static final int schedule_text1_14=0x7f08004f;
    	public static final int schedule_text_14=0x7f080050;
    	public static final int body_progressbar_style=0x7f080020;
    	public static final int btn_text=0x7f080021;
    	public static final int button=0x7f080022;
    	public static final int button_round_blue=0x7f080023;
    	public static final int chat_text_date_style=0x7f080025;
    	public static final int chat_text_system_style=0x7f080027;
    	public static final int chat_content_date_style=0x7f080024;
    	public static final int chat_text_name_style=0x7f080026;
    	public static final int customRatingBar=0x7f08002b;
    	public static final int dialog=0x7f08002e;
    	public static final int edittext_student_score=0x7f08002f;
    	public static final int feedback_text=0x7f080030;
    	public static final int feedback_text_blue=0x7f080031;
    	public static final int font_16=0x7f080032;
    	public static final int font_center=0x7f080033;
    	public static final int font_levelinfo=0x7f080034;
    	public static final int font_shareitem_name=0x7f080035;
   		public static final int itemWeekTxtStyle=0x7f08003f;
    	public static final int listview_dialogue_style=0x7f080044;
    	public static final int listview_subject_class_style=0x7f080046;
    	public static final int main_tab_bottom=0x7f080047;
    	public static final int myCheckBox=0x7f080048;
    	public static final int mystyle=0x7f08004a;
    	public static final int continue_text=0x7f08002a;
    	public static final int list_view_style=0x7f080042;
    	public static final int list_view_style_net=0x7f080043;
    	public static final int myDialogTheme=0x7f080049;
    	public static final int NoTitleDialog = 0x7f08000a;
    	public static final int TitleText = 0x7f080011;
    	public static final int NavButtonText = 0x7f080009;

    	public static final int weekTxtStyle = 0x7f080054;

    	public static final int star_RatingBar = 0x7f080051;

    	public static final int text_style = 0x7f080052;
    	public static final int pro_login_small_tips=0x7f08004b;
    	public static final int pro_login_tips = 0x7f08004c;
        public static final int ProgressBar_Mini=0x7f08000c;
        public static final int grid_view_style=0x7f08003c;
        public static final int app_list_title=0x7f080012;
        public static final int head_title=0x7f08003d;
        public static final int ContentOverlay=0x7f080004;
        public static final int InquirerSMSTheme=0x7f080007;
        public static final int InquirerDialogTheme=0x7f080006;
        public static final int AppTheme=0x7f080003;
        public static final int black_14_text=0x7f08001d;
        public static final int black_18_text=0x7f08001e;
        public static final int listview_style=0x7f080045;
        public static final int txt_app_title_style=0x7f080053;
    }
	
	    
    public static final class string {
		public static final int app_name = 0x7f070085;
		public static final int com_btn_ok = 0x7f0700d5;
        public static final int com_btn_cancel = 0x7f0700d4;
		public static final int ALL_APPLICATION=0x7f070003;


		/*
		 * 联系人导入提示
		 */
		public static final int contat_choose_import_tel = 0x7f0700fb;
		public static final int
				chat_add_dynemoji = 0x7f07009d,
				chat_important_tip = 0x7f0700ad;
		public static final int chat_add_sms=0x7f0700a5;
		public static final int chat_btn_talk=0x7f0700a8;
		public static final int chat_send=0x7f0700b5;
		

		public static final int contact_group_enter=0x7f0700f1;
		
		/*
		 * 好友提醒数
		 */
		public static final int contact_list_head_friend_new=0x7f0700f5;
		/*
		 * 聊天消息提醒
		 */
		public static final int chat_tip_from=0x7f0700c1;
		public static final int btn_send_with_txt=0x7f070096;
		public static final int btn_send_with_notice=0x7f070095;
		
    	public static final int chat_new_msg=0x7f0700b1;
    	
    	/*
    	 * 聊天消息提示
    	 */
    	public static final int chat_tip_next_msg=0x7f0700c3;
    
    	public static final int contact_search_yun=0x7f0700f8;
    	
    	
    	/*
    	 * 成绩页面的包装
    	 */
    	public static final int ct_time_text = 0x7f070109;
    	public static final int ct_question_score = 0x7f070107;
    	public static final int ct_number_text = 0x7f070106;
    	public static final int ct_student_score = 0x7f070108;
    	
    	
    	
    	/*
    	 * 定位、提示
    	 */
    	public static final int around_200m = 0x7f07008b;
    	public static final int around_300m = 0x7f07008c;
    	public static final int around_500m = 0x7f07008e;
    	public static final int around_1km = 0x7f07008a;
    	public static final int around_3km = 0x7f07008d;
    	
    	/*
    	 * 报表对应的值及提示
    	 */
    	public static final int average_score_format = 0x7f070092;
    	public static final int finish_exam_number_format = 0x7f07012f;
    	public static final int coin_history = 0x7f0700d0;
    	public static final int coin_exchange_application = 0x7f0700cf;
    	public static final int chat_set_notify_new = 0x7f0700bc;
    	public static final int child_subject = 0x7f0700c8;
		public static final int do_more_sign_star = 0x7f070117;
		public static final int disable_sound_viber = 0x7f070113;
		public static final int contact_group_apply = 0x7f0700f0;
		public static final int contact_list_status_enable_not = 0x7f0700f6;
		public static final int group_chat_count = 0x7f070154;
		public static final int group_not_named = 0x7f070155;
		public static final int copy_success = 0x7f070101;
		public static final int audio_auto_play = 0x7f07008f;
		public static final int import_cancel = 0x7f070162;
		public static final int auth_success = 0x7f070090;
		public static final int delete_and_quit_group = 0x7f07010b;
		public static final int bind_sina = 0x7f070093;
		public static final int authing = 0x7f070091;
		public static final int import_tip_fail = 0x7f070168;
		public static final int import_tip_detail = 0x7f070167;
		public static final int import_hand = 0x7f070163;
		public static final int import_statistics = 0x7f070166;
		public static final int import_info_string = 0x7f070165;
		public static final int import_info_count = 0x7f070164;
		public static final int friend_star_tip = 0x7f070142;
		public static final int chat_set_btn_all_member = 0x7f0700b6;
		public static final int already_syn_count = 0x7f070083;
		public static final int choose = 0x7f0700c9;
		public static final int have_not_hand_out_homework = 0x7f070158;
		public static final int homework_all_done = 0x7f07015e;
		public static final int has_feedback = 0x7f070157;
		public static final int chat_tip_important = 0x7f0700c2;
		public static final int chat_important_click = 0x7f0700ac;


		//用户信息
		public static final int empty_user_info = 0x7f07011b;
		public static final int friend_status_wait_valid = 0x7f070148;
		
		//意见反馈
		public static final int feedback_is_too_long = 0x7f07012e;
		
		public static final int collect_failed = 0x7f0700d1;
		public static final int collect_succeed = 0x7f0700d2;
		
		public static final int commit_successful = 0x7f0700dc;
		public static final int commit = 0x7f0700d9;
		public static final int enter_comment = 0x7f07011c;
		public static final int commit_fail_please_commit_again = 0x7f0700db;
		
		public static final int dialog_message_list_title=0x7f070112;
		
		public static final int delete_successful = 0x7f07010d;
		public static final int commit_fail = 0x7f0700da;
		
		public static final int check_work = 0x7f0700c7;
		public static final int fail_to_get_data = 0x7f070125;
		public static final int analyze_report = 0x7f070084;
		public static final int greater_than_score_please_input = 0x7f070151;
		
		public static final int cancel_message_top = 0x7f07009a;

		public static final int AM = 0x7f070004;
		public static final int PERSONAL_TODO = 0x7f07002b;
		public static final int PM = 0x7f07002c;
		public static final int TASK_CENTER = 0x7f070034;
		public static final int about_us = 0x7f070035;
		public static final int account_public = 0x7f070037;
		public static final int account_public_already_attentioned = 0x7f070038;
		public static final int account_public_attention = 0x7f070039;
		public static final int account_public_cancel_attention = 0x7f07003a;
		public static final int account_public_not_attentioned = 0x7f07003b;
		public static final int acount_public_enable = 0x7f07003c;
		public static final int acount_public_not_enable = 0x7f07003d;
		public static final int activity_addcontact_title = 0x7f07003e;
		public static final int activity_auditlist_title = 0x7f07003f;
		public static final int activity_auth_noperson_syn = 0x7f070040;
		public static final int activity_auth_person_count = 0x7f070041;
		public static final int activity_auth_tip_contact_autosyn = 0x7f070042;
		public static final int activity_auth_tip_contact_syn = 0x7f070043;
		public static final int activity_baidumap_location_faile = 0x7f070044;
		public static final int activity_baidumap_location_running = 0x7f070045;
		public static final int activity_blacklist_title = 0x7f070046;
		public static final int activity_chat2_tip_not_member_with_group = 0x7f070047;
		public static final int activity_chat_msg_empty = 0x7f070048;
		public static final int activity_chat_rec_flip_up_finger = 0x7f070049;
		public static final int activity_chat_rec_release_finger = 0x7f07004a;
		public static final int activity_chat_url_empty = 0x7f07004b;
		public static final int activity_chatpreviewp_title_showpic = 0x7f07004c;
		public static final int activity_chatpreviewpic_pic_not_found = 0x7f07004d;
		public static final int activity_chatpreviewpic_pic_save_success = 0x7f07004e;
		public static final int activity_chatset_title = 0x7f07004f;
		public static final int activity_choose_photo = 0x7f070050;
		public static final int activity_collectdetail_title = 0x7f070051;
		public static final int activity_collectedit_title = 0x7f070052;
		public static final int activity_contactdetail_title = 0x7f070053;
		public static final int activity_contactgroup_title = 0x7f070054;
		public static final int activity_create_near_group = 0x7f070055;
		public static final int activity_create_task_title = 0x7f070056;
		public static final int activity_domore_title = 0x7f070057;
		public static final int activity_findchat_search_key = 0x7f070058;
		public static final int activity_findchat_title = 0x7f070059;
		public static final int activity_frienddetail_title = 0x7f07005a;
		public static final int activity_friends_new_title = 0x7f07005b;
		public static final int activity_friendsearch_title = 0x7f07005c;
		public static final int activity_friendset_title = 0x7f07005d;
		public static final int activity_friendvalid_title = 0x7f07005e;
		public static final int activity_group_name_edit = 0x7f07005f;
		public static final int activity_helpandresponse_title = 0x7f070060;
		public static final int activity_history_title = 0x7f070061;
		public static final int activity_import_update_running = 0x7f070062;
		public static final int activity_locationoverlay_viewlocationdetail = 0x7f070063;
		public static final int activity_login_title = 0x7f070064;
		public static final int activity_messagecenterdetails_title = 0x7f070065;
		public static final int activity_messagecentersetting_title = 0x7f070066;
		public static final int activity_mnginfo_title = 0x7f070067;
		public static final int activity_mnginfo_update_not_need = 0x7f070068;
		public static final int activity_mutilchat_title = 0x7f070069;
		public static final int activity_near_group = 0x7f07006a;
		public static final int activity_near_m = 0x7f07006b;
		public static final int activity_notifysetting_title = 0x7f07006c;
		public static final int activity_personinfo_dept_name = 0x7f07006d;
		public static final int activity_personinfo_pic_save_faile = 0x7f07006e;
		public static final int activity_personinfo_title = 0x7f07006f;
		public static final int activity_personitem_tip_choose_sex = 0x7f070070;
		public static final int activity_personitem_tip_empty_name = 0x7f070071;
		public static final int activity_photo_preview = 0x7f070072;
		public static final int activity_privacy_title = 0x7f070073;
		public static final int activity_public_no_title = 0x7f070074;
		public static final int activity_saytochoose_title = 0x7f070075;
		public static final int activity_settingmain_title = 0x7f070076;
		public static final int activity_shark_group_title = 0x7f070077;
		public static final int activity_taskdetail_title = 0x7f070078;
		public static final int activity_tip_choose_update_person = 0x7f070079;
		public static final int activity_tip_syn_no_update = 0x7f07007a;
		public static final int add_star_person = 0x7f07007b;
		public static final int add_to_local_faile = 0x7f07007c;
		public static final int add_to_local_success = 0x7f07007d;
		public static final int administrator = 0x7f07007e;
		public static final int album_name = 0x7f07007f;
		public static final int album_pic_number = 0x7f070080;
		public static final int already_choose = 0x7f070081;
		public static final int already_down = 0x7f070082;
		public static final int app_notifi_name = 0x7f070086;
		public static final int application = 0x7f070087;
		public static final int appoint = 0x7f070089;
		public static final int black_title = 0x7f070094;
		public static final int cache_clean_success = 0x7f070097;
		public static final int cache_cleaning = 0x7f070098;
		public static final int cancel = 0x7f070099;
		public static final int cancel_task = 0x7f07009b;
		public static final int chat_add_camer = 0x7f07009c;
		public static final int chat_add_emojo = 0x7f07009e;
		public static final int chat_add_img = 0x7f07009f;
		public static final int chat_add_important = 0x7f0700a0;
		public static final int chat_add_location = 0x7f0700a1;
		public static final int chat_add_mulit_tle = 0x7f0700a2;
		public static final int chat_add_product = 0x7f0700a3;
		public static final int chat_add_security = 0x7f0700a4;
		public static final int chat_add_voice = 0x7f0700a6;
		public static final int chat_app_invite = 0x7f0700a7;
		public static final int chat_clear = 0x7f0700a9;
		public static final int chat_confirm_resend_voice = 0x7f0700aa;
		public static final int chat_group = 0x7f0700ab;
		public static final int chat_loading = 0x7f0700ae;
		public static final int chat_nearly = 0x7f0700af;
		public static final int chat_new = 0x7f0700b0;
		public static final int chat_read_tip = 0x7f0700b2;
		public static final int chat_readed_persons = 0x7f0700b3;
		public static final int chat_security_unread = 0x7f0700b4;
		public static final int chat_set_clear = 0x7f0700b7;
		public static final int chat_set_group_audit = 0x7f0700b8;
		public static final int chat_set_group_name = 0x7f0700b9;
		public static final int chat_set_group_quit = 0x7f0700ba;
		public static final int chat_set_group_tip = 0x7f0700bb;
		public static final int chat_set_search = 0x7f0700bd;
		public static final int chat_status_readed = 0x7f0700be;
		public static final int chat_status_unread = 0x7f0700bf;
		public static final int chat_tip2 = 0x7f0700c0;
		public static final int chat_tip_security_unread = 0x7f0700c4;
		public static final int chat_unread_persons = 0x7f0700c5;
		public static final int check_report = 0x7f0700c6;
		public static final int choose_pic_from_local = 0x7f0700ca;
		public static final int choose_range = 0x7f0700cb;
		public static final int city = 0x7f0700cc;
		public static final int clear_location_exit = 0x7f0700cd;
		public static final int clear_success = 0x7f0700ce;
		public static final int colon = 0x7f0700d3;
		public static final int come_from_who = 0x7f0700d6;
		public static final int comment_faile = 0x7f0700d7;
		public static final int comment_success = 0x7f0700d8;
		public static final int compare_safe_code_tips = 0x7f0700dd;
		public static final int comple_create = 0x7f0700de;
		public static final int confirm_call = 0x7f0700df;
		public static final int confirm_disband_group = 0x7f0700e0;
		public static final int confirm_favorite = 0x7f0700e1;
		public static final int confirm_mobile = 0x7f0700e2;
		public static final int confirm_quit_group = 0x7f0700e3;
		public static final int confirm_request_shark_group = 0x7f0700e4;
		public static final int confirm_resend_message = 0x7f0700e5;
		public static final int confirm_resend_type = 0x7f0700e6;
		public static final int confirm_send_sms = 0x7f0700e7;
		public static final int confirm_update_contact_org = 0x7f0700e8;
		public static final int confirm_update_contact_time = 0x7f0700e9;
		public static final int contact = 0x7f0700ea;
		public static final int contact_audit_agree = 0x7f0700eb;
		public static final int contact_audit_disagree = 0x7f0700ec;
		public static final int contact_choose_creat_chat = 0x7f0700ed;
		public static final int contact_company = 0x7f0700ee;
		public static final int contact_dept = 0x7f0700ef;
		public static final int contact_importing = 0x7f0700f2;
		public static final int contact_list = 0x7f0700f3;
		public static final int contact_list_add = 0x7f0700f4;
		public static final int contact_loading = 0x7f0700f7;
		public static final int contact_update_tip = 0x7f0700f9;
		public static final int contacts = 0x7f0700fa;
		public static final int copy = 0x7f0700fc;
		public static final int copy_content = 0x7f0700fd;
		public static final int copy_link = 0x7f0700fe;
		public static final int copy_link_success = 0x7f0700ff;
		public static final int copy_right = 0x7f070100;
		public static final int course_feedback_academy_templete1 = 0x7f070102;
		public static final int course_feedback_academy_templete2 = 0x7f070103;
		public static final int course_tip = 0x7f070104;
		public static final int create_task_faile = 0x7f070105;
		public static final int delete = 0x7f07010a;
		public static final int delete_current_chat = 0x7f07010c;
		public static final int delete_task = 0x7f07010e;
		public static final int department = 0x7f07010f;
		public static final int desc = 0x7f070110;
		public static final int detail = 0x7f070111;
		public static final int disagree_reason = 0x7f070114;
		public static final int do_exercise_title = 0x7f070115;
		public static final int do_more_add_local = 0x7f070116;
		public static final int edit_content = 0x7f070118;
		public static final int edit_safe_code_title = 0x7f070119;
		public static final int empty_data = 0x7f07011a;
		public static final int enter_score = 0x7f07011d;
		public static final int error_report = 0x7f070122;
		public static final int exam = 0x7f070123;
		public static final int expand = 0x7f070124;
		public static final int favirate = 0x7f070126;
		public static final int favirate_my = 0x7f070127;
		public static final int favirate_no_result = 0x7f070128;
		public static final int favorite_when = 0x7f070129;
		public static final int favrite_content_title = 0x7f07012a;
		public static final int feedBack = 0x7f07012b;
		public static final int feedback = 0x7f07012c;
		public static final int feedback_funcation_not_enable = 0x7f07012d;
		public static final int forward = 0x7f070131;
		public static final int found = 0x7f070132;
		public static final int friend = 0x7f070133;
		public static final int friend_add = 0x7f070134;
		public static final int friend_blacklist_add = 0x7f070135;
		public static final int friend_blacklist_tip = 0x7f070136;
		public static final int friend_cycle = 0x7f070137;
		public static final int friend_disband = 0x7f070138;
		public static final int friend_do_add = 0x7f070139;
		public static final int friend_process = 0x7f07013a;
		public static final int friend_request = 0x7f07013b;
		public static final int friend_request_ta = 0x7f07013c;
		public static final int friend_request_valid = 0x7f07013d;
		public static final int friend_request_valid_tip = 0x7f07013e;
		public static final int friend_request_you = 0x7f07013f;
		public static final int friend_set_backup = 0x7f070140;
		public static final int friend_sign_star = 0x7f070141;
		public static final int friend_status_added = 0x7f070143;
		public static final int friend_status_agree = 0x7f070144;
		public static final int friend_status_ignore = 0x7f070145;
		public static final int friend_status_reject = 0x7f070146;
		public static final int friend_status_request = 0x7f070147;
		public static final int friend_syn_local = 0x7f070149;
		public static final int friend_system_recomend = 0x7f07014a;
		public static final int friend_valid_ignore = 0x7f07014b;
		public static final int friend_valid_pass = 0x7f07014c;
		public static final int friend_valid_process = 0x7f07014d;
		public static final int friend_valid_reject = 0x7f07014e;
		public static final int group_apply = 0x7f070152;
		public static final int group_apply_form = 0x7f070153;
		public static final int group_photo_url = 0x7f070156;
		public static final int headlogo_big_url = 0x7f070159;
		public static final int headlogo_url = 0x7f07015a;
		public static final int hello_world = 0x7f07015b;
		public static final int help = 0x7f07015c;
		public static final int hide = 0x7f07015d;
		public static final int i_want_reimbursment_lct = 0x7f070160;
		public static final int i_want_remibursment = 0x7f070161;
	}
	
		
		public static final class styleable {
        public static final int AspectKeptContainer_src = 0x00000000;
        public static final int AspectKeptContainer_aspect = 0x00000001;
        public static final int GifView_bg=0;
    	public static final int GifView_rotate=1;
        public static final int RatioLinearLayout_awidth = 0;
        public static final int RatioLinearLayout_aheight = 1;
        public static final int RatioLinearLayout_acalcheight = 2;
        public static final int[] AspectKeptContainer = { 0x7f010004, 0x7f010005 };
        public static final int[] GifView={0x7f01001f,0x7f010020};
        public static final int[] RatioLinearLayout = new int[] {
            0x7f010037, 0x7f010038, 0x7f010039
        };
        public static final int CirclePageIndicator_centered = 1;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 2;
        public static final int CirclePageIndicator_android_orientation = 0;
    
	    public static final int[] CirclePageIndicator = {
	    	android.R.attr.orientation,
	    	0x7f010000,
	    	0x7f010002,
	    	0x7f010008,
	    	0x7f010009,
	    	0x7f01000a,
	    	0x7f01000b,
	    	0x7f01000c
    	};
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int[] DragSortListView = new int[] {
                0x7f01000d,
                0x7f01000e,
                0x7f01000f,
                0x7f010010,
                0x7f010011,
                0x7f010012,
                0x7f010013,
                0x7f010014,
                0x7f010015,
                0x7f010016,
                0x7f010017,
                0x7f010018,
                0x7f010019,
                0x7f01001a,
                0x7f01001b,
                0x7f01001c,
                0x7f01001d,
                0x7f01001e

            };
        public static final int[] HorizontalProgressBarWithNumber={
        	0x7f010021,
        	0x7f010022,
        	0x7f010023,
        	0x7f010024,
        	0x7f010025,
        	0x7f010026,
        	0x7f010027,
        	0x7f010028
        };
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 0;
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 2;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 3;
        public static final int HorizontalProgressBarWithNumber_progress_text_size=4;
        public static final int HorizontalProgressBarWithNumber_progress_text_color=5;
        public static final int HorizontalProgressBarWithNumber_progress_text_offset=6;
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility=7;
        public static final int[] ViewPagerIndicator = {0x7f01003a};
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    };
    


	public static final class anim {
		public static final int activity_close=0x7f040000;
		public static final int activity_open=0x7f040001;
		public static final int activity_pause=0x7f040002;
		public static final int dialog_enter=0x7f040003;
		public static final int dialog_exit=0x7f040004;
		public static final int head_in=0x7f040007;
		public static final int head_out=0x7f040008;
		public static final int menu_in=0x7f040009;
		public static final int menu_out=0x7f04000a;
		public static final int push_left_in=0x7f04000d;
		public static final int push_left_out=0x7f04000e;
		public static final int push_right_in=0x7f04000f;
		public static final int push_right_out=0x7f040010;
		public static final int push_top_in=0x7f040011;
		public static final int push_top_out=0x7f040012;
		public static final int shake=0x7f040013;
		public static final int slide_left_in=0x7f040016;
		public static final int slide_left_out=0x7f040017;
		public static final int slide_right_in=0x7f04001a;
		public static final int slide_right_out=0x7f04001b;
	}
	public static final class array {
		
		public static final int areas=0x7f090000;
		public static final int citys=0x7f090002;
		public static final int date=0x7f090003;
		public static final int grade_spinners=0x7f090004;
		public static final int grade_spinners_chemistry=0x7f090005;

		public static final int grade_spinners_math=0x7f090006;

		public static final int grade_spinners_physics=0x7f090007;

		public static final int provinces=0x7f090009;
		
	}
	public static final class attr {
		public static final int acalcheight=0x7f010039;
		public static final int aheight=0x7f010038;
		public static final int aspect=0x7f010005;
		public static final int awidth=0x7f010037;
		public static final int bg=0x7f01001f;
		public static final int centered=0x7f010000;
		public static final int click_remove_id=0x7f01001d;
		public static final int collapsed_height=0x7f01000d;
		public static final int drag_enabled=0x7f010017;
		public static final int drag_handle_id=0x7f01001b;
		public static final int drag_scroll_start=0x7f01000e;
		public static final int drag_start_mode=0x7f01001a;
		public static final int drop_animation_duration=0x7f010016;
		public static final int fillColor=0x7f010008;
		public static final int fling_handle_id=0x7f01001c;
		public static final int float_alpha=0x7f010013;
		public static final int float_background_color=0x7f010010;
		public static final int max_drag_scroll_speed=0x7f01000f;
		public static final int pageColor=0x7f010009;
		public static final int progress_reached_bar_height=0x7f010023;
		public static final int progress_reached_color=0x7f010022;
		public static final int progress_text_color=0x7f010026;
		public static final int progress_text_offset=0x7f010027;
		public static final int progress_text_size=0x7f010025;
		public static final int progress_text_visibility=0x7f010028;
		public static final int progress_unreached_bar_height=0x7f010024;
		public static final int progress_unreached_color=0x7f010021;
		public static final int radius=0x7f01000a;
		public static final int remove_animation_duration=0x7f010015;
		public static final int remove_enabled=0x7f010019;
		public static final int remove_mode=0x7f010011;
		public static final int rotate=0x7f010020;
		public static final int selectedColor=0x7f010001;
		public static final int slide_shuffle_speed=0x7f010014;
		public static final int snap=0x7f01000b;
		public static final int sort_enabled=0x7f010018;
		public static final int src=0x7f010004;
		public static final int strokeColor=0x7f01000c;
		public static final int strokeWidth=0x7f010002;
		public static final int track_drag_sort=0x7f010012;
		public static final int unselectedColor=0x7f010003;
		public static final int use_default_controller=0x7f01001e;
		public static final int vpiCirclePageIndicatorStyle=0x7f01003a;
	}
	public static final class bool {
        public static final int default_circle_indicator_centered=0x7f0a0000;

        public static final int default_circle_indicator_snap=0x7f0a0001;

    }
    public static final class color {
		
		public static final int EmoticonInputViewBg=0x7f0b0000;
		
		public static final int EmoticonInputViewItemBg=0x7f0b0001;
		
		public static final int EmoticonInputViewItemText=0x7f0b0002;
		
		public static final int EmoticonSettingsBg=0x7f0b0003;

		public static final int audio_bg_color=0x7f0b0004;
		
		public static final int bg_click_color=0x7f0b0005;
		
		public static final int bg_color=0x7f0b0006;
		
		public static final int bgblue=0x7f0b0007;
		
		public static final int bgcolor=0x7f0b0008;
		
		public static final int bggray=0x7f0b0009;
		
		public static final int black=0x7f0b000a;
		public static final int black_light_text=0x7f0b0011;
		public static final int black_text=0x7f0b0013;
		public static final int blue=0x7f0b0014;
		public static final int blue_text_bg=0x7f0b0018;
		public static final int blue_txt=0x7f0b0019;
		public static final int btnblue=0x7f0b001a;
		public static final int buttom_bar_bg=0x7f0b001b;
		public static final int buttom_bar_select_bg=0x7f0b001c;
		public static final int button_green=0x7f0b001d;
		public static final int button_red=0x7f0b001e;
		public static final int caution_personcount=0x7f0b001f;
		public static final int check_work_item_text_chu=0x7f0b0021;
		public static final int check_work_item_text_jia=0x7f0b0022;
		public static final int check_work_item_text_ru=0x7f0b0023;
		public static final int circle_1=0x7f0b0024;
		public static final int circle_2=0x7f0b0025;
		public static final int claret=0x7f0b0026;
		public static final int click_color=0x7f0b0027;
		public static final int clickcolor=0x7f0b0028;
		public static final int content_background=0x7f0b002b;
		public static final int copyright_color=0x7f0b002c;
		public static final int darkblue=0x7f0b002d;
		public static final int darkgray=0x7f0b002e;

		public static final int default_circle_indicator_fill_color=0x7f0b002f;

		public static final int default_circle_indicator_page_color=0x7f0b0030;

		public static final int default_circle_indicator_stroke_color=0x7f0b0031;
		
		public static final int dialogue_backgroud=0x7f0b0032;
		public static final int dimgray=0x7f0b0033;
		public static final int dimgrey=0x7f0b0034;
		public static final int divider_color=0x7f0b0035;
		public static final int divider_line=0x7f0b0036;
		public static final int drak_grey=0x7f0b0037;
		public static final int feed_group=0x7f0b0038;
		
		public static final int game_finish_expect=0x7f0b0039;
		public static final int garrow=0x7f0b003a;
		public static final int gray=0x7f0b003c;
		public static final int gray_border=0x7f0b003d;
		public static final int gray_dark=0x7f0b003e;
		public static final int gray_light=0x7f0b003f;
		
		public static final int green=0x7f0b0040;
		public static final int grid_blue=0x7f0b0042;
		public static final int head_menu=0x7f0b0043;
		
		public static final int hint_color=0x7f0b0044;
		public static final int index_icon=0x7f0b0046;
		public static final int item=0x7f0b0047;
		
		public static final int ivory=0x7f0b0048;
		public static final int jifenpaiming_bg1=0x7f0b0049;
		
		public static final int jifenpaiming_bg2=0x7f0b004a;
		public static final int lett_gray=0x7f0b004b;
		public static final int lightgray=0x7f0b004c;
		
		public static final int lightgreen=0x7f0b004d;
		public static final int lightlightgray=0x7f0b004e;
		public static final int lightred=0x7f0b004f;
		public static final int lightyellow=0x7f0b0050;
		public static final int list_line=0x7f0b0052;
		public static final int list_view_bg_color=0x7f0b0053;
		public static final int login_green=0x7f0b0054;
		public static final int lucid=0x7f0b0055;
		public static final int nav_shadow_color=0x7f0b0056;
		public static final int nei_n=0x7f0b0057;
		public static final int nei_y=0x7f0b0058;
		public static final int orange_text=0x7f0b0059;
		public static final int page_backgound=0x7f0b005a;
		public static final int person_info_edit_bg=0x7f0b005b;
		public static final int pink=0x7f0b005c;
		public static final int possible_result_points=0x7f0b005d;
		public static final int red=0x7f0b005e;
		public static final int result_view=0x7f0b005f;
		public static final int royalblue=0x7f0b0060;
		public static final int select_blue=0x7f0b0061;
		public static final int session_detail_item_bg=0x7f0b0062;
		public static final int session_title_bg=0x7f0b0063;
		public static final int session_title_text_bg=0x7f0b0064;
		public static final int subject_corrected=0x7f0b0065;
		public static final int subject_need_correct=0x7f0b0066;
		public static final int subject_selected=0x7f0b0067;
		public static final int subject_title_text_bg=0x7f0b0068;
		public static final int subject_wrong=0x7f0b0069;
		public static final int title_bar_bg=0x7f0b006d;
		public static final int top=0x7f0b006e;
		public static final int translucence=0x7f0b006f;
		public static final int transparent=0x7f0b0070;
		public static final int transparent_background=0x7f0b0071;
		public static final int txtgray=0x7f0b0072;
		public static final int viewfinder_mask=0x7f0b0073;
		public static final int wai=0x7f0b0074;
		public static final int white=0x7f0b0075;
		public static final int xnull=0x7f0b0076;
		public static final int yellow=0x7f0b0077;
		public static final int yellow_red=0x7f0b0078;

	}

    }
