/*
 * Runs resource and download requests, first trying the DTN channel through the ZHttp client when
 * the DTN strategy matches, and otherwise sending them through the parent worker's HttpClient
 * path. executeDtnRequest returns null whenever the request should fall back, so the
 * three-argument executeHttpClientRequest can choose between the DTN response and the parent call.
 * The worker records DTN use and failure in the transport context's data container and in two
 * fields. Those fields are later used to add gray-group headers to responses and exceptions, to
 * report failures in doMonitorLog and to choose between a plain retry and a retry through DTN.
 */
package com.alipay.mobile.common.transport.http;

import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.common.transport.DtnStrategyManager;
import com.alipay.mobile.common.transport.TransportStrategy;
import com.alipay.mobile.common.transport.config.DtnAppsConfig;
import com.alipay.mobile.common.transport.config.DtnConfigVersionSpecific;
import com.alipay.mobile.common.transport.config.DtnStrategy;
import com.alipay.mobile.common.transport.config.TransportMiscStrategy;
import com.alipay.mobile.common.transport.http.zhttpclient.HttpUrlRequestShadow;
import com.alipay.mobile.common.transport.http.zhttpclient.IZHttpClient;
import com.alipay.mobile.common.transport.http.zhttpclient.ZHttpClientFactory;
import com.alipay.mobile.common.transport.monitor.NetworkServiceTracer;
import com.alipay.mobile.common.transport.monitor.UErrorCodes;
import com.alipay.mobile.common.transport.rpc.RpcCommUtils;
import com.alipay.mobile.common.transport.utils.CertUtils;
import com.alipay.mobile.common.transport.utils.DataItemsUtil;
import com.alipay.mobile.common.transport.utils.HttpUtils;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transport.utils.ResourceConfigUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport",
        ExportJarName = "unknown",
        Product = ":android-phone-mobilesdk-transport",
        Level = "base-component")
public class ResourceHttpWorker extends HttpWorker {
    /**
     * Log tag; getTraceInfo also returns it when no key trace info exists.
     */
    private final static String Tag = "ResourceHttpWorker";
    /**
     * Set only by recordDtnResult, once the DTN channel produced a response or an HttpException;
     * read when adding x-mass-use-dtn to responses and exceptions and when doMonitorLog decides
     * whether to report DTN results.
     */
    private boolean useDtn = false;
    /**
     * Keeps a DTN failure from being counted twice across recordDtnResult and doMonitorLog; its
     * final value, negated, is reported as the last DTN request result.
     */
    private boolean dtnFailedRecorded = false;

