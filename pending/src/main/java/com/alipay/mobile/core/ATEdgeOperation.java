/*
 * Sends one edge-service request and reports its outcome through the inherited callback. run()
 * builds a protobuf request from the inherited dataset and method settings with buildRequest(),
 * gzips it, attaches the headers from buildHeaders() and posts it through LogHttpManager. The
 * reply must have HTTP status 200, and is then parsed as an ATEdgeResponsePB whose code 1000 means
 * success. After the dataset check, each exit sets the result fields, sends one monitoring event
 * and queues a task on ATEdgeAsyncTaskExcutor. That task reads those fields to choose onResponse
 * or onFailed.
 */
package com.alipay.mobile.core;

import android.text.TextUtils;

import com.alipay.mobile.common.edge.ATEdgeRunnable;
import com.alipay.mobile.common.edge.utils.ATEdgeAsyncTaskExcutor;
import com.alipay.mobile.common.edge.utils.ATEdgeLogUtil;
import com.alipay.mobile.common.edge.utils.ATEdgeUtil;
import com.alipay.mobile.common.netsdkextdependapi.appinfo.AppInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.storager.StorageUtil;
import com.alipay.mobile.common.netsdkextdependapi.userinfo.UserInfoUtil;
import com.alipay.mobile.common.transport.http.HttpException;
import com.alipay.mobile.common.transport.logtunnel.LogHttpManager;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.core.pb.ATEdgeCommonFieldsPB;
import com.alipay.mobile.core.pb.ATEdgeRequestPB;
import com.alipay.mobile.core.pb.ATEdgeResponsePB;
import com.alipay.mobile.core.pb.ResultDirectionPB;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Wire;

import java.util.HashMap;
import java.util.Map;

import okio.ByteString;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**
 * The result fields start in a failure state: no data, code -1, empty message and not succeeded.
 * run() overwrites them before queuing the callback. The method, dataset and callback values come
 * from ATEdgeRunnable.
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork",ExportJarName = "unknown",Level = "base-component",Product = "基础组件")
public class ATEdgeOperation extends ATEdgeRunnable {

    private static final String LOG_TAG = ATEdgeOperation.class.getSimpleName();

    /**
     * Payload from a code-1000 reply. It stays null when the reply's datas is null or empty, so
     * onResponse can receive null data.
     */
    private byte[] responseData = null;
    /**
     * Failure code passed to onFailed. It is an ATEdgeResultErrorCode value, the HttpException
     * code, or the server's non-1000 code. Only values above zero are logged as error_code.
     */
    private int errorCode = -1;
    /**
     * Failure text passed to onFailed. It becomes null when a caught Throwable has no message, and
     * the log steps skip a null msg.
     */
    private String errorMessage = "";
    /**
     * Set to true only by a server code of 1000. It selects onResponse over onFailed and sets the
     * logged result value.
     */
    private boolean succeeded = false;

