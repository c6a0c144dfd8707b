/*
 * Keeps a process-wide singleton that reads remote config switches and, once init is called,
 * refreshes config on a fixed schedule. Each scheduled run reports activity through BizLogUtil. It
 * then asks ConfigManager to reload config data from RPC for the "Glass" scope, using
 * ApplicationAgent's context.
 */
package com.pelrilia.glasses.framework;

import com.alipay.alipaysecuritysdk.common.config.ConfigManager;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.framework.monitor.BizLogUtil;
import com.pelrilia.glasses.framework.utils.PrefUtils;
import com.pelrilia.glasses.framework.utils.ThreadUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GlobalConfig {

    public static final String TAG = "GlobalConfig";
    public static final String GPASS_CONFIG_SP_FILE = "GPASS_CONFIG_SP_FILE";

    private static volatile GlobalConfig instance;

    private ScheduledFuture<?> mLoopFetchFuture = null;
    private long mLastReqSucTime = 0;

    /**
     * Period in seconds, used with TimeUnit.SECONDS: 30 * 60 = 1800, so one refresh every 30
     * minutes.
     */
    private final long CONFIG_REQ_TINTERVAL = 30 * 60;

    public GlobalConfig() {
    }

    public static GlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * get config switch
     */
    public String getConfigSwitch(String key, String value) {
        try {
            // Fully qualified because this class shares the name GlobalConfig. A null or empty
            // switch, or any Throwable from the lookup, leaves the caller's default as the result.
            String temp = com.alipay.alipaysecuritysdk.common.config.GlobalConfig.getGlobalSwitch(key);
            if (temp == null || temp.equals("")) {
                Logger.debug(TAG, "key is empty, return defaultValue = " + value);
            } else {
                Logger.debug(TAG, "getConfigSwitch, key = " + key + ", value = " + temp);
                value = temp;
            }
        } catch (Throwable e) {
            // keep the default value
        }
        return value;
    }

    private Runnable mLoopConfigReqTask = new Runnable() {
        @Override
        public void run() {
            Logger.info(TAG, "mLoopConfigReqTask running");

            BizLogUtil.reportActive();
            ConfigManager.refreshConfigDataFromRpc(ApplicationAgent.getInstance().getApplicationContext(), "Glass", true);
        }
    };

    public void init() {
        // The null check makes repeated init calls schedule the task only once; the first run
        // starts after 20 seconds.
        if (mLoopFetchFuture == null) {
            mLastReqSucTime = PrefUtils.getLong(GPASS_CONFIG_SP_FILE, "mLastReqSucTime", 0);
            Logger.info(TAG, "start mLoopConfigReqTask");
            mLoopFetchFuture = ThreadUtils.scheduleAtFixedRate(mLoopConfigReqTask, TAG, 20, CONFIG_REQ_TINTERVAL, TimeUnit.SECONDS);
        }
    }



}
