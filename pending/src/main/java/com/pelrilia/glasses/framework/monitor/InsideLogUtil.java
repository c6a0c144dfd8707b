/*
 * Builds Behavior and exception records and hands them to LoggerFactory, calling submit right
 * after each one is added. init must run first so that LoggerFactory has a GlassLogContextImpl and
 * a request proxy. Most entry points first ask checkCanReport, which reads white and black list
 * strings held in AtomicReferences. Errors raised while a record is built or submitted are caught
 * and written to Log.e, so logging does not break the caller.
 */
package com.pelrilia.glasses.framework.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.framework.inside.log.LogCollect;
import com.pelrilia.glasses.framework.inside.log.RequestProxy;
import com.pelrilia.glasses.framework.inside.log.api.LoggerFactory;
import com.pelrilia.glasses.framework.inside.log.api.behavior.Behavior;
import com.pelrilia.glasses.framework.inside.log.api.behavior.BehaviorType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 *  内部日志埋点
 */
public class InsideLogUtil {

    private static final String TAG = "BizLogUtil";
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private static final String KEY_PARAM3 = "param3";

    /**
     * Comma-free raw text matched by substring; an empty string means no whitelist.
     */
    private static AtomicReference<String> seedIdWhiteList = new AtomicReference<>("");

    /**
     * Empty means nothing is blocked; the text "closeAllBizlog" anywhere in it blocks every id not
     * whitelisted.
     */
    private static AtomicReference<String> seedIdBlackList = new AtomicReference<>("");

    private static AtomicReference<String> seedIdConfig = new AtomicReference<>("");

    /**
     * Shortest overload; it ends in the five-argument submitEvent with every param null.
     */
    public static void submitEvent(String mUserCaseID) {
        submitEvent(mUserCaseID, null);
    }

    /**
     * Must run before any submit, since every record goes through LoggerFactory.
     */
    public static void init(Context application, RequestProxy requestProxy) {
        LoggerFactory.init(new GlassLogContextImpl(application));
        LoggerFactory.setRequestProxy(requestProxy);
    }

    /**
     * PATH record with only param1 plus optional key/value remarks.
     */
    @SafeVarargs
    public static void submitPath(String mUserCaseID, String param1, Pair<String, String>... params) {
        if (!checkCanReport(mUserCaseID)) {
            return;
        }
        try {
            Behavior behavior = new Behavior();
            behavior.mUserCaseID = mUserCaseID;
            behavior.mBehaviorType = BehaviorType.PATH;
            behavior.param1(param1);
            if (params != null) {
                for (Pair pair : params) {
                    // A pair is skipped if either side is null or empty, e.g. ("page", "") adds no
                    // remark.
                    if (!TextUtils.isEmpty((CharSequence) pair.first) && !TextUtils.isEmpty((CharSequence) pair.second)) {
                        behavior.addRemark((String) pair.first, (String) pair.second);
                    }
                }
            }
            // The record is queued and then submitted at once, one upload trigger per call.
            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            LoggerFactory.submit();

            Log.i(TAG, "submitExposureImpl" + behavior.mParam1);
        } catch (Throwable e) {
            Log.e(TAG, "submitExposureImpl", e);
        }
    }



    public static void submitEvent(String mUserCaseID, String param1) {
        submitEvent(mUserCaseID, param1, null);
    }


    /**
     * The trailing null binds to param3 and leaves params as an empty array.
     */
    public static void submitEvent(String mUserCaseID, String param1, String param2) {
        submitEvent(mUserCaseID, param1, param2, null);
    }



    /**
     * Every other submitEvent overload and submitPhoneLog end here; the params array may be null
     * or empty.
     */
    @SafeVarargs
    public static void submitEvent(String mUserCaseID, String param1, String param2, String param3,
                                   Pair<String, String>... params) {

        if (!checkCanReport(mUserCaseID)) {
            return;
        }
        try {
            Behavior behavior = new Behavior();
            behavior.mUserCaseID = mUserCaseID;
            behavior.mBehaviorType = BehaviorType.EVENT;
            behavior.param1(param1);
            behavior.param2(param2);
            behavior.param3(param3);
            if (params != null) {
                for (Pair pair : params) {
                    if (!TextUtils.isEmpty((CharSequence) pair.first) && !TextUtils.isEmpty((CharSequence) pair.second)) {
                        behavior.addRemark((String) pair.first, (String) pair.second);
                    }
                }
            }
            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            LoggerFactory.submit();
        } catch (Throwable e) {
            Log.e(TAG, "submitExposureImpl", e);
        }
    }

