package cn.com.do1.zxjy;

public final class R {

    public static final class id {
        public static final int tab4 = 0x00000000;



        public static final int tabItemNameId = 0x7f0c058a;
        public static final int tabLine1 = 0x00000000;
        public static final int tabLine2 = 0x00000000;
        public static final int tabLine3 = 0x00000000;
        public static final int tabName1 = 0x00000000;
        public static final int tabName2 = 0x00000000;
        public static final int tabName3 = 0x00000000;


        public static final int tabitem_seprater = 0x7f0c057f;
        public static final int tablet = 0x7f0c0021;
        public static final int texdt = 0x7f0c0064;
        public static final int text = 0x7f0c053f;
        public static final int textTitle = 0x7f0c057b;
        public static final int textView1 = 0x00000000;

        public static final int textView11 = 0x7f0c026d;
        public static final int textView1111 = 0x7f0c009a;
        public static final int textView112 = 0x7f0c00c7;
        public static final int textView1222 = 0x7f0c00c8;
        public static final int textView13 = 0x7f0c0270;
        public static final int textView1a = 0x7f0c01e9;
        public static final int textView1d = 0x7f0c01eb;
        public static final int textView1s = 0x7f0c01e8;
        public static final int textView1w = 0x7f0c01ea;
        public static final int textView2 = 0x00000000;
        public static final int textView21 = 0x7f0c0063;
        public static final int textView3 = 0x7f0c025a;
        public static final int textView4 = 0x7f0c046e;
        public static final int textView5 = 0x7f0c025e;
        public static final int textView6 = 0x7f0c0475;
        public static final int textView7 = 0x00000000;
        public static final int textView9 = 0x7f0c0268;
        public static final int textViewTip = 0x7f0c0068;
        public static final int textView_add = 0x00000000;
        public static final int textView_add_friend = 0x00000000;
        public static final int textView_add_friend_had = 0x7f0c049a;
        public static final int textView_address = 0x00000000;
        public static final int textView_address_info = 0x7f0c0504;
        public static final int textView_admin_name = 0x00000000;
        public static final int textView_all_topic_title = 0x00000000;
        public static final int textView_apply = 0x00000000;
        public static final int textView_attention = 0x00000000;
        public static final int textView_campus = 0x00000000;
        public static final int textView_chat_friend = 0x00000000;
        public static final int textView_chat_friend_applyfor = 0x7f0c01a8;
        public static final int textView_chat_friend_title = 0x7f0c01a6;
        public static final int textView_chat_from = 0x7f0c01a2;
        public static final int textView_chat_from_content = 0x7f0c01a3;

        public static final int textView_chat_group_inform_title = 0x7f0c018f;
        public static final int textView_chat_head_friend = 0x7f0c019b;
        public static final int textView_chat_head_group = 0x7f0c019c;
        public static final int textView_chat_head_message = 0x7f0c019a;
        public static final int textView_chat_time = 0x7f0c01a4;
        public static final int textView_chat_title = 0x7f0c01a1;
        public static final int textView_child_one = 0x00000000;
        public static final int textView_comment = 0x00000000;
        public static final int textView_comment_count = 0x00000000;
        public static final int textView_commentc = 0x00000000;

        public static final int textView_compus = 0x7f0c0448;

        public static final int textView_compus_name = 0x00000000;
        public static final int textView_content = 0x00000000;
        public static final int textView_content_comment = 0x00000000;

        public static final int textView_count = 0x7f0c0291;
        public static final int textView_delete = 0x00000000;
        public static final int textView_dream = 0x7f0c0027;

        public static final int textView_education = 0x00000000;

        public static final int textView_error = 0x7f0c0515;

        /**
         * 忘记密码
         */
        public static final int textView_forgetpwd = 0x7f0c0441;
        public static final int textView_from = 0x7f0c048d;

        public static final int textView_grade = 0x00000000;
        public static final int textView_had = 0x00000000;
        public static final int textView_had_add_friend = 0x00000000;

        public static final int textView_had_select = 0x00000000;

        public static final int textView_have_add = 0x00000000;
        public static final int textView_hint = 0x00000000;
        public static final int textView_job = 0x7f0c04a4;
        public static final int textView_look = 0x7f0c0346;

