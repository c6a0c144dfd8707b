package com.xiaomi.ai.internal;

public final class R {

    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int dialog_background = 0x7f080175;
        public static final int dialog_background_dark = 0x7f080176;
        public static final int dialog_item_selector = 0x7f080178;
        public static final int dialog_item_selector_dark = 0x7f080179;
        public static final int avatar_background = 0x7f0800e6;
        public static final int ic_check = 0x7f080375;
        public static final int btn_cancel_background = 0x7f08012c;
        public static final int btn_confirm_background = 0x7f080131;
    }

    public static final class mipmap{
        private mipmap() {}

        public static final int mitang_avator = 0x7f0f00bf;
        public static final int xinghe_avator = 0x7f0f01cf;
        public static final int youzi_avator = 0x7f0f01d0;
    }

    public static final class layout {
        private layout() {}

        public static final int dialog_custom_selector = 0x7f0d008a;
        public static final int dialog_option_item = 0x7f0d00a1;
    }

    public static final class id {
        private id() {}

        public static final int dialog_title = 0x7f0a01c5;
        public static final int options_container = 0x7f0a04b2;
        public static final int option_avatar = 0x7f0a04ae;
        public static final int option_title = 0x7f0a04b1;
        public static final int option_description = 0x7f0a04b0;
        public static final int option_check = 0x7f0a04af;
        public static final int buttons_container = 0x7f0a00f4;
        public static final int btn_cancel = 0x7f0a00e3;
        public static final int btn_confirm = 0x7f0a00e5;
    }

    public static final class color {
        private color() {}

        public static final int dialog_background_color = 0x7f060128;
        public static final int dialog_background_color_dark = 0x7f060129;
        public static final int dialog_title_color = 0x7f060132;
        public static final int dialog_title_color_dark = 0x7f060133;
        public static final int dialog_content_color = 0x7f06012a;
        public static final int dialog_content_color_dark = 0x7f06012b;
        public static final int dialog_item_color = 0x7f06012c;
        public static final int dialog_item_color_dark = 0x7f06012d;
        public static final int dialog_item_pressed_color = 0x7f06012e;
        public static final int dialog_item_pressed_color_dark = 0x7f06012f;
        public static final int dialog_item_selected_color = 0x7f060130;
        public static final int dialog_item_selected_color_dark = 0x7f060131;
        public static final int avatar_background_color = 0x7f060065;
        public static final int avatar_border_color = 0x7f060066;
        public static final int btn_cancel_background = 0x7f06008d;
        public static final int btn_cancel_background_dark = 0x7f06008e;
        public static final int btn_confirm_background = 0x7f06008f;
        public static final int btn_confirm_background_dark = 0x7f060090;
    }

    public static final class string {
        private string() {}

        public static final int background_location_desc = 0x7f13013e;
        public static final int background_location = 0x7f13013d;
        public static final int conversation_history_desc = 0x7f1301e9;
        public static final int conversation_history = 0x7f1301e8;
        public static final int music_desc = 0x7f13086e;
        public static final int music_source_desc = 0x7f130873;
        public static final int music_source = 0x7f130872;
        public static final int music_qq_desc = 0x7f130871;
        public static final int settings_title = 0x7f130abf;
        public static final int ten_seconds = 0x7f130c19;
        public static final int smart_home_control = 0x7f130ac9;
        public static final int smart_home_control_desc = 0x7f130aca;
        public static final int continuous_dialog_duration_desc = 0x7f1301e7;
        public static final int continuous_dialog_duration = 0x7f1301e6;
        public static final int remind_title_empty_en = 0x7f130a39;
        public static final int remind_default_title = 0x7f130a2d;
        public static final int always_allow = 0x7f13010d;
        public static final int remind_tts_hour = 0x7f130a3a;
        public static final int remind_tts_hour_default = 0x7f130a3b;
        public static final int remind_early_morning = 0x7f130a2e;
        public static final int remind_morning = 0x7f130a33;
        public static final int remind_noon = 0x7f130a34;
        public static final int remind_afternoon = 0x7f130a2c;
        public static final int remind_evening = 0x7f130a2f;
        public static final int remind_hour = 0x7f130a30;
        public static final int remind_minute = 0x7f130a32;
        public static final int remind_title_empty = 0x7f130a38;
        public static final int not_enabled = 0x7f13089b;
        public static final int radio_source = 0x7f1309f3;
        public static final int radio_desc = 0x7f1309f2;
        public static final int voice_optimization_switch = 0x7f130e31;
        public static final int voice_optimization_switch_desc = 0x7f130e32;
        public static final int voice_selection = 0x7f130e33;
        public static final int voice_selection_desc = 0x7f130e34;
        public static final int wake_up_switch_desc = 0x7f130e37;
        public static final int wake_up_switch = 0x7f130e36;
        public static final int memory_record_desc = 0x7f130809;
        public static final int memory_record = 0x7f130808;
        public static final int duration_selection = 0x7f130316;
        public static final int learning_guide_desc = 0x7f1304c3;
        public static final int learning_guide = 0x7f1304c2;
        public static final int radio_source_desc = 0x7f1309f4;
        public static final int ui_back = 0x7f130dbd;
    }

    public static final class style {
        private style() {}

        public static final int CustomDialogTheme = 0x7f140138;
        public static final int CustomDialogTheme_Dark = 0x7f140139;
    }

}
