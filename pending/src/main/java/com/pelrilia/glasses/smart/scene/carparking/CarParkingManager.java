/*
 * Drives the parking-payment conversation through one shared instance. Messages from the
 * parkingPay agent arrive in AHAIntentionHandle, which splits them by shape. Plain text is
 * gathered into the shared result buffer and spoken once the stream ends. JSON is parsed as a
 * streaming task event whose artifact may carry a parking order. For an order, the identity check
 * result in extInfo is read, and payment is confirmed through ScanPay only if the check passed.
 * The static upload methods send a trip query over a short-lived socket and report payment results
 * back to the agent. The static mShouldexit flag, set from spoken text and from task completion,
 * decides whether the SDK is released after playback.
 */
package com.pelrilia.glasses.smart.scene.carparking;

import com.alibaba.fastjson.JSONException;
import com.alipay.ditcore.facade.model.agent.DataPart;
import com.alipay.ditcore.facade.model.agent.Part;
import com.alipay.ditcore.facade.model.agent.StreamingEventKind;
import com.alipay.ditcore.facade.model.agent.Task;
import com.alipay.ditcore.facade.model.agent.TaskArtifactUpdateEvent;
import com.alipay.ditcore.facade.model.agent.TaskStatusUpdateEvent;
import com.pelrilia.glasses.AntGlassesServiceManager;
import com.pelrilia.glasses.callback.PlayCallback;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.framework.utils.ThreadUtils;
import com.pelrilia.glasses.network.AGSNetworkServiceManager;
import com.pelrilia.glasses.network.face.IAGSWssClient;
import com.pelrilia.glasses.network.model.AGSNetCloudEnv;
import com.pelrilia.glasses.network.model.AGSNetJobInfo;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.model.sub.RouteTextData;
import com.pelrilia.glasses.smart.SmartGlobalState;
import com.pelrilia.glasses.smart.SmartInterface;
import com.pelrilia.glasses.smart.data.ApiResponse;
import com.pelrilia.glasses.smart.data.verifyIdentity;
import com.pelrilia.glasses.smart.pay.PayTool;
import com.pelrilia.glasses.smart.pay.ScanPay;
import com.pelrilia.glasses.smart.utils.FastJsonSerializer;
import com.pelrilia.glasses.smart.utils.SmartLogUtil;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.util.HashMap;
import java.util.Map;

public class CarParkingManager {
    private static final String TAG = "CarParkingManager";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CarParkingManager sInstance;
    /**
     * Text collected for the next spoken reply. textPlayback clears it after copying it out, when
     * the SDK has exited, and again when playback finishes.
     */
    StringBuilder result = new StringBuilder();
    /**
     * Id of the most recent Task event, overwritten on each Task message.
     */
    String Taskid = "";
    /**
     * Shared exit flag: 1 means the SDK is released when the current playback finishes.
     * textPlayback sets it from the reply text, and a COMPLETED task status sets it to 1.
     */
    public static int mShouldexit = 0;
    /**
     * Raw identity-check JSON taken from the last order's extInfo. verifyId holds the verify
     * session id parsed from it, and that id is passed to payment.
     */
    String verifyiotidentity="";
    String verifyId="";

    private CarParkingManager() {
    }

