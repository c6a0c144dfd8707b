/*
 * Holds one dynamic code with its identity, token, expiry and request details, plus JSON extras.
 * The expiry comes in one of two forms chosen by the constructor: a millisecond timestamp, which
 * isExpired checks, or an expireTime string, which valid checks. Each constructor fills one form
 * and leaves the other at zero or null. The copy constructor duplicates another instance field by
 * field.
 */
package com.alipay.InnerBleApi.ble;

import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONObject;

/**
 * 动态码数据
 */

public class DynamicCodeData extends EventData {

    public final String token;
    public final String uniqueId;
    public String status;
    public String dynamicCode;
    public String traceId;
    public int requestId;

    private final long expireTimestamp;
    public final String expireTime;

    public long cost;
    public String amount;
    public String pid;
    public String merchantId;
    public String from;
    public boolean cached;

    public String appId;
    public JSONObject ext;

    public String tokenType;
    public String tokenBizType;
    public boolean batchRpc;

    public DynamicCodeData(String uniqueId, String dynamicCode) {
        this(uniqueId, dynamicCode, null);
    }

    /**
     * The null literal can only match the String overload, so this path ends with expireTime null
     * and expireTimestamp 0: such an instance never expires and valid reports "expireTime empty".
     */
    public DynamicCodeData(String uniqueId, String dynamicCode, String token) {
        this(uniqueId, dynamicCode, token, null);
    }

    /**
     * Leaves expireTime null, so valid on such an instance fails with "expireTime empty" even when
     * the timestamp is set.
     */
    public DynamicCodeData(String uniqueId, String dynamicCode, String token, long expireTimestamp) {
        this.dynamicCode = dynamicCode;
        this.uniqueId = uniqueId;
        this.token = token;
        this.expireTimestamp = expireTimestamp;
        this.expireTime = null;
    }

    public DynamicCodeData(String uniqueId, String dynamicCode, String token, String expireTime) {
        this.dynamicCode = dynamicCode;
        this.uniqueId = uniqueId;
        this.token = token;
        this.expireTime = expireTime;
        this.expireTimestamp = 0;
    }

    /**
     * A null source yields an instance with every field at null, zero or false; the final fields
     * must still be assigned on that path before returning. Otherwise every field except status
     * and the inherited consumer is copied, and ext refers to the same JSONObject as the source.
     */
    public DynamicCodeData(DynamicCodeData data) {
        if (data == null) {
            dynamicCode = null;
            uniqueId = null;
            token = null;
            expireTime = null;
            expireTimestamp = 0;
            from = null;
            batchRpc = false;
            return;
        }
        this.dynamicCode = data.dynamicCode;
        this.uniqueId = data.uniqueId;
        this.token = data.token;
        this.expireTime = data.expireTime;
        this.expireTimestamp = data.expireTimestamp;
        this.cost = data.cost;
        this.traceId = data.traceId;
        this.requestId = data.requestId;
        this.amount = data.amount;
        this.pid = data.pid;
        this.merchantId = data.merchantId;
        this.from = data.from;
        this.cached = data.cached;
        this.appId = data.appId;
        this.tokenType = data.tokenType;
        this.tokenBizType = data.tokenBizType;
        this.ext = data.ext;
        this.batchRpc = data.batchRpc;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * Only a positive timestamp can expire; zero, as set by the String-expiry constructors, means
     * never.
     */
    public boolean isExpired() {
        return (expireTimestamp > 0 && System.currentTimeMillis() >= expireTimestamp);
    }

    @Override
    public String toString() {
        return "DynamicCodeData{" +
                "uniqueId='" + uniqueId + '\'' +
                ", token='" + token + '\'' +
                ", status='" + status + '\'' +
                ", dynamicCode='" + dynamicCode + '\'' +
                ", expireTimestamp='" + expireTimestamp + '\'' +
                ", traceId='" + traceId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", from='" + from + '\'' +
                ", cost='" + cost + '\'' +
                ", cached='" + cached + '\'' +
                ", appId='" + appId + '\'' +
                ", ext=" + ext +
                ", tokenType='" + tokenType + '\'' +
                ", tokenBizType='" + tokenBizType + '\'' +
                ", batchRpc='" + batchRpc + '\'' +
                '}';
    }

    /**
     * Checks dynamicCode, uniqueId and expireTime in that order and reports the first empty one;
     * the pair holds true and "SUCCESS" only when all three are present.
     */
    public Pair<Boolean, String> valid() {
        boolean result = false;
        String msg = "SUCCESS";

        if (TextUtils.isEmpty(dynamicCode)) {
            msg = "dynamicCode empty";
        } else if (TextUtils.isEmpty(uniqueId)) {
            msg = "uniqueId empty";
        } else if (TextUtils.isEmpty(expireTime)) {
            msg = "expireTime empty";
        } else {
            result = true;
        }

        return new Pair<Boolean, String>(result, msg);
    }
}
