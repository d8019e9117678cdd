package com.zy2.cowa;

public final class R {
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
