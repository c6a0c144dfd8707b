/*
 * Gives the live-streaming code one place to read its int resource ids, split by R type into
 * colors, drawables and strings. Nothing here holds state or runs logic: each group is a set of
 * public static final ints, and callers read them through the nested group class. Field names are
 * the R entry names unchanged, so renaming or deleting a resource breaks the matching line here at
 * compile time.
 */
package com.lannerex.supervision.feature.livestream;

/**
 * Resource identifiers of the live-streaming screens, grouped as their callers name them. Each field
 * reads this package's R (built by tools/resources.sh).
 */
public final class LivestreamResourceIds {
    /**
     * Private constructors here and in each group keep these classes from being instantiated from
     * outside.
     */
    private LivestreamResourceIds() {}

    /**
     * Colors, in name order like the other groups; a new id goes in at its sorted place.
     */
    public static final class color {
        private color() {}

        public static final int black = R.color.black;
        public static final int white = R.color.white;
        public static final int white_30 = R.color.white_30;
        public static final int white_60 = R.color.white_60;
    }

    /**
     * Each drawable field holds the same int as its R.drawable entry, so it can go anywhere an R
     * id is accepted.
     */
    public static final class drawable {
        private drawable() {}

        public static final int account_icon = R.drawable.account_icon;
        public static final int back_icon = R.drawable.back_icon;
        public static final int ic_item_selected = R.drawable.ic_item_selected;
        public static final int ic_record_tip_red_dot = R.drawable.ic_record_tip_red_dot;
        public static final int ic_setting_icon = R.drawable.ic_setting_icon;
        public static final int ic_wifi_logo = R.drawable.ic_wifi_logo;
    }

    /**
     * Named StringResourceIds rather than string, so this group's class name differs from R's
     * string group, while the color and drawable groups keep R's names.
     */
    public static final class StringResourceIds {
        private StringResourceIds() {}

        /**
         * Shared words such as cancel, sure, libs_ok and libs_next sit among screen-specific
         * strings, because the list is sorted by name, not grouped by screen.
         */
        public static final int cancel = R.string.cancel;
        public static final int config_network_desc = R.string.config_network_desc;
        public static final int deviceALiving = R.string.deviceALiving;
        public static final int item_bilibili_title = R.string.item_bilibili_title;
        public static final int item_custom_rtmp_title = R.string.item_custom_rtmp_title;
        public static final int item_douyin_title = R.string.item_douyin_title;
        public static final int libs_configured_network = R.string.libs_configured_network;
        public static final int libs_configuring_new_network = R.string.libs_configuring_new_network;
        public static final int libs_live_setting_title = R.string.libs_live_setting_title;
        public static final int libs_live_title = R.string.libs_live_title;
        public static final int libs_next = R.string.libs_next;
        public static final int libs_ok = R.string.libs_ok;
        public static final int libs_toast_tip_cant_live_cause_not_auth = R.string.libs_toast_tip_cant_live_cause_not_auth;
        public static final int libs_wifi_config_device_not_connect = R.string.libs_wifi_config_device_not_connect;
        public static final int libs_wifi_connect_failed = R.string.libs_wifi_connect_failed;
        public static final int libs_wifi_connect_success = R.string.libs_wifi_connect_success;
        /**
         * The live_error ids stay together only because they share a prefix in the sorted order.
         */
        public static final int live_error_retry_failed_toast = R.string.live_error_retry_failed_toast;
        public static final int live_error_retry_toast = R.string.live_error_retry_toast;
        public static final int live_error_toast_bluetooth_disconnect = R.string.live_error_toast_bluetooth_disconnect;
        public static final int live_error_toast_device_busy = R.string.live_error_toast_device_busy;
        public static final int live_error_toast_failure_authorization = R.string.live_error_toast_failure_authorization;
        public static final int live_error_toast_no_realname_verified = R.string.live_error_toast_no_realname_verified;
        public static final int livesteam_wifi_name_illegal = R.string.livesteam_wifi_name_illegal;
        public static final int livesteam_wifi_name_pwd_tips = R.string.livesteam_wifi_name_pwd_tips;
        public static final int network_disconnect_unable_to_start_livestream = R.string.network_disconnect_unable_to_start_livestream;
        /**
         * on_liveing sorts before onlive_stop_live because the underscore comes before l in ASCII.
         */
        public static final int on_liveing = R.string.on_liveing;
        public static final int on_liveing_desc = R.string.on_liveing_desc;
        public static final int onlive_stop_live = R.string.onlive_stop_live;
        public static final int please_config_glasses_network = R.string.please_config_glasses_network;
        public static final int please_wear_glasses = R.string.please_wear_glasses;
        public static final int record_error_bt_disconnect = R.string.record_error_bt_disconnect;
        public static final int sure = R.string.sure;
        public static final int switch_account = R.string.switch_account;
        public static final int wifi_device_config_new_network = R.string.wifi_device_config_new_network;
    }
}
