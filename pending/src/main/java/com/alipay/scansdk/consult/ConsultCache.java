/*
 * Decides whether scanned QR text can be routed without the server and builds the route scheme for
 * that case. Two regex lists are checked: fixed built-in patterns, and server-delivered patterns
 * that are loaded from the "caches_regex" JSON setting and used only while the current time is
 * before the "caches_expire_time" setting. The rule lists and the expiry are static, so every
 * instance shares them, while the synchronized methods lock only the instance they are called on.
 * refreshExtraCachesRegex must run after the settings are saved for new rules to take effect.
 */
package com.alipay.scansdk.consult;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.scansdk.comm.AlipayScanSdkLogger;
import com.alipay.scansdk.comm.SDKSettingsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultCache {

    private static final String TAG = ConsultCache.class.getSimpleName();

    /**
     * {{KEY1}} is replaced by the URI-encoded code text and {{KEY2}} by the SDK product ID in
     * parseSchemeParams.
     */
    private static final String SCHEME_FORMAT = "alipays://platformapi/startapp" +
            "?appId=10000007" +
            "&actionType=route&qrcode={{KEY1}}&sourceId={{KEY2}}";

    /**
     * 本地二维码解析规则
     */
    private static final List<String> LOCAL_CACHES_REGS = new ArrayList<String>();

    static {
        // matches() is case-sensitive, so the next line covers all-upper-case text; mixed-case
        // text matches neither pattern.
        LOCAL_CACHES_REGS.add("^https?://qr\\.alipay\\.com/(.*)(\\?.*)?$");
        LOCAL_CACHES_REGS.add("^HTTPS?://QR\\.ALIPAY\\.COM/(.*)(\\?.*)?$");
    }

    /**
     * 二维码解析规则过期时间
     */
    private static long extraCachesExpireTime = 0;

    /**
     * 从服务端更新下发的二维码解析规则
     */
    private static List<String> EXTRA_CACHES_REGS = new ArrayList<String>();

    /**
     * 刷新cache正则表达式
     */
    public synchronized void refreshExtraCachesRegex() {
        String expireTimeStr = SDKSettingsConfig.get("caches_expire_time");
        String cacheStr = SDKSettingsConfig.get("caches_regex");
        try {
            // A missing or non-numeric expiry makes parseLong throw, which is caught here, so the
            // current rules and expiry stay as they were.
            refreshExtraCachesRegex(Long.parseLong(expireTimeStr), cacheStr);
        } catch (Throwable e) {
            AlipayScanSdkLogger.e(TAG,"refreshExtraCachesRegex error:" + e.getMessage());
        }
    }


    /**
     * 刷新cache正则表达式
     *
     * @param cacheStr 新的正则表达式
     */
    private void refreshExtraCachesRegex(long cacheExpireTime, String cacheStr) {
        try {
            // The list is cleared first so a new rule set replaces the old one; if the JSON fails
            // partway through, only the rules added before the error remain.
            EXTRA_CACHES_REGS.clear();
            // cacheStr不为空时解析
            if (!TextUtils.isEmpty(cacheStr)) {
                // Expected shape: [{"maType":"qrCode","regex":["^a.*$","^b.*$"]}]; entries with
                // any other maType are skipped.
                JSONArray localCacheArray = new JSONArray(cacheStr);
                if (localCacheArray.length() > 0) {
                    for (int i = 0; i < localCacheArray.length(); i++) {
                        JSONObject localCacheObj = localCacheArray.optJSONObject(i);
                        if (localCacheObj != null) {
                            String maType = localCacheObj.optString("maType");
                            if (!TextUtils.isEmpty(maType) && "qrCode".equalsIgnoreCase(maType)) {
                                // A qrCode entry without a "regex" array throws JSONException,
                                // which stops parsing of all remaining entries.
                                JSONArray regXArray = localCacheObj.getJSONArray("regex");
                                if (regXArray != null && regXArray.length() > 0) {
                                    for (int j = 0; j < regXArray.length(); j++) {
                                        String rexStr = regXArray.getString(j);
                                        // Duplicate patterns across entries are kept only once.
                                        if (!TextUtils.isEmpty(rexStr) && !EXTRA_CACHES_REGS.contains(rexStr)) {
                                            EXTRA_CACHES_REGS.add(rexStr);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            AlipayScanSdkLogger.e(TAG,"refreshExtraCachesRegex error:" + e.getMessage());
        }
        // Set even when parsing failed; it is compared with System.currentTimeMillis in
        // isClientMatch, so the value is milliseconds since the epoch.
        extraCachesExpireTime = cacheExpireTime;
    }

    /**
     * 拼接scheme
     *
     * @param codeValue 内容本身
     * @param maType 代码类型
     * @param typeName 附加信息
     */
    private String parseSchemeParams(String codeValue, String maType, String typeName) {
        // Uri.encode escapes the code text, so for example "a b" is inserted as "a%20b".
        String postString = SCHEME_FORMAT.replace("{{KEY1}}", Uri.encode(codeValue))
                .replace("{{KEY2}}", SDKSettingsConfig.SDK_PRODUCT_ID);
        if (!TextUtils.isEmpty(maType)) {
            // maType is appended without encoding.
            postString += "&scanType=" + maType;
        }
        if (!TextUtils.isEmpty(typeName)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("typeName", typeName);
                // typeName "x" becomes the JSON {"typeName":"x"}, which is URI-encoded before it
                // is appended as extInfo.
                String typeNameValue = Uri.encode(jsonObject.toString());
                postString += "&extInfo=" + typeNameValue;
            } catch (Throwable e) {
                AlipayScanSdkLogger.e(TAG,"parseSchemeParams error:" + e.getMessage());
            }
        }
        return postString;
    }

    /**
     * 构建本地缓存请求
     *
     * @param request 请求参数
     * @return 缓存解析的返回值
     */
    public CodeConsultResponse buildClientResult(CodeConsultRequest request) {
        // A null request gives null, which execute treats as a cache miss and sends to the server
        // instead.
        if (request != null) {
            CodeConsultResponse result = new CodeConsultResponse();
            result.alipayRouteScheme = parseSchemeParams(request.maText, request.maType, request.typeName);
            result.success = true;
            // Fixed code 100 marks a locally built result; expiry 0 and an empty cache mean this
            // result carries no rules to save.
            result.resultCode = 100;
            result.routeSupport = true;
            result.routeHasRisk = false;
            result.memo = "";
            result.cacheExpireTime = 0L;
            result.cache = "";
            return result;
        }
        return null;
    }


    /**
     * 当前二维码是否命中本地cache
     *
     * @param codeContent 需要识别的二维码原始内容
     * @return true/false
     */
    public synchronized boolean isClientMatch(String codeContent) {
        // A fresh list is built on every call, so a refresh that runs between calls changes only
        // later matches.
        List<String> list = new ArrayList<String>();
        list.addAll(LOCAL_CACHES_REGS);
        // The expiry starts at 0, so server rules are ignored until a refresh loads a future
        // expiry.
        if (System.currentTimeMillis() < extraCachesExpireTime) {
            list.addAll(EXTRA_CACHES_REGS);
        }
        boolean isMatch = false;
        for (int i = 0; i < list.size(); i++) {
            // Each pattern is compiled on every call and must match the whole text; the loop stops
            // at the first match.
            isMatch = Pattern.compile(list.get(i)).matcher(codeContent).matches();
            if (isMatch) {
                break;
            }
        }
        return isMatch;
    }
}
