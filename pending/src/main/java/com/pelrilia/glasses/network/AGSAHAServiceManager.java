/*
 * Connects the glasses network layer to the AHA agent service. init fetches the shared service and
 * sends its log output to Android Log under a level threshold. It also points the service at the
 * stream host from DevTool and supplies the session user id. createConnect depends on init having
 * set the service field, because each new client runs createTask against that field on its own
 * thread. initCloudEnv makes no network call; it only builds a one-job environment whose agentURL
 * is set, and that is what later routes createConnect here.
 */
package com.pelrilia.glasses.network;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.a2a.service.AHAAgentService;
import com.alipay.mobile.a2a.utils.AHASessionHandler;
import com.alipay.mobile.a2a.utils.AHATraceLogger;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.network.callback.AGSWssCallback;
import com.pelrilia.glasses.network.client.AGSAHAClient;
import com.pelrilia.glasses.network.face.IAGSNetworkServiceManager;
import com.pelrilia.glasses.network.face.IAGSWssClient;
import com.pelrilia.glasses.network.model.AGSNetCloudEnv;
import com.pelrilia.glasses.network.model.AGSNetJobInfo;
import com.pelrilia.glasses.network.model.AGSSimpleRpcResp;
import com.pelrilia.glasses.network.model.AGSWssParams;
import com.pelrilia.glasses.network.tool.DevTool;
import com.pelrilia.glasses.network.tool.UserInfoCache;

import java.util.HashMap;
import java.util.Map;

public class AGSAHAServiceManager implements IAGSNetworkServiceManager {
    private static final String TAG = "AGSAHAServiceManager";

    /**
     * Threshold shared by every handler method below: a message goes to Android Log only when its
     * level is at least this value. The default Log.ASSERT is the highest level, so debug, info,
     * warn, error and verbose output all stay silent. After setLogLevel(Log.WARN), warn (5) and
     * error (6) pass while debug (3) is dropped. volatile lets a change made on one thread reach
     * the logging threads.
     */
    public static volatile int LOG_LEVEL = Log.ASSERT;

    static public int getLogLevel() {
        return LOG_LEVEL;
    }

    static public void setLogLevel(int logLevel) {
        LOG_LEVEL = logLevel;
    }

    /**
     * Set by init and null until then; each client created by createConnect reads it on its own
     * thread.
     */
    public AHAAgentService service;

    @Override
    public boolean closeConnect(IAGSWssClient wsClient) {
        // A null client reports false rather than throwing.
        return wsClient != null && wsClient.close();
    }

    @Override
    public IAGSWssClient createConnect(
            final AGSNetJobInfo jobInfo,
            final AGSWssParams wssParams,
            final AGSWssCallback wssCallback) {
        if (jobInfo == null) {
            return null;
        }
        final AGSAHAClient client = new AGSAHAClient(jobInfo, wssParams, wssCallback);
        // createTask runs off the calling thread, so the client is returned at once, possibly
        // before its task exists.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                client.createTask(service);
            }
        });
        thread.start();
        return client;
    }

    @Override
    public void init(Context context) {
        service = AHAAgentService.getService();
        service.registerLogHandler(new AHATraceLogger() {
            @Override
            public void debug(String tag, String s) {
                if (Log.DEBUG >= LOG_LEVEL) {
                    Log.d(tag, s);
                }
            }

            @Override
            public void error(String tag, String s) {
                if (Log.ERROR >= LOG_LEVEL) {
                    Log.e(tag, s);
                }
            }

            @Override
            public void warn(String tag, String s) {
                if (Log.WARN >= LOG_LEVEL) {
                    Log.w(tag, s);
                }
            }

            @Override
            public void debug(String tag, String s, Throwable e) {
                if (Log.DEBUG >= LOG_LEVEL) {
                    Log.d(tag, s, e);
                }
            }

            @Override
            public void error(String tag, String s, Throwable e) {
                if (Log.ERROR >= LOG_LEVEL) {
                    Log.e(tag, s, e);
                }
            }

            @Override
            public void warn(String tag, String s, Throwable e) {
                if (Log.WARN >= LOG_LEVEL) {
                    Log.w(tag, s, e);
                }
            }

            @Override
            public void info(String tag, String s) {
                if (Log.INFO >= LOG_LEVEL) {
                    Log.i(tag, s);
                }
                // 特定标签的日志同步到 Logger
                String IMTAG = "[ATEdge]";
                String RTSAUDTAG = "RtsAuthUtils";
                // This mirroring ignores LOG_LEVEL: a message whose tag or text contains either
                // marker reaches Logger even when the Android output above was suppressed.
                if (tag.contains(IMTAG) || s.contains(IMTAG) || tag.contains(RTSAUDTAG) || s.contains(RTSAUDTAG)) {
                    Logger.info(tag, s);
                }
            }

            @Override
            public void verbose(String tag, String s) {
                if (Log.VERBOSE >= LOG_LEVEL) {
                    Log.v(tag, s);
                }
            }
        });
        service.init(context);
        String url = DevTool.get().getAHAUrl();
        // Applied after service.init, with whatever host DevTool returns for the AHA stream.
        service.setCustomStreamHost(url);
        service.registerSessionHandler(new AHASessionHandler() {
            @Override
            public String getUserid() {
                // Reads UserInfoCache on each call rather than once at init.
                return UserInfoCache.getUserIdOrUniqueId();
            }
        });
    }

    @Override
    public AGSNetCloudEnv initCloudEnv(String bizType ,Map<String, String> extInfoMap) {
        AGSNetCloudEnv netCloudEnv = new AGSNetCloudEnv();
        AGSNetJobInfo jobInfo = new AGSNetJobInfo();
        // A non-null agentURL is the marker AGSNetworkServiceManager.createConnect uses to send
        // this job to the AHA implementation.
        jobInfo.agentURL = "APP://www.alipay.com/com.alipay.mmgw.a2a.stream";
        jobInfo.bizType = bizType;
        netCloudEnv.jobInfoList.add(jobInfo);

        if (extInfoMap != null) {
            // Merges the caller's entries into any existing extInfo; on a duplicate key the
            // caller's value wins, because putAll overwrites.
            if (netCloudEnv.wssParams.extInfo == null) {
                netCloudEnv.wssParams.extInfo = new HashMap<>();
            }
            netCloudEnv.wssParams.extInfo.putAll(extInfoMap);
        }

        return netCloudEnv;
    }

    @Override
    public AGSSimpleRpcResp sendRpc(String opType, String params) {
        return null;
    }
}
