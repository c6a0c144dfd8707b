/*
 * Chooses the network endpoints for edge calls from the gateway URL reported by
 * ReadSettingServerUrl: an HTTPS URL for edge requests and one lazily built streaming gRPC
 * channel. Debuggable builds pick pre, stable or online hosts by environment, and other builds use
 * the online host. A custom stream host set before the channel is built overrides both. The class
 * also hands out increasing sequence ids.
 */
package com.alipay.mobile.common.edge.utils;

import android.text.TextUtils;

import com.alipay.mobile.common.edge.EdgeURLType;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.streamingrpc.io.bifrost.BifrostChannelBuilder;
import com.alipay.mobile.streamingrpc.io.grpc.ManagedChannel;

import java.net.MalformedURLException;
import java.net.URL;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public class ATEdgeUtil {

    private static final String TAG = ATEdgeUtil.class.getSimpleName();

    /**
     * Counter behind sequenceId; it starts at 0, so the first id returned is "1".
     */
    private static long sequence = 0;

    /**
     * streamGW
     */

    private static String preStreamHost = "streamgrpc-pre.gateway.example:443";
    private static String onlineStreamHost = "streamgrpc.gateway.example:443";
    private static String stableStreamHost = "streamgrpc-stable.gateway.example:443";

    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
    enum EdgeEnv {
        ONLINE, PRE, DEV;
    }

    /**
     * Classifies the gateway URL as online, pre or anything else (DEV); an empty URL or any
     * exception while parsing leaves ONLINE.
     */
    private static EdgeEnv getCurrentEnv() {
        String url;
        EdgeEnv env = EdgeEnv.ONLINE;
        try {
            url = ReadSettingServerUrl.getInstance().getGWFURL(TransportEnvUtil.getContext());
            if (!TextUtils.isEmpty(url)) {
                ATEdgeLogUtil.i(TAG, "getCurrentEnv,url=" + url);
                URL uri = new URL(url);
                if (MiscUtils.isOnlineUrl(uri)) {
                    env = EdgeEnv.ONLINE;
                } else if (MiscUtils.isPreUrl(uri)) {
                    env = EdgeEnv.PRE;
                } else {
                    env = EdgeEnv.DEV;
                }
            }
        } catch (Throwable e) {
            try {
                env = EdgeEnv.ONLINE;
            } catch (Throwable e1) {
            }
        }
        return env;
    }

    public static String edgeURL(EdgeURLType edgeURLType, String apiName) {
        // A full http or https apiName is used unchanged as the request URL.
        if (!TextUtils.isEmpty(apiName) && (apiName.startsWith("http://") || apiName.startsWith("https://"))) {
            ATEdgeLogUtil.e(TAG, "use custom url = " + apiName);
            return apiName;
        }

        String targetUrl = ReadSettingServerUrl.getInstance().getGWFURL(TransportEnvUtil.getContext());
        boolean onlineUrl = true;
        try {
            // If the gateway URL cannot be parsed, onlineUrl stays true and the online hosts are
            // used.
            onlineUrl = MiscUtils.isOnlineUrl(new URL(targetUrl));
        } catch (MalformedURLException e) {
        }
        // Four outcomes: online or not, crossed with whether the type is EdgeURLUUM; any other
        // type gets the non-UUM host.
        String url = onlineUrl ? edgeURLType == EdgeURLType.EdgeURLUUM ? "edgegw-infer.gateway.example" : "edgegw.gateway.example" : edgeURLType == EdgeURLType.EdgeURLUUM ? "edgeinfer-pre.gateway.example" : "metdsedge-pre.gateway.example";
        return "https://" + url + "/egw.do";
    }


    /**
     * Built once by getChannel and reused; later changes to the custom host or environment do not
     * rebuild it.
     */
    private static ManagedChannel channel;
    private static String preQuicHost = "streamgw-quic-pre.gateway.example:443";
    private static String onlineQuicHost = "streamgw-quic.gateway.example:443";
    private static String stableQuicHost = "streamgw-quic.stable.gateway.example:443";

    public static ManagedChannel getChannel() {
        if (channel == null) {
            String _streamHost = onlineStreamHost;
            // A custom host takes effect only if setCustomStreamHost was called before the first
            // getChannel.
            if (!TextUtils.isEmpty(customStreamHost)) {
                //自定义网关
                _streamHost = customStreamHost;
            } else if (MiscUtils.isDebugger(TransportEnvUtil.getContext())) {
                //调试包按环境选择网关
                EdgeEnv env = getCurrentEnv();
                // quicGwHost is chosen here alongside the stream host, and only in debuggable
                // builds without a custom host; otherwise it keeps its online default.
                switch (env) {
                    case PRE:
                        _streamHost = preStreamHost;
                        quicGwHost = preQuicHost;
                        break;
                    case DEV:
                        _streamHost = stableStreamHost;
                        quicGwHost = stableQuicHost;
                        break;
                    default:
                        _streamHost = onlineStreamHost;
                        quicGwHost = onlineQuicHost;
                }
            }
            channel = BifrostChannelBuilder
                    .forTarget(_streamHost)
                    .disableLogInterceptor()
                    .build();
        }
        return channel;
    }

    /**
     * Returns the online default until getChannel has run in a debuggable build.
     */
    public static String getQuicGwHost() {
        return quicGwHost;
    }

    private static String quicGwHost = "streamgw-quic.gateway.example:443";

    public static String sequenceId() {
        return String.valueOf((sequence += 1));
    }

    private static String customStreamHost = "";

    /**
     * Must be called before the first getChannel to affect the channel; an empty host brings back
     * the default choice only for a channel not yet built.
     */
    public static void setCustomStreamHost(String host) {
        customStreamHost = host;
        ATEdgeLogUtil.e(TAG, "set custom host = " + customStreamHost);
    }
}
