/*
 * Drives a device vendor's network acceleration kit through reflection and tracks which server
 * addresses are currently accelerated. init() resolves gateway IPs from the local HTTP DNS cache,
 * then authenticates and registers a Handler with the kit; acceleration() can send stream-priority
 * requests only after that succeeds. Each request waits in waitAccStream under a random stream id
 * until the kit answers on the handler thread. There, handleAccCallback moves successful results
 * into accIpInfoManager and drops the pending entry. getAccState and isAccelerating then read
 * those time-bounded records, and the public entry points are gated by isNetCapabilityEnable.
 */
package com.alipay.mobile.common.transport.utils.vendors.vturbo;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.TransportStrategy;
import com.alipay.mobile.common.transport.httpdns.AlipayHttpDnsClient;
import com.alipay.mobile.common.transport.httpdns.HttpDns;
import com.alipay.mobile.common.transport.utils.IPv6Utils;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transport.utils.vendors.base.VendorBaseNetCapability;
import com.alipay.mobile.common.transport.utils.vendors.base.VendorNetConstants;
import com.alipay.mobile.common.transport.utils.vendors.utils.VendorUtils;
import com.alipay.mobile.common.unifynetcontrol.vendor.vturbe.VturboManager;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public class VTurboHelper implements VendorBaseNetCapability {

    /**
     * Lazily created singleton. It is volatile so the unlocked read in getInstance sees a fully
     * built object.
     */
    private static volatile VTurboHelper instance = null;
    /**
     * Set by loadVturboManager. Every kit method is looked up on this class and invoked on
     * vturboInstance, so both stay null until startKit passes the capability check.
     */
    private Class<?> vturboClass;
    private Object vturboInstance;
    private Handler handler;
    /**
     * Filled by refreshIpAddresses: ipv6Ip only when the first resolved entry is IPv6, ipv4Ip as
     * the IPv4 fallback, and aquicIp from the first entry of the second host.
     */
    private volatile String ipv6Ip;
    private volatile String ipv4Ip;
    private volatile String aquicIp;
    /**
     * Becomes true only after checkAuth and registerNetworkEvents both return 0.
     * requestAcceleration refuses to run until then.
     */
    private AtomicBoolean authSuccess = new AtomicBoolean(false);

    /**
     * Maps a stream id to the address strings its request covers, from sending until the callback
     * arrives. It is concurrent because the handler thread removes entries while callers read
     * them.
     */
    Map<String, List<String>> waitAccStream = new ConcurrentHashMap<>();
    Map<String, List<String>> accStream = new ConcurrentHashMap<>();
    VTurboAccInfoManager accIpInfoManager = new VTurboAccInfoManager();

    private static final Set<String> targetModels;
    static {
        Set<String> models = new HashSet<>();
        models.add("V2458A");
        models.add("V2454A");
        models.add("V2454DA");
        models.add("V2408A");
        targetModels = Collections.unmodifiableSet(models);
    }

    /**
     * refresh IP addresses from the local httpdns cache
     */
    private void refreshIpAddresses() {
        AlipayHttpDnsClient mDnsClient = AlipayHttpDnsClient.getDnsClient();
        HttpDns.HttpdnsIP httpdns_ip = mDnsClient.queryLocalIPByHost("mgw.alipay.com");
        HttpDns.HttpdnsIP aquic_ip = mDnsClient.queryLocalIPByHost("aquic.alipay.com");

        // If both lookups miss, the previously stored IPs are kept. Otherwise all three fields are
        // overwritten, possibly with null.
        if (httpdns_ip == null && aquic_ip == null) {
            LogCatUtil.info("VTurboHelper", "VTurbo can not get ip");
            return;
        }
        String ipv6Ip = null;
        String ipv4Ip = null;
        String aquicIp = null;
        boolean is_ipv6 = false;
        if (httpdns_ip != null && httpdns_ip.ipEntries != null && httpdns_ip.ipEntries.length > 0) {
            ipv6Ip = httpdns_ip.ipEntries[0].ip;
            is_ipv6 = (httpdns_ip.ipEntries[0].ipType == HttpDns.IP_TYPE_V6);
        }
        // The second entry is used as the IPv4 fallback only when the first entry was IPv6 and the
        // second is typed IPv4.
        if (is_ipv6 && httpdns_ip.ipEntries.length > 1) {
            if (httpdns_ip.ipEntries[1].ipType == HttpDns.IP_TYPE_V4) {
                ipv4Ip = httpdns_ip.ipEntries[1].ip;
            }
        }
        if (aquic_ip != null && aquic_ip.ipEntries != null && aquic_ip.ipEntries.length > 0 && aquic_ip.ipEntries[0] != null) {
            aquicIp = aquic_ip.ipEntries[0].ip;
        }
        this.ipv6Ip = is_ipv6 ? ipv6Ip : null;
        // When the first entry is not IPv6, it becomes the IPv4 address. For example, entries [v6
        // A, v4 B] give ipv6Ip=A and ipv4Ip=B, while [v4 C] gives ipv6Ip=null and ipv4Ip=C.
        this.ipv4Ip = is_ipv6 ? ipv4Ip : ipv6Ip;
        this.aquicIp = aquicIp;
        LogCatUtil.debug("VTurboHelper", "VTurbo http2Ipv6:" + this.ipv6Ip + " v4:" + this.ipv4Ip + " " + this.aquicIp);
    }

    /**
     * Runs the setup steps in order under the instance lock: capability check, load, auth,
     * version, then event registration. It returns 0 if setup is already done, the first nonzero
     * step result, or -1 when the capability is disabled or a step throws.
     */
    private int startKit() {
        synchronized(this) {
            if (authSuccess.get()) {
                LogCatUtil.info("VTurboHelper", "VTurbo has already been init");
                return 0;
            }
            int ret = -1;
            int res0 = -1;
            int res1 = -1;
            String version = null;
            try {
                if (isNetCapabilityEnable()) {
                    loadVturboManager();
                    res0 = checkAuth();
                } else {
                    LogCatUtil.info("VTurboHelper", "isNetCapabilityEnable false");
                    return ret;
                }
                // A nonzero auth result is returned as is and skips registration, so authSuccess
                // stays false.
                if (res0 == 0) {
                    version = geVTurboVersion();
                    LogCatUtil.info("VTurboHelper", "VTurbo version: " + version);
                    res1 = registerNetworkEvents();
                } else {
                    LogCatUtil.error("VTurboHelper", "checkAuth res:" + res0);
                    return res0;
                }
                if (res1 == 0) {
                    authSuccess.set(true);
                    ret = 0;
                } else {
                    LogCatUtil.error("VTurboHelper", "registerVTurboNetworkEvents res:" + res1);
                    ret = res1;
                }
            } catch (Throwable e) {
                LogCatUtil.error("VTurboHelper", "VTurboHelper ex= " + e.toString());
            } finally {
                // The finally block also runs on the early returns, so every attempt is reported,
                // including a disabled one where both results are still -1.
                VTurboPerfUtils.perfInitLog(res0, res1, version, VendorUtils.getBrandModel());
            }
            return ret;
        }
    }

    /**
     * register network status callback
     * @see #handleAccCallback(Bundle)
     */
    private int registerNetworkEvents() {
        int ret = -1;
        Method initMethod;
        try {
            // The handler and its thread are created once and reused on later calls. If the looper
            // is unavailable, a null handler is passed to the kit.
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread("VTurboKitReflect");
                handlerThread.start();
                if (handlerThread.getLooper() != null){
                    handler = new kitHandler(handlerThread.getLooper());
                }
            }
            int networkInfoFlag = 0x40;  //VTurboHandlerType
            initMethod = vturboClass.getMethod("registerVTurboNetworkEvents", Handler.class, int.class);
            ret = (int) initMethod.invoke(vturboInstance, handler, networkInfoFlag);
        } catch (Exception  e) {
            LogCatUtil.error("VTurboHelper", "registerVTurboNetworkEvents reflection error: " + e.toString());
        }
        return ret;
    }

    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
    private class kitHandler extends Handler {
        private static final int VTURBO_HANDLER_MSG_TYPE_STREAM_QOS = 107;
        public kitHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (VTURBO_HANDLER_MSG_TYPE_STREAM_QOS == msg.what) {
                handleAccCallback((Bundle) msg.obj);
            }
        }
    }

    /**
     * Returns true when any pending request already covers one of the given IPs, which prevents a
     * duplicate request while a callback is outstanding.
     */
    private boolean isWaitingForAcc(List<String> dspIp, int ipType) {
        boolean ret = false;
        if (dspIp.isEmpty()) {
            return ret;
        }
        // Copies the entries so the scan is not disturbed if the handler thread removes streams
        // meanwhile.
        List<Map.Entry<String, List<String>>> streams = new ArrayList<>(waitAccStream.entrySet());
        if (streams.isEmpty()) {
            return ret;
        }

        Set<String> hacc = new HashSet<>();
        for (String item: dspIp) {
            hacc.add(toAccAddress(item, ipType));
        }

        for (Map.Entry<String, List<String>> item : streams) {
            List<String> ips = item.getValue();
            if (!Collections.disjoint(ips, hacc)) {
                LogCatUtil.info("VTurboHelper", "dspIpList is waiting to be accelerated");
                return true;
            }
        }
        return ret;
    }

    /**
     * callback for request acc listener
     */
    private void handleAccCallback(Bundle data) {
        int notifyType = 0;
        String streamId = null;
        int errorCode = 0;
        int streamAccStateBitMask = 0;
        long streamAccQosBeginTime = 0;
        long streamAccQosEndTime = 0;
        try {
            notifyType = data.getInt("streamAccNotifyType");
            streamId = data.getString("streamId");
            errorCode = data.getInt("streamAccErrorCode");
            streamAccStateBitMask = data.getInt("streamAccStateBitMask");
            streamAccQosBeginTime = data.getLong("streamAccQosBeginTime");
            streamAccQosEndTime = data.getLong("streamAccQosEndTime");
            LogCatUtil.info("VTurboHelper",
                    "handleCallbackForAcc data: notifyType = " + notifyType + " streamId = " + streamId +
                            " errorCode = " + errorCode + " accState = " + streamAccStateBitMask +
                            " beginTime = " + streamAccQosBeginTime + " endTime = " + streamAccQosEndTime);
            // A stream id that is not in waitAccStream, whether unknown or already handled, stores
            // nothing.
            List<String> addrs = waitAccStream.get(streamId);
            if (addrs == null) {
                LogCatUtil.error("VTurboHelper", "unknown streamid: " + streamId);
                return;
            }
            // Only an error-free answer with state 1 or 2 is recorded, and the same record object
            // is stored under every address of the stream.
            if (errorCode == 0 && ((streamAccStateBitMask == 2) || (streamAccStateBitMask == 1))) {
                VTurboAccInfoManager.VTurboAccStreamInfo accStreamInfo =
                        new VTurboAccInfoManager.VTurboAccStreamInfo(notifyType, streamId, errorCode,
                                streamAccStateBitMask, streamAccQosBeginTime, streamAccQosEndTime);
                for (String addr: addrs) {
                    accIpInfoManager.putAccInfo(addr, accStreamInfo);
                }
            }
        } catch (Exception e) {
            LogCatUtil.error("VTurboHelper", "handleCallbackForAcc ex = " + e.toString());
        } finally {
            // The pending entry is removed in every outcome, including failures and exceptions, so
            // isWaitingForAcc will allow a fresh request for these addresses.
            waitAccStream.remove(streamId);
            VTurboPerfUtils.perfAccResLog(notifyType, streamId, errorCode, streamAccStateBitMask, streamAccQosBeginTime, streamAccQosEndTime);
        }
    }

    /**
     * Returns true only if every given IP has a live record; an empty list gives false.
     */
    private boolean isAccelerating(List<String> dspIp, int ipType) {
        boolean ret = true;
        if (dspIp.isEmpty()) {
            return false;
        }
        // Prunes records outside their time window first, so an expired acceleration no longer
        // counts.
        accIpInfoManager.clear();
        for (String item : dspIp) {
            String ip = toAccAddress(item, ipType);
            if (accIpInfoManager.getAccInfo(ip) == null) {
                return false;
            }
            LogCatUtil.info("VTurboHelper", ip + " is accelerating");
        }

        return ret;
    }

    /**
     * Builds the map key used throughout. Type 2 gives ip:443, and type 10 wraps the address in
     * brackets before :443; any other type yields an empty string.
     */
    private static String toAccAddress (String dspIp, int ipType) {
        if (ipType == 2) {
            return dspIp + ":" + 443;
        } else if (ipType == 10) {
            return "[" + dspIp + "]:" + 443;
        }
        return "";
    }

    /**
     * request stream acceleration for the given addresses
     */
    private synchronized int requestAcceleration(List<String> dspIp, int ipType) {
        int ret = -1;
        try {
            if (!isNetCapabilityEnable()) {
                return -1;
            }
            // Requires startKit to have finished authentication and registration.
            if (!authSuccess.get()) {
                return -1;
            }

            String uuid = UUID.randomUUID().toString();

            // Empty addresses produced by an unknown type are left out of the pending list.
            List<String> accIpList = new ArrayList<>();
            for (String item : dspIp) {
                String it = toAccAddress(item, ipType);
                if (it != null && !it.isEmpty()) {
                    accIpList.add(it);
                }
            }
            // The pending entry is stored before the kit call, so a callback that arrives quickly
            // on the handler thread already finds its stream id.
            waitAccStream.put(uuid, accIpList);

            Method initMethod = vturboClass.getMethod("requestStreamPriority", String.class,String.class, String.class,
                    List.class, int.class, int.class, int.class,
                    int.class, int.class, long.class, Bundle.class);
            Object ob = initMethod.invoke(vturboInstance, uuid, "17", "",
                    dspIp, 443, ipType, 16,
                    0, 0, 500000L, null);
            // A null result counts as -1. Any nonzero result removes the pending entry so the
            // addresses are no longer reported as waiting.
            ret = ob != null ? ((int) ob) : -1;

            if (ret != 0 ) {
                LogCatUtil.error("VTurboHelper", "vivo requestStreamPriority error, res:" + ret);
                waitAccStream.remove(uuid);
            }

            return ret;

        } catch (Exception e) {
            LogCatUtil.error("VTurboHelper", "acceleration ex = " + e.toString());
            return -1;
        }
    }

    private VTurboHelper() {
        LogCatUtil.info("VTurboHelper", "VTurboHelper");
    }
    private void loadVturboManager() {
        try {
            vturboClass = VturboManager.class;
            // getInstance is invoked reflectively with no arguments. If this fails, later kit
            // calls fail inside their own catch blocks.
            vturboInstance = vturboClass.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            LogCatUtil.error("VTurboHelper", "initVTurboKit reflection error: " + e.toString());
        }
    }
    private int checkAuth() {
        int ret = -1;
        try {
            Method initMethod = vturboClass.getMethod("checkVTurboNetworkAuthenticated", int.class);
            // Any reflection failure, or a null result that fails the unboxing cast, leaves the
            // result at -1.
            Object ob = initMethod.invoke(vturboInstance, 9);
            ret = (Integer) ob;
        } catch (Exception e) {
            LogCatUtil.error("VTurboHelper", "checkAuth reflection error: " + e.toString());
        }
        return ret;
    }

    /**
     * Double-checked locking: once the instance exists, the fast path skips the lock.
     */
    public static VTurboHelper getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (VTurboHelper.class) {
            if (instance == null) {
                instance = new VTurboHelper();
            }
        }
        return instance;
    }

    /**
     * resolve IP addresses and init the vturbo kit
     */
    public int init() {
        // IPs are refreshed on every call, even when startKit then returns 0 because the kit is
        // already set up.
        refreshIpAddresses();
        return startKit();
    }

    /**
     * manual accelerate
     * mgw/aquic/dsp
     */
    public int acceleration(boolean httpdnsIpv6Fail) {
        // Tries IPv6 first, then IPv4. It returns the request result, or -1 when no request was
        // sent.
        int accRes = -1;
        boolean isStart = false;
        // IPv6 is tried only if the caller has not reported an IPv6 DNS failure, the local stack
        // has the IPv6 bit, and an IPv6 address was resolved.
        if (!httpdnsIpv6Fail && (NetworkUtils.getLocalIPStack() & IPv6Utils.ELocalIPStack_IPv6) == IPv6Utils.ELocalIPStack_IPv6 && ipv6Ip != null) {
            LogCatUtil.info("VTurboHelper", "try to accelerate ipv6");
            List<String> ipv6IpList = new ArrayList<>();
            ipv6IpList.add(ipv6Ip);
            if (!isAccelerating(ipv6IpList, 10) && !isWaitingForAcc(ipv6IpList, 10)) {
                accRes = requestAcceleration(ipv6IpList,10);
            } else {
                // An IPv6 address that is already accelerated or pending counts as started and
                // suppresses the IPv4 attempt.
                isStart = true;
            }
        }
        // The fallback runs only on -1. Any other nonzero kit error, for example 5, is returned
        // without trying IPv4.
        if (accRes == -1 && !isStart && ipv4Ip != null) {
            LogCatUtil.info("VTurboHelper", "try to accelerate ipv4");
            List<String> ipv4IpList = new ArrayList<>();
            ipv4IpList.add(ipv4Ip);
            // The second host's address joins the IPv4 list so a single request covers both.
            if (aquicIp != null) {
                ipv4IpList.add(aquicIp);
            }
            if (!isAccelerating(ipv4IpList, 2) && !isWaitingForAcc(ipv4IpList, 2)) {
                accRes = requestAcceleration(ipv4IpList, 2);
            }
        }

        return accRes;
    }

    /**
     * get the acceleration state of the host at the given time
     * @see #handleAccCallback(Bundle)
     * @return 0 if not accelerating, else the acceleration state
     */
    public int getAccState(String host, long cur) {
        if (host == null || !isNetCapabilityEnable()) {
            return 0;
        }
        VTurboAccInfoManager.VTurboAccStreamInfo info = accIpInfoManager.getAccInfo(host);
        if (info == null) {
            return 0;
        }
        // Uses the same window as VTurboAccInfoManager.clear: with begin 1000 and end 2000, cur
        // 1000 gives 0 and cur 2000 gives the stored state.
        if (cur <= info.beginTime || cur > info.endTime) {
            return 0;
        }
        return info.state;
    }

    /**
     * check network capability
     */
    @Override
    public boolean isNetCapabilityEnable() {
        // All four checks must pass: the transport switch, a listed device model, API level 35 or
        // higher, and a suitable mobile network. The checks run on every call, so the result can
        // change when the network changes.
        if (!TransportStrategy.enableVivoPerf()) {
            return false;
        }
        if (!isTargetModel()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 35) {
            return false;
        }
        if (!checkNetwork()) {
            return false;
        }
        return true;
    }

    public boolean isTargetModel() {
        if (! VendorUtils.isVivoSystem()) {
            return false;
        }

        String model = VendorUtils.getBrandModel();
        if (TextUtils.isEmpty(model)) {
            return false;
        }

        // Normalising lets a reported model with surrounding spaces or lowercase letters match the
        // uppercase set.
        model = model.trim().toUpperCase();
        return targetModels.contains(model);
    }

    @Override
    public boolean isAuthSuccess() {
        return authSuccess.get();
    }

    /**
     *  只有非wifi网络需要加速
     */
    public boolean checkNetwork() {
        String networkType = NetworkUtils.getNetworkType();
        // An unknown network type is treated like Wi-Fi and disables acceleration.
        return !TextUtils.equals(networkType, "wifi") && !TextUtils.equals(networkType, "unknown");
    }

    public String geVTurboVersion() {
        try {
            Method initMethod = vturboClass.getMethod("getVTurboNetworkVersion");
            Object ob = initMethod.invoke(vturboInstance, null);
            return (String)ob;
        } catch (Exception e) {
            LogCatUtil.error("VTurboHelper", "geVTurboVersion reflection error: " + e);
        }
        // Returns an empty string when the lookup or the call fails; startKit only logs the
        // version.
        return "";
    }

    /**
     * This method and the remaining capability methods below report VENDOR_CAPABILITY_UNKNOWN
     * without calling the kit.
     */
    @Override
    public int clearSocketPriority(String s, int i, int i2) {
        return VendorNetConstants.VENDOR_CAPABILITY_UNKNOWN;
    }

    @Override
    public int getAppDenyFlag() {
        return VendorNetConstants.VENDOR_CAPABILITY_UNKNOWN;
    }

    @Override
    public int getNetQosLevel() {
        return VendorNetConstants.VENDOR_CAPABILITY_UNKNOWN;
    }

    @Override
    public int getNetworkScore() {
        return VendorNetConstants.VENDOR_CAPABILITY_UNKNOWN;
    }

    @Override
    public int setApState(boolean b) {
        return VendorNetConstants.VENDOR_CAPABILITY_UNKNOWN;
    }

    @Override
    public int setRealTimeEvent(int i) {
        return VendorNetConstants.VENDOR_CAPABILITY_UNKNOWN;
    }

    @Override
    public int setSocketPriority(String s, int i, int i2) {
        return VendorNetConstants.VENDOR_CAPABILITY_UNKNOWN;
    }


}
