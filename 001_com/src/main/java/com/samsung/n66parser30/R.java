package com.samsung.n66parser30;

public final class R {
    public static final class array {
        public static final int country_codes = 2130903042;
        public static final int days = 2130903043;
        public static final int months = 2130903050;
    }

    public static final class string {
        public static final int Attachment_only = 2131689472;
        public static final int NotSupportedAPIDetail1 = 2131689503;
        public static final int NotSupportedAPIDetail2 = 2131689504;
        public static final int address = 2131689545;
        public static final int alarm_already_exists = 2131689550;
        public static final int alarm_every = 2131689551;
        public static final int alarm_next = 2131689552;
        public static final int alarm_not_set = 2131689553;
        public static final int alarm_sound = 2131689554;
        public static final int alarm_vibration = 2131689555;
        public static final int alarm_vibration_and_sound = 2131689556;
        public static final int am = 2131689559;
        public static final int app_name = 2131689564;
        public static final int apps_override_display_tts_text = 2131689570;
        public static final int bookmarks_override_display_tts_text = 2131689598;
        public static final int contacts_override_display_tts_text = 2131689694;
        public static final int korean_day_char = 2131690077;
        public static final int korean_month_char = 2131690078;
        public static final int korean_year_char = 2131690079;
        public static final int maximum_number_of_alarms_created = 2131690143;
        public static final int media_override_display_tts_text = 2131690144;
        public static final int musicAlbum = 2131690155;
        public static final int musicArtist = 2131690156;
        public static final int musicGenre = 2131690157;
        public static final int musicSong = 2131690158;
        public static final int myplace_override_display_tts_text = 2131690170;
        public static final int newmemo = 2131690216;
        public static final int pm = 2131690337;
        public static final int sat1 = 2131690464;
        public static final int sun1 = 2131690842;
        public static final int system_group_friends = 2131690851;
        public static final int title_address = 2131690861;
        public static final int title_email = 2131690862;
        public static final int unsupportedFeatureDriveModeOnOff = 2131691002;
    }
}
