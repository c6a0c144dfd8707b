/*
 * Wraps the inside-log library. init hands LoggerFactory a LogContext and a request proxy; each
 * submit method then builds a Behavior (EVENT or PATH) or an exception record, adds it to the
 * logger and calls LoggerFactory.submit right away. All submit methods except the five-argument
 * submitPath first run the seed id through checkCanReport. That check reads whitelist and
 * blacklist strings held in AtomicReferences, which updateCheckConfig fills from a JSON config.
 * Errors while building or submitting a record are caught and written to the Android log.
 */
package com.alipay.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.inside.log.LogCollect;
import com.alipay.android.phone.inside.log.RequestProxy;
import com.alipay.android.phone.inside.log.api.LogContext;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.behavior.Behavior;
import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;
import com.alipay.glass.log.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class InsideLogUtil {

    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private static final String KEY_PARAM3 = "param3";
    private static final String TAG        = "BizLogUtil";

    /**
     * Comma-free substring matching is used against these strings, and both lists start empty, so
     * every seed id passes until a config is applied.
     */
    private static AtomicReference<String> seedIdWhiteList = new AtomicReference<>("");
    private static AtomicReference<String> seedIdBlackList = new AtomicReference<>("");
    /**
     * Holds the raw config string last applied, so that an identical config is not parsed again.
     */
    private static AtomicReference<String> seedIdConfig    = new AtomicReference<>("");

    @SafeVarargs
    public static void submitEvent(String seedId, String param1, String param2, String param3, Pair<String, String>... remarks) {
        // This check sits outside the try block, so an exception thrown by checkCanReport reaches
        // the caller.
        if (!checkCanReport(seedId)) {
            return;
        }

        try {
            Behavior behavior = new Behavior();

            behavior.mUserCaseID = seedId;
            behavior.mBehaviorType = BehaviorType.EVENT;

            behavior.param1(param1);
            behavior.param2(param2);
            behavior.param3(param3);

            // Remarks whose key or value is null or empty are skipped silently.
            if (remarks != null) {
                for (Pair<String, String> remark : remarks) {
                    if (!TextUtils.isEmpty(remark.first) && !TextUtils.isEmpty(remark.second)) {
                        behavior.addRemark(remark.first, remark.second);
                    }
                }
            }

            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            // Submit is requested after every single record rather than batched here.
            LoggerFactory.submit();
        } catch (Throwable e) {
            android.util.Log.e(TAG, "submitExposureImpl", e);
        }
    }

    /**
     * The overloads chain downward. The two-argument form calls the three-argument form with a
     * null param2, and that form calls this one with a null param3. This one then reaches the
     * varargs method with an empty remarks array.
     */
    public static void submitEvent(String seedId, String param1, String param2) {
        submitEvent(seedId, param1, param2, null);
    }

    public static void submitEvent(String seedId, String param1) {
        submitEvent(seedId, param1, null);
    }

    public static void submitEvent(String seedId) {
        submitEvent(seedId, null);
    }

    @SafeVarargs
    public static void submitPath(String seedId, String param1, String param2, String param3, Pair<String, String>... remarks) {
        try {
            Behavior behavior = new Behavior();

            behavior.mUserCaseID = seedId;
            behavior.mBehaviorType = BehaviorType.PATH;

            behavior.param1(param1);
            behavior.param2(param2);
            behavior.param3(param3);

            if (remarks != null) {
                for (Pair<String, String> remark : remarks) {
                    if (!TextUtils.isEmpty(remark.first) && !TextUtils.isEmpty(remark.second)) {
                        behavior.addRemark(remark.first, remark.second);
                    }
                }
            }

            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            LoggerFactory.submit();
        } catch (Throwable e) {
            android.util.Log.e(TAG, "submitExposureImpl", e);
        }
    }

    @SafeVarargs
    public static void submitPath(String seedId, String param1, Pair<String, String>... remarks) {
        if (!checkCanReport(seedId)) {
            return;
        }

        try {
            Behavior behavior = new Behavior();

            behavior.mUserCaseID = seedId;
            behavior.mBehaviorType = BehaviorType.PATH;

            behavior.param1(param1);

            if (remarks != null) {
                for (Pair<String, String> remark : remarks) {
                    if (!TextUtils.isEmpty(remark.first) && !TextUtils.isEmpty(remark.second)) {
                        behavior.addRemark(remark.first, remark.second);
                    }
                }
            }

            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            LoggerFactory.submit();
            Log.i(TAG, "submitExposureImpl" + behavior.mParam1);
        } catch (Throwable e) {
            android.util.Log.e(TAG, "submitExposureImpl", e);
        }
    }

    /**
     * 检查是否可以上报
     */
    private static boolean checkCanReport(String seedId) {
        // A whitelist hit wins over the blacklist. The match is a substring test, so with the
        // whitelist "pay_info_v2" the seed "pay_info" is also allowed.
        String whiteList = seedIdWhiteList.get();
        if (!TextUtils.isEmpty(whiteList)) {
            if (whiteList.contains(seedId)) {
                return true;
            }
        }

        String blackList = seedIdBlackList.get();
        if (!TextUtils.isEmpty(blackList)) {
            // "closeAllBizlog" anywhere in the blacklist blocks every seed id that the whitelist
            // did not allow.
            if (blackList.contains("closeAllBizlog")) {
                return false;
            } else if (blackList.contains(seedId)) {
                return false;
            }
        }
        // An empty whitelist and an empty blacklist let every seed id through.
        return true;
    }

    public static void init(Context context, RequestProxy requestProxy, LogContext logContext) {
        // The submit methods all go through LoggerFactory, which is configured here with the log
        // context first and the request proxy second.
        LoggerFactory.init(logContext);
        LoggerFactory.setRequestProxy(requestProxy);
    }

    public static void submitDMap(String seedId, Map<String, String> ext) {
        if (!checkCanReport(seedId)) {
            return;
        }

        try {
            Behavior behavior = new Behavior();

            behavior.mUserCaseID = seedId;
            behavior.mBehaviorType = BehaviorType.EVENT;
            // The param keys are removed from the caller's map. For example, {param1:a, k:v} sets
            // param1 to "a", adds the remark k=v, and leaves the map as {k:v}. A null map throws
            // inside the try block, and the exception is logged.
            if (ext.containsKey(KEY_PARAM1)) {
                behavior.param1(ext.remove(KEY_PARAM1));
            }
            if (ext.containsKey(KEY_PARAM2)) {
                behavior.param2(ext.remove(KEY_PARAM2));
            }
            if (ext.containsKey(KEY_PARAM3)) {
                behavior.param3(ext.remove(KEY_PARAM3));
            }
            if (ext.size() > 0) {
                for (Map.Entry<String, String> entry : ext.entrySet()) {
                    behavior.addRemark(entry.getKey(), entry.getValue());
                }
            }
            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            LoggerFactory.submit();
        } catch (Throwable e) {
            android.util.Log.e(TAG, "submitExposureImpl", e);
        }
    }

    /**
     * 上报异常
     */
    public static void submitException(String seedId, Throwable throwable) {
        // Here the check runs inside the try block, so its exceptions are logged rather than
        // thrown.
        try {
            if (!checkCanReport(seedId)) {
                return;
            }

            LoggerFactory.getExceptionLogger().addException("exception", seedId, throwable);

            LoggerFactory.submit();

        } catch (Throwable e) {
            android.util.Log.e(TAG, "submitException", e);
        }
    }

    public static void submitMdap(String seedId, String eventID, LinkedHashMap<String, String> keyValue) {
        if (!checkCanReport(seedId)) {
            return;
        }

        try {
            Behavior behavior = new Behavior();

            behavior.mUserCaseID = seedId;
            behavior.mBehaviorType = BehaviorType.EVENT;
            // eventID becomes the behavior code. The map entries are added as remarks in insertion
            // order, without the empty-value filter that submitEvent applies.
            behavior.mBehaviorCode = eventID;

            if (keyValue != null) {
                for (Map.Entry<String, String> entry : keyValue.entrySet()) {
                    behavior.addRemark(entry.getKey(), entry.getValue());
                }
            }

            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            LoggerFactory.submit();
        } catch (Throwable e) {
            android.util.Log.e(TAG, "submitExposureImpl", e);
        }
    }

    public static void submitPhoneLog(String reserve8){
        try {
            // Expects a JSON object with useCase, param1, param2, param3 and remark. A missing
            // remark yields a null pair value, and submitEvent then drops that pair. Parse errors
            // and a null result are caught by the handler below.
            JSONObject jsonObject = JSON.parseObject(reserve8);
            String useCase = jsonObject.getString("useCase");
            String param1 = jsonObject.getString("param1");
            String param2 = jsonObject.getString("param2");
            String param3 = jsonObject.getString("param3");
            String remark  = jsonObject.getString("remark");
            InsideLogUtil.submitEvent(useCase, param1,param2,param3,new Pair<>("remark",remark));
        }catch (Throwable t){
            android.util.Log.e(TAG, "submitPhoneLog", t);
        }
    }

    private static void updateCheckConfig(String bizLogConfig) {
        if (!TextUtils.isEmpty(bizLogConfig)) {
            // A config equal to the one last applied is ignored.
            if (!TextUtils.equals(seedIdConfig.get(), bizLogConfig)) {
                Log.i(TAG, "updateCheckConfig=" + bizLogConfig);
                try {
                    JSONObject json = JSON.parseObject(bizLogConfig);
                    if (json != null) {
                        String tmpWhiteList = json.getString("seedId_white_list");
                        String tmpBlackList = json.getString("seedId_black_list");
                        // A key missing from the JSON resets its list to empty, which removes that
                        // filter.
                        seedIdWhiteList.set(tmpWhiteList == null ? "" : tmpWhiteList);
                        seedIdBlackList.set(tmpBlackList == null ? "" : tmpBlackList);
                    }
                    // The config is recorded only when parsing did not throw, so a string that
                    // failed to parse is tried again on its next arrival.
                    seedIdConfig.set(bizLogConfig);
                } catch (Throwable t) {
                    Log.w(TAG, "parse bizLogConfig=" + bizLogConfig + " error:", t);
                }
            }
        }
    }

    public static void uploadLog(String reserve) {
        LogCollect.getInstance().upload(reserve);
    }
}
