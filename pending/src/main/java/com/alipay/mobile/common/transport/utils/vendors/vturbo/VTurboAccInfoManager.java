/*
 * Keeps the latest acceleration window reported for each "host:port" address, with every method
 * guarded by the instance lock. Writers store a record under each address and readers look one up
 * by address. clear() prunes records whose time window does not contain the current time. Callers
 * that want only live entries must therefore call clear() before getAccInfo.
 */
package com.alipay.mobile.common.transport.utils.vendors.vturbo;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public class VTurboAccInfoManager {

    /**
     * Keyed by the address string. One VTurboAccStreamInfo object may sit under several keys when
     * a stream covers several addresses, so changing its fields affects every one of those keys.
     */
    Map<String, VTurboAccStreamInfo> accIpInfoMap = new HashMap<>();

    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
    public static class VTurboAccStreamInfo {
        public int notifyType;
        public String streamId;
        public int errorCode;
        public int state;
        public long beginTime;
        public long endTime;

        VTurboAccStreamInfo(int type, String streamId, int code, int state, long begin, long end) {
            this.notifyType = type;
            this.streamId = streamId;
            this.errorCode = code;
            this.state = state;
            this.beginTime = begin;
            this.endTime = end;
        }
    }

    /**
     * A null or empty address, or a null record, is ignored. A later put for the same address
     * replaces the earlier record.
     */
    public synchronized void putAccInfo(String hostPort, VTurboAccStreamInfo accStreamInfo) {
        if (hostPort == null || hostPort.isEmpty() || accStreamInfo == null) {
            return;
        }
        accIpInfoMap.put(hostPort, accStreamInfo);
    }

    public VTurboAccStreamInfo getAccInfo(String hostPort) {
        synchronized(this) {
            if (hostPort == null || hostPort.isEmpty()) {
                return null;
            }
            return accIpInfoMap.get(hostPort);
        }
    }

    public synchronized void clear() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, VTurboAccStreamInfo>> iterator = accIpInfoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, VTurboAccStreamInfo> entry = iterator.next();
            String hostPort = entry.getKey();
            LogCatUtil.info("VTurboAccInfoManager", "isAcc: " + hostPort);
            VTurboAccStreamInfo info = entry.getValue();
            // Only records with beginTime < now <= endTime are kept. For example, with begin 1000
            // and end 2000, now 1000 or now 2001 removes the entry while now 2000 keeps it.
            // Removing through the iterator avoids a ConcurrentModificationException.
            if (now <= info.beginTime || now > info.endTime) {
                LogCatUtil.info("VTurboAccInfoManager", "clear host info, " + hostPort);
                iterator.remove();
            }
        }
    }
}