    /**
     * 命中DTN策略时通过DTN通道执行请求
     */
    private HttpResponse executeDtnRequest() {
        // Any throwable, including the checked HttpException that checkDtnRetryOnException
        // rethrows, leaves through sneakyThrow unchanged, so callers see the original exception
        // and no wrapper.
        try {
            if (ResourceConfigUtil.isDtnMatched(DtnConfigVersionSpecific.getInstance(), mOriginRequest, mTransportContext)) {
                // With the original switch not "0" and a non-empty group, the group is recorded
                // even if DTN turns out to be disabled just below.
                if (!TextUtils.equals(DtnStrategy.getDtnOriginalSwitch(DtnConfigVersionSpecific.getInstance()), "0") && !TextUtils.isEmpty(DtnStrategy.getDtnGroup(DtnConfigVersionSpecific.getInstance()))) { // 夹心原方案 以及 评级
                    mTransportContext.getCurrentDataContainer().putDataItem("DTN_GROUP", DtnStrategy.getDtnGroup(DtnConfigVersionSpecific.getInstance()));
                }

                // Matched but disabled: returning null makes the caller use the HttpClient path,
                // with DTN_GROUP possibly already recorded.
                if (!DtnStrategy.isDtnEnabled(DtnConfigVersionSpecific.getInstance(), mOriginRequest)) {
                    return null;
                }
                // recordDtnResult and doMonitorLog treat a non-empty DTN_VER tag as the upgraded
                // DTN variant when counting failures.
                mOriginRequest.addTags("DTN_VER", "2.0");

                HttpUrlRequestShadow.asynFusionDetectRequest(mOriginRequest);

                // The queue type is rewritten on the request itself before the ZHttp client sees
                // it.
                applyDtnReqQueueType(mOriginRequest);

                IZHttpClient zHttpClient = ZHttpClientFactory.getZHttpClient();
                if (zHttpClient == null) {
                    LogCatUtil.warn(Tag, "zHttpClient object is null.");
                    return null;
                }
                HttpException hex = null;
                HttpResponse httpResp = null;
                try {
                    httpResp = zHttpClient.executeHttpRequest(mOriginRequest, mTransportContext);
                    return httpResp;
                } catch (HttpException hce) {
                    // Kept so the finally block can pass the failure to recordDtnResult before
                    // checkDtnRetryOnException decides whether to rethrow.
                    hex = hce;
                    // Either rethrows the exception, which ends the request with no fallback, or
                    // records downgrade info and returns, so null sends the request to the
                    // HttpClient path.
                    checkDtnRetryOnException(hce);
                    /* hint: 走到这里说明可以降级，返回null走原链路 */
                    return null;
                } finally {
                    /* hint: 放在finally里面确保dtnBeUsed被赋值 */
                    recordDtnResult(httpResp, hex);
                    // The finally block runs on success, on downgrade and on rethrow. If the
                    // client throws something other than HttpException, both arguments are null
                    // and recordDtnResult returns early without setting useDtn, but dtnBeUsed is
                    // still set; canRetryCurrTaskForSubBiz then refuses another downgrade.
                    mTransportContext.dtnBeUsed = true;
                }
            } else {
                // Even for unmatched requests the strategy may assign a gray group, which is later
                // copied into response headers and exception ext info.
                String dtnGroup = ResourceConfigUtil.getGroupWhenNotMatched(DtnConfigVersionSpecific.getInstance(), mOriginRequest);
                if (!TextUtils.isEmpty(dtnGroup)) {
                    mTransportContext.getCurrentDataContainer().putDataItem("DTN_GROUP", dtnGroup);
                }
                return null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void recordDtnDownInfo(HttpException hex) {
        // Marks the request as downgraded from DTN; "Anyway" puts it whatever is already stored.
        DataItemsUtil.putDataItem2ContainerAnyway(mTransportContext.getCurrentDataContainer(), "DTN_DOWN", "T");
        // 记录降级原因
        if(hex != null){
            Map<String, String> extInfo = hex.getExtMap();
            if(extInfo != null && extInfo.containsKey("DTN_DOWN_REASON")){
                String downReason = extInfo.get("DTN_DOWN_REASON");
                if(!TextUtils.isEmpty(downReason)) DataItemsUtil.putDataItem2ContainerAnyway(mTransportContext.getCurrentDataContainer(), "DTN_DOWN_REASON", downReason);
            }
        }

        // Timing, tunnel, protocol and host items from the failed DTN attempt are cleared so the
        // fallback request's own values are the ones logged; addDtnGrayInfo2HttpResponse then sees
        // no DT item and reports x-mass-reuselink T unless the fallback sets it again.
        DataItemsUtil.removeFromDataContainer(mTransportContext.getCurrentDataContainer(), "DNS_TIME");
        DataItemsUtil.removeFromDataContainer(mTransportContext.getCurrentDataContainer(), "TCP_TIME");
        DataItemsUtil.removeFromDataContainer(mTransportContext.getCurrentDataContainer(), "SSL_TIME");
        DataItemsUtil.removeFromDataContainer(mTransportContext.getCurrentDataContainer(), "DT");
        DataItemsUtil.removeFromDataContainer(mTransportContext.getCurrentDataContainer(), "NETTUNNEL");
        DataItemsUtil.removeFromDataContainer(mTransportContext.getCurrentDataContainer(), "PROTOCOL");
        DataItemsUtil.removeFromDataContainer(mTransportContext.getCurrentDataContainer(), "TARGET_HOST");

        // 保存原本dtn请求的错误码
        String oldErrCode = mTransportContext.getCurrentDataContainer().getDataItem("U_ERR_CODE");
        // Read before the removal below, so the DTN error code survives as PRE_U_ERR_CODE while
        // U_ERR_CODE is free for the fallback attempt.
        if (!TextUtils.isEmpty(oldErrCode)) {
            DataItemsUtil.putDataItem2ContainerAnyway(mTransportContext.getCurrentDataContainer(), "PRE_U_ERR_CODE", oldErrCode);
        }

        DataItemsUtil.removeFromDataContainer(mTransportContext.getCurrentDataContainer(), "U_ERR_CODE");
        DataItemsUtil.removeFromDataContainer(mTransportContext.getCurrentDataContainer(), "U_ERR_INFO");
    }

    @Override
    protected HttpResponse executeHttpClientRequest() {
        // Stays null if super throws, so addDtnGrayInfo adds nothing in that case.
        HttpResponse httpResponse = null;
        try {
            return httpResponse = super.executeHttpClientRequest();
        } finally {
            // Runs in finally so headers are added on every return path without altering an
            // exception thrown by super.
            addDtnGrayInfo(httpResponse);
        }

    }

    @Override
    protected HttpResponse executeHttpClientRequest(HttpHost targetHost, HttpRequest request, HttpContext context) {
        // Null means fall back; a non-null response is used unless the checks below call for an
        // HTTP-error downgrade.
        HttpResponse httpResp = executeDtnRequest();
        if (httpResp != null) {
            // When isH5DTNHit is false, the DTN response is returned whatever its status, error
            // codes included.
            if (!mTransportContext.isH5DTNHit)//降级处理
                return httpResp;
            int statusCode = httpResp.getStatusLine().getStatusCode();
            if (statusCode < 400) {
                return httpResp;
            }
            // Example: DTN hit returns 503, the request passes the standard retry check and the
            // strategy allows downgrade for the host, so D_HTTP_CODE becomes "503", downgrade info
            // is recorded and the 503 response is dropped in favor of the HttpClient call. A
            // failed check returns the 503 as it is.
            if (!ZHttpRequestRetryHandler.isCanRetryForStandardHttpRequest(getOriginRequest())) {
                return httpResp;
            }

            if (!TransportStrategy.needDownFromDTNAsHttpError(targetHost.getHostName())) {
                return httpResp;
            }
            mTransportContext.getCurrentDataContainer().putDataItem("D_HTTP_CODE", String.valueOf(statusCode));
            recordDtnDownInfo(null);
        }

        // Reached when DTN returned null or its error response was dropped above.
        httpResp = super.executeHttpClientRequest(targetHost, request, context);
        // When a DTN-hit request with a started DTN task still succeeds (below 400) over the
        // HttpClient path, the host name is passed to recordBlackHost.
        if (httpResp != null && mTransportContext.isH5DTNHit && mTransportContext.isDtnTaskStarted) {
            int statusCode = httpResp.getStatusLine().getStatusCode();
            if (statusCode < 400) {
                DtnStrategyManager.getInstance(mContext).recordBlackHost(targetHost.getHostName());
            }
        }

        return httpResp;
    }

    /**
     * 判断是否为开启国密/DTN的资源请求或日志请求
     */
    private boolean isDtnOrLogRequest() {
        // True for resource requests with GM or DTN enabled, or for the log_http_request operation
        // type; such requests are left out of DTN failure counts.
        boolean flag;
        if (mOriginRequest instanceof ResourceHttpUrlRequest) {
            ResourceHttpUrlRequest resReq = (ResourceHttpUrlRequest)mOriginRequest;
            flag = resReq.isEnableGm() || resReq.isEnableDtn();
        } else {
            flag = false;
        }
        return flag || TextUtils.equals(getOperationType(), "log_http_request");
    }

    protected int getAllowedRetryDuration() {
        // 60000 ms limit, measured from startExecutionTime, used by the constructor, by
        // checkDtnRetryOnException and by canRetryByRunTimeAndRetries.
        return 60000;
    }

    private void checkDtnRetryOnException(HttpException httpException) throws HttpException {
        // Each check below that throws ends the DTN attempt with no fallback; reaching the end
        // means downgrade to the HttpClient path.
        if (mOriginRequest.isCanceled()) {
            throw httpException;
        }

        long dtnTaskTimeCost = System.currentTimeMillis() - mTransportContext.startExecutionTime;
        // Example: a task started 61000 ms ago exceeds 60000, so the exception is rethrown and no
        // downgrade happens.
        if (dtnTaskTimeCost > getAllowedRetryDuration()) {
            LogCatUtil.error(Tag, "dtnTaskTimeCost:" + dtnTaskTimeCost + ", exceed the allowRetryDuration:" + getAllowedRetryDuration());
            throw httpException;
        }

        // 国密请求不降级重试
        if (mOriginRequest instanceof ResourceHttpUrlRequest && ((ResourceHttpUrlRequest) mOriginRequest).isEnableGm()) {
            throw httpException;
        }

        // 不允许重试的非GET请求走了Dtn通道时，若数据可能已发送则不重试
        if (!mOriginRequest.isAllowRetry() && mTransportContext.isH5DTNHit
                && !mOriginRequest.getRequestMethod().equals("GET")) {
            Map<String, String> extInfo = httpException.getExtMap();
            if (extInfo != null && extInfo.containsKey("DTN_NO_DATA_SENT")) {
                String hasDataSent = extInfo.get("DTN_NO_DATA_SENT");
                if (TextUtils.isEmpty(hasDataSent) || hasDataSent.equals("0")) {
                    throw httpException;
                }
            }
        }
        // 记录dtn降级信息
        recordDtnDownInfo(httpException);

    }

    private void recordDtnResult(HttpResponse httpResponse, HttpException httpException) {
        // Runs first, even when both arguments are null, and returns at once on a null response.
        addProtocolLogForRequestForZHttpClient(httpResponse);

        if (httpResponse == null && httpException == null) {
            return;
        }
        // True when executeDtnRequest tagged the request with DTN_VER.
        boolean useDtnUpgrade = !TextUtils.isEmpty(getOriginRequest().getTag("DTN_VER"));
        if (httpResponse != null && httpResponse.getStatusLine() != null && DtnAppsConfig.getInstance().countRespFailed) {
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Statuses 200, 206, 204, 304, 302 and 404 are not failures; any other status, for
            // example 500, counts as one when countRespFailed is enabled and the request is not a
            // DTN or log request.
            if (statusCode != 200 && statusCode != 206 && statusCode != 304 && statusCode != 204 && statusCode != 404 && statusCode != 302 && !isDtnOrLogRequest()) {
                ResourceConfigUtil.recordDtnFailedInfo(useDtnUpgrade, TextUtils.equals(mOriginRequest.getTag("DTN_THIRD"), "true"), mTransportContext.isH5DTNHit);
                dtnFailedRecorded = true;
            }
        }
        if (httpException != null) {
            String cloneType = getOriginRequest().getTag("CLONE_TYPE");
            String fusionType = getOriginRequest().getTag("FUSION_TYPE");
            long currentTime = System.currentTimeMillis();
            // Exceptions count only for requests that are not clones, whose fusion type is empty
            // or ORIGIN, and when the network type is not 0.
            if (TextUtils.isEmpty(cloneType) && (TextUtils.isEmpty(fusionType) || fusionType.equals("ORIGIN")) && NetworkUtils.getNetworkType(mContext) != 0) {
                // Code 13 counts only once the worker is more than 30 s old; every other code
                // counts at once.
                if (httpException.getCode() != 13 || (currentTime - getWorkerCreateTime()) > 30 * 1000) {
                    if (!isDtnOrLogRequest()) {
                        NetworkServiceTracer.getInstance().recordDtnError(httpException.getCode(), httpException.getMsg(), httpException.getExtMap(), useDtnUpgrade);
                        ResourceConfigUtil.recordDtnFailedInfo(useDtnUpgrade, TextUtils.equals(mOriginRequest.getTag("DTN_THIRD"), "true"), mTransportContext.isH5DTNHit);
                        dtnFailedRecorded = true;
                    }
                }
            }

        }
        /**
         * 当前请求被用户取消，且距worker创建超过3秒
         * */
        if (!dtnFailedRecorded && mOriginRequest.isCanceled() && mTransportContext.isH5DTNHit && !isDtnOrLogRequest()) {
            if (System.currentTimeMillis() - this.getWorkerCreateTime() > 3000) {
                ResourceConfigUtil.recordDtnFailedInfo(useDtnUpgrade, TextUtils.equals(mOriginRequest.getTag("DTN_THIRD"), "true"), mTransportContext.isH5DTNHit);
                dtnFailedRecorded = true;
            }
        }
        // DTN请求成功，需要清零
        if (httpResponse != null) {
            // Any DTN response, including an error status, clears the tracer's accumulated DTN
            // errors.
            NetworkServiceTracer.getInstance().clearDtnError(useDtnUpgrade);
        }
        // Set only when the DTN channel returned a response or an HttpException.
        useDtn = true;
        DataItemsUtil.putDataItem2ContainerAnyway(mTransportContext.getCurrentDataContainer(), "DTN", "T");

    }

    /**
     * Thin wrapper over the protected addDtnGrayInfo2HttpResponse, so subclasses can override that
     * one.
     */
    private void addDtnGrayInfo(HttpResponse httpResponse) {
        addDtnGrayInfo2HttpResponse(httpResponse);
    }

    /**
     * Cuts strings of maxLength or more characters to their first maxLength characters; null is
     * returned as null. Example: a 100-character value with limit 64 keeps characters 0 to 63.
     */
    private static String trimString(String value, int maxLength) {
        if (null == value) {
            return value;
        }

        if (value.length() >= maxLength) {
            value = value.substring(0, maxLength);
        }

        return value;
    }

    private void putTappidToPerfMap() {
        // A null header list means there is nothing to record.
        ArrayList<Header> headers = mOriginRequest.getHeaders();
        if (headers == null) {
            return;
        }
        for (Header header : headers) {
            // The name comparison is case-sensitive and only the first matching header is used;
            // its value fills both TAPPID and APP_ID.
            if (TextUtils.equals("x-mass-tappid", header.getName())) {
                DataItemsUtil.putData2Map(getTransportContext().perfMap, "TAPPID", header.getValue());
                DataItemsUtil.putData2Map(getTransportContext().perfMap, "APP_ID", header.getValue());
                break;
            }
        }
    }

    /* 记录配置中指定的响应头 */
    private void putResponseHeadersToLog() {
        try {
            if (mHttpResponse == null || mHttpResponse.getAllHeaders() == null || mHttpResponse.getAllHeaders().length <= 0) {
                return;
            }

            Header[] headers = mHttpResponse.getAllHeaders();
            // The dump list is chosen per URL; an empty or null list means no header is logged.
            List<String> dumpHeaders = TransportMiscStrategy.getDumpHeaderList(mOriginRequest.getUrl());
            if (dumpHeaders != null && !dumpHeaders.isEmpty()) {
                for (Header header : headers) {
                    String name = header.getName();
                    String value = header.getValue();
                    if (TextUtils.isEmpty(header.getName()) || TextUtils.isEmpty(header.getValue())) {
                        continue;
                    }

                    // Values are cut to 64 characters before encoding, which bounds the logged
                    // size.
                    value = trimString(value, 64);
                    for (String k : dumpHeaders) {
                        // Names match the list case-insensitively and are lowercased in the key,
                        // so "ETag" is stored under HH_etag. Values are Base64-encoded URL-safe
                        // with no wrap or padding, using the platform default charset.
                        if (k.equalsIgnoreCase(name)) {
                            DataItemsUtil.putData2Map(mTransportContext.perfMap, "HH_" + name.toLowerCase(), Base64.encodeToString(value.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogCatUtil.error(Tag, "putResponseHeader2Log exception:" + e.toString());
        }
    }

    /**
     * 上报clone和fusion的类型
     * */
    private void putCloneAndFusionType() {

        // Only the exact tag values ORIGIN and CLONE are copied; any other value, or a missing
        // tag, writes nothing.
        String cloneType = mOriginRequest.getTag("CLONE_TYPE");

        if (TextUtils.equals(cloneType, "ORIGIN")) {
            DataItemsUtil.putDataItem2ContainerAnyway(mTransportContext.getCurrentDataContainer(), "CLONE_TYPE", "ORIGIN");
        } else if (TextUtils.equals(cloneType, "CLONE")) {
            DataItemsUtil.putDataItem2ContainerAnyway(mTransportContext.getCurrentDataContainer(), "CLONE_TYPE", "CLONE");
        }

        String fusionType = mOriginRequest.getTag("FUSION_TYPE");

        if (TextUtils.equals(fusionType, "ORIGIN")) {
            DataItemsUtil.putDataItem2ContainerAnyway(mTransportContext.getCurrentDataContainer(), "FUSION_TYPE", "ORIGIN");
            return;
        } else if (TextUtils.equals(fusionType, "CLONE")) {
            DataItemsUtil.putDataItem2ContainerAnyway(mTransportContext.getCurrentDataContainer(), "FUSION_TYPE", "CLONE");
        }
    }

    @Override
    protected void addDebugHeaders() {

        try {
            // Debug headers are added only when a debugger is detected and the request is a
            // download (bizType 2 or 4).
            if (!MiscUtils.isDebugger(mContext) || !isDownloadRequest()) {
                return;
            }

            String host = getTargetHttpUriRequest().getURI().getHost();
            // A null host throws here; the exception is caught and only logged.
            if (host.equals("mass.alipay.com") || host.equals("mdn.alipayobjects.com")) {
                getTargetHttpUriRequest().addHeader("x-debug-product", "yes");
            }
        } catch (Throwable t) {
            LogCatUtil.error(Tag, "download addDebugHeaders ex:" + t.toString());
        }
    }

    @Override
    protected void finallyProcess() {
        Throwable excptn = mException;
        try {
            // The ext info is added before super.finallyProcess() runs; the finally block still
            // calls super if this step throws.
            if (excptn != null && excptn instanceof HttpException) {
                HttpException httpException = (HttpException)excptn;
                addDtnGrayInfo2HttpException(httpException);
            }
        } finally {
            super.finallyProcess();
        }
    }

    protected void addDtnGrayInfo2HttpException(HttpException httpException) {

        if (null != httpException) {
            try {
                // Same items as the response variant, but x-mass-use-dtn is added only when DTN
                // was used, and existing keys are not checked.
                String DTN_GROUP = mTransportContext.getCurrentDataContainer().getDataItem("DTN_GROUP");
                if (!TextUtils.isEmpty(DTN_GROUP)) {
                    httpException.addExtInfo("x-mass-gray-group", DTN_GROUP);
                }

                if (useDtn) {
                    httpException.addExtInfo("x-mass-use-dtn", "T");
                }

                String provider = mTransportContext.getCurrentDataContainer().getDataItem("NETTUNNEL");
                if (!TextUtils.isEmpty(provider)) {
                    httpException.addExtInfo("x-mass-provider", provider);
                }
            } catch (Throwable e) {
                LogCatUtil.warn(Tag, "addDtnGrayInfo2HttpException exception", e);
            }
        }
    }

    protected void addDtnGrayInfo2HttpResponse(HttpResponse httpResponse) {
        if (null != httpResponse) {
            try {
                // Gray group and x-mass-use-dtn are added with no containsHeader check; the other
                // headers are added only when the response does not already carry them.
                String DTN_GROUP = mTransportContext.getCurrentDataContainer().getDataItem("DTN_GROUP");
                if (!TextUtils.isEmpty(DTN_GROUP)) {
                    httpResponse.addHeader("x-mass-gray-group", DTN_GROUP);
                }

                if (useDtn) {
                    httpResponse.addHeader("x-mass-use-dtn", "T");
                }
                String provider = mTransportContext.getCurrentDataContainer().getDataItem("NETTUNNEL");
                if (!httpResponse.containsHeader("x-mass-provider") && !TextUtils.isEmpty(provider)) {
                    httpResponse.addHeader("x-mass-provider", provider);
                }

                // reuse
                String lastQuic = mTransportContext.getCurrentDataContainer().getDataItem("DT");
                if (!httpResponse.containsHeader("x-mass-reuselink")) {
                    // T when no DT item is stored, F otherwise; recordDtnDownInfo removes DT, so a
                    // downgraded request reports T unless the fallback stores DT again.
                    httpResponse.addHeader("x-mass-reuselink", TextUtils.isEmpty(lastQuic) ? "T" : "F");
                }

                // quic
                String quicSupport = mTransportContext.getCurrentDataContainer().getDataItem("INF_DTN_QUIC");
                if (!httpResponse.containsHeader("x-mass-quic-support") && !TextUtils.isEmpty(quicSupport)) {
                    httpResponse.addHeader("x-mass-quic-support", quicSupport);
                }

                String dtnVer = mTransportContext.getCurrentDataContainer().getDataItem("DTN_VER");
                if (!httpResponse.containsHeader("x-mass-dtn-ver") && !TextUtils.isEmpty(dtnVer)) {
                    httpResponse.addHeader("x-mass-dtn-ver", dtnVer);
                }

            } catch (Throwable e) {
                LogCatUtil.warn(Tag, "addDtnGrayInfo2HttpResponse exception", e);
            }
        }
    }

    protected void addProtocolLogForRequestForZHttpClient(HttpResponse response) {
        if (response == null) {
            return;
        }
        String tunnel = mTransportContext.getCurrentDataContainer().getDataItem("NETTUNNEL");
        // Maps the tunnel to ALPN-style names: ULib_quic gives h3, ULib_h2 gives h2, and any other
        // value, null included, gives http/1.1.
        String protocol = TextUtils.equals(tunnel, "ULib_quic") ? "h3"
                : TextUtils.equals(tunnel, "ULib_h2") ? "h2" : "http/1.1";
        mTransportContext.getCurrentDataContainer().putDataItem("PROTOCOL", protocol);
    }

    @Override
    public String doMonitorLog() {
        String errCode = mTransportContext.getCurrentDataContainer().getDataItem("ERROR");
        // Catches DTN failures that recordDtnResult missed, under the same clone, fusion, network
        // and request-type filters, using network availability in place of network type.
        if (!TextUtils.isEmpty(errCode) && useDtn) {
            String cloneType = getOriginRequest().getTag("CLONE_TYPE");
            String fusionType = getOriginRequest().getTag("FUSION_TYPE");
            String dtnVer = getOriginRequest().getTag("DTN_VER");
            if (!dtnFailedRecorded && TextUtils.isEmpty(cloneType) && (TextUtils.isEmpty(fusionType) || fusionType.equals("ORIGIN"))) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    if (!isDtnOrLogRequest()) {
                        ResourceConfigUtil.recordDtnFailedInfo(!TextUtils.isEmpty(dtnVer), TextUtils.equals(mOriginRequest.getTag("DTN_THIRD"), "true"), mTransportContext.isH5DTNHit);
                        dtnFailedRecorded = true;
                    }
                }
            }
        }

        if (useDtn) {
            // Reported for every request that used DTN: true unless a failure was counted here or
            // in recordDtnResult.
            ResourceConfigUtil.recordDtnLastRequestResult(!dtnFailedRecorded);
        }

        String dataItem = DataItemsUtil.getDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "U_ERR_CODE");

        // If the request failed after DTN use and nothing stored a U_ERR_CODE, one is built as
        // "<app-layer-local type>_<code>", with the cancel code for cancelled requests and the
        // task-timeout code otherwise.
        if (!TextUtils.isEmpty(errCode) && useDtn && TextUtils.isEmpty(dataItem)) {
            int errcode = mOriginRequest.isCanceled() ? UErrorCodes.ErrorCode.kEctLocalCancel : UErrorCodes.ErrorCode.kEctLocalTaskTimeout;
            String uErrCode = UErrorCodes.ErrCmdType.kEctAppLayerLocal + "_" + errcode;
            DataItemsUtil.putDataItem2ContainerAnyway(mTransportContext.getCurrentDataContainer(), "U_ERR_CODE", uErrCode);
        }

        // All items are placed before super.doMonitorLog() runs, so they are in the container by
        // then.
        putRequestInfos2MonitorLog();

        return super.doMonitorLog();

    }

    protected void putRequestInfos2MonitorLog() {
        final HttpUrlRequest request = getOriginRequest();
        if (request == null) {
            return;
        }
        try {
            // Each tag is copied under the same key only if non-empty; a throw while copying stops
            // the remaining copies and is only logged.
            final String appId = request.getTag("APP_ID");
            if (!TextUtils.isEmpty(appId)) {
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "APP_ID", appId);
            }

            final String appViewId = request.getTag("APP_VIEW_TRIGGER");
            if (!TextUtils.isEmpty(appViewId)) {
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "APP_VIEW_TRIGGER", appViewId);
            }
            final String traceId = request.getTag("FULL_LINK_TRACE_ID");
            if (!TextUtils.isEmpty(traceId)) {
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "FULL_LINK_TRACE_ID", traceId);
            }

            final String groupId = request.getTag("REQUEST_GROUP_ID");
            if (!TextUtils.isEmpty(groupId)) {
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "REQUEST_GROUP_ID", groupId);
            }

            final String reqType = request.getTag("REQ_TYPE");
            if (!TextUtils.isEmpty(reqType)) {
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "REQ_TYPE", reqType);
            }
        } catch (Throwable t) {
            LogCatUtil.warn(Tag, "[putRequestInfos2MonitorLog] Excepiton = " + t.toString());
        }
    }

    @Override
    protected boolean canRetryCurrTaskForSubBiz(Throwable excptn) {
        // Returns false at the first rule that forbids retry. Some rules set needDowngradeDTN,
        // which preCheck turns into enableDtn for the next attempt.
        if (mOriginRequest.isCanceled()) {
            LogCatUtil.debug(Tag, "[canRetryCurrTaskForSubBiz] User cancelled.");
            return false;
        }

        if (excptn instanceof HttpException) {
            HttpException httpException = (HttpException)excptn;
            if (!httpException.isCanRetry()) {
                // A non-retryable HttpException is let through only for code 9 with the network
                // up, DTN not yet used and no downgrade pending, and only when dnsFailDownDTN is
                // on; the retry is then forced through DTN.
                if (httpException.getCode() == 9 && NetworkUtils.isNetworkAvailable(mContext) && !mTransportContext.dtnBeUsed && !mTransportContext.needDowngradeDTN) {
                    if (DtnAppsConfig.getInstance().dnsFailDownDTN) {
                        // DTN请求解析域名出错有可能是SLL兼容性导致的，这时降级重试使用DTN
                        mTransportContext.needDowngradeDTN = true;
                        mTransportContext.downDtnReason = DtnStrategy.DownDTNReason.SLLError;
                        LogCatUtil.info(Tag, "errCode = NETWORK_DNS_ERROR can retry,taskId:" + mTransportContext.taskId);
                    } else {
                        LogCatUtil.debug(Tag, "[canRetryCurrTaskForSubBiz] HttpException can't retry,taskId:" + mTransportContext.taskId);
                        return false;
                    }
                } else {
                    LogCatUtil.debug(Tag, "[canRetryCurrTaskForSubBiz] HttpException can't retry,taskId:" + mTransportContext.taskId);
                    return false;
                }
            }
        }

        if (excptn instanceof OutOfMemoryError) {
            LogCatUtil.debug(Tag, "OutOfMemoryError exception do not retry");
            return false;
        }

        Throwable cause = excptn;
        // Walks the cause chain and stops at the first throwable that has an SSL certificate error
        // code.
        while (null != cause) {
            int errCode = CertUtils.getSSLCertHttpExceptionCode(cause);
            if (errCode != -1) {//证书路径无法验证 启动降级
                // Code 15 becomes a DTN downgrade when DTN was not used, none is pending and
                // downgradeToDTN is on; any other certificate code, or code 15 failing these
                // conditions, means no retry.
                if (15 == errCode && !mTransportContext.dtnBeUsed && !mTransportContext.needDowngradeDTN && DtnConfigVersionSpecific.getInstance().downgradeToDTN) {//启动降级
                    mTransportContext.downDtnReason = DtnStrategy.DownDTNReason.DNSFail;
                    mTransportContext.needDowngradeDTN = true;
                    LogCatUtil.info(Tag, "errCode= " + errCode + ",NETWORK_SSL_CERT_PATH_INVALID can retry," + "taskId:" + mTransportContext.taskId);
                    break;
                }
                LogCatUtil.info(Tag, "errCode= " + errCode + " do not retry," + "taskId:" + mTransportContext.taskId);
                return false;
            }
            cause = cause.getCause();
        }

        // A pending downgrade is cancelled for requests in the local blacklist, and then no retry
        // happens at all.
        if (mTransportContext.needDowngradeDTN && DtnStrategy.inLocalBlackList(mOriginRequest)) {
            mTransportContext.needDowngradeDTN = false;
            LogCatUtil.info(Tag, "host in local blacklist,can not retry," + "taskid:" + mTransportContext.taskId);
            return false;
        }

        try {
            Throwable rootCause = MiscUtils.getRootCause(excptn);
            // Checked by class name in toString, on both the exception and its root cause; a
            // failure during the check is logged and the retry checks go on.
            if (excptn.toString().contains("NonRepeatableRequestException") || rootCause.toString().contains("NonRepeatableRequestException")) {
                LogCatUtil.info(Tag, "NonRepeatableRequestException do not retry.");
                return false;
            }

            if (excptn.toString().contains("URI is not absolute")) {
                LogCatUtil.info(Tag, "URI is not absolute do not retry.");
                return false;
            }
        } catch (Throwable t) {
            LogCatUtil.error(Tag, "nonRepeatableExe ex:" + t.toString());
        }

        try {
            // A null target host throws here; the error is logged and the localhost rule is
            // skipped.
            String host = getTargetHttpHost().getHostName();
            if (TextUtils.equals("localhost", host)) {
                LogCatUtil.debug(Tag, "[canRetryCurrTaskForSubBiz] targetHost is localhost,can't retry.");
                return false;
            }
        } catch (Throwable t) {
            LogCatUtil.error(Tag, "canRetryCurrTaskForSubBiz ex:" + t.toString());
        }
        // needDowngradeDTN为true时，直接使用DTN路径重试
        if (mTransportContext.needDowngradeDTN || ZHttpRequestRetryHandler.isCanRetryForStandardHttpRequest(getOriginRequest())) {
            if (canRetryByRunTimeAndRetries(excptn)) {
                // Both branches block the calling thread before the retry: 1000 ms when offline,
                // 500 ms when online, rising to 1000 ms once mRetryTimes is over 15 (16 retries
                // give 1000).
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    if (TextUtils.equals(getOperationType(), "log_http_request")) {
                        LogCatUtil.info(Tag, "[canRetryCurrTaskForSubBiz] Network unavailable, log_http_request no retry");
                        return false;
                    } else {
                        try {
                            LogCatUtil.info(Tag, "[canRetryCurrTaskForSubBiz] Network unavailable, sleep 1s,taskId:" + mTransportContext.taskId);
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            LogCatUtil.warn(Tag, "[canRetryCurrTaskForSubBiz] sleep exception: " + excptn.toString());
                        }
                        // Cancellation is checked again after the offline wait; the online wait
                        // has no such check.
                        if (mOriginRequest.isCanceled()) {
                            LogCatUtil.debug(Tag, "[canRetryCurrTaskForSubBiz] After 1 second the user canceled.");
                            return false;
                        }
                    }
                } else {
                    int sleepTime = mRetryTimes > 15 ? 1000 : 500;
                    try {
                        LogCatUtil.info(Tag, "[canRetryCurrTaskForSubBiz] Network available, sleep " + sleepTime + ",taskId:" + mTransportContext.taskId);
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException ie) {
                        LogCatUtil.warn(Tag, "[canRetryCurrTaskForSubBiz] sleep exception: " + excptn.toString());
                    }
                }
            } else {
                LogCatUtil.debug(Tag, "[canRetryCurrTaskForSubBiz] Can't retry for times,taskId:" + mTransportContext.taskId);
                return false;
            }
        } else {
            LogCatUtil.debug(Tag, "[canRetryCurrTaskForSubBiz] Can't retry for std http request.");
            return false;
        }
        return true;
    }

