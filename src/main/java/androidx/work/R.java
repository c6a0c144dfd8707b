package androidx.work;

/**
 * The resource ids WorkManager reads, in the app's resource table (res/values/bools_services.xml
 * holds WorkManager's defaults).
 */
public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static final int enable_system_alarm_service_default = com.lannerex.supervision.R.bool.enable_system_alarm_service_default;
        public static final int enable_system_foreground_service_default = com.lannerex.supervision.R.bool.enable_system_foreground_service_default;
        public static final int enable_system_job_service_default = com.lannerex.supervision.R.bool.enable_system_job_service_default;
        public static final int workmanager_test_configuration = com.lannerex.supervision.R.bool.workmanager_test_configuration;
    }
}
