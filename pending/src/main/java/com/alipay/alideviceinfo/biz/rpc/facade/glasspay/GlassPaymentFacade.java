/*
 * Declares the remote calls the device side makes for glasses payment. Each method takes one
 * request object, returns one response object, and carries both @SignCheck and an @OperationType
 * string. The interface holds no state and no bodies, so it serves only as a typed contract
 * between callers and the RPC layer. Most operation strings share the com.alideviceinfo.glasspay
 * prefix, but createAuthToken, queryConnectStatus and agentProcess use other prefixes.
 */
package com.alipay.alideviceinfo.biz.rpc.facade.glasspay;

import com.alipay.alideviceinfo.biz.rpc.dto.changecode.ChangeCodeFinishBindReq;
import com.alipay.alideviceinfo.biz.rpc.dto.changecode.ChangeCodeFinishBindRes;
import com.alipay.alideviceinfo.biz.rpc.dto.changecode.ChangeCodePrepareBindReq;
import com.alipay.alideviceinfo.biz.rpc.dto.changecode.ChangeCodePrepareBindRes;
import com.alipay.alideviceinfo.biz.rpc.dto.changecode.ChangeCodeQueryResultReq;
import com.alipay.alideviceinfo.common.service.facade.changecode.model.QueryBindResponse;
import com.alipay.alideviceinfo.common.service.facade.changecode.model.QueryBindStatusReq;
import com.alipay.alideviceinfo.common.service.facade.changecode.model.QueryBindStatusRes;
import com.alipay.alideviceinfo.core.model.glasspay.AIGlassesAgentReq;
import com.alipay.alideviceinfo.core.model.glasspay.AIGlassesAgentRes;
import com.alipay.alideviceinfo.core.model.glasspay.CreateAuthTokenReq;
import com.alipay.alideviceinfo.core.model.glasspay.CreateAuthTokenRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayBaseRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayBaseResponse;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCheckBeenDiscoveredReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCheckBeenDiscoveredRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCloudEnvCloseReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCloudEnvCloseRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCloudEnvInitReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCloudEnvInitRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCodeRouteRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCodeRouteResponse;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayDeviceInfoRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayDeviceinfoRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayGeneralProcessReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayGeneralProcessRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayIntentionRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayIntentionResponse;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayQueryConnectStatusReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayQueryConnectStatusRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryDemoStepReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryDemoStepRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryTerminalStatusReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryTerminalStatusRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportNearbyDeviceStatusReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPaySyncDataReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPaySyncDataRes;
import com.alipay.glasses.mobile.framework.service.annotation.OperationType;
import com.alipay.glasses.mobile.framework.service.annotation.SignCheck;

public interface GlassPaymentFacade {

    String OPERATION_TYPE_GLASSPAY_GENERALPROCESS = "com.alideviceinfo.glasspay.generalProcess";
    String OPERATION_TYPE_GLASSPAY_QUERYDEVICEINFO = "com.alideviceinfo.glasspay.queryDeviceInfo";
    String OPERATION_TYPE_REPORTANDQUERYDEMOSTEP = "com.alideviceinfo.glasspay.reportAndQueryDemoStep";
    String OPERATION_TYPE_REPORTANDQUERYTERMINALSTATUS = "com.alideviceinfo.glasspay.reportAndQueryTerminalStatus";

    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.generalProcess")
    GlassPayGeneralProcessRes generalProcess(GlassPayGeneralProcessReq req);

    /**
     * The operation string lies outside the com.alideviceinfo namespace used by most calls here,
     * so a change made by prefix to the others does not reach it.
     */
    @SignCheck
    @OperationType(value = "com.alipay.payinnovation.watchsync.createAuthToken")
    CreateAuthTokenRes createAuthToken(CreateAuthTokenReq req);