    @Override
    protected boolean canRetryForNetworkAvailable() {
        // Always true, for every network state.
        return true;
    }

    public void setPerformanceInfoToResponse() {
        if (null == mRpcResponse) {
            return;
        }

        if (!(mRpcResponse instanceof HttpUrlResponse)) {
            return;
        }
        HttpUrlResponse response = (HttpUrlResponse) mRpcResponse;

        // Copies each listed perf key with a non-empty stored value into the response ext info;
        // this works only when the RPC response is an HttpUrlResponse.
        List<String> keys = DataItemsUtil.getRespPerfInfoKeys();
        for (String key : keys) {
            String value = mTransportContext.getCurrentDataContainer().getDataItem(key);
            if (!TextUtils.isEmpty(value)) {
                response.addExtInfo(key, value);
            }
        }
    }

    public void setDtnUseInfoToResponse() {
        if (null == mRpcResponse) {
            return;
        }

        if (!(mRpcResponse instanceof HttpUrlResponse)) {
            return;
        }
        HttpUrlResponse response = (HttpUrlResponse) mRpcResponse;
        // Unlike the exception variant, this always writes the flag, with F when DTN was not used.
        response.addExtInfo("x-mass-use-dtn", useDtn ? "T" : "F");
        String DTN_GROUP = mTransportContext.getCurrentDataContainer().getDataItem("DTN_GROUP");
        if (!TextUtils.isEmpty(DTN_GROUP)) {
            response.addExtInfo("x-mass-gray-group", DTN_GROUP);
        }
    }

