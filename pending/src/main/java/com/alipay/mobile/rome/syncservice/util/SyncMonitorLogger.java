/*
 * Records sync protocol monitoring events. Each record method builds a MonitorLoggerModel with a
 * biz type ("syncproto" or "MISC"), a subtype, three params and optional extra params taken from a
 * map. It passes the model to MonitorInfoUtil only when a config strategy switch returns "1".
 * Whatever the switch says, every record method also writes a comma-joined line to the local log
 * through logSyncProto. recordSyncProto is gated by the sync info strategy and the other two by
 * the sync msg strategy.
 */
package com.alipay.mobile.rome.syncservice.util;

import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorLoggerModel;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.SyncConfigStrategy;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.Map;
import java.util.Set;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public abstract class SyncMonitorLogger {

    public static void recordSyncProto(String subType, String param1, String param2, String param3) {

        // Only the monitor record is gated; the local log line below is always written.
        if ("1".equals(SyncConfigStrategy.getSyncInfoStrategy())) {
            MonitorLoggerModel model = new MonitorLoggerModel();
            model.setBizType("syncproto");
            model.setSubType(subType);
            model.setParam1(param1);
            model.setParam2(param2);
            model.setParam3(param3);
            MonitorInfoUtil.record(model);
        }

        logSyncProto(subType, param1, param2, param3, false);
    }

    /**
     * toFile forces the record even when the switch is off, and it also adds ",record" to the log
     * line.
     */
    public static void recordMisc(String subType, String S1, String S2, String S3, Map map, boolean toFile) {
        if ("1".equals(SyncConfigStrategy.getSyncMsgStrategy()) || toFile) {
            MonitorLoggerModel model = new MonitorLoggerModel();
            model.setBizType("MISC");
            model.setSubType(subType);
            model.setParam1(S1);
            model.setParam2(S2);
            model.setParam3(S3);

            if (map != null) {
                // The raw Map is read as String-to-String entries, and each entry becomes an extra
                // param of the model.
                Set<Map.Entry<String, String>> entries = map.entrySet();
                for (Map.Entry<String, String> e : entries) {
                    model.addExtParam(e.getKey(), e.getValue());
                }
            }

            MonitorInfoUtil.record(model);
        }

        logSyncProto(subType, S1, S2, S3, toFile);
    }

    /**
     * Like recordSyncProto, but gated by the sync msg strategy and with extra params from the map.
     * It never adds the ",record" suffix.
     */
    public static void recordSyncProtoWithExt(String subType,
                                              String S1, String S2, String S3, Map map) {
        if ("1".equals(SyncConfigStrategy.getSyncMsgStrategy())) {
            MonitorLoggerModel model = new MonitorLoggerModel();
            model.setBizType("syncproto");
            model.setSubType(subType);
            model.setParam1(S1);
            model.setParam2(S2);
            model.setParam3(S3);

            if (map != null) {
                Set<Map.Entry<String, String>> entries = map.entrySet();
                for (Map.Entry<String, String> e : entries) {
                    model.addExtParam(e.getKey(), e.getValue());
                }
            }

            MonitorInfoUtil.record(model);
        }

        logSyncProto(subType, S1, S2, S3, false);
    }


    /**
     * For example, ("t", "a", "b", "c", true) logs "t,a,b,c,record"; null arguments appear as the
     * text "null".
     */
    public static void logSyncProto(String TOPIC,
                                    String type, String bizType, String S, boolean toFile) {
        final StringBuilder builder = new StringBuilder();
        builder.append(TOPIC).append(",")
                .append(type).append(",")
                .append(bizType).append(",").append(S);

        if (toFile) {
            builder.append(",").append("record");
        }

        LogUtils.i("MonitorSyncProto", builder.toString());


    }


}
