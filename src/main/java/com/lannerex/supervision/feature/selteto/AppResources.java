/*
 * Exposes Android resource IDs through nested static holders, and each field holds the same int as
 * the R field it reads, so AppResources.layout.activity_standby equals R.layout.activity_standby.
 * Renaming or removing a resource under res stops this class from compiling until its field
 * changes. A new resource is reachable through these holders only after a field is added here.
 */
package com.lannerex.supervision.feature.selteto;

/**
 * Resource identifiers of the voice-assistant feature, grouped as its callers name them. Each
 * field reads this package's R.
 */
public final class AppResources {
    /**
     * The private constructor blocks instances of the outer class; only the static fields of the
     * nested classes carry values.
     */
    private AppResources() {}

    /**
     * StringRes and string both read R.string, so a string ID may sit in either group, and a
     * caller finds it only in the group that lists its name.
     */
    public static final class StringRes {
        private StringRes() {}

        public static final int acquireWriteSDcardFailed = R.string.acquireWriteSDcardFailed;
        public static final int authorize = R.string.authorize;
        public static final int denyForeverPlsAllow = R.string.denyForeverPlsAllow;
        public static final int fileSpaceNotEnough = R.string.fileSpaceNotEnough;
        public static final int hintStoragePermission = R.string.hintStoragePermission;
        public static final int libs_save_failed = R.string.libs_save_failed;
        public static final int tip_file_Space_save_all_duplicate = R.string.tip_file_Space_save_all_duplicate;
        public static final int tips_file_save_success = R.string.tips_file_save_success;
    }

    public static final class string {
        private string() {}

        public static final int action_collapse = R.string.action_collapse;
        public static final int action_expanded = R.string.action_expanded;
        public static final int libs_ai_speech_water_mask = R.string.libs_ai_speech_water_mask;
        public static final int tip_exit_with_device_disconnected = R.string.tip_exit_with_device_disconnected;
    }

    /**
     * Drawable and layout values here are resource IDs to load or inflate, not Drawable or View
     * objects.
     */
    public static final class drawable {
        private drawable() {}

        public static final int icon_arrow_down = R.drawable.icon_arrow_down;
        public static final int icon_arrow_top = R.drawable.icon_arrow_top;
    }

    public static final class id {
        private id() {}

        public static final int navHost = R.id.navHost;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_large_picture = R.layout.activity_large_picture;
        public static final int activity_standby = R.layout.activity_standby;
    }
}