    @Override
    protected String getTraceInfo() {
        // Falls back to the class tag when no key trace info exists.
        String keyRes = getKeyTraceInfo();
        return !TextUtils.isEmpty(keyRes) ? keyRes : Tag;
    }

    public void applyDtnReqQueueType(HttpUrlRequest urlRequest) {
        if (!(urlRequest instanceof ResourceHttpUrlRequest)) {
            return;
        }
        ResourceHttpUrlRequest resRequest = (ResourceHttpUrlRequest)urlRequest;
        // 映射为DTN通道对应的队列类型
        switch (resRequest.getReqQueueType()) {
            case 2:
                resRequest.setReqQueueType(2);
                break;
            case 3:
                resRequest.setReqQueueType(3);
                break;
            case 6:
            case 8:
                resRequest.setReqQueueType(1);
                break;
            case 7:
                resRequest.setReqQueueType(4);
                break;
            case 9:
                resRequest.setReqQueueType(7);
                break;
            default:
                resRequest.setReqQueueType(0);
                break;
        }
    }
    
    protected boolean isDownloadRequest(){
    	// Download requests are those with bizType 2 or 4; they gate addDebugHeaders.
    	return mTransportContext.bizType == 2 || mTransportContext.bizType == 4;
    }

    public ResourceHttpWorker(HttpManager httpManager, HttpUrlRequest httpUrlRequest) {
        super(httpManager, httpUrlRequest);
        // The retry window is copied into the context at construction, so it follows any subclass
        // override of getAllowedRetryDuration.
        mTransportContext.allowedRetryDuration = getAllowedRetryDuration();

        final String reqTag = mOriginRequest.getTag("REQUEST_TASK_ID");
        // A REQUEST_TASK_ID tag longer than 4 characters is parsed as an int and used as the task
        // id, for example "12345"; shorter or empty tags such as "1234" get a generated id. A
        // longer tag that is not a decimal int makes parseInt throw from the constructor.
        if (TextUtils.isEmpty(reqTag) || reqTag.length() <= 4) {
            mTransportContext.taskId = RpcCommUtils.generateRpcId();
        } else {
            mTransportContext.taskId = Integer.parseInt(reqTag);
        }

    }

