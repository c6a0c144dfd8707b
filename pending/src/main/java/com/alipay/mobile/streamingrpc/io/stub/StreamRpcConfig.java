/*
 * Reads streaming RPC switches and limits from the StreamRpcConfigItem instance held in a static
 * field. Most getters wrap the read in a try, log any throwable and fall back to a fixed default,
 * so callers get false or a number rather than an exception. The three Rtms getters supply the
 * leave delay, the reconnect cap and the report period used by the Rtms manager and session code.
 */
package com.alipay.mobile.streamingrpc.io.stub;

import com.alipay.mobile.common.transport.config.StreamRpcConfigItem;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
public class StreamRpcConfig {
    private static final String TAG = "StreamRpcConfig";
    /**
     * Fetched once when the class loads; the getters read its fields on every call rather than
     * caching them.
     */
    private static StreamRpcConfigItem config = StreamRpcConfigItem.getInstance();

    public static boolean allowDelayAck() {
        boolean ack = false;
        try{
            // The false default is kept only when the read throws.
            ack = config.delayAck;
        }catch (Throwable e){
            LogCatUtil.error(TAG, "allowDelayAck ex=" + e.toString());
        }
        return ack;
    }

    public static boolean allowLogin() {
        return config.allowLogin;
    }

    public static boolean allowReportError() {
        return config.reportError;
    }

    public static boolean allowUseDtn(String rtsType) {
        boolean useDtn = false;
        try {
            List<String> grpcUseDtnStr = config.grpcUseDtnList;
            // A null list throws here; the Exception is caught, logged, and the method answers
            // false.
            if (grpcUseDtnStr.contains(rtsType)) {
                useDtn = true;
                return useDtn;
            }
        } catch (Exception e) {
            LogCatUtil.error(TAG, "allowUseDtn ex=" + e.toString());
        }
        return useDtn;
    }

    public static int getRtmsServiceLeaveInterval(){
        // 3000 is returned only when reading the field throws; otherwise the configured value is
        // used as is, with no range check.
        int rtmsServiceLeaveInterval = 3000;
        try {
            rtmsServiceLeaveInterval = config.rtmsLeaveInterval;
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "getRtmsServiceLeaveInterval ex=" + e);
        }
        return rtmsServiceLeaveInterval;
    }

    public static int getRtmsServiceReconnectCount(){
        // A default cap of 5 recreate attempts, used only if the read fails.
        int rtmsServiceReconnectCount = 5;
        try {
            rtmsServiceReconnectCount = config.rtmsReconnectCount;
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "getRtmsServiceReconnectCount ex=" + e);
        }
        return rtmsServiceReconnectCount;
    }

    public static int getRtmsServiceReportInterval(){
        // A default report period of 60000, used only if the read fails.
        int rtmsServiceReportInterval = 60000;
        try {
            rtmsServiceReportInterval = config.rtmsMsgReportInterval;
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "getRtmsServiceReportInterval ex=" + e);
        }
        return rtmsServiceReportInterval;
    }

    public static boolean isEnableLogSampling() {
        boolean enable = false;
        try{
            enable = config.enableLogSampling;
        }catch (Throwable e){
            LogCatUtil.error(TAG, "isEnableLogSampling ex=" + e.toString());
        }
        return enable;
    }

    public static boolean isEnableSendLeave() {
        boolean enableSendLeave = false;
        try {
            enableSendLeave = config.enableSendLeave;
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "isEnableSendLeave ex=" + e);
        }
        return enableSendLeave;
    }

    public static boolean isFgRts(String rtsType) {
        boolean isFgRts = false;
        try {
            List<String> rtstypes = config.fgRtsList;
            // Unlike allowUseDtn, a null list is checked here and gives false without logging.
            if (rtstypes != null) {
                isFgRts = rtstypes.contains(rtsType);
            }
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "isFgRts ex=" + e.toString());
        }
        return isFgRts;
    }
}