    public static CarParkingManager getInstance() {
        if (sInstance == null) {
            synchronized (CarParkingManager.class) {
                if (sInstance == null) {
                    sInstance = new CarParkingManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only a shape test, with no parsing: a non-blank string whose trimmed form starts with '{' or
     * '[' counts as JSON. For example, " {\"kind\":1}" gives true and "ok" gives false.
     */
    private static boolean isJSON(String str) {

        if (str == null || str.trim().isEmpty())
            return false;
        str = str.trim(); // 执行一次字符串的去除两端空格操作，避免重复操作
        boolean isConfirmJson = false;
        try {
            if (str.startsWith("{"))
                isConfirmJson = true;
            else if (str.startsWith("["))
                isConfirmJson = true;
            else
                isConfirmJson = false;
        } catch (JSONException e) {
            return false;
        }
        return isConfirmJson;

    }

    public boolean AHAIntentionHandle(String content, Map<String, String> extInfo) {
        Logger.debug(TAG, "AHAIntentionHandle, content = " + content + ",extInfo = " + extInfo);
        if (!isJSON(content)) {
            Logger.debug(TAG, "is Text");
            // Non-empty text only accumulates in result. A null or empty chunk marks the end of
            // the stream and triggers playback of everything collected. For example, chunks "A",
            // "B", "" speak "AB" once.
            textPlayback(content,content == null || content.isEmpty(),0);
            return true;
        } else {
            // A parse failure yields null, which matches none of the instanceof checks below, so
            // the message is dropped and true is returned.
            StreamingEventKind staticStreamingEventKind = deserializeFromJson(content);
            if (staticStreamingEventKind instanceof Task) {
                Task task = (Task) staticStreamingEventKind;
                Logger.debug(TAG, "task getKind = " + task.getKind());
                Taskid = task.getId();
            } else {
                if (staticStreamingEventKind instanceof TaskStatusUpdateEvent) {
                    TaskStatusUpdateEvent taskStatusUpdateEvent = (TaskStatusUpdateEvent) staticStreamingEventKind;
                    String state = taskStatusUpdateEvent.getStatus().getState().toString();
                    Logger.debug(TAG, "TaskStatusUpdateEvent getState = " + state);
                    SmartLogUtil.logEvent("AGS-Parking", "UpdateEvent", state);

                    // A completed task only raises the exit flag; the release itself happens after
                    // the next playback finishes.
                    if (state.equals("COMPLETED")) {
                        mShouldexit = 1;
                    }
                } else if (staticStreamingEventKind instanceof TaskArtifactUpdateEvent) {
                    TaskArtifactUpdateEvent taskArtifactUpdateEvent = (TaskArtifactUpdateEvent) staticStreamingEventKind;
                    Logger.debug(TAG, "TaskArtifactUpdateEvent getKind = " + taskArtifactUpdateEvent.getKind());
                    String value = null;
                    ApiResponse.BizData bizData = null;
                    // Every data part is scanned, and bizData ends up holding the order from the
                    // last part whose result code is 200. From each such part, only its first
                    // command is used.
                    for (Part partItem : taskArtifactUpdateEvent.getArtifact().getParts()) {
                        if (partItem instanceof DataPart) {
                            DataPart dataPart = (DataPart) partItem;
                            String cardData = getSmartData(dataPart);
                            if(cardData == null) {
                                continue;
                            }
                            ApiResponse response = FastJsonSerializer.deserialize(cardData);
                            Logger.debug(TAG, "response data = " + response.toString());
                            if (response.getResultCode().equals("200")) {
                                Logger.debug(TAG, "response getResultMsg = " + response.getResultMsg());
                                for (ApiResponse.Command command : response.getCommand()) {
                                    Logger.debug(TAG, "response getTradeNo = " + command.getBizData().getTradeNo());
                                    bizData = command.getBizData();
                                    break;
                                }
                            }
                        }
                    }
                    // Handling ends here when there is no usable order: no card data, no 200 code,
                    // or no commands.
                    if (bizData == null) {
                        Logger.debug(TAG, "创单失败");
                        return true;
                    }

                    // Missing display fields become empty strings, so value always has four
                    // comma-separated slots, e.g. "M,停车场:A,车牌:B,待支付金额:5". value is built for the
                    // log.
                    String merchantName = bizData.getMerchantName() == null ? "" : bizData.getMerchantName();
                    String parkingLotName = bizData.getParkingLotName() == null ? "" : "停车场:" + bizData.getParkingLotName();
                    String carIdentification = bizData.getCarNumber() == null ? "" : "车牌:" + bizData.getCarNumber();
                    String payAmount = bizData.getWaitPayAmount() == null ? "" : "待支付金额:" + bizData.getWaitPayAmount();
                    value = merchantName + "," + parkingLotName + "," + carIdentification + "," + payAmount;
                    Logger.debug(TAG, "value = " + value);
                    Logger.debug(TAG, "创单成功,发起核身");
                    Logger.debug(TAG, "extInfo = " + extInfo);
                    SmartLogUtil.logEvent("AGS-Parking", "onStateChangePhone", "创单成功,发起核身");
                    // The identity result is JSON under the extInfo key verifyiotidentity.
                    // verifyId is taken from it before the result is checked, and the later
                    // payment uses that id.
                    if (extInfo != null && !extInfo.equals("")) {
                        verifyiotidentity = extInfo.get("verifyiotidentity");
                        if(verifyiotidentity !=null && !verifyiotidentity.equals("")) {
                        verifyIdentity verifyIdentity_data = verifyIdentity.deserialize(verifyiotidentity);
                        verifyId = verifyIdentity_data.data.verifySId;
                        boolean standardGlassesRes = verifyIdentity_data.standardGlassesRes;
                        boolean finished = verifyIdentity_data.data.finished;
                        Logger.debug(TAG, "standardGlassesRes = " + standardGlassesRes);
                        Logger.debug(TAG, "finished = " + finished);
                        Logger.debug(TAG, "verifyResultEnum = " + verifyIdentity_data.data.verifyResultEnum);
                        Logger.debug(TAG, "verifySId = " + verifyIdentity_data.data.verifySId);
                        Logger.debug(TAG, "broadcastText = " + verifyIdentity_data.data.verifyData.broadcastText);
                        // Any result other than the literal TRUE counts as a failure. The check's
                        // broadcast text is spoken, and the SDK is released after playback only if
                        // the check reports finished; no payment is made.
                        if (!verifyIdentity_data.data.verifyResultEnum.equals("TRUE")) {
                            Logger.debug(TAG, "核身失败");
                            PlayCallback playCallback = new PlayCallback() {
                                @Override
                                public void finish(int err) {
                                    if (finished) {
                                        Logger.debug(TAG, "核身失败 finish");
                                        SmartInterface.releaseSDK("核身失败-exit", true);
                                    }
                                }
                            };
                            SmartInterface.startPlayback(verifyIdentity_data.data.verifyData.broadcastText, playCallback);
                            return true;
                        }
                        }
                    }
                    // The key is read again so that a null extInfo or an empty identity result
                    // stops here. Reaching payment therefore needs a non-empty result whose
                    // verifyResultEnum is TRUE.
                    String identityResult = extInfo == null ? null : extInfo.get("verifyiotidentity");
                    if (identityResult == null || identityResult.equals("")) {
                        Logger.debug(TAG, "核身失败");
                        return true;
                    }
                    // The waiting prompt starts before confirmPayment is called. Payment pairs
                    // verifyId from the identity result with the order's trade number and amount
                    // due.
                    SmartInterface.startPlayback("支付中，请稍后");
                    Logger.debug(TAG, "核身通过,发起支付");
                    String tradeNo = bizData.getTradeNo();
                    String payAmount_value = bizData.getWaitPayAmount();
                    Logger.debug(TAG, "verifyId = " + verifyId);
                    Logger.debug(TAG, "tradeNo = " + tradeNo);
                    Logger.debug(TAG, "payAmount = " + payAmount_value);
                    ScanPay.confirmPayment(verifyId, tradeNo, payAmount_value);
                }
            }
            return true;
        }
    }

    /**
     * A fresh Jackson mapper with java.time support is built on each call and reads the JSON into
     * the StreamingEventKind type. Any exception is logged and turned into a null result.
     */
    private StreamingEventKind deserializeFromJson(String json) {
        StreamingEventKind staticStreamingEventKind = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.registerModule(new JavaTimeModule());
            staticStreamingEventKind = objectMapper.readValue(json, StreamingEventKind.class);
        } catch (Exception e) {
            Logger.error(TAG, "Failed to deserialize JSON to Object, json=" + e.getMessage());
        }
        return staticStreamingEventKind;
    }

    /**
     * Returns the cardData entry of the part's data map as a string. It returns null when the key
     * is absent or maps to null, and the caller skips such parts.
     */
    public String getSmartData(DataPart dataPart) {
        Logger.debug(TAG, "getParts getKind = " + dataPart.getKind());
        Logger.debug(TAG, "getParts getData = " + dataPart.getData());
        Object cardDataO = dataPart.getData().get("cardData");
        String cardData = cardDataO == null ? null : cardDataO.toString();
        Logger.debug(TAG, "getParts cardData = " + cardData);
        return cardData;
    }

    /**
     * Appends only non-null, non-empty text to the buffer and hands isCompleted back unchanged.
     * Callers use the return value as the end-of-stream signal.
     */
    private static boolean appendNonEmptyString(String string, StringBuilder result, boolean isCompleted) {    //是否识别完成
        if (string != null) {
            if (string.length() > 0) {
                result.append(string);
            }
        }
        return isCompleted;
    }

    /**
     * Nothing is sent without a user id from PayTool. The trip query goes to the first job of the
     * cloud environment set up for the parkingPay agent. The connection is closed by a delayed
     * task two seconds later, with no response listener attached.
     */
    public static void uploadParkingCheckNotification() {
        String uid = PayTool.getUID(null, null, true);
        if(uid == null || uid.isEmpty()) {
            Logger.error(TAG, "uid is empty, skip uploadParkingCheckNotification");
            return;
        }

        Logger.debug(TAG, "停车缴费查询行程通知");
        Map<String, String> extInfo = new HashMap();
        extInfo.put("targetAgentId", "parkingPay");
        extInfo.put("scene", "parkingPay");
        extInfo.put("IMPL_MODE", "AHA");
        // A null environment or an empty job list ends the upload without sending.
        AGSNetCloudEnv agsNetCloudEnv = AGSNetworkServiceManager.getInstance().initCloudEnv("AHA_PARK", extInfo);
        if(agsNetCloudEnv == null) {
            return;
        }
        if(agsNetCloudEnv.jobInfoList == null || agsNetCloudEnv.jobInfoList.isEmpty()) {
            return;
        }
        AGSNetJobInfo agsNetJobInfo = agsNetCloudEnv.jobInfoList.get(0);
        final IAGSWssClient client = AGSNetworkServiceManager.getInstance().createConnect(agsNetJobInfo, agsNetCloudEnv.wssParams, null);
        client.sendTextData("停车缴费查询行程通知", extInfo);

        // The delay is 2000 ms, and the delayed task closes the same client captured above.
        ThreadUtils.executeDelayed(new Runnable() {
            @Override
            public void run() {
                AGSNetworkServiceManager.getInstance().closeConnect(client);
            }
        }, TAG, 2000l);
    }

    /**
     * Reports a payment result to the parkingPay agent through the route manager. The trade
     * number, result and result code travel in extInfo next to the target agent and scene.
     */
    public static void uploadPaymentNotification(String tradeNo, String result, String resultCode) {
        RouteTextData routeTextData = new RouteTextData();
        Logger.debug(TAG, "停车缴费支付结果通知，tradeNo = "+tradeNo+",result = "+result+",resultCode = "+resultCode);

        SmartLogUtil.logEvent("AGS-Parking", "停车缴费支付结果通知", tradeNo + "-" + result + "-" + resultCode);

        routeTextData.agentId = "parkingPay";
        routeTextData.content = "停车缴费支付结果通知";
        routeTextData.extInfo = new HashMap();
        routeTextData.extInfo.put("targetAgentId", "parkingPay");
        routeTextData.extInfo.put("tradeNo", tradeNo);
        routeTextData.extInfo.put("result", result);
        routeTextData.extInfo.put("resultCode", resultCode);
        routeTextData.extInfo.put("scene", "parkingPay");
        AGSServicesRouteManager.getInstance().uploadData(routeTextData);
    }

    /**
     * Always returns true. Playback happens only when isCompleted is true and the buffer holds
     * text; otherwise the call only appends. A should_exit of 1 forces release after playback
     * whatever the text says.
     */
    boolean textPlayback(String string,boolean isCompleted,int should_exit){
        StringBuilder startPlayTTS = new StringBuilder();
        Logger.debug(TAG,"isLastChunk = "+isCompleted);
        if(appendNonEmptyString(string,result,isCompleted)){
            long AGSIntentEndTime = System.currentTimeMillis();
            if ( result != null && result.length() != 0) {
                // Elapsed time is measured from the start timestamp kept by the service manager
                // and goes only to the event log.
                long time =  (AGSIntentEndTime -  AntGlassesServiceManager.AGSIntentStartTime) ;
                Logger.debug(TAG, "result = "+ result + ",time = " + time);
                SmartLogUtil.logEvent("AGS-Parking", result.toString(), "time = " + time);
                // A reply that starts with 查询到 or contains 我无法 or 未识别到 keeps the session open with
                // flag 0. Any other reply sets the flag to 1, so the SDK is released after it is
                // spoken.
                if (result.toString().startsWith("查询到") || result.toString().contains("我无法") || result.toString().contains("未识别到") ) {
                    mShouldexit = 0;
                } else {
                    mShouldexit = 1;
                }
                Logger.info(TAG,"mCurState is = "+SmartInterface.mCurState.name());
                // After SDK exit nothing is spoken, and the buffer is cleared so its text is not
                // joined to a later reply.
                if (SmartInterface.mCurState == SmartGlobalState.SDK_EXIT) {
                    Logger.debug(TAG,"skip the startPlayTTS");
                    result.setLength(0);
                    return true;
                }

                // The text is copied out and the buffer emptied before playback starts. The finish
                // callback empties result again, so text appended while the reply plays is
                // discarded.
                startPlayTTS.setLength(0);
                startPlayTTS.append(result);
                result.setLength(0);

                SmartInterface.startPlayback(startPlayTTS.toString(), new PlayCallback() {
                    @Override
                    public void finish(int err) {
                        Logger.debug(TAG, "startPlay content finish, should_exit = " + should_exit + ",mShouldexit = " + mShouldexit);
                        // mShouldexit is read when playback finishes, not when it starts, so a
                        // COMPLETED status that arrives during playback also leads to release.
                        if (should_exit == 1 || mShouldexit == 1) {
                            SmartInterface.releaseSDK("startPlayback-content-exit",true);
                        }
                        result.setLength(0);
                    }
                });
            }
        }
        return true;
    }


}