        public static final int textView_love = 0x00000000;
        public static final int textView_love_num = 0x7f0c045b;
        public static final int textView_love_off = 0x00000000;
        public static final int textView_love_on = 0x00000000;
        public static final int textView_mabyadd_group = 0x7f0c0192;
        public static final int textView_message = 0x00000000;
        public static final int textView_more = 0x00000000;
        public static final int textView_my_add_topic = 0x7f0c05a7;

        public static final int textView_myfriend = 0x7f0c01a9;
        public static final int textView_mygroup = 0x7f0c0190;
        public static final int textView_name = 0x00000000;
        public static final int textView_name1 = 0x00000000;
        public static final int textView_name_text = 0x00000000;
        public static final int textView_nickname = 0x7f0c0473;
        public static final int textView_now = 0x00000000;
        public static final int textView_now_time = 0x00000000;
        public static final int textView_num_name = 0x00000000;
        public static final int textView_number = 0x00000000;
        public static final int textView_one = 0x7f0c028d;
        public static final int textView_parent = 0x7f0c04a0;
        public static final int textView_periods = 0x00000000;
        public static final int textView_person = 0x00000000;
        public static final int textView_person_count = 0x00000000;
        public static final int textView_phone = 0x00000000;
        public static final int textView_phone2 = 0x00000000;
        public static final int textView_position = 0x00000000;
        public static final int textView_programa = 0x00000000;
        public static final int textView_receiver_inform = 0x00000000;
        public static final int textView_recommend_topic = 0x00000000;
        public static final int textView_register = 0x7f0c0442;

        public static final int textView_register_no = 0x7f0c0508;
        public static final int textView_register_yes = 0x7f0c050d;
        public static final int textView_remark = 0x00000000;
        public static final int textView_school = 0x00000000;
        public static final int textView_send = 0x00000000;
        public static final int textView_share = 0x00000000;
        public static final int textView_share_on = 0x00000000;
        public static final int textView_show_topic = 0x7f0c05aa;
        public static final int textView_source = 0x00000000;
        public static final int textView_status_had = 0x00000000;
        public static final int textView_status_no = 0x00000000;
        public static final int textView_student = 0x7f0c0479;
        public static final int textView_templetetitle = 0x7f0c0046;
        public static final int tv_templete1 = 0x7f0c0047;
        public static final int tv_templete2 = 0x7f0c0048;
        public static final int textView_tiezi = 0x00000000;
        public static final int textView_tiezi_num = 0x7f0c045a;

        public static final int textView_time = 0x00000000;
        public static final int textView_time_receiver = 0x00000000;
        public static final int textView_title = 0x00000000;

        public static final int textView_title_yes_or_on = 0x7f0c04fc;
        public static final int textView_title2 = 0x7f0c04fd;
        public static final int textView_title3 = 0x7f0c04fe;
        public static final int textView_title4 = 0x7f0c04ff;
        public static final int textView_together = 0x7f0c0328;
        public static final int textView_top = 0x00000000;
        public static final int textView_topic = 0x00000000;
        public static final int textView_topic_from = 0x00000000;
        public static final int textView_two = 0x7f0c028e;
        public static final int textView_version = 0x00000000;
        public static final int textView_where = 0x00000000;
        public static final int textView_xianqing = 0x00000000;
        public static final int textcache = 0x7f0c043b;
        public static final int textview1 = 0x7f0c00c9;
        public static final int textview_relevance = 0x00000000;
        public static final int text_classroom = 0x7f0c0113;
        public static final int text_gologin = 0x7f0c04f8;
        public static final int text_percent = 0x7f0c0493;
        public static final int text_title = 0x7f0c0115;

        public static final int text_friend = 0x7f0c0383;
        public static final int thirdViewId = 0x7f0c05c8;
        public static final int time = 0x00000000;
        public static final int timeLayout = 0x7f0c01dc;
        public static final int timeTip = 0x7f0c0397;
        public static final int timeTxtId = 0x7f0c03c7;
        public static final int tip_ = 0x7f0c01b6;
        public static final int tiparrow = 0x7f0c01b7;
        public static final int tips = 0x7f0c0254;
        public static final int titleId = 0x7f0c05c5;
        public static final int title1Id = 0x7f0c03b5;
        public static final int title2Id = 0x7f0c03b6;
        public static final int title3Id = 0x7f0c03b7;
        public static final int titleTxtId = 0x7f0c03df;
        public static final int title_bar_spinner_center_text = 0x7f0c05a2;
        public static final int title_bar_spinner_tvs = 0x7f0c05a3;
        public static final int title_btn_back = 0x7f0c059f;
        public static final int title_btn_right = 0x7f0c05a1;
        public static final int title_text = 0x7f0c05a0;

