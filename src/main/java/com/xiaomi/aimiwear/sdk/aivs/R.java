package com.xiaomi.aimiwear.sdk.aivs;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int app_icon_round = 2131689478;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int asr_final = 2131886080;
        public static final int common_success = 2131886082;
        public static final int dialog_exit = 2131886083;
        public static final int exception_error = 2131886085;
        public static final int img_qa_timeout_tts = 2131886088;
        public static final int network_error = 2131886089;
        public static final int network_error_xinghe = 2131886090;
        public static final int network_error_youzi = 2131886091;
        public static final int network_not_disconnect = 2131886092;
        public static final int network_not_disconnect_xinghe = 2131886093;
        public static final int network_not_disconnect_youzi = 2131886094;
        public static final int nlp_wait = 2131886095;
        public static final int pay_success = 2131886096;
        public static final int scan_input_wait = 2131886097;
        public static final int standby_enter = 2131886098;

        private raw() {
        }
    }

    public static final class string {
        public static final int bottom_explain_ai_generate = 2131951995;
        public static final int tips_image_upload_failed = 2131955049;
        public static final int text_tips_no_operation_resources = 2131954823;
        public static final int tip_exit_with_no_toast = 2131954890;
        public static final int tip_exit_with_weak_network = 2131954893;
        public static final int tip_tts_weak_network = 2131955011;
        private string() {
        }
    }
}
