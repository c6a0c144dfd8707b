package com.lannerex.supervision.library.base;

/**
 * Resource holder of library.base: reads this package's R (only the names callers use).
 */
public final class AppResources {
    private AppResources() {}

    public static final class ColorResources {
        public static final int pageBackground = R.color.pageBackground;
    }

    public static final class Drawable2 {
        public static final int ic_empty_folder = R.drawable.ic_empty_folder;
        public static final int ic_glass_gray = R.drawable.ic_glass_gray;
        public static final int ic_no_file = R.drawable.ic_no_file;
        public static final int ic_no_page = R.drawable.ic_no_page;
        public static final int ic_service_error = R.drawable.ic_service_error;
    }

    public static final class Layout2 {
        public static final int view_empty_layout = R.layout.view_empty_layout;
    }

    public static final class Id2 {
        public static final int ivEmptyIcon = R.id.ivEmptyIcon;
        public static final int tvEmptyTips = R.id.tvEmptyTips;
        public static final int tvEmtpyBtn = R.id.tvEmtpyBtn;
    }

    public static final class StringIds {
        public static final int NoBindDevice = R.string.NoBindDevice;
        public static final int No_Network = R.string.No_Network;
        public static final int emptyBack = R.string.emptyBack;
        public static final int emptyDefault = R.string.emptyDefault;
        public static final int emptyNoPage = R.string.emptyNoPage;
        public static final int emptyRefresh = R.string.emptyRefresh;
        public static final int emptyServiceBasy = R.string.emptyServiceBasy;
        public static final int emptySetting = R.string.emptySetting;
        public static final int emptyUserIntent = R.string.emptyUserIntent;
        public static final int hexaLanguage = R.string.hexaLanguage;
    }
}