        public static final int tipsLayout = 0x7f0c01cc;
        public static final int tiptext = 0x7f0c0203;
        public static final int unreadFriends = 0x00000000;
        /**
         * 未读消息数量
         */
        public static final int unreads = 0x7f0c0390;
        public static final int unreadsAll = 0x00000000;
        public static final int uploadTimeTxtId = 0x7f0c0402;
        public static final int user_id = 0x7f0c02bb;
        public static final int version_name = 0x7f0c058b;
        public static final int videoView1 = 0x7f0c05b2;
        public static final int view1 = 0x7f0c022c;
        public static final int viewPager = 0x7f0c013d;
        public static final int viewfinder_view = 0x7f0c0051;
        public static final int vline = 0x7f0c0230;
        public static final int wechat = 0x7f0c0205;
        public static final int wechat_flag = 0x7f0c03d0;
        public static final int year = 0x7f0c05c2;
        public static final int yearViewId = 0x7f0c05b3;
        public static final int zoomin = 0x7f0c0022;
        public static final int zoomout = 0x7f0c0023;

        /**
         * 三方登录 微信登录
         */
        public static final int wx_login = 0x7f0c0445;
        /**
         * 微信标志
         */
        public static final int weixin_logo = 0x7f0c0446;

        public static final int tipContent = 0x00000000;

        public static final int tipLayout = 0x00000000;
        public static final int tips_no = 0x00000000;
        public static final int timeline_area = 0x00000000;
        public static final int to = 0x00000000;