    @Override
    protected void putSubCommonMonitor() {
        // Adds the raw URL, app id, configured response headers and clone and fusion types to the
        // common monitor data.
        if (!TextUtils.isEmpty(mOriginRequest.getRawUrl())) {
            DataItemsUtil.putData2Map(getTransportContext().perfMap, "RAW_URL", mOriginRequest.getRawUrl());
        }
        putTappidToPerfMap();
        putResponseHeadersToLog();
        putCloneAndFusionType();
    }

    /**
     * 根据任务耗时判断是否可重试
     */
    protected boolean canRetryByRunTimeAndRetries(Throwable excptn) {
        // Only elapsed time is checked: at 30000 ms retry is allowed, while 61000 ms, or a zero or
        // negative value, returns false.
        long taskTimeCost = System.currentTimeMillis() - mTransportContext.startExecutionTime;
        if (taskTimeCost <= 0 || taskTimeCost > getAllowedRetryDuration()) {
            LogCatUtil.debug(Tag, "[canRetryByRunTimeAndRetries] taskTimeCost not conditions, taskTimeCost = " + taskTimeCost + ",taskId:" + mTransportContext.taskId);
            return false;
        }
        return true;
    }

    @Override
    protected void preCheck() {
        super.preCheck();
        // When the strategy enables it for third-party hosts, URLs that do not support the
        // high-availability option are switched to fast failure, unless fast failure is already
        // set.
        if (!mOriginRequest.isFastReturnFailure() && TransportStrategy.enableFastReturnFailureForThirdpartyHost()) {
            if (!HttpUtils.isReqUrlSupportHighAvaiOpt(mOriginRequest.getUrlObject())) {
                mOriginRequest.setFastReturnFailure(true);
            }
        }

        //pre-set DTN flags for resource request
        if (mOriginRequest instanceof ResourceHttpUrlRequest && mTransportContext.needDowngradeDTN) {
            ResourceHttpUrlRequest resReq = (ResourceHttpUrlRequest)mOriginRequest;
            resReq.setEnableDtn(true);
        }
    }