    /**
     * Returns the plain GlassPayBaseResponse, so the caller gets only the base RPC fields plus
     * payToken, orderStatus, amount, tradeNo and payload.
     */
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.reportNearbyDevices")
    GlassPayBaseResponse reportNearbyDevices(GlassPayReportNearbyDeviceStatusReq req);
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.checkBeenDiscovered")
    GlassPayCheckBeenDiscoveredRes checkBeenDiscovered(GlassPayCheckBeenDiscoveredReq req);
    /**
     * This operation string has an extra npay segment before glasspay, unlike the neighbouring
     * calls.
     */
    @SignCheck
    @OperationType(value = "com.alideviceinfo.npay.glasspay.queryConnectStatus")
    GlassPayQueryConnectStatusRes queryConnectStatus(GlassPayQueryConnectStatusReq req);
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.syncData")
    GlassPaySyncDataRes syncData(GlassPaySyncDataReq req);
    /**
     * The response is GlassPayCodeRouteResponse, which carries the code's token, codeType, amount,
     * currency fields, user display fields and the list of matched routeInfos.
     */
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.decode")
    GlassPayCodeRouteResponse decode(GlassPayCodeRouteRequest req);

    /**
     * Paired with closeCloudEnv by name and by type, but nothing in this interface enforces an
     * order between the two calls.
     */
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.initCloudEnv")
    GlassPayCloudEnvInitRes initCloudEnv(GlassPayCloudEnvInitReq req);

    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.closeCloudEnv")
    GlassPayCloudEnvCloseRes closeCloudEnv(GlassPayCloudEnvCloseReq req);

    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.queryDeviceInfo")
    GlassPayDeviceInfoRes queryDeviceInfo(GlassPayDeviceinfoRequest glassPayDeviceinfoRequest);

    /**
     * Takes a GlassPayIntentionRequest, which carries the speech text in asrText, the channel
     * identifiers and an open extInfo map.
     */
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.intention")
    GlassPayIntentionResponse intention(GlassPayIntentionRequest glassPayIntentionRequest);
    /**
     * confirmPay and queryPay take the same GlassPayBaseRequest type and return the same
     * GlassPayBaseResponse type. Only the operation string tells the two calls apart.
     */
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.confirmPay")
    GlassPayBaseResponse confirmPay(GlassPayBaseRequest glassPayBaseRequest);

    /**
     * The bind calls use the change-code DTOs, except queryBindStatus. That call's request and
     * response come from the common facade model package, and its response adds bindStatus and
     * featureStatusList to the base RPC response.
     */
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.prepareBind")
    ChangeCodePrepareBindRes prepareBind(ChangeCodePrepareBindReq req);


    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.queryBindResult")
    QueryBindResponse queryBindResult(ChangeCodeQueryResultReq req);

    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.queryBindStatus")
    QueryBindStatusRes queryBindStatus(QueryBindStatusReq req);

    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.queryPay")
    GlassPayBaseResponse queryPay(GlassPayBaseRequest req);

    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.finishBind")
    ChangeCodeFinishBindRes finishBind(ChangeCodeFinishBindReq req);

    /**
     * Like createAuthToken, this call uses an operation string outside the com.alideviceinfo
     * namespace.
     */
    @SignCheck
    @OperationType(value = "com.alipay.payinnovation.aiglasses.agent.process")
    AIGlassesAgentRes agentProcess(AIGlassesAgentReq req);

    /**
     * Its operation string matches OPERATION_TYPE_REPORTANDQUERYDEMOSTEP. The request sends a
     * step, tid, an int source and a bindToken.
     */
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.reportAndQueryDemoStep")
    GlassPayReportAndQueryDemoStepRes reportAndQueryDemoStep(GlassPayReportAndQueryDemoStepReq req);

    /**
     * Its operation string matches OPERATION_TYPE_REPORTANDQUERYTERMINALSTATUS, which is the last
     * of the four values mirrored as constants.
     */
    @SignCheck
    @OperationType(value = "com.alideviceinfo.glasspay.reportAndQueryTerminalStatus")
    GlassPayReportAndQueryTerminalStatusRes reportAndQueryTerminalStatus(GlassPayReportAndQueryTerminalStatusReq req);
}