        public static final int topId = 0x7f0c012b;
        public static final int top_view = 0x00000000;
        public static final int topic_content = 0x00000000;
        public static final int topic_msg = 0x00000000;
        public static final int topic_title = 0x00000000;
        public static final int treaty_content = 0x7f0c05ae;
        public static final int trymyRV = 0x00000000;
        public static final int trymySv = 0x7f0c04e5;
        public static final int tryrefresh_footer = 0x7f0c04e8;
        public static final int tryrefresh_footer_text = 0x7f0c04e9;
        public static final int turnMenu = 0x7f0c04db;
        public static final int turnOff = 0x00000000;
        public static final int tvBetween = 0x7f0c005a;
        public static final int tvCheckState = 0x7f0c0055;
        public static final int tvChildNum = 0x7f0c00d2;
        public static final int tvClassTeacher = 0x7f0c0054;
        public static final int tvContent = 0x7f0c0111;
        public static final int tvCourse = 0x7f0c00ce;
        public static final int tvCourseName = 0x7f0c00a1;
        public static final int tvCourseType = 0x7f0c00a2;
        public static final int tvDate = 0x7f0c00a4;
        public static final int tvEnd = 0x7f0c0069;
        public static final int tvEndPeroid = 0x7f0c006c;
        public static final int tvFeedback = 0x7f0c0093;
        public static final int tvFirst = 0x7f0c006b;
        public static final int tvFooterMore = 0x7f0c0435;
        public static final int tvFourth = 0x7f0c0071;
        public static final int tvHopeStartDate = 0x7f0c0102;
        public static final int tvHopeStartDate1 = 0x7f0c0101;
        public static final int tvHopeStartTime = 0x7f0c0104;
        public static final int tvHopeStartTime1 = 0x7f0c0103;
        public static final int tvInterrupt = 0x7f0c0587;
        public static final int tvLessonHour = 0x7f0c00cb;
        public static final int tvLessonTime = 0x7f0c0074;
        public static final int tvLine = 0x7f0c00d4;
        public static final int tvName = 0x7f0c00d3;
        public static final int tvNew = 0x7f0c0070;
        public static final int tvNoticeTitle = 0x7f0c0110;
        public static final int tvNum = 0x7f0c00cf;
        public static final int tvOrder = 0x7f0c0588;
        public static final int tvPeriodState = 0x7f0c0056;
        public static final int tvPhone = 0x7f0c0058;
        public static final int tvProPeroid = 0x7f0c006e;
        public static final int tvProcess = 0x00000000;
        public static final int tvRate = 0x7f0c0072;
        public static final int tvSchoolArea = 0x7f0c0053;
        public static final int tvSecond = 0x7f0c006d;
        public static final int tvStandardDate = 0x7f0c0065;
        public static final int tvStart = 0x7f0c0067;
        public static final int tvStatus = 0x7f0c00cc;
        public static final int tvStms = 0x7f0c0060;
        public static final int tvStu = 0x7f0c0100;
        public static final int tvStudentName = 0x7f0c0052;
        public static final int tvStudentNum = 0x7f0c00d0;
        public static final int tvThird = 0x7f0c006f;
        public static final int tvTitle = 0x7f0c013c;
        public static final int tvTopTitle = 0x7f0c0140;
        public static final int tvTotal = 0x7f0c0059;
        public static final int tvVip = 0x7f0c0062;
        public static final int tvWeek = 0x7f0c00a5;
        public static final int tv_actmoney = 0x7f0c00ef;
        public static final int tv_actmoney1 = 0x7f0c00ee;
        public static final int tv_addr = 0x7f0c01d9;
        public static final int tv_addr_ = 0x7f0c031f;
        public static final int tv_area = 0x7f0c03db;
        public static final int tv_arrange = 0x7f0c00fa;
        public static final int tv_arrange1 = 0x7f0c00f9;
        public static final int tv_arrange_tip = 0x7f0c0106;
        public static final int tv_black_desc = 0x7f0c0305;
        public static final int tv_board = 0x7f0c03a8;
        public static final int tv_center = 0x7f0c0350;
        public static final int tv_chatcontent = 0x7f0c01d1;
        public static final int tv_classroom = 0x7f0c0114;
        public static final int tv_confirm = 0x7f0c00fc;
        public static final int tv_confirm1 = 0x7f0c00fb;
        public static final int tv_content = 0x7f0c0079;
        public static final int tv_courseName = 0x7f0c03d9;
        public static final int tv_coursehour = 0x7f0c00f4;
        public static final int tv_coursehour1 = 0x7f0c00f3;
        public static final int tv_date = 0x7f0c03b3;
        public static final int tv_datetime = 0x7f0c00c3;
        public static final int tv_deptName = 0x7f0c030e;
        public static final int tv_email = 0x7f0c031c;
        public static final int tv_email_ = 0x7f0c031b;
        public static final int tv_emty = 0x00000000;
        public static final int tv_evalue = 0x7f0c007c;
        public static final int tv_fail1 = 0x7f0c0295;
        public static final int tv_first = 0x00000000;
        public static final int tv_first1 = 0x7f0c007b;
        public static final int tv_friend = 0x00000000;
        public static final int tv_friend2 = 0x7f0c0387;
        public static final int tv_from = 0x7f0c02a5;
        public static final int tv_grade = 0x7f0c03da;
        public static final int tv_important = 0x7f0c0187;
        public static final int tv_left = 0x7f0c00fe;
        public static final int tv_left1 = 0x7f0c00fd;
        public static final int tv_lesson = 0x7f0c03b2;
        public static final int tv_line1 = 0x7f0c00e2;
        public static final int tv_line10 = 0x7f0c00f7;
        public static final int tv_line12 = 0x7f0c00e8;
        public static final int tv_line13 = 0x7f0c00f0;
        public static final int tv_line2 = 0x7f0c03f4;
        public static final int tv_mobile = 0x7f0c0311;
        public static final int tv_mobile_ = 0x7f0c0310;
        public static final int tv_more_speak = 0x7f0c0189;
        public static final int tv_name = 0x7f0c0308;
        public static final int tv_no_data = 0x7f0c0547;
        public static final int tv_orderdate = 0x7f0c00e7;
        public static final int tv_orderdate1 = 0x7f0c00e6;
        public static final int tv_orderno = 0x7f0c00e5;
        public static final int tv_orderno1 = 0x7f0c00e4;
        public static final int tv_otherName = 0x7f0c030a;
        public static final int tv_position = 0x7f0c030f;
        public static final int tv_price = 0x7f0c00f2;
        public static final int tv_price1 = 0x7f0c00f1;
        public static final int tv_read = 0x00000000;
        public static final int tv_reply = 0x7f0c022b;
        public static final int tv_request_desc = 0x7f0c030b;
        public static final int tv_school = 0x7f0c00eb;
        public static final int tv_school1 = 0x7f0c00ea;
        public static final int tv_scsj = 0x7f0c00c2;
        public static final int tv_second = 0x7f0c007e;
        public static final int tv_sendtime = 0x00000000;
        public static final int tv_sex = 0x7f0c0309;
        public static final int tv_short = 0x7f0c0317;
        public static final int tv_short_ = 0x7f0c0316;
        public static final int tv_sign = 0x7f0c030c;
        public static final int tv_state = 0x7f0c00e1;
        public static final int tv_status = 0x00000000;
        public static final int tv_student = 0x7f0c03aa;
        public static final int tv_studentname = 0x7f0c0420;
        public static final int tv_task = 0x7f0c01e4;
        public static final int tv_text = 0x7f0c04d8;
        public static final int tv_text_important = 0x7f0c01d3;
        public static final int tv_third = 0x7f0c0081;
        public static final int tv_time = 0x7f0c02a4;
        public static final int tv_tip = 0x7f0c03b9;
        public static final int tv_tips = 0x7f0c01c4;
        public static final int tv_tips_pri = 0x7f0c01c8;
        public static final int tv_tips_pro = 0x7f0c01ca;
        public static final int tv_title = 0x7f0c0091;
        public static final int tv_total = 0x7f0c010e;
        public static final int tv_totalprice = 0x7f0c00f6;
        public static final int tv_totalprice1 = 0x7f0c00f5;
        public static final int tv_userName = 0x7f0c03a4;
        public static final int tv_username = 0x7f0c00e0;
        public static final int tv_willmoney = 0x7f0c00ed;
        public static final int tv_willmoney1 = 0x7f0c00ec;
        public static final int tvline1 = 0x7f0c0073;
        public static final int txt = 0x00000000;
        public static final int txtFeedback = 0x7f0c0094;
        public static final int txt_content = 0x7f0c0116;
        public static final int txt_course = 0x7f0c03a5;
        public static final int txt_feedback = 0x7f0c0037;
        public static final int txt_homework = 0x7f0c03a6;
        public static final int txt_id = 0x00000000;
        public static final int txt_userAge = 0x00000000;
        public static final int ty_btn_clear = 0x7f0c02f5;
        public static final int ty_btn_del = 0x7f0c02f6;
        public static final int ty_btn_erase = 0x7f0c02f4;
        public static final int ty_btn_paint = 0x7f0c02f3;
        public static final int ty_btn_save = 0x7f0c02f7;
        public static final int ty_edit = 0x7f0c02f2;
        public static final int type1 = 0x00000000;
        public static final int type2 = 0x00000000;
        public static final int type4Row1Layout = 0x7f0c030d;
        public static final int type4Row2Layout = 0x7f0c0314;
        public static final int unuseText = 0x7f0c0233;
        public static final int use_mobile_login_layout = 0x7f0c0531;
        public static final int username = 0x00000000;
        public static final int username1 = 0x00000000;
        public static final int validCode = 0x00000000;


