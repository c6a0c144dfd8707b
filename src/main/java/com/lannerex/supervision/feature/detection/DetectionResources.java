/*
 * Exposes the detection feature's string, drawable and style ids as int fields in small nested
 * holder classes, each field copied from one R entry. Callers read, for example,
 * DetectionResources.StringRes2.libs_detection_success. There is no state or logic, and each
 * holder has only static fields and a private constructor. One resource,
 * R.string.libs_start_detection, can be reached through two holders.
 */
package com.lannerex.supervision.feature.detection;

/**
 * Resource identifiers of this feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class DetectionResources {
    /**
     * With this private constructor the outer class, like each holder below, cannot be
     * instantiated from outside.
     */
    private DetectionResources() {}

    /**
     * Every field in StringRes is an R.string id, an int and not text, which a caller resolves
     * through a Context or Resources.
     */
    public static final class StringRes {
        private StringRes() {}

        public static final int libs_cancel = R.string.libs_cancel;
        public static final int libs_detection_exit = R.string.libs_detection_exit;
        public static final int libs_detection_exit_sure = R.string.libs_detection_exit_sure;
        public static final int libs_detection_mic_1 = R.string.libs_detection_mic_1;
        public static final int libs_detection_mic_2 = R.string.libs_detection_mic_2;
        public static final int libs_detection_mic_3 = R.string.libs_detection_mic_3;
        public static final int libs_detection_mic_4 = R.string.libs_detection_mic_4;
        public static final int libs_exit = R.string.libs_exit;
        public static final int libs_start_detection = R.string.libs_start_detection;
        public static final int libs_sure = R.string.libs_sure;
        public static final int libs_toast_tip_account_auth_failed = R.string.libs_toast_tip_account_auth_failed;
        /**
         * Field names copy the R names exactly, including this capitalisation. If the resource is
         * renamed, this line stops compiling until it is updated too.
         */
        public static final int No_Network = R.string.No_Network;
    }

    /**
     * StringRes2 is a separate holder for further R.string ids. It does not extend StringRes or
     * share fields with it.
     */
    public static final class StringRes2 {
        private StringRes2() {}

        public static final int libs_detection_all_speaker = R.string.libs_detection_all_speaker;
        public static final int libs_detection_blue = R.string.libs_detection_blue;
        public static final int libs_detection_failed = R.string.libs_detection_failed;
        public static final int libs_detection_green = R.string.libs_detection_green;
        public static final int libs_detection_light_up_privacy = R.string.libs_detection_light_up_privacy;
        public static final int libs_detection_off_privacy = R.string.libs_detection_off_privacy;
        public static final int libs_detection_red = R.string.libs_detection_red;
        public static final int libs_detection_success = R.string.libs_detection_success;
        public static final int libs_detection_write = R.string.libs_detection_write;
        /**
         * This is the same int as StringRes.libs_start_detection, because both fields read
         * R.string.libs_start_detection.
         */
        public static final int libs_start_detection = R.string.libs_start_detection;
    }

    /**
     * Lower-case holders such as drawable, icon, string, stringRes and style sit beside the
     * camel-case ones. Each is its own class, so a caller must use the exact name.
     */
    public static final class drawable {
        private drawable() {}

        public static final int ic_bluetooth_test = R.drawable.ic_bluetooth_test;
        public static final int ic_bluetooth_test_fail = R.drawable.ic_bluetooth_test_fail;
        public static final int ic_bluetooth_test_pass = R.drawable.ic_bluetooth_test_pass;
        public static final int ic_camera_mask = R.drawable.ic_camera_mask;
        public static final int ic_charge_test_fail = R.drawable.ic_charge_test_fail;
        public static final int ic_charge_test_pass = R.drawable.ic_charge_test_pass;
        public static final int ic_detection_mask = R.drawable.ic_detection_mask;
        public static final int ic_wifi_test = R.drawable.ic_wifi_test;
        public static final int ic_wifi_test_fail = R.drawable.ic_wifi_test_fail;
        public static final int ic_wifi_test_pass = R.drawable.ic_wifi_test_pass;
    }

    /**
     * The icon holder holds a drawable id: ic_charge_test is read from R.drawable, just like the
     * ids in drawable.
     */
    public static final class icon {
        private icon() {}

        public static final int ic_charge_test = R.drawable.ic_charge_test;
    }

    /**
     * The holders string, StringRes, StringRes2 and stringRes all carry R.string ids. Which holder
     * a field sits in does not change its value.
     */
    public static final class string {
        private string() {}

        public static final int libs_detection_charging = R.string.libs_detection_charging;
        public static final int libs_detection_dis_connected = R.string.libs_detection_dis_connected;
        public static final int libs_detection_mic_5 = R.string.libs_detection_mic_5;
        public static final int libs_sales_self_inspection = R.string.libs_sales_self_inspection;
    }

    public static final class stringRes {
        private stringRes() {}

        public static final int libs_detection_submit_report = R.string.libs_detection_submit_report;
    }

    public static final class style {
        private style() {}

        /**
         * dialogFromBottom is an R.style id, so it fits only where a style or theme resource is
         * expected.
         */
        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }
}
