/*
 * Specializes the generic HTTP worker for RPC calls to a gateway. Before sending, it decides
 * whether the call may use the external tunnel, recording a reason on the transport context when
 * it may not. It also sets RPC protocol, cookie, debug, client-environment and ETag headers, and
 * sends DTN-enabled requests through RpcDtnClient. After a 200 response it updates the retry list,
 * the stored RPC attributes and the gateway type. The monitor hook fills the current data
 * container with request, response and error items. All steps share mTransportContext (bizType,
 * taskId, rpcUUID, choseExtLinkType, extParams) and the inherited mOriginRequest and
 * mHttpResponse.
 */
package com.alipay.mobile.common.transport.rpc;

import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorLoggerModel;
import com.alipay.mobile.common.transport.TransportStrategy;
import com.alipay.mobile.common.transport.config.TransportConfigureItem;
import com.alipay.mobile.common.transport.config.TransportConfigureManager;
import com.alipay.mobile.common.transport.config.TransportMiscStrategy;
import com.alipay.mobile.common.transport.context.TransportContext;
import com.alipay.mobile.common.transport.ext.MMTPException;
import com.alipay.mobile.common.transport.http.GwCookieCacheHelper;
import com.alipay.mobile.common.transport.http.HttpException;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;
import com.alipay.mobile.common.transport.http.HttpWorker;
import com.alipay.mobile.common.transport.http.selfencrypt.contentcrypt.ContentEncryptUtils;
import com.alipay.mobile.common.transport.ipc.TransportIPCStrategy;
import com.alipay.mobile.common.transport.monitor.UErrorCodes;
import com.alipay.mobile.common.transport.monitor.networkqos.AlipayQosService;
import com.alipay.mobile.common.transport.rpc.attribute.RpcAttrManager;
import com.alipay.mobile.common.transport.rpc.attribute.RpcAttribute;
import com.alipay.mobile.common.transport.strategy.BifrostLibraryStrategy;
import com.alipay.mobile.common.transport.strategy.ExtTransportTunnelWatchdog;
import com.alipay.mobile.common.transport.strategy.RpcProcessStategy;
import com.alipay.mobile.common.transport.strategy.StnTransportStrategy;
import com.alipay.mobile.common.transport.utils.DataItemsUtil;
import com.alipay.mobile.common.transport.utils.ExtParamsConstant;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.MpaasNetConfigUtil;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;
import com.alipay.mobile.common.transport.utils.RetryService;
import com.alipay.mobile.common.transport.utils.SharedPreUtils;
import com.alipay.mobile.common.transport.utils.TransportConstants;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport",ExportJarName = "unknown",Level = "base-component",Product = ":android-phone-mobilesdk-transport")
public class RpcHttpWorker extends HttpWorker {

    /**
     * Log tag for every message in this class; it is the string "HttpWorker", not the class name.
     */
    private static final String TAG = "HttpWorker";

    /**
     * Ties the context to this RPC: the task id is the request's RPC id, which later shows up in
     * log lines and is passed to recordBifrostInfo.
     */
    public RpcHttpWorker(HttpManager httpManager, HttpUrlRequest request) {
        super(httpManager, request);
        // specialRpcGoMain does nothing unless bizType is 1, so setting it here makes every worker
        // of this class eligible for main-process routing.
        mTransportContext.bizType = 1;
        int rpcId = RpcCommUtils.getRpcId(getOriginRequest());
        mTransportContext.taskId = rpcId;
    }

