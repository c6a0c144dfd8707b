package com.xiaomi.ability;

public final class R {
    public static final class string {
        public static final int cp_netease_music = 2131952110;
        public static final int cp_qq_music = 2131952111;
        public static final int cp_xmly_music = 2131952112;
        public static final int language_chinese = 2131952831;
        public static final int language_english = 2131952832;
        public static final int libs_xmly_error_message_failed_query_song = 2131953529;
        public static final int libs_xmly_error_message_need_login = 2131953530;
        public static final int libs_xmly_error_message_network_err = 2131953531;
        public static final int libs_xmly_error_message_no_history = 2131953532;
        public static final int libs_xmly_error_message_no_like_list = 2131953533;
        public static final int libs_xmly_error_message_no_policy = 2131953534;
        public static final int libs_xmly_error_message_ok = 2131953535;
        public static final int libs_xmly_error_message_un_support_action = 2131953536;
        public static final int libs_xmly_error_message_unknown_err = 2131953537;
        public static final int libs_xmly_error_message_verify_err = 2131953538;
        public static final int media_error_auth = 2131953667;
        public static final int media_not_auth = 2131953668;
        public static final int media_not_install = 2131953669;
        public static final int media_not_support = 2131953670;
        public static final int media_overlay_permission = 2131953671;
        public static final int tips_music_error_app_not_auth = 2131955055;
        public static final int tips_music_error_bind_fail = 2131955056;
        public static final int tips_music_error_copyright = 2131955057;
        public static final int tips_music_error_data_blocked = 2131955058;
        public static final int tips_music_error_favorites = 2131955059;
        public static final int tips_music_error_no_source = 2131955060;
        public static final int tips_music_error_not_auth = 2131955061;
        public static final int tips_music_error_not_install = 2131955062;
        public static final int tips_music_error_not_login = 2131955063;
        public static final int tips_music_error_open_private_roaming_fail = 2131955064;
        public static final int tips_music_error_other = 2131955065;
        public static final int tips_music_error_overlay_permission = 2131955066;
        public static final int tips_music_error_play_fail = 2131955067;
        public static final int tips_music_error_privacy = 2131955068;
        public static final int tips_music_error_request_fail = 2131955069;
        public static final int tips_music_error_vip = 2131955070;
        public static final int tips_radio_error_not_auth = 2131955075;

        private string() {
        }
    }

    public static final class array {
        public static final int translate_support = 2130903086;

        private array() {
        }
    }

    public static final class style {
        public static final int Theme_Transparent = 2132018041;

        private style() {
        }
    }

    private R() {
    }
}
