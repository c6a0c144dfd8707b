/*
 * Decides which RPC records get reported, using sample rates read as a JSON object from the
 * network/rpc entry of GlobalConfig. The defaults are 0.2 for successful calls and 1 for failed
 * ones. The JSON can override these with successRate and failRate keys, and can also give a rate
 * for a single operation type under that type's name. The config is loaded lazily on the first
 * shouldSample call and reloaded through a change callback.
 */
package com.alipay.glass.rpc.report;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.log.Log;

public class RpcSampler {
    private static JSONObject mRpcConfig;
    private static double mSuccessRate = 0.2;
    private static double mFailRate = 1;
    
    private static GlobalConfig.ConfigChangedCallback<String> configChangeCallback = new GlobalConfig.ConfigChangedCallback<String>() {
        @Override
        protected void onConfigChanged(String oldValue, String newValue) {
            setRpcSampleRate();
        }
    };
    public static void setRpcSampleRate() {
        String rpcValue = GlobalConfig.getInstance().getConfig("network", "rpc", "");
        if (TextUtils.isEmpty(rpcValue)) {
            // An empty config gives an empty object, so the defaults stay in force and
            // shouldSample never sees a null config after this runs.
            mRpcConfig = new JSONObject();
        } else {
            mRpcConfig = JSON.parseObject(rpcValue);
        }
        if (mRpcConfig.containsKey("successRate")) {
            mSuccessRate = mRpcConfig.getDouble("successRate");
        }
        if (mRpcConfig.containsKey("failRate")) {
            mFailRate = mRpcConfig.getDouble("failRate");
        }
        // Registering the callback here makes later changes to network/rpc run this method again
        // and refresh the rates.
        GlobalConfig.getInstance().register("network", "rpc", configChangeCallback);
        Log.d("RpcSampler", "setRpcSampleRate:" + rpcValue);
    }

    public static boolean shouldSample(RpcRecord rpcRecord) {
        if (rpcRecord == null) {
            return false;
        }
        if (mRpcConfig == null) {
            setRpcSampleRate();
        }
        boolean res = false;
        if (rpcRecord.isSuccess) {
            double curRate = mSuccessRate;
            // The per-operation override applies only to successful calls. With
            // {"successRate":0.5,"op.a":1}, "op.a" calls are always sampled and others about half
            // the time; an out-of-range value such as 2 falls back to successRate.
            if (mRpcConfig.containsKey(rpcRecord.operationType)) {
                curRate = mRpcConfig.getDouble(rpcRecord.operationType);
                if (curRate < 0 || curRate > 1) {
                    curRate = mSuccessRate;
                }
            }
            // Math.random returns a value in [0,1), so a rate of 0.2 keeps about one call in five.
            // The == 1 check skips the draw for full sampling.
            if (curRate == 1 || Math.random() <= curRate) {
                res = true;
            }
        } else {
            if (mFailRate == 1 || Math.random() <= mFailRate) {
                res = true;
            }
        }
        return res;
    }
}