    /**
     * Runs its checks in a fixed order, and the first failing check returns false. Most failing
     * checks store an RpcChannelReason on the context, which recordBifrostTaskInfo later reports.
     * The non-RPC, sandbox-link and custom-gateway-over-http branches return false without setting
     * a reason. Any Throwable inside the try also yields false.
     */
    @Override
    protected boolean isCanUseExtTransport(TransportContext context) {

    	// This check runs before the try, so the catch-all does not cover it. DTN requests are
    	// executed by executeHttpClientRequest through RpcDtnClient rather than the tunnel.
    	if (((RpcUrlRequest)getOriginRequest()).isEnableDtn()) {
            context.rpcChannelReason = RpcChannelReason.RPC_GO_DTN;
            return false;
        }
        try {
            if (!isRpcRequest()) {
                LogCatUtil.warn(TAG, "[isCanUseExtTransport] not rpc, return false.");
                return false;
            }

            // A true "new_sandbox_link" meta-data flag in the app keeps the request on HTTP, and
            // no channel reason is recorded.
            if (MiscUtils.getBooleanFromMetaData(mContext, "new_sandbox_link")) {
                LogCatUtil.debug(TAG, "new sanbodx link, don't use bifrost");
                return false;
            }

            // If mpaas system httpclient config is true, don't use bifrost
            if (MpaasNetConfigUtil.isDefaultSystemHttpclient(mContext)) {
                context.rpcChannelReason = RpcChannelReason.RPC_NET_CONFIG_HC;

                LogCatUtil.warn(TAG, "isCanUseExtTransport false, useSystemHttpclient");

                return false;
            }

            //若业务方标记使用http, 则返回false
            String rpcHttpTag = mOriginRequest.getTag("force_http");
            // Only the exact lower-case tag "true" forces HTTP; "TRUE" or "1" does not.
            if (!TextUtils.isEmpty(rpcHttpTag) && TextUtils.equals(rpcHttpTag, "true")) {
                LogCatUtil.warn(TAG, "isCanUseExtTransport false, force http set, taskid = " + context.taskId);
                context.rpcChannelReason = RpcChannelReason.RPC_FORCE_HC;

                return false;
            }

            // The empty branch means "keep going": the tunnel stays possible inside the Alipay
            // client or when the enhanced network module is enabled, and every other host is
            // rejected.
            if (MiscUtils.isInAlipayClient(mContext) ||
                    TransportStrategy.isEnabledEnhanceNetworkModule()) {//外界宿主使能独立进程开关的情况下
            } else {
                // 如果不是支付宝宿主，那么不使用BiFrost
                LogCatUtil.warn(TAG, "isCanUseExtTransport false, not alipay.");
                context.rpcChannelReason = RpcChannelReason.RPC_NOT_ALIPAY;

                return false;
            }

            if (MiscUtils.isPushProcess(mContext)) {//推送进程，不用通道
                LogCatUtil.info(TAG, "===> Rpc not in main process does not use ExtTransport <===");
                context.rpcChannelReason = RpcChannelReason.RPC_NOT_MAIN_PROCESS;

                return false;
            }

            // Requests without a "Version" header stay on HTTP.
            if (!mOriginRequest.isContainerHeader("Version")) {// 老版本的rpc不走通道
                LogCatUtil.warn(TAG, "[isCanUseExtTransport] old version rpc, return false.");
                context.rpcChannelReason = RpcChannelReason.RPC_OLD_VERSION;

                return false;
            }

            // toURL throws for a malformed or non-absolute URI; the catch below turns that into
            // false.
            URL httpurl = getTargetUri().toURL();

            //当调用CustomGatewayURL(用户自定义gateway_url配置),URL协议又是http时,一律使用httpclient直接请求,不走BiFrost.
            String isCustGwUrl = getOriginRequest().
                    getTag(TransportConstants.KEY_IS_CUST_GW_URL);
            // Only a custom gateway URL (tag "true", case-insensitive) whose protocol is exactly
            // "http" is kept off the tunnel; a custom https URL carries on to the later checks.
            if(!TextUtils.isEmpty(isCustGwUrl) && isCustGwUrl.equalsIgnoreCase("true") &&
                    TextUtils.equals("http", httpurl.getProtocol())){
                LogCatUtil.debug(TAG,"isCanUseExtTransport,http protocol do not use ExtTransport");
                return false;
            }

            // wap网络回退到https
            if (isRpcRequest() && NetworkUtils.isWapNetwork()) {
                LogCatUtil.warn(TAG, "wap network go https, taskid = " + context.taskId);

                context.rpcChannelReason = RpcChannelReason.WAP_NET;
                return false;
            }

            // The native tunnel library must have loaded; otherwise the reason is
            // BIFROST_LOAD_EXCEPTION.
            if (!BifrostLibraryStrategy.getInstance().canUseBifrost()) {
                LogCatUtil.warn(TAG, "canUseBifrost false, cause load library fail, taskid = " + context.taskId);

                context.rpcChannelReason = RpcChannelReason.BIFROST_LOAD_EXCEPTION;
                return false;
            }

            // Even a loaded library can be banned by strategy, and that is recorded as a separate
            // reason.
            if (BifrostLibraryStrategy.getInstance().isBifrostLibBan()) {
                LogCatUtil.warn(TAG, "canUseBifrost false, cause Bifrost lib is ban, taskid = " + context.taskId);
                context.rpcChannelReason = RpcChannelReason.BIFROST_LIB_BAN;

                return false;
            }

            // When the push-process strategy refuses RPC, the request stays on HTTP with reason
            // PUSH_PROCESS_BREAKABLE.
            if (!RpcProcessStategy.getInstance().rpcGoPushProcess()) {
                LogCatUtil.warn(TAG, "rpcGoPushProcess false, cause push process breakable, taskid = " + context.taskId);

                context.rpcChannelReason = RpcChannelReason.PUSH_PROCESS_BREAKABLE;

                return false;
            }

            // HTTP/2 RPC returns true before the per-URL check, so a URL configured as unsupported
            // still uses the tunnel for HTTP/2 requests.
            if (mOriginRequest.isRpcHttp2()) {
                return true;
            }

            // The per-URL configuration is consulted last, and a URL passes unless it is
            // configured as unsupported.
            if (!TransportStrategy.checkCanUseExtTransportByURL(httpurl, mContext)) {//默认支持，除非配置了不支持
                context.rpcChannelReason = RpcChannelReason.NOT_SUPPORT_EXTTRANSPORT_BYURL;

                return false;
            }

        }  catch (Throwable e) {
            // Errors are only logged; the result is false and no channel reason is set.
            LogCatUtil.error(TAG, "isCanUseExtTransport ex= " + e.toString());
            return false;
        }

        return true;
    }

