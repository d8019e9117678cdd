package cn.com.do1.zxjy;

public final class R {
	public static final class style {
		public static final int AnimBottom = 0x7f080001;
		public static final int AnimHead = 0x7f080002;
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080003;
		public static final int ContentOverlay = 0x7f080004;
		public static final int ImageScale = 0x7f080005;
		public static final int InquirerDialogTheme = 0x7f080006;
		public static final int InquirerSMSTheme = 0x7f080007;
		public static final int MyDialogStyleBottom = 0x7f080008;
		public static final int NavButtonText = 0x7f080009;
		public static final int NoTitleDialog = 0x7f08000a;
		public static final int ProcessRejectDialog = 0x7f08000b;
		public static final int ProgressBar_Mini = 0x7f08000c;
		public static final int Theme_CustomTheme = 0x7f08000e;
		public static final int Theme_RecordDialog = 0x7f080010;
		public static final int Theme_Special = 0x7f08000f;
		public static final int TitleText = 0x7f080011;
		public static final int app_list_title = 0x7f080012;
		public static final int black10 = 0x7f080013;
		public static final int black12 = 0x7f080014;
		public static final int black13 = 0x7f080015;
		public static final int black15 = 0x7f080016;
		public static final int black15_cu = 0x7f080017;
		public static final int black15_setting = 0x7f080018;
		public static final int black16 = 0x7f080019;
		public static final int black18 = 0x7f08001a;
		public static final int black20 = 0x7f08001b;
		public static final int black20_cu = 0x7f08001c;
		public static final int black_14_text = 0x7f08001d;
		public static final int black_18_text = 0x7f08001e;
		public static final int blue_text = 0x7f08001f;
		public static final int body_progressbar_style = 0x7f080020;
		public static final int btn_text = 0x7f080021;
		public static final int button = 0x7f080022;
		public static final int button_round_blue = 0x7f080023;
		public static final int chat_content_date_style = 0x7f080024;
		public static final int chat_text_date_style = 0x7f080025;
		public static final int chat_text_name_style = 0x7f080026;
		public static final int chat_text_system_style = 0x7f080027;
		public static final int com_sina_weibo_sdk_loginview_default_style = 0x7f080028;
		public static final int com_sina_weibo_sdk_loginview_silver_style = 0x7f080029;
		public static final int continue_text = 0x7f08002a;
		public static final int customRatingBar = 0x7f08002b;
		public static final int darkgray15 = 0x7f08002c;
		public static final int dateStyle = 0x7f08002d;
		public static final int dialog = 0x7f08002e;
		public static final int edittext_student_score = 0x7f08002f;
		public static final int feedback_text = 0x7f080030;
		public static final int feedback_text_blue = 0x7f080031;
		public static final int font_16 = 0x7f080032;
		public static final int font_center = 0x7f080033;
		public static final int font_levelinfo = 0x7f080034;
		public static final int font_shareitem_name = 0x7f080035;
		public static final int gray12 = 0x7f080036;
		public static final int gray13 = 0x7f080037;
		public static final int gray15 = 0x7f080038;
		public static final int gray18 = 0x7f080039;
		public static final int gray20 = 0x7f08003a;
		public static final int gray8 = 0x7f08003b;
		public static final int grid_view_style = 0x7f08003c;
		public static final int head_title = 0x7f08003d;
		public static final int input_text = 0x7f08003e;
		public static final int itemWeekTxtStyle = 0x7f08003f;
		public static final int left14 = 0x7f080040;
		public static final int list_style = 0x7f080041;
		public static final int list_view_style = 0x7f080042;
		public static final int list_view_style_net = 0x7f080043;
		public static final int listview_dialogue_style = 0x7f080044;
		public static final int listview_style = 0x7f080045;
		public static final int listview_subject_class_style = 0x7f080046;
		public static final int main_tab_bottom = 0x7f080047;
		public static final int myCheckBox = 0x7f080048;
		public static final int myDialogTheme = 0x7f080049;
		public static final int mystyle = 0x7f08004a;
		public static final int pro_login_small_tips = 0x7f08004b;
		public static final int pro_login_tips = 0x7f08004c;
		public static final int red18 = 0x7f08004d;
		public static final int right14 = 0x7f08004e;
		public static final int schedule_text1_14 = 0x7f08004f;
		public static final int schedule_text_14 = 0x7f080050;
		public static final int star_RatingBar = 0x7f080051;
		public static final int text_style = 0x7f080052;
		public static final int txt_app_title_style = 0x7f080053;
		public static final int weekTxtStyle = 0x7f080054;
		public static final int white10 = 0x7f080055;
		public static final int white12 = 0x7f080056;
		public static final int white13 = 0x7f080057;
		public static final int white15 = 0x7f080058;
		public static final int white18 = 0x7f080059;
		public static final int white18_bold = 0x7f08005a;
		public static final int white20 = 0x7f08005b;
		public static final int white20_bold = 0x7f08005c;
		public static final int white8 = 0x7f08005d;
	}
	public static final class string {
		public static final int ALL_APPLICATION = 0x7f070003;
		public static final int AM = 0x7f070004;
		public static final int AboutActivity = 0x7f070005;
		public static final int ApplyAccountActivity = 0x7f070006;
		public static final int ChangePasswordActivity = 0x7f070007;
		public static final int CheckWorkActivity = 0x7f070008;
		public static final int ContinueStudentActivity = 0x7f070009;
		public static final int ContinueStudyActivity = 0x7f07000a;
		public static final int ContinueStudySelectActivity = 0x7f07000b;
		public static final int ContinueStudyVipActivity = 0x7f07000c;
		public static final int ContinueVipStudentActivity = 0x7f07000d;
		public static final int CourseFeedbackActivity = 0x7f07000e;
		public static final int CourseFeedbackDetailActivity = 0x7f07000f;
		public static final int CourseOneWeekActivity = 0x7f070010;
		public static final int CourseSubjectActivity = 0x7f070011;
		public static final int CourseThreeClassActivity = 0x7f070012;
		public static final int CourseTwoDayActivity = 0x7f070013;
		public static final int CropPhotoActivity = 0x7f070014;
		public static final int DialogueActivity = 0x7f070015;
		public static final int FeedBackActivity = 0x7f070016;
		public static final int FreePhotoActivity = 0x7f070017;
		public static final int FreePhotoDetailActivity = 0x7f070018;
		public static final int GuideActivity = 0x7f070019;
		public static final int HelpActivity = 0x7f07001a;
		public static final int HistoryFeedbackActivity = 0x7f07001b;
		public static final int HomeConnectionActivity = 0x7f07001c;
		public static final int HomeworkCheckActivity = 0x7f07001d;
		public static final int HomeworkClassActivity = 0x7f07001e;
		public static final int HomeworkClassDetailActivity = 0x7f07001f;
		public static final int HomeworkDetailActivity = 0x7f070020;
		public static final int HomeworkHistoryActivity = 0x7f070021;
		public static final int HomeworkListActivity = 0x7f070022;
		public static final int HomeworkRemarkActivity = 0x7f070023;
		public static final int IndexActivity = 0x7f070024;
		public static final int LessionActivity = 0x7f070025;
		public static final int LoginActivity = 0x7f070026;
		public static final int MessageActivity = 0x7f070027;
		public static final int MoreActivity = 0x7f070028;
		public static final int NoticeActivity = 0x7f070029;
		public static final int NoticeDetailActivity = 0x7f07002a;
		public static final int PERSONAL_TODO = 0x7f07002b;
		public static final int PM = 0x7f07002c;
		public static final int PhotoSaveActivity = 0x7f07002d;
		public static final int PushActivity = 0x7f07002e;
		public static final int SessionActivity = 0x7f07002f;
		public static final int ShowImageActivity = 0x7f070030;
		public static final int StudentHistoryActivity = 0x7f070031;
		public static final int StudentInfoActivity = 0x7f070032;
		public static final int SubjectsClassActivity = 0x7f070033;
		public static final int TASK_CENTER = 0x7f070034;
		public static final int about_us = 0x7f070035;
		public static final int aboutus_version = 0x7f070036;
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
		public static final int already_syn_count = 0x7f070083;
		public static final int analyze_report = 0x7f070084;
		public static final int app_name = 0x7f070085;
		public static final int app_notifi_name = 0x7f070086;
		public static final int application = 0x7f070087;
		public static final int apply_account = 0x7f070088;
		public static final int appoint = 0x7f070089;
		public static final int around_1km = 0x7f07008a;
		public static final int around_200m = 0x7f07008b;
		public static final int around_300m = 0x7f07008c;
		public static final int around_3km = 0x7f07008d;
		public static final int around_500m = 0x7f07008e;
		public static final int audio_auto_play = 0x7f07008f;
		public static final int auth_success = 0x7f070090;
		public static final int authing = 0x7f070091;
		public static final int average_score_format = 0x7f070092;
		public static final int bind_sina = 0x7f070093;
		public static final int black_title = 0x7f070094;
		public static final int btn_send_with_notice = 0x7f070095;
		public static final int btn_send_with_txt = 0x7f070096;
		public static final int cache_clean_success = 0x7f070097;
		public static final int cache_cleaning = 0x7f070098;
		public static final int cancel = 0x7f070099;
		public static final int cancel_message_top = 0x7f07009a;
		public static final int cancel_task = 0x7f07009b;
		public static final int chat_add_camer = 0x7f07009c;
		public static final int chat_add_dynemoji = 0x7f07009d;
		public static final int chat_add_emojo = 0x7f07009e;
		public static final int chat_add_img = 0x7f07009f;
		public static final int chat_add_important = 0x7f0700a0;
		public static final int chat_add_location = 0x7f0700a1;
		public static final int chat_add_mulit_tle = 0x7f0700a2;
		public static final int chat_add_product = 0x7f0700a3;
		public static final int chat_add_security = 0x7f0700a4;
		public static final int chat_add_sms = 0x7f0700a5;
		public static final int chat_add_voice = 0x7f0700a6;
		public static final int chat_app_invite = 0x7f0700a7;
		public static final int chat_btn_talk = 0x7f0700a8;
		public static final int chat_clear = 0x7f0700a9;
		public static final int chat_confirm_resend_voice = 0x7f0700aa;
		public static final int chat_group = 0x7f0700ab;
		public static final int chat_important_click = 0x7f0700ac;
		public static final int chat_important_tip = 0x7f0700ad;
		public static final int chat_loading = 0x7f0700ae;
		public static final int chat_nearly = 0x7f0700af;
		public static final int chat_new = 0x7f0700b0;
		public static final int chat_new_msg = 0x7f0700b1;
		public static final int chat_read_tip = 0x7f0700b2;
		public static final int chat_readed_persons = 0x7f0700b3;
		public static final int chat_security_unread = 0x7f0700b4;
		public static final int chat_send = 0x7f0700b5;
		public static final int chat_set_btn_all_member = 0x7f0700b6;
		public static final int chat_set_clear = 0x7f0700b7;
		public static final int chat_set_group_audit = 0x7f0700b8;
		public static final int chat_set_group_name = 0x7f0700b9;
		public static final int chat_set_group_quit = 0x7f0700ba;
		public static final int chat_set_group_tip = 0x7f0700bb;
		public static final int chat_set_notify_new = 0x7f0700bc;
		public static final int chat_set_search = 0x7f0700bd;
		public static final int chat_status_readed = 0x7f0700be;
		public static final int chat_status_unread = 0x7f0700bf;
		public static final int chat_tip2 = 0x7f0700c0;
		public static final int chat_tip_from = 0x7f0700c1;
		public static final int chat_tip_important = 0x7f0700c2;
		public static final int chat_tip_next_msg = 0x7f0700c3;
		public static final int chat_tip_security_unread = 0x7f0700c4;
		public static final int chat_unread_persons = 0x7f0700c5;
		public static final int check_report = 0x7f0700c6;
		public static final int check_work = 0x7f0700c7;
		public static final int child_subject = 0x7f0700c8;
	}
	public static final class styleable {
		public static final int AspectKeptContainer_aspect = 1;
		public static final int AspectKeptContainer_src = 0;
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 1;
		public static final int CirclePageIndicator_fillColor = 3;
		public static final int CirclePageIndicator_pageColor = 4;
		public static final int CirclePageIndicator_radius = 5;
		public static final int CirclePageIndicator_snap = 6;
		public static final int CirclePageIndicator_strokeColor = 7;
		public static final int CirclePageIndicator_strokeWidth = 2;
		public static final int DragSortListView_click_remove_id = 16;
		public static final int DragSortListView_collapsed_height = 0;
		public static final int DragSortListView_drag_enabled = 10;
		public static final int DragSortListView_drag_handle_id = 14;
		public static final int DragSortListView_drag_scroll_start = 1;
		public static final int DragSortListView_drag_start_mode = 13;
		public static final int DragSortListView_drop_animation_duration = 9;
		public static final int DragSortListView_fling_handle_id = 15;
		public static final int DragSortListView_float_alpha = 6;
		public static final int DragSortListView_float_background_color = 3;
		public static final int DragSortListView_max_drag_scroll_speed = 2;
		public static final int DragSortListView_remove_animation_duration = 8;
		public static final int DragSortListView_remove_enabled = 12;
		public static final int DragSortListView_remove_mode = 4;
		public static final int DragSortListView_slide_shuffle_speed = 7;
		public static final int DragSortListView_sort_enabled = 11;
		public static final int DragSortListView_track_drag_sort = 5;
		public static final int DragSortListView_use_default_controller = 17;
		public static final int GifView_bg = 0;
		public static final int GifView_rotate = 1;
		public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 2;
		public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
		public static final int HorizontalProgressBarWithNumber_progress_text_color = 5;
		public static final int HorizontalProgressBarWithNumber_progress_text_offset = 6;
		public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
		public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 7;
		public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 3;
		public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 0;
		public static final int JazzyViewPager_fadeJazzEnabled = 1;
		public static final int JazzyViewPager_outlineColor = 3;
		public static final int JazzyViewPager_outlineEnabled = 2;
		public static final int JazzyViewPager_style = 0;
		public static final int NumberPicker_isEnable = 9;
		public static final int NumberPicker_itemNumber = 5;
		public static final int NumberPicker_lineColor = 6;
		public static final int NumberPicker_maskHight = 7;
		public static final int NumberPicker_noEmpty = 8;
		public static final int NumberPicker_normalTextColor = 0;
		public static final int NumberPicker_normalTextSize = 1;
		public static final int NumberPicker_selecredTextColor = 2;
		public static final int NumberPicker_selecredTextSize = 3;
		public static final int NumberPicker_unitHight = 4;
		public static final int RatioLinearLayout_acalcheight = 2;
		public static final int RatioLinearLayout_aheight = 1;
		public static final int RatioLinearLayout_awidth = 0;
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int swipelistviewstyle_right_width = 0;
		public static final int[] AspectKeptContainer = {
			0x7f010004, 0x7f010005
		};
		public static final int[] CircleImageView = {
			0x7f010006, 0x7f010007
		};
		public static final int[] CirclePageIndicator = {
			0x010100c4, 0x7f010000, 0x7f010002, 0x7f010008,
			0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c
		};
		public static final int[] DragSortListView = {
			0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
			0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
			0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
			0x7f01001d, 0x7f01001e
		};
		public static final int[] GifView = {
			0x7f01001f, 0x7f010020
		};
		public static final int[] HorizontalProgressBarWithNumber = {
			0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
			0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028
		};
		public static final int[] JazzyViewPager = {
			0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c
		};
		public static final int[] NumberPicker = {
			0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
			0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
			0x7f010035, 0x7f010036
		};
		public static final int[] RatioLinearLayout = {
			0x7f010037, 0x7f010038, 0x7f010039
		};
		public static final int[] ViewPagerIndicator = {
			0x7f01003a
		};
		public static final int[] swipelistviewstyle = {
			0x7f01003b
		};

	}

}
