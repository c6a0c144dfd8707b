/*
 * Keeps one stream session open for the current user and device, sends a heartbeat every five
 * minutes, and routes messages that arrive as heartbeat replies or as pushed down messages to the
 * service route manager as intentions. The IDs of dispatched messages collect in ackMessageIds,
 * are mirrored to MessageAckStorage so they survive a restart, go out with the next heartbeat and
 * are then cleared. startService reads the user ID and serial, loads any stored IDs, creates the
 * session and posts the first beat before it marks the service as working. stopService reverses
 * this. The heartbeat runs on the main looper while session callbacks may arrive elsewhere, so
 * every access to the ID set synchronizes on the set itself.
 */
package com.pelrilia.glasses.msg.social;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.a2a.service.AHAStreamHubCallback;
import com.alipay.mobile.a2a.service.AHAStreamHubSession;
import com.alipay.mobile.a2a.service.AHAStreamRpcClient;
import com.alipay.mobile.a2a.service.AHAStreamRpcClientCallback;
import com.alipay.mobile.a2a.service.AHAStreamRpcService;
import com.alipay.mobile.a2a.service.AHAStreamSessionConfiguration;
import com.alipay.mobile.a2a.utils.A2ATaskError;
import com.alipay.mobile.a2a.utils.AHA2AException;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.msg.model.MessageData;
import com.pelrilia.glasses.msg.storage.MessageAckStorage;
import com.pelrilia.glasses.msg.util.MessageDataProcessUtil;
import com.pelrilia.glasses.msg.util.SensitiveDataUtils;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.smart.pay.PayTool;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocialServiceManager {
    
    private static final String TAG = "SocialServiceManager";
    private static final String SCENE_CODE = "GlassWufuMsg";
    private static final String SESSION_ID = "session_glass_wufu_id";
    private static final String OPERATION_TYPE = "com.alipay.auratalkservice.agent.facade.streamrpc";
    /**
     * 5 × 60 × 1000 = 300000 ms between the end of one beat and the start of the next.
     */
    private static final long HEARTBEAT_INTERVAL = 5 * 60 * 1000L; // 5分钟心跳
    
    private static volatile SocialServiceManager instance;
    
    /**
     * Created lazily on the main looper, so every heartbeat runs on the main thread.
     */
    private Handler handler;
    /**
     * One runnable is reused across restarts, so removeCallbacks in stopHeartbeat always targets
     * the same object that was posted.
     */
    private Runnable heartbeatRunnable;
    /**
     * Becomes true only at the end of a successful startService; getAndSet in stopService makes
     * the stop work run once per start.
     */
    private AtomicBoolean isWorking = new AtomicBoolean(false);
    private Context appContext;
    
    /**
     * Replaced on each start and set to null on stop; the heartbeat runnable compares it to tell
     * whether a beat caused a restart.
     */
    private AHAStreamHubSession session;
    private String userId;
    private String SN;
    /**
     * Only set and logged within this class.
     */
    private String glassesChannel;
    
    // 持久化存储相关
    private MessageAckStorage messageAckStorage;
    
    // 待确认的消息字段
    private Set<String> ackMessageIds = new HashSet<>();
    
    private SocialServiceManager() {
        // 私有构造函数
    }
    
    public static SocialServiceManager getInstance() {
        if (instance == null) {
            synchronized (SocialServiceManager.class) {
                if (instance == null) {
                    instance = new SocialServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Converts each message to an intention and dispatches it, then records its msgId for
     * acknowledgement. An exception from one message is logged and the loop goes on, so that
     * message's ID is never recorded or acknowledged.
     */
    private void processMessageData(List<MessageData> messageList) {
        if (messageList != null && !messageList.isEmpty()) {
            Set<String> newAckMessageIds = new HashSet<>();
            for (MessageData messageData : messageList) {
                try {
                    IntentionData intentionData = MessageDataProcessUtil.convertToIntentionData(messageData);
                    AGSServicesRouteManager.getInstance().dispenseIntention(intentionData);
                    if (intentionData != null && intentionData.msgId != null) {
                        newAckMessageIds.add(intentionData.msgId);
                        Logger.debug(TAG, "消息ID已添加到确认集合: " + intentionData.msgId);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "Failed to process message data", e);
                }
            }
            
            // 添加到待确认集合
            if (!newAckMessageIds.isEmpty()) {
                // The whole set is saved, not only the new IDs, so storage mirrors memory; for
                // example, {a} plus new {b} saves {a, b}.
                synchronized (ackMessageIds) {
                    ackMessageIds.addAll(newAckMessageIds);
                    
                    // 持久化存储待确认消息ID
                    if (messageAckStorage != null) {
                        messageAckStorage.saveSocialAckMessages(userId, ackMessageIds);
                        Logger.debug(TAG, "待确认消息ID持久化成功，数量: " + ackMessageIds.size());
                    }
                }
            }
        } else {
            Logger.debug(TAG, "No message data to process");
        }
    }
    
    /**
     * Sends the pending IDs and clears them only after the send succeeds; if the session has gone
     * invalid, the service is restarted instead and the IDs wait for the new session's first beat.
     */
    private void sendHeartbeat() {
        if (session == null) {
            Logger.error(TAG, "Session is not initialized");
            return;
        }
        
        try {
            if (!session.isValid()) {
                Logger.error(TAG, "session is not valid, restart service");
                restartService();
                return;
            }
            
            // A new RPC client is created for each beat, and its replies go to
            // HeartbeatRpcClientCallback.
            AHAStreamRpcClient rpcClient = session.createAHAStreamRpcClient(
                    OPERATION_TYPE, new HeartbeatRpcClientCallback());
            
            // Returning here leaves the pending IDs in place for the next beat.
            if (rpcClient == null || !rpcClient.isValid()) {
                Logger.error(TAG, "rpcClient is not valid");
                return;
            }
            
            // 构建心跳请求数据
            JSONObject data = new JSONObject();
            data.put("userId", userId);
            data.put("deviceSN", SN);

            
            // 自动构建待确认消息数组
            JSONArray ackMessageArray = new JSONArray();
            // Copied under the lock so concurrent message processing cannot change the set while
            // it is read.
            synchronized (ackMessageIds) {
                ackMessageArray.addAll(ackMessageIds);
            }
            data.put("ackMessages", ackMessageArray);
            
            String message = data.toJSONString();
            // If sendRequest throws, the catch skips the clearing below, so the same IDs are sent
            // again next time.
            rpcClient.sendRequest(message.getBytes("UTF-8"));
            
            // 发送后清空待确认消息
            synchronized (ackMessageIds) {
                // Storage is cleared together with memory so that a later start does not reload
                // IDs that were already sent.
                ackMessageIds.clear();
                
                // 清理持久化存储的待确认消息
                if (messageAckStorage != null) {
                    messageAckStorage.clearSocialAckMessages(userId);
                }
            }
            
            Logger.debug(TAG, "Heartbeat sent: " + message);
        } catch (Exception e) {
            Logger.error(TAG, "Failed to send heartbeat", e);
        }
    }
    
    /**
     * Posts the first beat at once; later beats are scheduled by the runnable itself.
     */
    private void startHeartbeat() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        
        if (heartbeatRunnable == null) {
            // Reschedules itself after each beat, so a single post keeps the loop running until
            // stopHeartbeat removes it, or the beat restarts or stops the service.
            heartbeatRunnable = new Runnable() {
                @Override
                public void run() {
                    // Compared after the beat: if sendHeartbeat restarted the service, the session
                    // is a new object and the new start has already posted its own beat, so this
                    // loop ends instead of running twice.
                    AHAStreamHubSession beatSession = session;
                    sendHeartbeat();
                    if (isWorking() && session == beatSession) {
                        handler.postDelayed(this, HEARTBEAT_INTERVAL);
                    }
                }
            };
        }
        
        handler.post(heartbeatRunnable);
    }
    
    private void stopHeartbeat() {
        if (handler != null && heartbeatRunnable != null) {
            // Drops only pending posts; a beat already running stops rescheduling because
            // isWorking is false by then.
            handler.removeCallbacks(heartbeatRunnable);
        }
    }
    
    /**
     * Session completion and errors are only logged here; recovery depends on the next heartbeat
     * finding the session invalid and restarting.
     */
    private class SocialSessionCallbackImpl implements AHAStreamHubCallback {
        @Override
        public void onComplete() {
            Logger.error(TAG, "Social service session completed");
            if (isWorking()) {
                Logger.error(TAG, "社交服务会话完成但服务仍在运行，可能需要重新连接 - 用户ID: "
                        + SensitiveDataUtils.desensitizeUserId(userId));
            }
        }
        
        @Override
        public void onError(A2ATaskError error) {
            Logger.error(TAG, "Social service session error: " + error.getErrCode() + " - " + error.getErrMsg());
            if (isWorking()) {
                Logger.error(TAG, "社交服务会话出错，但服务仍在运行 - 用户ID: "
                        + SensitiveDataUtils.desensitizeUserId(userId));
            }
        }
        
        @Override
        public void onReceivedDownMessage(byte[] bytes) {
            // Messages that arrive after a stop are dropped, so no IDs are added while no
            // heartbeat is running.
            if (!isWorking()) {
                Logger.warn(TAG, "收到下行消息但服务未运行，忽略消息");
                return;
            }

            Logger.debug(TAG, "Received down message from social service, length: " + bytes.length);
            try {
                String downMessage = new String(bytes, "UTF-8");
                Logger.debug(TAG, "Received down message content: " + downMessage);
                
                // The payload must be a JSON array of messages; anything else throws and is
                // logged.
                JSONArray jsonArray = JSON.parseArray(downMessage);
                List<MessageData> messageList = MessageDataProcessUtil.parseFromMessageArray(jsonArray);
                
                // 处理消息数据
                processMessageData(messageList);
            } catch (Exception e) {
                Logger.error(TAG, "Failed to parse down message", e);
            }
        }
    }
    
    private class HeartbeatRpcClientCallback implements AHAStreamRpcClientCallback {
        @Override
        public void onComplete() {
            Logger.info(TAG, "Heartbeat RPC completed");
            if (isWorking()) {
                Logger.info(TAG, "心跳RPC完成，服务仍在运行 - 用户ID: "
                        + SensitiveDataUtils.desensitizeUserId(userId));
            }
        }
        
        @Override
        public void onError(A2ATaskError error) {
            Logger.error(TAG, "Heartbeat RPC error: " + error.getErrCode() + " - " + error.getErrMsg());
            if (isWorking()) {
                Logger.warn(TAG, "心跳RPC出错，服务仍在运行 - 用户ID: "
                        + SensitiveDataUtils.desensitizeUserId(userId));
            }
        }
        
        @Override
        public void onReceivedData(byte[] bytes) {
            if (!isWorking()) {
                Logger.warn(TAG, "收到心跳响应但服务未运行，忽略响应");
                return;
            }

            Logger.debug(TAG, "Received heartbeat response, length: " + bytes.length);
            try {
                String response = new String(bytes, "UTF-8");
                Logger.debug(TAG, "Received heartbeat response content: " + response);
                
                JSONObject responseJson = JSON.parseObject(response);
                // A missing success field reads as false, so such replies take the failure branch.
                boolean success = responseJson.getBooleanValue("success");
                
                if (success) {
                    // The data array is handled like a pushed message, so its IDs are acknowledged
                    // on the next beat.
                    JSONArray jsonArray = responseJson.getJSONArray("data");
                    List<MessageData> messageList = MessageDataProcessUtil.parseFromMessageArray(jsonArray);
                    
                    // 处理消息数据
                    processMessageData(messageList);
                } else {
                    String code = responseJson.getString("code");
                    String codeInfo = responseJson.getString("codeInfo");
                    Logger.error(TAG, "Heartbeat response indicates failure, code: " + code + ", codeInfo: " + codeInfo);
                }
            } catch (Exception e) {
                Logger.error(TAG, "Failed to parse heartbeat response", e);
            }
        }
    }
    
    public boolean isWorking() {
        return isWorking.get();
    }
    
    /**
     * 重启社交服务
     * 停止当前服务并重新启动
     */
    public void restartService() {
        Logger.warn(TAG, "重启社交服务 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId));
        
        stopService();
        
        if (appContext != null) {
            startService(appContext);
        }
    }
    
    /**
     * 设置用户ID
     */
    public void setUserId(String userId) {
        // Overwritten by the next startService; if it differs while the service is working, that
        // start treats it as a user switch.
        this.userId = userId;
    }
    
    /**
     * 启动社交服务
     * @param context 上下文，用于初始化和加载持久化数据
     */
    public void startService(Context context) {
        if (context == null) {
            Logger.error(TAG, "传入的Context为空");
            return;
        }
        
        // The application context is kept for restartService, which calls startService again
        // without a caller-supplied context.
        this.appContext = context.getApplicationContext();
        
        // 初始化持久化存储
        messageAckStorage = MessageAckStorage.getInstance(appContext);
        
        try {
            String currentUserId = PayTool.getUID(appContext, "", false);
            String currentSN = PayTool.getDeviceSN(appContext, "", false);
            glassesChannel = "XIAOMI_GLASSES";

            // 检查userId是否为空
            if (TextUtils.isEmpty(currentUserId)) {
                Logger.error(TAG, "userId为空");
                return;
            }
            
            // 检查SN是否为空
            if (TextUtils.isEmpty(currentSN)) {
                Logger.error(TAG, "SN为空");
                return;
            }
            
            // 如果服务已经启动
            if (isWorking()) {
                // 检查用户ID或SN是否发生变化
                if (userId == null || !userId.equals(currentUserId) || 
                    SN == null || !SN.equals(currentSN)) {
                    // 切换用户场景
                    stopService();
                    // The flow then continues and reinitializes for the new user and serial.
                    Logger.warn(TAG, "用户切换 - 新用户ID: " + SensitiveDataUtils.desensitizeUserId(currentUserId) 
                            + ", SN: " + currentSN);
                } else {
                    // 用户未变化，直接返回
                    Logger.warn(TAG, "社交服务已经启动 - 用户ID: " 
                            + SensitiveDataUtils.desensitizeUserId(currentUserId) + ", SN: " + currentSN);
                    // Same user and serial while working: the call does nothing.
                    return;
                }
            }
            
            // IDs held in memory for a previous user are dropped so they are not sent or saved
            // under the new user; on the first start userId is null and nothing is cleared.
            if (userId != null && !userId.equals(currentUserId)) {
                synchronized (ackMessageIds) {
                    ackMessageIds.clear();
                }
            }
            userId = currentUserId;
            SN = currentSN;
            
            // 从存储中获取未回ack的消息ID列表
            Set<String> storedAckMessages = messageAckStorage.getSocialAckMessages(currentUserId);
            // Stored IDs merge into the in-memory set, and duplicates collapse because it is a
            // set.
            if (storedAckMessages != null && !storedAckMessages.isEmpty()) {
                synchronized (ackMessageIds) {
                    ackMessageIds.addAll(storedAckMessages);
                }
                Logger.debug(TAG, "从存储中加载待确认消息ID成功，数量: " + storedAckMessages.size());
            }
            
            // 创建session
            session = AHAStreamRpcService.createAHAStreamSession(
                    new AHAStreamSessionConfiguration(currentUserId, SCENE_CODE, SESSION_ID), 
                    new SocialSessionCallbackImpl());
            
            // 启动心跳
            startHeartbeat();
            
            // 标记服务已启动
            isWorking.set(true);
            
            // The first beat was posted before the flag was set; it only reschedules itself if the
            // flag is true when it runs, which holds when this method runs on the main thread.
            Logger.info(TAG, "社交服务启动成功 - 用户ID: " 
                    + SensitiveDataUtils.desensitizeUserId(currentUserId) + ", glassesChannel: " + glassesChannel);
        } catch (AHA2AException e) {
            // If session creation throws, no heartbeat starts and isWorking stays false, but
            // userId, SN and the loaded IDs are already updated.
            Logger.error(TAG, "Failed to start social service", e);
        }
    }
    
    /**
     * Leaves pending IDs in memory and in storage, so they are sent after the next start.
     */
    public void stopService() {
        if (isWorking.getAndSet(false)) {
            stopHeartbeat();
            
            if (session != null) {
                session.closeSession();
                // Cleared so that a beat still running sees a changed session and sendHeartbeat
                // reports it as not initialized.
                session = null;
            }
            
            Logger.info(TAG, "社交服务已停止 - 用户ID: " 
                    + SensitiveDataUtils.desensitizeUserId(userId));
        }
    }
}