    /**
     * When the misc strategy limits this operation type, the request fails early with
     * HttpException code 40 and the message "<opType> limit by client".
     */
    @Override
    protected void clientTrafficLimit(String opType) throws HttpException {

        if (TransportMiscStrategy.shouldLimitRpc(opType)) {
            throw new HttpException(40, opType + " limit by client");
        }

    }

    @Override
    protected void addCookie2Header() {
        // The plain cookie for the target URI is always added first, so it is what goes out when
        // encryption is off or yields nothing.
        String cookie = GwCookieCacheHelper.getCookieWrapper(mContext, getTargetUri().toString(), mTransportContext);
        getTargetHttpUriRequest().addHeader("Cookie", cookie);
        // The cookie is swapped for its encrypted form only when content encryption applies and
        // there is a non-empty cookie.
        if (isUseContentEncrypt() && !TextUtils.isEmpty(cookie)) {
            String encryptCookie = ContentEncryptUtils.getEncryptValue(cookie);
            if (!TextUtils.isEmpty(encryptCookie)) {
                // addHeader appends, so the plain Cookie must be removed first, or the request
                // would carry both values. X-Ant-Encrypt-Entity then marks Cookie as the encrypted
                // header.
                getTargetHttpUriRequest().removeHeaders("Cookie");
                getTargetHttpUriRequest().addHeader("Cookie", encryptCookie);
                getTargetHttpUriRequest().addHeader("X-Ant-Encrypt-Entity", "Cookie");
            }
        }
    }

