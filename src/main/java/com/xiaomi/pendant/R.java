package com.xiaomi.pendant;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int noise_logo = 2131232021;
        public static final int rect_text = 2131232156;
    }

    public static final class font {
        private font() {
        }

        public static final int oxanium_bold = 2131296257;
        public static final int oxanium_medium = 2131296258;
        public static final int oxanium_regular = 2131296259;
    }

    public static final class string {
        private string() {
        }

        public static final int time_stamp_date_format = 2131954840;
    }

}
