package com.zy.cowa;

public final class R {

    /* This is the string constants section. */
    public static final class string {
        public static final int tip_task_only_create_can_delete=0x7f0702d2;
        public static final int tip_title=0x7f0702d3;
        public static final int tip_title_short=0x7f0702d4;
        public static final int tip_unread_count=0x7f0702d5;
        public static final int tip_update_task_running_dont_quit=0x7f0702d6;
        public static final int tip_version_not_need_update=0x7f0702d7;
        public static final int tip_version_too_old=0x7f0702d8;
        public static final int tip_voice_file_error=0x7f0702d9;
        public static final int tipe_send_smscode=0x7f0702da;
        public static final int title_activity_em_more_sticker=0x7f0702db;
        public static final int trans_task=0x7f0702dc;
        public static final int unbind_sina=0x7f0702dd;
        public static final int unfinished=0x7f0702de;
        public static final int unit=0x7f0702df;
        public static final int update=0x7f0702e0;
        public static final int update_btn_down=0x7f0702e1;
        public static final int update_desc_title=0x7f0702e2;
        public static final int update_need=0x7f0702e3;
        public static final int update_notication_percent=0x7f0702e4;
        public static final int update_server_data_complete=0x7f0702e5;
        public static final int update_version=0x7f0702e6;
        public static final int upload_faile=0x7f0702e7;
        public static final int upload_file=0x7f0702e8;
        public static final int upload_success=0x7f0702e9;
        public static final int uploading=0x7f0702ea;
        public static final int view_detail=0x7f0702eb;
        public static final int wechat_subscribe=0x7f0702ec;
        public static final int woman=0x7f0702ed;
        public static final int would_import_persons=0x7f0702ee;
        public static final int xlistview_footer_hint_normal=0x7f0702ef;
        public static final int xlistview_footer_hint_ready=0x7f0702f0;
        public static final int xlistview_header_hint_loading=0x7f0702f1;
        public static final int xlistview_header_hint_normal=0x7f0702f2;
        public static final int xlistview_header_hint_ready=0x7f0702f3;
        public static final int xlistview_header_last_time=0x7f0702f4;
        public static final int yesterday=0x7f0702f5;
        public static final int zadu_invite_friend=0x7f0702f6;
        public static final int zadu_my=0x7f0702f7;
        public static final int zadu_say_tip=0x7f0702f8;
        public static final int zadu_setting_allow_request=0x7f0702f9;
        public static final int zadu_setting_allow_stranger=0x7f0702fa;
        public static final int zadu_setting_delete=0x7f0702fb;
        public static final int zadu_setting_head_img=0x7f0702fc;
        public static final int zadu_setting_invite_friend=0x7f0702fd;
        public static final int zadu_setting_name=0x7f0702fe;
        public static final int zadu_setting_need_master_allow=0x7f0702ff;
        public static final int zadu_setting_notice=0x7f070300;
        public static final int zadu_setting_qr=0x7f070301;
        public static final int zadu_setting_tip_close_request=0x7f070302;
        public static final int zadu_setting_tip_disable=0x7f070303;
        public static final int zadu_setting_upload_cover=0x7f070304;
        public static final int zadu_setting_view_member=0x7f070305;
        public static final int zadu_show_city=0x7f070306;
        public static final int zadu_squara_recommend=0x7f070307;
        public static final int zadu_square=0x7f070308;
        public static final int zadu_square_more=0x7f070309;
        public static final int zadu_tip_desc=0x7f07030a;
        public static final int zadu_tip_input_name=0x7f07030b;
        public static final int zhadui=0x7f07030c;
    }


    /* This is the raw resources identifier constants section. */
    public static final class raw {
        public static final int beep=0x7f050000;
        public static final int client_bks=0x7f050001;
        public static final int client_cer=0x7f050002;
        public static final int eimkey=0x7f050003;
        public static final int eimkey_crt=0x7f050004;
        public static final int ming=0x7f050005;
        public static final int pub=0x7f050006;
        public static final int realm_properties=0x7f050007;
        public static final int trust_client=0x7f050008;
        public static final int trust_eim=0x7f050009;
    }
};
