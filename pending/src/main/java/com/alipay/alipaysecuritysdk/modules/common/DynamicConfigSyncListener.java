/*
 * Receives pushed sync messages and forwards the Android part of a terminal dynamic config to
 * DynamicDetector. A message is acted on only when the global switch leaves its lowest bit clear,
 * the scope is one of four edge scopes, and the inner config's os field is "android". Any parsing
 * or submission failure is caught and logged, so a bad message never reaches the sync service.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.api.service.SyncService;
import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;

public class DynamicConfigSyncListener implements SyncService.SyncListener {

    public static volatile DynamicConfigSyncListener instance;

    /**
     * Double-checked lazy singleton; the volatile field makes the fully built instance visible to
     * threads that skip the lock.
     */
    public static DynamicConfigSyncListener getInstance() {
        if (instance == null) {
            synchronized (DynamicConfigSyncListener.class) {
                if (instance == null) {
                    instance = new DynamicConfigSyncListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(String scope, String config) {
        // throws on a null config
        config.length();

        // A missing or non-numeric switch parses to 0, which keeps handling enabled.
        int switchValue = CommonUtil2.parseInt(GlobalConfig.getGlobalSwitch("TDynamicSyncSwitch"), 0);

        // Only the lowest bit disables handling: a switch of 3 gives 3 & 1 = 1 and returns, while
        // 2 gives 0 and carries on.
        if (0 != switchValue && (switchValue & 1) == 1) {
            return;
        }

        try{
            // Messages from any other scope are ignored silently.
            if ("EDGE-SINGLE".equals(scope) || "EDGE-SINGLE-USER".equals(scope) || "EDGE-GLOBAL".equals(scope) || "EDGE-SYNC-DEGRADE-TO-CONFIG".equals(scope)) {
                JSONObject jsonObject = JSON.parseObject(config);
                if (jsonObject.containsKey("terminal_dynamic_config")) {
                    String terminalDynamicConfig = jsonObject.getString("terminal_dynamic_config");
                    String ename = jsonObject.getString("app_name");
                    JSONObject terminalJSONObject = JSON.parseObject(terminalDynamicConfig);
                    if ("android".equals(terminalJSONObject.getString("os"))) {
                        // A missing app_name is passed on as an empty string rather than null.
                        if(ename == null){
                            ename = "";
                        }
                        DynamicDetector.getInstance().submitAsync(ename, terminalDynamicConfig);
                    }
                }
            }
        }catch (Exception e){
            LogHolder.logger.e("SEC_SDK-sync", e);
        }
    }
}
