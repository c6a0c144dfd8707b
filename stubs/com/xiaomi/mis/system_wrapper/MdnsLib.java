package com.xiaomi.mis.system_wrapper;

/**
 * Stands in for the vendor's native mDNS library (JNI) that advertises and queries the
 * cross-device service on the local network. There is no native library here: calls succeed, no
 * service is advertised to anyone, and no query ever finds a car, so the callbacks never run.
 */
public final class MdnsLib {

    public interface mdns_callback {
        void onQuery(int jobId, String serviceName, mdns_rs_service[] services);

        void onGoodbye(int jobId, String serviceName, mdns_rs_service[] services);

        void onStatus(int errorCode);
    }

    public static class mdns_rs_service {
        public String instance;
        public String type;
        public String ipv4;
        public byte[][] txt;
    }

    public static int mdns_init() {
        return 0;
    }

    public static int mdns_uninit() {
        return 0;
    }

    public static int mdns_register_service(byte[][] signature, String instance, String type,
            int port, String host, byte[][] txt, mdns_callback callback) {
        return 0;
    }

    public static int mdns_unregister_service(String instance, String type) {
        return 0;
    }

    public static int mdns_update_service(String instance, String type, byte[][] txt) {
        return 0;
    }

    public static int mdns_start_query(String instance, String type, int queryType, int timeout,
            mdns_callback callback) {
        return 0;
    }

    public static int mdns_stop_query(String type, char queryType) {
        return 0;
    }
}