    /**
     * Serializes an ATEdgeRequestPB from common fields (app, user and device helpers plus the
     * method settings) and the raw dataset. Any exception is logged and returns null, which run()
     * reports as SERIALIZE_ERROR.
     */
    private byte[] buildRequest() {
        try {
            ATEdgeCommonFieldsPB commonFieldsPB = new ATEdgeCommonFieldsPB();
            //时间戳
            commonFieldsPB.timestamp = System.currentTimeMillis();
            //'平台标识':
            commonFieldsPB.platformId = AppInfoUtil.getProductId(); 
            commonFieldsPB.bizType = method.edgeBizType;        
            //'用户id';
            commonFieldsPB.uid = UserInfoUtil.getUserId();
            //'utdid';
            commonFieldsPB.utdid = DeviceInfoUtil.getDeviceId();
            //'客户端版本号';
            commonFieldsPB.clientVersion = AppInfoUtil.getProductVersion();
            commonFieldsPB.edgeId = method.edgeId; 
            commonFieldsPB.sceneCode = method.sceneCode;
            commonFieldsPB.cloudId = method.cloudId; 
            commonFieldsPB.md5 = method.md5;
            // Maps direction by ordinal, so the n-th constant of the method's direction enum
            // becomes the n-th ResultDirectionPB. Both enums must keep the same order. An ordinal
            // past the end throws, which ends in the null return.
            commonFieldsPB.direction = ResultDirectionPB.values()[method.direction.ordinal()];

            ATEdgeRequestPB requestPB = new ATEdgeRequestPB();
            requestPB.comm = commonFieldsPB;
            // Carries the caller's payload unchanged; the server's reply payload comes back in
            // ATEdgeResponsePB.datas.
            requestPB.datas = ByteString.of(dataset);
            byte[] request = requestPB.toByteArray();
            return request;
        }
        catch (Exception ex) {
            ATEdgeLogUtil.e(LOG_TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Several of these headers repeat common fields that are also inside the protobuf body.
     * Content-Encoding declares gzip because run() sends the gzipped bytes, so the header and the
     * compression step must change together.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Content-Type", "application/x-protobuf");
        headers.put("Content-Encoding","gzip");

        headers.put("userId", UserInfoUtil.getUserId());
        headers.put("productId", AppInfoUtil.getProductId());
        headers.put("edgeBizType", method.edgeBizType);
        headers.put("clientVersion", AppInfoUtil.getProductVersion());
        headers.put("utdId", DeviceInfoUtil.getDeviceId());
        headers.put("edgeId", method.edgeId);

        // sceneCode is sent only when non-null and non-empty, since TextUtils.isEmpty covers both
        // cases.
        if(!TextUtils.isEmpty(method.sceneCode)) {
            headers.put("sceneCode", method.sceneCode);
        }

        headers.put("timeout", "30000");
        // Sends the level as its getValue() number in text form, not as the enum name.
        headers.put("edgeLevel", String.valueOf(method.levelType.getValue()));
        return headers;
    }

    /**
     * Runs the whole exchange on the calling thread, blocking on the POST. The listener is not
     * called here: it is handed to ATEdgeAsyncTaskExcutor.executeParallel as a separate task.
     */
    @Override
    public void run() {
        // A null or empty dataset ends the call at once, with no request, no monitoring event and
        // no callback.
        if (null == dataset || dataset.length <= 0) {
            return;
        }
        // Both times stay 0 unless the POST is sent and returns, so the endTime > startTime checks
        // add all_time only after a finished exchange. For example, 1000 and 1250 give an all_time
        // of 250.
        long startTime = 0L;
        long endTime = 0L;
        // statusCode and rpcCode stay -1 until the HTTP status and the server's code are read, so
        // the catch blocks log -1 for stages that were not reached.
        int statusCode = -1;
        int rpcCode = -1;
        // Both are filled from reply headers after a 200 and logged only when non-empty.
        String resultStatus = "";
        String traceId = "";
        // extInfo is passed to the callback and is also merged into logParam. It can hold the
        // server's QPS and cost figures and the elapsed time.
        Map<String, String> extInfo = new HashMap<String, String>();
        // logParam only feeds the monitoring event and the info log line; the callback never sees
        // it.
        Map<String, String> logParam = new HashMap<String, String>();

        try {
            // 1. 请求体       
            byte[] request = buildRequest(); 
            // A null or empty request means buildRequest failed. This branch reports
            // SERIALIZE_ERROR with http_code and code both -1.
            if(null == request || 0 >= request.length) {
                errorCode = ATEdgeResultErrorCode.SERIALIZE_ERROR.getValue();
                errorMessage = "serialize error";
                // 边缘服务调用日志埋点
                logParam.put("req_type",  "request");
                logParam.put("edge_biz_type",  method.edgeBizType);
                if (null != method.sceneCode && !method.sceneCode.isEmpty()) {
                    logParam.put("scene_code",  method.sceneCode);
                }
                // succeeded is still false at this point, so the logged result is always fail.
                logParam.put("result", succeeded?"success":"fail");
                logParam.put("http_code", "-1");
                logParam.put("code", "-1");
                if (!TextUtils.isEmpty(method.bizLog)) {
                    logParam.put("biz_log", method.bizLog);
                }
                if (null != errorMessage && !errorMessage.isEmpty()) {
                    logParam.put("msg", errorMessage);
                }
                // Only positive codes are logged as error_code, so the initial -1 is left out.
                if (errorCode > 0) {
                    logParam.put("error_code", String.valueOf(errorCode));
                }
                if (extInfo.size()>0) {
                    logParam.putAll(extInfo);
                }
                // Every branch sends the same event id and arguments; only the parameter map
                // differs.
                MonitorInfoUtil.antEventSend(logParam, "1007125", "antedge", 2);
                ATEdgeLogUtil.i(LOG_TAG, "edge request response,"+logParam.toString());

                // The queued task reads the instance fields when it executes, not when it is
                // queued. Each branch queues it as its last step, so the fields are already final.
                ATEdgeAsyncTaskExcutor.executeParallel(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            callback.onResponse(method, responseData, extInfo);
                        }
                        else {
                            callback.onFailed(method, errorCode, errorMessage, extInfo);
                        }
                    }
                });
                // Returning here stops the later steps from running and from queuing a second
                // callback.
                return;
            }
            Map<String, String> headers = buildHeaders(); // 2. 请求头
            // Compresses the whole serialized request. A null or empty result is reported as
            // GZIP_ERROR, with the same log shape as the serialize case.
            byte[] gzipRequest = StorageUtil.gzipDataByBytes(request, 0, request.length);
            if (null == gzipRequest || 0 >= gzipRequest.length) {
                errorCode = ATEdgeResultErrorCode.GZIP_ERROR.getValue();
                errorMessage = "gzip error";
                // 边缘服务调用日志埋点
                logParam.put("req_type",  "request");
                logParam.put("edge_biz_type",  method.edgeBizType);
                if (null != method.sceneCode && !method.sceneCode.isEmpty()) {
                    logParam.put("scene_code",  method.sceneCode);
                }
                logParam.put("result", succeeded?"success":"fail");
                logParam.put("http_code", "-1");
                logParam.put("code", "-1");
                if (!TextUtils.isEmpty(method.bizLog)) {
                    logParam.put("biz_log", method.bizLog);
                }
                if (null != errorMessage && !errorMessage.isEmpty()) {
                    logParam.put("msg", errorMessage);
                }
                if (errorCode > 0) {
                    logParam.put("error_code", String.valueOf(errorCode));
                }
                if (extInfo.size()>0) {
                    logParam.putAll(extInfo);
                }
                MonitorInfoUtil.antEventSend(logParam, "1007125", "antedge", 2);
                ATEdgeLogUtil.i(LOG_TAG, "edge request response,"+logParam.toString());

                ATEdgeAsyncTaskExcutor.executeParallel(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            callback.onResponse(method, responseData, extInfo);
                        }
                        else {
                            callback.onFailed(method, errorCode, errorMessage, extInfo);
                        }
                    }
                });
                return;
            }

            // req_size logs the uncompressed protobuf length, not the size of the gzipped bytes
            // actually sent.
            logParam.put("req_size", String.valueOf(request.length));
            startTime = System.currentTimeMillis();
            // The target URL is resolved by ATEdgeUtil.edgeURL from the method's urlType and url.
            HttpPost httpPost = new HttpPost(ATEdgeUtil.edgeURL(method.urlType, method.url));
            // 填充请求体
            ByteArrayEntity bae = new ByteArrayEntity(gzipRequest);
            httpPost.setEntity(bae);
            // 填充请求头
            if (headers.size() > 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Copies every entry built by buildHeaders onto the POST.
                    httpPost.addHeader(entry.getKey(), entry.getValue());
                }
            }
            // Blocking send using the transport context. An HttpException raised during the
            // exchange goes to the first catch with its own code; any other Throwable goes to the
            // second catch.
            final HttpResponse response = new LogHttpManager(TransportEnvUtil.getContext()).execute(httpPost);
            endTime = System.currentTimeMillis();
            if(null != response) {
                StatusLine statusLine = response.getStatusLine();
                // A missing status line counts as -1, which then fails the 200 check.
                statusCode = null != statusLine ? statusLine.getStatusCode() : -1;
                // Only exactly 200 continues. For example, a 503 sets HTTP_STATUS_ERROR,
                // errorMessage "503" and http_code "503".
                if(statusCode != 200){
                    errorCode = ATEdgeResultErrorCode.HTTP_STATUS_ERROR.getValue();
                    errorMessage = String.valueOf(statusCode);
                    // 边缘服务调用日志埋点
                    logParam.put("req_type",  "request");
                    logParam.put("edge_biz_type",  method.edgeBizType);
                    if (null != method.sceneCode && !method.sceneCode.isEmpty()) {
                        logParam.put("scene_code",  method.sceneCode);
                    }
                    logParam.put("result", succeeded?"success":"fail");
                    logParam.put("http_code", String.valueOf(statusCode));
                    logParam.put("code", "-1");
                    if (!TextUtils.isEmpty(method.bizLog)) {
                        logParam.put("biz_log", method.bizLog);
                    }
                    if (null != errorMessage && !errorMessage.isEmpty()) {
                        logParam.put("msg", errorMessage);
                    }
                    if (errorCode > 0) {
                        logParam.put("error_code", String.valueOf(errorCode));
                    }
                    // The elapsed time is recorded for an HTTP failure too, because the exchange
                    // did finish.
                    if (endTime > startTime) {
                        extInfo.put("all_time", String.valueOf(endTime - startTime));
                    }
                    if (extInfo.size()>0) {
                        logParam.putAll(extInfo);
                    }
                    MonitorInfoUtil.antEventSend(logParam, "1007125", "antedge", 2);
                    ATEdgeLogUtil.i(LOG_TAG, "edge request response,"+logParam.toString());

                    ATEdgeAsyncTaskExcutor.executeParallel(new Runnable() {
                        @Override
                        public void run() {
                            if (succeeded) {
                                callback.onResponse(method, responseData, extInfo);
                            } else {
                                callback.onFailed(method, errorCode, errorMessage, extInfo);
                            }
                        }
                    });
                    return;
                }

                // These reply headers are only logged; they are not passed to the callback.
                Header resultStatusHead = response.getFirstHeader("Result-Status");
                if (null != resultStatusHead) {
                    resultStatus = resultStatusHead.getValue();
                }
                Header traceIdHead = response.getFirstHeader("Traceid");
                if (null != traceIdHead) {
                    traceId = traceIdHead.getValue();
                }
                HttpEntity entity = response.getEntity();
                byte[] responseContent = null;
                if(null != entity){
                    // Reads the whole body into memory before any parsing.
                    responseContent = EntityUtils.toByteArray(entity);
                }
                // A null or zero-length body skips this block and falls through to
                // RESPONSE_CONTENT_EMPTY below.
                if (null != responseContent) {
                    if (0 < responseContent.length) {
                        // resp_size is added before parsing, so it still appears in the log when
                        // the parse throws.
                        logParam.put("resp_size", String.valueOf(responseContent.length));
                        // A Wire parse failure lands in the Throwable catch and is reported as
                        // DERIALIZE_ERROR.
                        ATEdgeResponsePB edgeResponse = new Wire().parseFrom(responseContent, ATEdgeResponsePB.class);
                        // If the parse gave null, rpcCode stays -1 and succeeded stays false. The
                        // callback then gets onFailed with errorCode -1 and an empty message.
                        if (null != edgeResponse) {
                            rpcCode = edgeResponse.code;
                            // The server's QPS and cost figures go into extInfo, so both the log
                            // and the callback see them, on success and on a server error alike.
                            extInfo.put("edge_max_qps",String.valueOf(edgeResponse.maxQPS));
                            extInfo.put("edge_current_qps",String.valueOf(edgeResponse.currentQPS));
                            extInfo.put("edge_cost",String.valueOf(edgeResponse.edgeCost));

                            // 1000 is the only success code; any other code is copied into
                            // errorCode. For example, a reply with code 2001 and a null errMsg
                            // leads to onFailed with 2001 and "".
                            if (edgeResponse.code == 1000) { //success
                                ByteString datas = edgeResponse.datas;
                                // A success reply with no payload leaves responseData null while
                                // succeeded is still true.
                                if (null != datas && datas.size() > 0) {
                                    responseData = datas.toByteArray();
                                }
                                succeeded = true;
                            }
                            else {
                                String msg = edgeResponse.errMsg;
                                // A null errMsg is replaced by "", so the msg log entry is skipped
                                // instead of holding null.
                                if (null == msg) {
                                    msg = "";
                                }
                                errorCode = rpcCode;
                                errorMessage = msg;
                            }
                        }
                        // 边缘服务调用日志埋点
                        logParam.put("req_type",  "request");
                        logParam.put("edge_biz_type",  method.edgeBizType);
                        if (null != method.sceneCode && !method.sceneCode.isEmpty()) {
                            logParam.put("scene_code",  method.sceneCode);
                        }
                        logParam.put("result", succeeded?"success":"fail");
                        logParam.put("http_code", String.valueOf(statusCode));
                        // Logs the server's own code, unlike the earlier branches, which log -1.
                        logParam.put("code", String.valueOf(rpcCode));
                        if (!TextUtils.isEmpty(method.bizLog)) {
                            logParam.put("biz_log", method.bizLog);
                        }
                        if (null != resultStatus && !resultStatus.isEmpty()) {
                            logParam.put("result_status", resultStatus);
                        }
                        if (null != traceId && !traceId.isEmpty()) {
                            logParam.put("trace_id", traceId);
                        }
                        if (null != errorMessage && !errorMessage.isEmpty()) {
                            logParam.put("msg", errorMessage);
                        }
                        if (errorCode > 0) {
                            logParam.put("error_code", String.valueOf(errorCode));
                        }
                        if (endTime > startTime) {
                            extInfo.put("all_time", String.valueOf(endTime - startTime));
                        }
                        if (extInfo.size()>0) {
                            logParam.putAll(extInfo);
                        }
                        MonitorInfoUtil.antEventSend(logParam, "1007125", "antedge", 2);
                        ATEdgeLogUtil.i(LOG_TAG, "edge request response,"+logParam.toString());

                        ATEdgeAsyncTaskExcutor.executeParallel(new Runnable() {
                            @Override
                            public void run() {
                                if (succeeded) {
                                    callback.onResponse(method, responseData, extInfo);
                                }
                                else {
                                    callback.onFailed(method, errorCode, errorMessage, extInfo);
                                }
                            }
                        });
                        return;
                    }
                }
                // Reached for a 200 whose body is missing or empty.
                errorCode = ATEdgeResultErrorCode.RESPONSE_CONTENT_EMPTY.getValue();
                errorMessage = "response is null";
                // 边缘服务调用日志埋点
                logParam.put("req_type",  "request");
                logParam.put("edge_biz_type",  method.edgeBizType);
                if (null != method.sceneCode && !method.sceneCode.isEmpty()) {
                    logParam.put("scene_code",  method.sceneCode);
                }
                logParam.put("result", succeeded?"success":"fail");
                logParam.put("http_code", String.valueOf(statusCode));
                logParam.put("code", "-1");
                if (!TextUtils.isEmpty(method.bizLog)) {
                    logParam.put("biz_log", method.bizLog);
                }
                if (null != resultStatus && !resultStatus.isEmpty()) {
                    logParam.put("result_status", resultStatus);
                }
                if (null != traceId && !traceId.isEmpty()) {
                    logParam.put("trace_id", traceId);
                }
                if (null != errorMessage && !errorMessage.isEmpty()) {
                    logParam.put("msg", errorMessage);
                }
                if (errorCode > 0) {
                    logParam.put("error_code", String.valueOf(errorCode));
                }
                if (endTime > startTime) {
                    extInfo.put("all_time", String.valueOf(endTime - startTime));
                }
                if (extInfo.size()>0) {
                    logParam.putAll(extInfo);
                }
                MonitorInfoUtil.antEventSend(logParam, "1007125", "antedge", 2);
                ATEdgeLogUtil.i(LOG_TAG, "edge request response,"+logParam.toString());

                ATEdgeAsyncTaskExcutor.executeParallel(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            callback.onResponse(method, responseData, extInfo);
                        }
                        else {
                            callback.onFailed(method, errorCode, errorMessage, extInfo);
                        }
                    }
                });
                return;
            }
            // Reached only when execute returned null. http_code stays -1, and all_time is added
            // when at least one millisecond passed.
            errorCode = ATEdgeResultErrorCode.RESPONSE_EMPTY.getValue();
            errorMessage = "http response in NULL";
            // 边缘服务调用日志埋点
            logParam.put("req_type",  "request");
            logParam.put("edge_biz_type",  method.edgeBizType);
            if (null != method.sceneCode && !method.sceneCode.isEmpty()) {
                logParam.put("scene_code",  method.sceneCode);
            }
            logParam.put("result", succeeded?"success":"fail");
            logParam.put("http_code", "-1");
            logParam.put("code", "-1");
            if (!TextUtils.isEmpty(method.bizLog)) {
                logParam.put("biz_log", method.bizLog);
            }
            if (null != errorMessage && !errorMessage.isEmpty()) {
                logParam.put("msg", errorMessage);
            }
            if (errorCode > 0) {
                logParam.put("error_code", String.valueOf(errorCode));
            }
            if (endTime > startTime) {
                extInfo.put("all_time", String.valueOf(endTime - startTime));
            }
            if (extInfo.size()>0) {
                logParam.putAll(extInfo);
            }
            MonitorInfoUtil.antEventSend(logParam, "1007125", "antedge", 2);
            ATEdgeLogUtil.i(LOG_TAG, "edge request response,"+logParam.toString());

            // This is the last statement of the try block, so no return is needed after queuing.
            ATEdgeAsyncTaskExcutor.executeParallel(new Runnable() {
                @Override
                public void run() {
                    if (succeeded) {
                        callback.onResponse(method, responseData, extInfo);
                    }
                    else {
                        callback.onFailed(method, errorCode, errorMessage, extInfo);
                    }
                }
            });
        } catch (HttpException e) {
            // Takes the transport's own code and message. statusCode, rpcCode and the reply
            // headers are logged as far as they had been read when the exception occurred.
            errorCode = e.getCode();
            errorMessage = e.getMsg();
            // 边缘服务调用日志埋点
            logParam.put("req_type",  "request");
            logParam.put("edge_biz_type",  method.edgeBizType);
            if (null != method.sceneCode && !method.sceneCode.isEmpty()) {
                logParam.put("scene_code",  method.sceneCode);
            }
            logParam.put("result", succeeded?"success":"fail");
            logParam.put("http_code", String.valueOf(statusCode));
            logParam.put("code", String.valueOf(rpcCode));
            if (!TextUtils.isEmpty(method.bizLog)) {
                logParam.put("biz_log", method.bizLog);
            }
            if (null != resultStatus && !resultStatus.isEmpty()) {
                logParam.put("result_status", resultStatus);
            }
            if (null != traceId && !traceId.isEmpty()) {
                logParam.put("trace_id", traceId);
            }
            if (null != errorMessage && !errorMessage.isEmpty()) {
                logParam.put("msg", errorMessage);
            }
            if (errorCode > 0) {
                logParam.put("error_code", String.valueOf(errorCode));
            }
            if (endTime > startTime) {
                extInfo.put("all_time", String.valueOf(endTime - startTime));
            }
            if (extInfo.size()>0) {
                logParam.putAll(extInfo);
            }
            MonitorInfoUtil.antEventSend(logParam, "1007125", "antedge", 2);
            ATEdgeLogUtil.i(LOG_TAG, "edge request response,"+logParam.toString());

            ATEdgeAsyncTaskExcutor.executeParallel(new Runnable() {
                @Override
                public void run() {
                    if (succeeded) {
                        callback.onResponse(method, responseData, extInfo);
                    }
                    else {
                        callback.onFailed(method, errorCode, errorMessage, extInfo);
                    }
                }
            });
        } catch (Throwable e) {
            // Any other failure maps to DERIALIZE_ERROR, for example a protobuf parse error, a
            // body read error or a runtime exception. The message comes from the throwable and may
            // be null.
            errorCode = ATEdgeResultErrorCode.DERIALIZE_ERROR.getValue();
            errorMessage = e.getMessage();
            // 边缘服务调用日志埋点
            logParam.put("req_type",  "request");
            logParam.put("edge_biz_type",  method.edgeBizType);
            if (null != method.sceneCode && !method.sceneCode.isEmpty()) {
                logParam.put("scene_code",  method.sceneCode);
            }
            logParam.put("result", succeeded?"success":"fail");
            logParam.put("http_code", String.valueOf(statusCode));
            logParam.put("code", String.valueOf(rpcCode));
            if (!TextUtils.isEmpty(method.bizLog)) {
                logParam.put("biz_log", method.bizLog);
            }
            if (null != resultStatus && !resultStatus.isEmpty()) {
                logParam.put("result_status", resultStatus);
            }
            if (null != traceId && !traceId.isEmpty()) {
                logParam.put("trace_id", traceId);
            }
            // A null message from getMessage is filtered out here rather than logged.
            if (null != errorMessage && !errorMessage.isEmpty()) {
                logParam.put("msg", errorMessage);
            }
            if (errorCode > 0) {
                logParam.put("error_code", String.valueOf(errorCode));
            }
            if (endTime > startTime) {
                extInfo.put("all_time", String.valueOf(endTime - startTime));
            }
            if (extInfo.size()>0) {
                logParam.putAll(extInfo);
            }
            MonitorInfoUtil.antEventSend(logParam, "1007125", "antedge", 2);
            ATEdgeLogUtil.i(LOG_TAG, "edge request response,"+logParam.toString());

            // The failure callback is queued in the same way as in the try block, so the listener
            // is notified on every path after the dataset check.
            ATEdgeAsyncTaskExcutor.executeParallel(new Runnable() {
                @Override
                public void run() {
                    if (succeeded) {
                        callback.onResponse(method, responseData, extInfo);
                    }
                    else {
                        callback.onFailed(method, errorCode, errorMessage, extInfo);
                    }
                }
            });
        }
    }
}