        public static final int version_and_notification = 0x00000000;
        public static final int version_part = 0x00000000;
        public static final int viewParentId = 0x7f0c0124;
        public static final int view_container = 0x00000000;
        public static final int viewgroup_dots = 0x00000000;
        public static final int viewpager = 0x00000000;
        public static final int visible = 0x7f0c0017;
        public static final int webView = 0x7f0c002a;
        public static final int webview = 0x00000000;
        public static final int webviewId = 0x7f0c011b;
        public static final int webview_bottom_action = 0x7f0c014b;
        public static final int weekFriTxtId = 0x7f0c05b8;
        public static final int weekMonTxtId = 0x7f0c05b4;
        public static final int weekSatTxtId = 0x7f0c05b9;
        public static final int weekSunTxtId = 0x7f0c05ba;
        public static final int weekThuTxtId = 0x7f0c05b7;
        public static final int weekTueTxtId = 0x7f0c05b5;
        public static final int weekViewPagerId = 0x7f0c0126;
        public static final int weekWedTxtId = 0x7f0c05b6;
        public static final int what = 0x7f0c04a7;
        public static final int writeLayout = 0x00000000;
        public static final int writer_info_line = 0x7f0c051a;
        public static final int xlistview_footer_content = 0x00000000;
        public static final int xlistview_footer_hint_textview = 0x00000000;
        public static final int xlistview_footer_progressbar = 0x00000000;
        public static final int xlistview_header_arrow = 0x00000000;
        public static final int xlistview_header_content = 0x00000000;
        public static final int xlistview_header_hint_textview = 0x00000000;
        public static final int xlistview_header_progressbar = 0x00000000;
        public static final int xlistview_header_text = 0x7f0c05ce;
        public static final int xlistview_header_time = 0x00000000;

        public static final int title = 0x00000000;





    }

}