    @Override
    protected Map<String, String> getTraceExtInfo() {
        // With no key resource type, an immutable empty map is returned and nothing is put into
        // it; all puts happen only in the branch where a mutable HashMap was made.
        Map<String, String> info = !TextUtils.isEmpty(getTransportContext().keyResType) ? new HashMap<String, String>() : Collections.<String, String> emptyMap();
        if (!TextUtils.isEmpty(getTransportContext().keyResType)) {
            final String appid = mOriginRequest.getTag("APP_ID");
            if (!TextUtils.isEmpty(appid)) {
                info.put("APPID", appid);
            }

            if (!TextUtils.isEmpty(getTransportContext().keyResType)) {
                info.put("KEY_RES_TYPE", getTransportContext().keyResType);
            }

            info.put("DTN", getTransportContext().dtnBeUsed ? "T" : "F");
            // The raw URL is preferred, and the final URL is used when the raw one is empty.
            String targetUrl = TextUtils.isEmpty(mOriginRequest.getRawUrl()) ? mOriginRequest.getUrl() : mOriginRequest.getRawUrl();

            if (!TextUtils.isEmpty(targetUrl)) {
                info.put("BIZ_URL", targetUrl);
            }

            info.put("BIZ_COST", String.valueOf(System.currentTimeMillis() - mTransportContext.startExecutionTime));

            if (null != mException && mException instanceof HttpException) {
                HttpException httpException = (HttpException)mException;
                info.put("BIZ_ERR_CODE", String.valueOf(httpException.getCode()));

                // Message and cancel message are joined with "|": "timeout" plus cancel message
                // "user" gives "timeout|user". An empty result is not stored.
                StringBuilder errInfoBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(httpException.getMsg())) {
                    errInfoBuilder.append(httpException.getMsg());
                }

                if (mOriginRequest.isCanceled() && !TextUtils.isEmpty(mOriginRequest.getCancelMsg())) {
                    errInfoBuilder.append("|").append(mOriginRequest.getCancelMsg());
                }

                if (errInfoBuilder.length() > 0) {
                    info.put("BIZ_ERR_INFO", errInfoBuilder.toString());
                }

                String errCode = DataItemsUtil.getDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "U_ERR_CODE");
                if (!TextUtils.isEmpty(errCode)) {
                    info.put("BIZ_U_ERR_CODE", errCode);
                }
            }

            // FG only when the app is in front now and was also in front when the task started;
            // otherwise BG.
            if (MiscUtils.isAtFrontDesk(mContext) && mTransportContext.isForegroundOnStart) {
                info.put("BIZ_GROUND", "FG");
            } else {
                info.put("BIZ_GROUND", "BG");
            }

            if (null != mHttpResponse) {
                int bizStatusCode = mHttpResponse.getStatusLine().getStatusCode();
                if (bizStatusCode > 0) {
                    info.put("BIZ_STATUS_CODE", String.valueOf(bizStatusCode));
                }
            }
        }
        return info;
    }

    // 不声明受检异常地抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the cast is unchecked after
        // erasure, so any throwable, checked ones included, is thrown unchanged. The return type
        // only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }

}
