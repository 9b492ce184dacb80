package com.samsung.android.sdk.smp;

public final class R {
    public static final class id {
        public static final int banner_icon = 0x7f09007e;

        public static final int flipper_expanded_icon = 0x7f0901ed;
        public static final int flipper_folded_icon = 0x7f0901ee;
        public static final int viewflipper = 0x7f090594;
        public static final int viewflipper_anim1 = 0x7f090595;
        public static final int viewflipper_anim2 = 0x7f090596;
        public static final int viewflipper_anim3 = 0x7f090597;

        public static final int pop_wrapper = 0x7f0903b5;
        public static final int ppmt_pop_layout = 0x7f0903cd;
        public static final int ppmt_pop_layout_margin_top = 0x7f0903cf;
        public static final int ppmt_pop_layout_margin_bottom = 0x7f0903ce;
        public static final int ppmt_pop_body_message = 0x7f0903c0;
        public static final int ppmt_pop_body_message_for_rtl = 0x7f0903c1;
        public static final int ppmt_pop_bottom1 = 0x7f0903c2;
        public static final int ppmt_pop_bottom2 = 0x7f0903c3;
        public static final int ppmt_pop_button1 = 0x7f0903c4;
        public static final int ppmt_pop_button2 = 0x7f0903c6;
        public static final int ppmt_pop_button1_text = 0x7f0903c5;
        public static final int ppmt_pop_button2_text = 0x7f0903c7;
        public static final int ppmt_pop_close_btn = 0x7f0903cc;
        public static final int ppmt_pop_main_image = 0x7f0903d2;
        public static final int ppmt_pop_line = 0x7f0903d0;
        public static final int ppmt_pop_line_for_centeralign = 0x7f0903d1;
        public static final int ppmt_pop_button_layout = 0x7f0903c8;
        public static final int ppmt_pop_button_margin1 = 0x7f0903c9;
        public static final int ppmt_pop_button_margin2 = 0x7f0903ca;
        public static final int ppmt_pop_button_margin3 = 0x7f0903cb;
        public static final int ppmt_pop_webview = 0x7f0903d3;
        public static final int action_container = 0x7f09002d;
        public static final int action_divider = 0x7f09002f;
        public static final int action_image = 0x7f090030;
        public static final int action_text = 0x7f090036;
        public static final int actions = 0x7f090038;
        public static final int adjust_height = 0x7f090041;
        public static final int adjust_width = 0x7f090042;
        public static final int async = 0x7f090068;
        public static final int auto = 0x7f09006a;
        public static final int blocking = 0x7f09008d;
        public static final int chronometer = 0x7f09010f;
        public static final int dark = 0x7f09015f;
        public static final int forever = 0x7f09020f;
        public static final int icon = 0x7f090239;
        public static final int icon_group = 0x7f09023c;
        public static final int icon_only = 0x7f09023e;
        public static final int info = 0x7f090273;
        public static final int italic = 0x7f09027c;
        public static final int light = 0x7f0902a6;
        public static final int line1 = 0x7f0902a7;
        public static final int line3 = 0x7f0902a8;
        public static final int none = 0x7f090350;
        public static final int normal = 0x7f090351;
        public static final int notification_background = 0x7f09035f;
        public static final int notification_main_column = 0x7f090364;
        public static final int notification_main_column_container = 0x7f090365;
        public static final int right_icon = 0x7f090416;
        public static final int right_side = 0x7f090418;
        public static final int standard = 0x7f0904ea;
        public static final int text = 0x7f090518;
        public static final int text2 = 0x7f090519;
        public static final int time = 0x7f09052d;
        public static final int title = 0x7f09053b;
        public static final int wide = 0x7f0905cc;
    }

    public static final class string {
        public static final int app_name = 0x7f0f005c;
        public static final int chan_mkt = 0x7f0f00af;
        public static final int chan_ntc = 0x7f0f00b0;
        public static final int common_google_play_services_enable_button = 0x7f0f00b8;
        public static final int common_google_play_services_enable_text = 0x7f0f00b9;
        public static final int common_google_play_services_enable_title = 0x7f0f00ba;
        public static final int common_google_play_services_install_button = 0x7f0f00bb;
        public static final int common_google_play_services_install_text = 0x7f0f00bc;
        public static final int common_google_play_services_install_title = 0x7f0f00bd;
        public static final int common_google_play_services_notification_channel_name = 0x7f0f00be;
        public static final int common_google_play_services_notification_ticker = 0x7f0f00bf;
        public static final int common_google_play_services_unknown_issue = 0x7f0f00c0;
        public static final int common_google_play_services_unsupported_text = 0x7f0f00c1;
        public static final int common_google_play_services_update_button = 0x7f0f00c2;
        public static final int common_google_play_services_update_text = 0x7f0f00c3;
        public static final int common_google_play_services_update_title = 0x7f0f00c4;
        public static final int common_google_play_services_updating_text = 0x7f0f00c5;
        public static final int common_google_play_services_wear_update_text = 0x7f0f00c6;
        public static final int common_open_on_phone = 0x7f0f00c8;
        public static final int common_signin_button_text = 0x7f0f00ce;
        public static final int common_signin_button_text_long = 0x7f0f00cf;
        public static final int fcm_fallback_notification_channel_label = 0x7f0f01a2;
        public static final int status_bar_notification_info_overflow = 0x7f0f0553;
    }

    public static final class layout {
        public static final int pop_text_only = 0x7f0c00ed;
        public static final int pop_image_text = 0x7f0c00ec;
        public static final int pop_image_only = 0x7f0c00eb;
        public static final int pop_bottom = 0x7f0c00ea;
        public static final int pop_web_view = 0x7f0c00ee;

        public static final int noti_banner_tablet = 0x7f0c00b7;
        public static final int noti_banner = 0x7f0c00b6;
        public static final int noti_viewflipper = 0x7f0c00ba;
        public static final int folded_viewflipper_tablet = 0x7f0c006d;
        public static final int folded_viewflipper = 0x7f0c006c;
        public static final int expanded_viewflipper = 0x7f0c005d;

        public static final int notification_template_custom_big = 0x7f0c00c1;
        public static final int notification_template_icon_group = 0x7f0c00c2;
        public static final int notification_action = 0x7f0c00bb;
        public static final int notification_action_tombstone = 0x7f0c00bc;
        public static final int notification_template_part_chronometer = 0x7f0c00c3;
        public static final int notification_template_part_time = 0x7f0c00c4;
    }
}
