/*
 * Times each RPC call and reports it to the business log. preHandle creates an RpcRecord keyed by
 * the call id, holding the start time, operation type, gateway URL and arguments. postHandle or
 * exceptionHandle then removes that record, adds the end time, headers and result, and passes it
 * to report. report builds a JSON tag map and sends it only when RpcSampler.shouldSample accepts
 * the record. recordMap is the only link between the pre and post steps, so a call is reported
 * only if preHandle stored a record for the same id earlier.
 */
package com.alipay.glass.rpc.report;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alipay.glass.log.Log;
import com.alipay.glasses.android.phone.mrpc.core.InnerRpcInvokeContext;
import com.alipay.glasses.android.phone.mrpc.core.RpcException;
import com.alipay.glasses.android.phone.mrpc.core.RpcInterceptor;
import com.alipay.glasses.android.phone.mrpc.core.utils.RpcInvokerUtil;
import com.alipay.log.BizLogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorRpcInterceptor implements RpcInterceptor {
    private final String TAG = "RPC_Monitor";
    /**
     * Holds pending records keyed by call id, in a concurrent map so puts and removes from several
     * calls need no outside locking.
     */
    Map<Integer, RpcRecord> recordMap = new ConcurrentHashMap<>();

    @Override
    public boolean preHandle(int id, Object proxy, Class<?> interfaceClass, Method method, Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> threadLocalParams, InnerRpcInvokeContext invokeContext) throws RpcException {

        RpcRecord record = new RpcRecord();
        // elapsedRealtime is monotonic, so the reported duration, end minus start in milliseconds,
        // is not affected by changes to the wall clock.
        record.startTime = SystemClock.elapsedRealtime();
        record.operationType = RpcInvokerUtil.getOperationTypeValue(method, args);
        record.gwUrl = invokeContext.gwUrl;
        record.args = args;
        recordMap.put(id, record);

        return true;
    }

    @Override
    public boolean postHandle(int id, Object proxy, byte[] returnValue, Class<?> interfaceClass, Method method, Object[] args, Annotation annotation, InnerRpcInvokeContext invokeContext) throws RpcException {
        // remove rather than get, so each record is reported at most once. A null means there is
        // no pending entry for this id, for example after the map was cleared below.
        RpcRecord record = recordMap.remove(id);
        if (record != null) {
            record.retValue = returnValue;
            record.endTime = SystemClock.elapsedRealtime();
            record.requestHeaders = invokeContext.requestHeaders;
            record.responseHeaders = invokeContext.getResponseHeaders();
            record.isSuccess = true;
            // Transport success and business success are kept apart: a call can return bytes yet
            // carry a failure flag in its body.
            record.isBizSuccess = isBizSuccess(record);
            report(record);
        }
        // Records whose calls never reach postHandle or exceptionHandle stay in the map. Once more
        // than 100 are pending, all of them are dropped, and the later handlers for those calls
        // find null and report nothing.
        if (recordMap.size() > 100) {
            recordMap.clear();
        }
        Log.i(TAG, "postHandle id:" + id + ", record:" + record);
        return true;
    }

    /**
     * Searches the raw response text, decoded with the platform default charset, for a success
     * flag. A body {"success":true,...} gives true; {"success":false} or a null body gives false.
     * Matching is by substring, so the flag counts at any nesting depth, but a space after the
     * colon or other letter case does not match.
     */
    private boolean isBizSuccess(RpcRecord rpcRecord) {
        byte[] retByteArr = rpcRecord.retValue;
        if (retByteArr == null) {
            return false;
        }
        String str = new String(retByteArr);
        boolean res = false;
        if (str != null) {
            if (str.contains("\"success\":\"true\"") ||
                    str.contains("\"isSuccess\":\"TRUE\"") ||
                    str.contains("\"success\":true") ||
                    str.contains("\"isSuccess\":TRUE")) {
                res = true;
            }
        }
        return res;
    }

    @Override
    public boolean exceptionHandle(int id, Object proxy, byte[] returnValue, Class<?> interfaceClass, Method method, Object[] args, RpcException rpcException, Annotation annotation, InnerRpcInvokeContext invokeContext) throws RpcException {
        RpcRecord record = recordMap.remove(id);
        if (record != null) {
            record.retValue = returnValue;
            record.endTime = SystemClock.elapsedRealtime();
            record.requestHeaders = invokeContext.requestHeaders;
            record.responseHeaders = invokeContext.getResponseHeaders();
            record.rpcException = rpcException;
            // A false isSuccess makes RpcSampler use the failure rate instead of the success rate.
            record.isSuccess = false;
            report(record);
        }
        Log.e(TAG, "exceptionHandle id:" + id + ", record:" + record);
        return true;
    }

    private void report(RpcRecord record) {
        // 需要上报的信息：接口名、参数、返回值，返回的trace-id、gwUrl，耗时
        String exMsg = null;
        if (record.rpcException != null) {
            // Produces text like "[code=<code>, msg=<msg>]", which goes into the tag map; a
            // successful call leaves it null.
            exMsg = "[code=" + record.rpcException.getCode() + ", msg=" + record.rpcException.getMsg() + "]";
        }

        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("isBizSuccess", record.isBizSuccess);
        tagMap.put("gwUrl", record.gwUrl);
        String argsStr = null;
        if (record.args != null) {
            argsStr = JSON.toJSONString(record.args);
        }
        tagMap.put("args", argsStr);
        // Only the gateway trace id is taken from the response headers, not the whole header map.
        tagMap.put("Mgw-TraceId", record.responseHeaders.get("Mgw-TraceId"));
        // A null body is reported as an empty string, so the "resp" key is always present.
        tagMap.put("resp", record.retValue == null ? "" : new String(record.retValue));
        tagMap.put("exception", exMsg);

        // The reported success flag is whether an exception was recorded, and the duration is end
        // minus start. The tag map is built even when sampling skips the record.
        if (RpcSampler.shouldSample(record)) {
            BizLogUtil.reportRpc(record.operationType, record.rpcException == null,
                    record.endTime - record.startTime,
                    JSON.toJSONString(tagMap));
        }
    }

    /**
     * Returns null when the record has no response headers; otherwise returns a new map containing
     * only the Mgw-TraceId entry.
     */
    private Map<String, String> getSimpleResponseHeaders(RpcRecord record) {
        Map<String, String> responseHeaders = null;
        if (record.responseHeaders == null) {
            return responseHeaders;
        }
        responseHeaders = new HashMap<>();
        responseHeaders.put("Mgw-TraceId", record.responseHeaders.get("Mgw-TraceId"));
        return responseHeaders;
    }
}