    @Override
    protected void addDebugHeaders() {

        try {
            // Debug headers are added only for a debuggable app running an RPC request.
            if (!MiscUtils.isDebugger(mContext) || !isRpcRequest()) {
                return;
            }

            // The group name comes from shared preferences; if it is empty, no header is added.
            String groupName = SharedPreUtils.getStringData(mContext, "sofa-group-name");
            if (!TextUtils.isEmpty(groupName)) {
                getTargetHttpUriRequest().addHeader("sofa-group-name", groupName);
                LogCatUtil.debug(TAG, "add debug header,key:sofa-group-name,value:" + groupName);
            }
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "addDebugHeaders ex:" + e.toString());
        }

    }

    @Override
    protected void addClientEnv() {
        try {
            // The header value is "<netType>,<qosLevel>_<rto>,<fg|bg>". For example, network type
            // N, QoS level 3 and an RTO of 512.9 give "N,3_512,bg" when the app is in the
            // background, because the int cast truncates the RTO.
            String netType = NetworkUtils.getNetworkType();
            int qosLevel = AlipayQosService.getInstance().getQosLevel();
            int rtoLevel = (int) AlipayQosService.getInstance().getRto();
            String qosInfo = qosLevel + "_" + rtoLevel;
            boolean isForeground = MiscUtils.isAtFrontDesk(TransportEnvUtil.getContext());
            String env = netType + "," +
                    qosInfo + "," +
                    (isForeground ? "fg" : "bg");
            // setHeader replaces any earlier x-mgw-client-env instead of adding a second one.
            getTargetHttpUriRequest().setHeader("x-mgw-client-env", env);
        } catch (Throwable e) {
            // A failure while building the value is logged, and the request simply goes out
            // without the header.
            LogCatUtil.error(TAG, "addClientEnv ex= " + e.toString());
        }
    }

    @Override
    protected String getTraceInfo() {
        try {
            // Returns "" when there is no request, otherwise the operation type. If that lookup
            // throws, the class simple name is used as the trace info.
            if (getOriginRequest() == null) {
                return "";
            }
            return getOperationType();
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "[getTraceInfo] getTraceInfo Exception = " + e.toString(), e);
            return RpcHttpWorker.class.getSimpleName();
        }
    }

    /**
     * Records login-parameter items only for operation types that the STN strategy says carry the
     * gateway login parameter.
     */
    private void putLoginParamInfo() {
        if (mOriginRequest == null) {
            return;
        }
        try {
            if (StnTransportStrategy.shouldCarryMgwLoginParam(getOperationType())) {
                // "login_param" is set to "T" only when the request header x-mgw-vlogin-enable is
                // exactly "1".
                if (TextUtils.equals(mOriginRequest.getFirstHeaderValue("x-mgw-vlogin-enable"), "1")) {
                    DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "login_param", "T");
                }
                if (mTransportContext.extParams != null) {
                    // login_param_cs is copied from the context's extParams when it is present and
                    // non-empty.
                    String loginParamCs = mTransportContext.extParams.get("login_param_cs");
                    if (!TextUtils.isEmpty(loginParamCs)) {
                        DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "login_param_cs", loginParamCs);
                    }
                }
            }
        } catch (Throwable e) {
            LogCatUtil.warn(TAG, "[putMonitorLogOfRequestHeader] Exception = " + e.toString());
        }
    }

    /**
     * Copies two gateway response headers into the current data container for monitoring; it does
     * nothing when no response exists.
     */
    private void putResponseHeaderInfo() {//返回头信息
        if (mHttpResponse == null) {
            return;
        }
        try {
            Header gwRSHeader = mHttpResponse.getFirstHeader("Result-Status");
            String gwRS = "";
            if (gwRSHeader != null) {
                gwRS = gwRSHeader.getValue();
            }
            // A missing Result-Status header or the value "1000" leaves no GW_RS item, so only
            // other result statuses are recorded.
            if (!TextUtils.isEmpty(gwRS) && !TextUtils.equals(gwRS, "1000")) {
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "GW_RS", gwRS);
            }
            Header traceIdHeader = mHttpResponse.getFirstHeader("mgw-traceid");
            // The gateway trace id is recorded only when the header exists and is non-empty.
            if (traceIdHeader != null && !TextUtils.isEmpty(traceIdHeader.getValue())) {
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "mgw-traceid", traceIdHeader.getValue());
            }
        } catch (Throwable e) {
            LogCatUtil.warn(TAG, "[putMonitorLogOfResponseHeader] Exception = " + e.toString());
        }
    }

    /**
     * Content encryption needs an RPC request and the global RPC encryption switch. When
     * encryption is on by default globally, the per-request flag is ignored; otherwise the
     * request's own flag decides. The cookie, protocol-header, monitor and checkData code all call
     * this, so they agree as long as the switches do not change between calls.
     */
    @Override
    protected boolean isUseContentEncrypt() {
        try {
            if (!isRpcRequest()) {
                return false;
            }

            if (!ContentEncryptUtils.isRpcContentEncryptOn()) {
                return false;
            }

            if (ContentEncryptUtils.isDefaultGlobalContentEncrypt()) {
                LogCatUtil.debug(TAG, "isUseContentEncrypt, isDefaultGlobalContentEncrypt result= true");
            	return true;
            }
            boolean enableContentEncrypt = mOriginRequest.isEnableContentEncrypt();
            if (enableContentEncrypt) {
                LogCatUtil.debug(TAG, "isUseContentEncrypt result= true");
            }
            return enableContentEncrypt;
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "isUseContentEncrypt ex:" + e.toString());
            // Any exception means no encryption.
            return false;
        }
    }

    @Override
    protected void putSubCommonMonitor() {
        // putRequestMonitorData runs inside this try without its own catch, so an exception there
        // skips the login, response, error-code and tunnel-info steps that follow.
        try { 
            if (!TextUtils.isEmpty(mOriginRequest.getRawUrl())) {
                DataItemsUtil.putData2Map(getTransportContext().perfMap, "RAW_URL", mOriginRequest.getRawUrl());
            }
            putRequestMonitorData();
            putLoginParamInfo();
            putResponseHeaderInfo();
            // putUErrCode must run after the other steps because it reads the ERROR item already
            // in the container.
            putUErrCode();
            recordBifrostTaskInfo();
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "putSubCommonMonitor ex=" + e.toString());
        }
    }

    /**
     * Adds request-side monitor items for RPC requests: the new-protocol flag, the encryption
     * flag, the RPC source, a missing response and experiment markers.
     */
    private void putRequestMonitorData() {

        if (!isRpcRequest()) {
            return;
        }

        Header targetHttpUriRequest = getTargetContentType();

        // Requests whose content type is "application/rpc-ext" are marked isNewPro=T, and their
        // aixSize and aixCost values are copied as read, without an emptiness check.
        if (mOriginRequest != null && targetHttpUriRequest != null &&
                TextUtils.equals(targetHttpUriRequest.getValue(), "application/rpc-ext")) {
            DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "isNewPro", "T");

            if (mTransportContext.extParams != null) {
                String aixReqSize = mTransportContext.extParams.get("aixSize");
                String aixCost = mTransportContext.extParams.get("aixCost");
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "aixSize", aixReqSize);
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "aixCost", aixCost);
            }
        }

        // CTEN=T records that this request used content encryption.
        if (isUseContentEncrypt()) {
            DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "CTEN", "T");
        }

        if (mTransportContext.extParams != null) {
            String rpcSource = mTransportContext.extParams.get("RPC_SOURCE");
            if (!TextUtils.isEmpty(rpcSource)) {
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "RPC_SOURCE", rpcSource);
            }
        }

        // RESP_NULL is marked when no ERROR item has been recorded in the current container and no response exists.
        String errorMsg = DataItemsUtil.getDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "ERROR");
        if (TextUtils.isEmpty(errorMsg) && mHttpResponse == null) {
            DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "RESP_NULL", "T");
        }

        if (mTransportContext.extParams != null) {
        	// Joins the experiment markers with ";"; for example, both flags present give
        	// "BR_RPC|T;KT_RPC|T". With neither flag, no EXP_A_TIME item is written.
        	List<String> expData = new ArrayList<String>();
            String bioRpcTime = (String) mTransportContext.extParams.get("INNER_BR_RPC");
            if (!TextUtils.isEmpty(bioRpcTime)) {
            	expData.add("BR_RPC|T");
            }

            String kuaiTong = (String) mTransportContext.extParams.get("INNER_KT_RPC");
            if (!TextUtils.isEmpty(kuaiTong)) {
            	expData.add("KT_RPC|T");
            }
            
            if(!expData.isEmpty()){
            	String expATime = TextUtils.join(";", expData);
                DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "EXP_A_TIME", expATime);
            }
            
        }

    }

    /**
     * Derives a U_ERR_CODE for a failed request: it needs an ERROR item and keeps any U_ERR_CODE
     * already set, so a more specific code recorded earlier wins.
     */
    private void putUErrCode() {
        String errMsg = DataItemsUtil.getDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "ERROR");
        if (TextUtils.isEmpty(errMsg)) {
            return;
        }

        String uErrCode = DataItemsUtil.getDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "U_ERR_CODE");
        if (!TextUtils.isEmpty(uErrCode)) {
            return;
        }

        String err = "";
        // A login-refresh message maps to the login-refresh code and a cancelled request to the
        // cancel code. Every other error falls back to the task-timeout code, always written as
        // "<cmdType>_<code>".
        if (errMsg.contains("Login refresh check don't pass")) {
        	err = UErrorCodes.ErrCmdType.kEctAppLayerLocal + "_" + UErrorCodes.ErrorCode.kEctLocalLoginRefresh;
        } else if(mOriginRequest.isCanceled()){
        	err = UErrorCodes.ErrCmdType.kEctAppLayerLocal + "_" + UErrorCodes.ErrorCode.kEctLocalCancel;
        }else {
            err = UErrorCodes.ErrCmdType.kEctAppLayerLocal + "_" + UErrorCodes.ErrorCode.kEctLocalTaskTimeout;
        }

        DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "U_ERR_CODE", err);
    }

    /**
     * Records the gateway type header, or "-" when the response has none, so every processed 200
     * response leaves a gwType item.
     */
    private void processGwType(HttpResponse httpResponse) {
        try {
       	 Header gwType = httpResponse.getFirstHeader("gwType");
            if(gwType == null){
           	 DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "gwType", "-");
                 return;
            }
   		 	String gwT = gwType.getValue();
            LogCatUtil.debug(TAG, "response header [gwType] = " + gwT);
            DataItemsUtil.putDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "gwType", gwT);
       } catch (Throwable e) {
       	 LogCatUtil.error(TAG,"processGwType ex= " + e.toString());
       }
    }
    
    /**
     * Stores the server's x-mgs-rpc-attr value under the key "<AppId>_<operationType>".
     * addRpcProtocolHeaders looks up that same key to send rpc-attr-version on later calls to that
     * app and API.
     */
    private void processRpcServerAttr(HttpUrlRequest request, HttpResponse httpResponse) {
        try {
            if (TextUtils.isEmpty(getOperationType())) {
                return;
            }
            Header httpRespHeader = httpResponse.getFirstHeader("x-mgs-rpc-attr");
            if (httpRespHeader == null) {
                return;
            }
            String str = httpRespHeader.getValue();
            if (!TextUtils.isEmpty(str)) {
	            // AppId is read from the request's own header. If that header is absent, the
	            // dereference throws and the catch below only logs it, so nothing is stored.
	            String appAttrKey = request.getHttpUriRequest().getFirstHeader("AppId").getValue() + "_" + getOperationType();
	            RpcAttrManager.getInstance().storeRpcAttr(appAttrKey, str);
            }
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "processRpcServerAttr ex=" + e.toString());
        }
    }

    /**
     * Reads the gateway's Retryable2 answer and updates the retry list for the current operation
     * type. It does nothing for a request without an operation type.
     */
    private void processRetry(HttpResponse httpResponse) {
        try {
            Header httpRetry = httpResponse.getFirstHeader("Retryable2");//网关返回是否允许重试
            if (httpRetry == null) {
                return;
            }
            String retry = httpRetry.getValue();
            LogCatUtil.debug(TAG, "response header [retryable] = " + retry);
            
            String tempOpType = getOperationType();
            if(TextUtils.isEmpty(tempOpType)){
            	LogCatUtil.debug(TAG, "operationType is null,not rpc");
            	return;
            }

            updateRetryList(retry, tempOpType);
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "processRetry ", e);
        }
    }

    /**
     * "1" adds the operation type and "0" removes it; any other value, including null, leaves the
     * list unchanged.
     */
    private static void updateRetryList(String retry, String tempOpType) {
        if (TextUtils.equals(retry,"1")) {
            addToRetryList(tempOpType);
        } else if (TextUtils.equals(retry,"0")) {
            removeFromRetryList(tempOpType);
        }
    }

    /**
     * A RetryService failure is logged and swallowed, so response processing continues.
     */
    private static void removeFromRetryList(String tempOpType) {
        try {
            RetryService.getInstance().removeOpetationTypeFromRetryList(tempOpType);
        } catch (Throwable e) {
            LogCatUtil.error(TAG, e);
        }
    }

    /**
     * As with removal, an exception here only logs and does not interrupt the caller.
     */
    private static void addToRetryList(String tempOpType) {
        try {
            RetryService.getInstance().addOperationTypeToRetryList(tempOpType);
        } catch (Throwable e) {
            LogCatUtil.error(TAG,e);
        }
    }

    /**
     * Applies up to three main-process routing rules to RPC tasks (bizType 1). Each rule can set
     * choseExtLinkType to 4, and the flags inIPCBlackList and globalRpcDownMain are set
     * independently, so a later rule matching only rewrites the same link type.
     */
    @Override
    protected void specialRpcGoMain(){
    	try{
	    	if(mTransportContext.bizType!=1){
	    		return;
	    	}
	    	//ipc黑名单策略
	    	routeIpcBlackListToMain();
	    	
	    	//全局降到本地Amnet
	    	routeGlobalRpcToMain();
	    	
	    	markMainProcessRpc();
    	}catch(Throwable e){
    		LogCatUtil.error(TAG, "specialRpcGoMain ex:" + e.toString());
    	}
    }
    
    private void markMainProcessRpc() {
    	// The operation type must appear in the GO_MAIN_APIS configured list.
    	if(!TransportStrategy.isApiInList(getOperationType(), TransportConfigureItem.GO_MAIN_APIS.getStringValue())){
    		return;
    	}
    	
    	String gwfUrl = ReadSettingServerUrl.getInstance().getGWFURL(TransportEnvUtil.getContext());
    	// Skipped when the GWF URL is an online URL and the RPC URL does not contain "alipay.com";
    	// every other listed API is marked.
    	if (MiscUtils.isOnlineUrl(gwfUrl) && !getOriginRequest().getUrl().contains("alipay.com")) {//gwf url在线上且rpc url不含alipay.com时不处理
    		return;
    	}
    	
    	mTransportContext.choseExtLinkType = 4;
		LogCatUtil.debug(TAG, "inMainRpcList,API:" + getOperationType() + ",linkType=" + mTransportContext.choseExtLinkType);
	}
    
    /**
     * Only devices selected by the grayscale check against the IPC_ERROR_GO_MAIN config take part;
     * among those, only operation types on the IPC blacklist are marked.
     */
    private void routeIpcBlackListToMain() {
    	String ipcBlackListSwitchJson = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.IPC_ERROR_GO_MAIN);
    	String deviceId = DeviceInfoUtil.getDeviceId();
    	boolean grayUtdid = MiscUtils.grayscaleUtdid(deviceId, ipcBlackListSwitchJson);
    	if(!grayUtdid){
    		return;
    	}
    	boolean inIPCBlackList = TransportIPCStrategy.isInIPCBlackList(getOperationType());
		if(!inIPCBlackList){//非ipc黑名单
    		return;
    	}
		
		mTransportContext.inIPCBlackList = true;
		mTransportContext.choseExtLinkType = 4;
		LogCatUtil.debug(TAG, "IPC black rpc go main process,API= " + getOperationType() + ",linkType= " + mTransportContext.choseExtLinkType);
	}
    
    /**
     * Uses the same device grayscale gate with the IPC_ERROR_ALL_RPC_GO_MAIN config, then marks
     * the call only when the IPC strategy says all RPC should go down to local Amnet.
     */
    private void routeGlobalRpcToMain() {
    	String ipcErrorAllRpcToMainSwitchJson = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.IPC_ERROR_ALL_RPC_GO_MAIN);
    	String deviceId = DeviceInfoUtil.getDeviceId();
    	boolean grayUtdid = MiscUtils.grayscaleUtdid(deviceId, ipcErrorAllRpcToMainSwitchJson);
    	if(!grayUtdid){
    		return;
    	}
    	boolean globalConsumerReport = TransportIPCStrategy.shouldGlobalRpcDownLcalAmnet();
		if(!globalConsumerReport){//不降级
    		return;
    	}
		mTransportContext.globalRpcDownMain = true;
		mTransportContext.choseExtLinkType = 4;
		LogCatUtil.debug(TAG, "globalRpcGoMain,API= " + getOperationType() + ",linkType= " + mTransportContext.choseExtLinkType);
	}
    
    /**
     * taskExtTunnelRecord
     */
    private void recordBifrostTaskInfo() {
        try {
            if (!isRpcRequest()) {
                return;
            }

            // The call counts as successful when the container holds no ERROR item. Along with it
            // go the HTTPS downgrade flag, the tunnel error, the channel reason, the task id and
            // the worker creation time.
            boolean noError = TextUtils.isEmpty(DataItemsUtil.getDataItem2DataContainer(mTransportContext.getCurrentDataContainer(), "ERROR"));

            BifrostLibraryStrategy.getInstance().recordBifrostInfo(noError,
                    mTransportContext.downgradToHttps, mTransportContext.extTransportError,
                    mTransportContext.rpcChannelReason, mTransportContext.taskId, workerCreateTime);
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "processRpcTaskInfo ex = " + e.toString());
        }
    }

    /**
     * Only MMTPException from RPC requests is handled. Code 1001 combined with several main
     * processes records a multi-main-process error. When AMNET_DOWNGRADE_RPC_ERROR_TICK is "T",
     * every MMTPException ticks the tunnel watchdog once and returns; otherwise only code 1004
     * ticks it.
     */
    @Override
    protected void processMMTPException(Throwable exception) {

        if (!isRpcRequest()) {
            return;
        }

        if (exception instanceof MMTPException) {
            MMTPException mmtpException = (MMTPException) exception;
            if (mmtpException.errorCode == 1001 && MiscUtils.isExistMultiMainProcess(TransportEnvUtil.getContext())) {
            	LogCatUtil.debug(TAG, "recordMultiMainProcessError and global downgrade to local amnet");
                TransportIPCStrategy.recordMultiMainProcessError();
            }
            
            String wDogTick = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.AMNET_DOWNGRADE_RPC_ERROR_TICK);
            if (TextUtils.equals(wDogTick, "T")) {
                LogCatUtil.debug(TAG, "mrpc error, tick failure");
	            ExtTransportTunnelWatchdog.getInstance().mrpcFailureTick();
                // The early return keeps a 1004 error from ticking the watchdog twice.
                return;
            }
            if (mmtpException.errorCode == 1004) {
            	LogCatUtil.debug(TAG, "MMTP_EXP_IPC_ERROR happened, tick failure");
            	ExtTransportTunnelWatchdog.getInstance().mrpcFailureTick();
            }
        }
    }

    /**
     * Response headers are processed only for RPC requests with a non-null 200 response. Each of
     * the three steps catches its own exceptions, so one failure does not block the others.
     */
    @Override
    protected void processResponseHeader(HttpUrlRequest request,
            HttpResponse httpResponse) {

        if (!isRpcRequest()) {
            return;
        }

        if (httpResponse == null) {
            return;
        }

        if (httpResponse.getStatusLine().getStatusCode() != 200) {
            return;
        }

        processRetry(httpResponse);
        processRpcServerAttr(request, httpResponse);
        processGwType(httpResponse);
    }

    /**
     * Sets the RPC protocol headers on the outgoing request. Any exception stops the remaining
     * headers and is logged.
     */
    @Override
    protected void addRpcProtocolHeaders() {//rpc 处理Http头

        // 如果不是Rpc请求, 不需要添加rpc协议的header
        try {
            if (!isRpcRequest()) {
                return;
            }

            int rpcId = RpcCommUtils.getRpcId(getOriginRequest());
            getTargetHttpUriRequest().setHeader("RpcId", String.valueOf(rpcId));

            // The trace id is the context UUID with the RPC id appended; for example, UUID "abc"
            // and RPC id 7 send TRACEID "abc_7", and the context keeps the extended value.
            mTransportContext.rpcUUID = mTransportContext.rpcUUID + "_" + rpcId;
            getTargetHttpUriRequest().setHeader("TRACEID", mTransportContext.rpcUUID);
            LogCatUtil.debug(TAG, "TRACEID" + ":" + mTransportContext.rpcUUID);

            // A forced retry applies only to the exact operation type "alipay.mock.test4" with the
            // request's force-retry flag set.
            boolean forceRetry = (getOriginRequest().isForceRetry() && TextUtils.equals(getOperationType(), "alipay.mock.test4"));
            /*服务端支持重发或指定强制重试时允许重试*/
            if (RetryService.getInstance().isSupportResend(getOperationType(), getOriginRequest().allowRetry) || forceRetry) {
                getTargetHttpUriRequest().addHeader("Retryable2", "1");
            } else {
                getTargetHttpUriRequest().addHeader("Retryable2", "0");
            }
            
            // These two headers go with the encrypted body and cookie that isUseContentEncrypt
            // enables.
            if (isUseContentEncrypt()) {
            	getTargetHttpUriRequest().addHeader("X-Ant-Encrypt-Type", "AES128");
            	getTargetHttpUriRequest().addHeader("X-Content-Encoding", "mgws");
            }

            // With the attribute switch on and an AppId header present, the stored attribute's
            // version is sent, or "0" when nothing is stored; without AppId, no version header is
            // added.
            if (TransportStrategy.enableRpcAttr()) {
                Header appIdHeader = getTargetHttpUriRequest().getFirstHeader("AppId");
                if (appIdHeader != null) {
                    // 开关开启，添加版本号
                    String appAttrKey = appIdHeader.getValue() + "_" + getOperationType();
                    RpcAttribute attr = RpcAttrManager.getInstance().getRpcAttr(appAttrKey);
                    if (attr == null) {
                        getTargetHttpUriRequest().addHeader("rpc-attr-version", "0");
                    } else {
                        getTargetHttpUriRequest().addHeader("rpc-attr-version", String.valueOf(attr.getVersion()));
                    }
                }
            }

            getTargetHttpUriRequest().addHeader("x-mgw-extension", "1");//协议扩展
        } catch (Throwable e) {

            LogCatUtil.error(TAG, "addRpcProtocolHeaders ex= " + e.toString());
        }
    }

    @Override
    protected void addEtag2RequestHeader() {

        try {
            if (!isRpcRequest()) {
                return;
            }

            // Operation types flagged by the STN strategy go without an ETag; all others get the
            // base class's ETag handling.
            if (StnTransportStrategy.rpcNoEtag(getOperationType())) {
                LogCatUtil.info(TAG, "addEtag2RequestHeader ignore, API= "
                          + getOperationType() + " ,taskid= " + mTransportContext.taskId);
                return;
            }

            super.addEtag2RequestHeader();
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "addEtag2RequestHeader ex= " + e.toString());
        }
    }

    /**
     * The base check runs first. This override adds a fatal RPC monitor record only when
     * shouldCheck is false for an RPC request whose bytes read differ from a known content length
     * (not -1) and whose body is not content-encrypted.
     */
    @Override
    protected void checkData(String opType, String e, long readCount,
            long contentLength, HttpEntity entity,
            boolean shouldCheck) {

        try {
        	super.checkData(opType, e, readCount, contentLength, entity, shouldCheck);
        	
            if (shouldCheck) {
                return ;
            }

            if (readCount != contentLength && isRpcRequest()) {

                if (contentLength == -1) {
                    return;
                }

                if (isUseContentEncrypt()) {
                    return;
                }
                // For example, reading 900 of 1024 declared bytes for API X records API=X,
                // ReadLen=900 and contentLen=1024 with the data-check error code.
                MonitorLoggerModel model =new MonitorLoggerModel();
                model.setBizType("RPC");
                model.setSubType("RPC_ERROR");
                model.setParam1("RPC");
                model.setParam2("FATAL");
                model.setParam3("RPC_ERROR");
                model.setLoggerLevel(1);

                model.getExtPramas().put("API", opType);
                model.getExtPramas().put("ReadLen", String.valueOf(readCount));
                model.getExtPramas().put("contentLen", String.valueOf(contentLength));
                model.getExtPramas().put("ERR_CODE", ExtParamsConstant.RPC_DATA_CHECK_ERROR);
                LogCatUtil.info(TAG, model.toString());
                MonitorInfoUtil.record(model);
            }
        } catch (Throwable throwable) {
            LogCatUtil.error(TAG, "checkData2 ex= " + throwable.toString());
        }

    }

    /**
     * DTN-enabled requests, which isCanUseExtTransport keeps off the tunnel with reason
     * RPC_GO_DTN, are executed by RpcDtnClient; all others use the base HTTP client path.
     */
    @Override
    protected HttpResponse executeHttpClientRequest(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) {
    	if (((RpcUrlRequest)getOriginRequest()).isEnableDtn()) {
    		return RpcDtnClient.getInstance().execute(httpRequest, httpHost, httpContext);
    	}
    	
    	return super.executeHttpClientRequest(httpHost, httpRequest, httpContext);
    }
    
}