    /**
     * This PATH variant does not call checkCanReport, so the lists do not filter it.
     */
    @SafeVarargs
    public static void submitPath(String mUserCaseID, String param1, String param2, String param3,
                                   Pair<String, String>... params) {
        try {
            Behavior behavior = new Behavior();
            behavior.mUserCaseID = mUserCaseID;
            behavior.mBehaviorType = BehaviorType.PATH;
            behavior.param1(param1);
            behavior.param2(param2);
            behavior.param3(param3);
            if (params != null) {
                for (Pair pair : params) {
                    if (!TextUtils.isEmpty((CharSequence) pair.first) && !TextUtils.isEmpty((CharSequence) pair.second)) {
                        behavior.addRemark((String) pair.first, (String) pair.second);
                    }
                }
            }
            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            LoggerFactory.submit();
        } catch (Throwable e) {
            Log.e(TAG, "submitExposureImpl", e);
        }
    }

    /**
     * Whitelist wins over blacklist, and both use contains, so id "a1" also matches the list text
     * "xa1x". Example: white "a1,b2" and black "closeAllBizlog" gives true for "a1" and false for
     * "c3". With both lists empty the answer is true.
     */
    private static boolean checkCanReport(String mUserCaseID) {
        String whiteListStr = seedIdWhiteList.get();
        if (!TextUtils.isEmpty(whiteListStr) && whiteListStr.contains(mUserCaseID)) {
            return true;
        }
        String blackListStr = seedIdBlackList.get();
        if (!TextUtils.isEmpty(blackListStr)) {
            if (blackListStr.contains("closeAllBizlog")) {
                return false;
            } else if (blackListStr.contains(mUserCaseID)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The param1..param3 entries are removed from the caller's own map and every remaining entry
     * becomes a remark. Example: {param1=x, k=v} gives param1 x and remark k=v, and leaves the map
     * as {k=v}. Unlike the Pair paths, empty values are kept. A null map fails inside the try and
     * is only logged.
     */
    public static void submitDMap(String mUserCaseID, Map<String, String> paramMap) {
        if (!checkCanReport(mUserCaseID)) {
            return;
        }
        try {
            Behavior behavior = new Behavior();
            behavior.mUserCaseID = mUserCaseID;
            behavior.mBehaviorType = BehaviorType.EVENT;
            if (paramMap.containsKey(KEY_PARAM1)) {
                behavior.param1(paramMap.remove(KEY_PARAM1));
            }
            if (paramMap.containsKey(KEY_PARAM2)) {
                behavior.param2(paramMap.remove(KEY_PARAM2));
            }
            if (paramMap.containsKey(KEY_PARAM3)) {
                behavior.param3(paramMap.remove(KEY_PARAM3));
            }
            if (paramMap.size() > 0) {
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    behavior.addRemark(entry.getKey(), entry.getValue());
                }
            }
            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            LoggerFactory.submit();
        } catch (Throwable e) {
            Log.e(TAG, "submitExposureImpl", e);
        }
    }

    /**
     * The scene string is both the list-check id and the exception's scene, under the fixed type
     * "exception".
     */
    public static void submitException(String scene, Throwable exception) {
        try {
            if (!checkCanReport(scene)) {
                return;
            }
            LoggerFactory.getExceptionLogger().addException("exception", scene, exception);
            LoggerFactory.submit();
        } catch (Throwable e) {
            Log.e(TAG, "submitException", e);
        }
    }

    /**
     * Generate event-type logs
     */
    public static void submitMdap(String seedId, String bizCode, LinkedHashMap<String, String> ext) {
        // The seed id is the id checked against the lists.
        if (!checkCanReport(seedId)) {
            return;
        }
        try {
            Behavior behavior = new Behavior();
            behavior.mUserCaseID = seedId;
            behavior.mBehaviorType = BehaviorType.EVENT;
            // bizCode goes into mBehaviorCode instead of a param slot. Remarks follow the
            // LinkedHashMap's insertion order, and a null ext adds none.
            behavior.mBehaviorCode = bizCode;
            if (ext != null) {
                for (Map.Entry<String, String> entry : ext.entrySet()) {
                    behavior.addRemark(entry.getKey(), entry.getValue());
                }
            }
            LoggerFactory.getBehaviorLogger().addBehavior(behavior);
            LoggerFactory.submit();
        } catch (Throwable e) {
            Log.e(TAG, "submitExposureImpl", e);
        }
    }

    public static void submitPhoneLog(String parseLog) {
        try {
            // Fields missing from the JSON come back as null, and remark becomes one "remark" pair
            // that is dropped when empty. Malformed or null input is caught and logged.
            JSONObject object = JSON.parseObject(parseLog);
            String useCase = object.getString("useCase");
            String param1 = object.getString("param1");
            String param2 = object.getString("param2");
            String param3 = object.getString("param3");
            String remark = object.getString("remark");
            submitEvent(useCase, param1, param2, param3, new Pair<>("remark", remark));
        } catch (Throwable e) {
            Log.e(TAG, "submitPhoneLog", e);
        }
    }

    /**
     * Manually upload logs
     */
    public static void uploadLog(String taskId) {
        // Runs outside any try, so LogCollect failures reach the caller.
        LogCollect.getInstance().upload(taskId);
    }
}
