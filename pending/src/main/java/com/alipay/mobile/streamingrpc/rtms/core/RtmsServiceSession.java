/*
 * Tracks, for one rtsType, the topics wanted by local listeners in TopicBoard entries, and keeps
 * the Rts stream subscribed to them. Subscribe and unsubscribe first update the boards. Then
 * startSubscribe connects or subscribes pending topics, and startUnsubscribe drops topics left
 * with no callbacks, asking the manager to leave when none remain. As the Rts listener, it queues
 * state, topic-state and message events on RtmsSingleThread, resubscribes or reconnects as needed,
 * and forwards the events to the boards' callbacks. Once a topic is SUBSCRIBED while online, each
 * callback's scene and attributes are sent up as a service command.
 */
package com.alipay.mobile.streamingrpc.rtms.core;

import com.alipay.mobile.common.netsdkextdependapi.userinfo.UserInfoUtil;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.streamingrpc.io.stub.StreamRpcConfig;
import com.alipay.mobile.streamingrpc.rtms.MonitorUtil;
import com.alipay.mobile.streamingrpc.rtms.RtmsSingleThread;
import com.alipay.mobile.streamingrpc.rtms.api.AbstractRtmsServiceCallback;
import com.alipay.mobile.streamingrpc.rtms.api.RtmsTopicPayloadTypeInfo;
import com.alipay.mobile.streamingrpc.rts.RtsStateType;
import com.alipay.mobile.streamingrpc.rts.api.RtsCommonInfo;
import com.alipay.mobile.streamingrpc.rts.api.RtsEventListener;
import com.alipay.mobile.streamingrpc.rts.api.RtsMessage;
import com.alipay.mobile.streamingrpc.rts.api.RtsPackage;
import com.alipay.mobile.streamingrpc.rts.api.RtsServiceFactory;
import com.alipay.mobile.streamingrpc.rts.api.RtsTopicState;
import com.alipay.mobile.streamingrpc.rts.api.RtsUserInfo;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdType;
import com.alipay.mobile.streamingrpc.rts.pb.service.RtsServiceAttr;
import com.alipay.mobile.streamingrpc.rts.pb.service.RtsServiceCmd;
import com.alipay.mobile.streamingrpc.rts.pb.service.RtsServiceCmdType;
import com.alipay.mobile.streamingrpc.rts.pb.service.RtsSubScene;
import com.alipay.mobile.streamingrpc.rts.pb.service.RtsSubSceneReport;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okio.ByteString;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
public class RtmsServiceSession implements RtsEventListener {

    private final String rtsType;
    /**
     * A plain HashMap; the code here only touches it from tasks given to RtmsSingleThread.
     */
    private final Map<String, TopicBoard> topicBoards;
    /**
     * Counts recreate attempts since the last Online state; tryRecreateStream stops at the
     * configured cap.
     */
    private int reconnectCount = 0;
    /**
     * Messages received since the last report tick; the manager's report task reads and zeroes
     * both counters.
     */
    public int recvMsgCount = 0;
    /**
     * Counts callback deliveries, not messages. For example, one private message with two topics
     * of three callbacks each adds 1 to recvMsgCount and 6 here.
     */
    public int sendMsgCount = 0;

    public RtmsServiceSession(String rtsType){
        this.rtsType = rtsType;
        this.topicBoards = new HashMap<>();
    }

    /**
     * With the default cap of 5, counts 0 to 4 each allow one more attempt. After the fifth
     * attempt the count is 5, and further offline or error events only log until the count is
     * reset.
     */
    private void tryRecreateStream(){
        if (reconnectCount >= StreamRpcConfig.getRtmsServiceReconnectCount()){
            LogCatUtil.info("RtmsServiceSession", "tryRecreateStream, network unavailable, createStreamCount limit, count:" + reconnectCount);
            return;
        }
        LogCatUtil.info("RtmsServiceSession", "tryRecreateStream, count:" + reconnectCount);
        reconnectCount++;
        recreateStream();
    }

    private void recreateStream(){
        // Leaving first drops the old stream. This session is passed as the listener, so the new
        // connection's events come back here.
        RtsServiceFactory.getRtsService().leave(rtsType);
        RtsUserInfo userInfo =  new RtsUserInfo(UserInfoUtil.getLastUserId());
        RtsServiceFactory.getRtsService().connect(rtsType, userInfo, new RtsCommonInfo(), this);
    }

    public boolean ifNoTopic(){
        return topicBoards.size() <= 0;
    }

    private void startSubscribe(){
        RtsStateType stage = state(rtsType);
        // Reconnecting here does not raise reconnectCount. Subscribing waits for the Online event,
        // which resubscribes every topic.
        if (stage == RtsStateType.SessionStateOffline || stage == RtsStateType.SessionStateError) {
            LogCatUtil.info("RtmsServiceSession", "startSub, ready to createStream, stage:" + stage);
            recreateStream();
            MonitorUtil.connMonitor(rtsType, reconnectCount, null);
        } else if (stage == RtsStateType.SessionStateOnline) {
            // Already online, so only topics still PENDING need a subscribe call. States other
            // than these three do nothing here and rely on a later Online event.
            checkStatus(true);
        }
    }

    private void checkStatus(boolean pendingOnly){
        LogCatUtil.info("RtmsServiceSession", "checkStatus : " + pendingOnly);
        Set<String> set = topicBoards.keySet();
        for (String topic : set){
            TopicBoard topicBoard = topicBoards.get(topic);
            // With pendingOnly false, every topic is subscribed again, which is what a fresh
            // connection needs.
            if (pendingOnly && topicBoard.getStatus() != TopicStatus.PENDING){
                continue;
            }
            RtsPackage.RtsOpResult result = RtsServiceFactory.getRtsService().subscribe(rtsType, topic, null, topicBoard.getExtMap());
            if (result == RtsPackage.RtsOpResult.RtsOpResultNone) {
                // On failure the status is left alone, so a PENDING topic is retried by the next
                // pendingOnly pass.
                topicBoard.setStatus(TopicStatus.SUBSCRIBING);
                LogCatUtil.info("RtmsServiceSession", "realSub, sub ok, topic:" + topic);
            } else {
                LogCatUtil.error("RtmsServiceSession", "realSub, topic:" + topic + "result: " + result);
            }
        }
    }

    private void startUnsubscribe(){
        List<String> removeTopics = new ArrayList<>();
        Set<String> topics = topicBoards.keySet();
        for (String topic : topics){
            TopicBoard topicBoard = topicBoards.get(topic);
            List<CallbackInfo> callbackInfos = topicBoard.getCallbackInfos();
            // A topic is removed once no callback is left, even when the unsubscribe call fails.
            if (callbackInfos.size() == 0){
                RtsPackage.RtsOpResult result = RtsServiceFactory.getRtsService().unsubscribe(rtsType, topic);
                if (result == RtsPackage.RtsOpResult.RtsOpResultNone) {
                    LogCatUtil.info("RtmsServiceSession", "startUnSub, unsub ok, topic:" + topic);
                } else {
                    LogCatUtil.error("RtmsServiceSession", "startUnSub, result: " + result);
                }
                removeTopics.add(topic);
            } else {
                LogCatUtil.info("RtmsServiceSession", "startUnSub, topic:" + topic + ", callback size:" + callbackInfos.size());
            }
        }
        // Removal waits until the loop ends, because removing from a HashMap while iterating its
        // key set throws ConcurrentModificationException.
        for (String topic : removeTopics){
            topicBoards.remove(topic);
        }

        if (topicBoards.size() <= 0){
            // This only requests a delayed leave; the manager checks again later and keeps the
            // session if topics were added meanwhile.
            RtmsServiceManager.getInstance().leave(rtsType);
        }

    }

    private void sendSubScene(String topic, TopicBoard topicBoard){
        RtsStateType state = state(rtsType);
        // Scene reports go out only while online and after the topic is confirmed. onTopicState
        // sends one at that moment, covering callbacks added earlier.
        if(state != RtsStateType.SessionStateOnline){
            return;
        }
        if (topicBoard.getStatus() != TopicStatus.SUBSCRIBED) {
            return;
        }
        List<CallbackInfo> callbackInfos = topicBoard.getCallbackInfos();
        if (callbackInfos == null || callbackInfos.size() <= 0) {
            return;
        }
        LogCatUtil.info("RtmsServiceSession", "sendSubScene, data:" + callbackInfos);
        RtsServiceCmd serviceCmd = new RtsServiceCmd();
        serviceCmd.c = RtsServiceCmdType.SUB_SCENE_REPORT;
        RtsSubSceneReport subSceneReport = new RtsSubSceneReport();
        subSceneReport.b = topic;
        subSceneReport.c = new ArrayList<>();
        for (CallbackInfo callbackInfo : callbackInfos) {
            Map<String, String> map = callbackInfo.extMap;
            // A callback with a null extMap is skipped; the other callbacks' scenes are still
            // reported for this topic.
            if (map == null) {
                continue;
            }
            RtsSubScene subScene = new RtsSubScene();
            subScene.b = callbackInfo.scene;
            subScene.c = new ArrayList<>();
            Set<String> set = map.keySet();
            for (String key : set) {
                String value = map.get(key);
                // Null values are dropped, so an extMap of {k1: v1, k2: null} yields one
                // attribute, k1 = v1.
                if (value == null) {
                    continue;
                }
                RtsServiceAttr serviceAttr = new RtsServiceAttr();
                serviceAttr.a = key;
                serviceAttr.b = value;
                subScene.c.add(serviceAttr);
            }
            subSceneReport.c.add(subScene);
        }
        // The report is serialized and carried as bytes inside the service command.
        serviceCmd.d = ByteString.of(subSceneReport.toByteArray());
        sendServiceCmd(serviceCmd);
    }

    private void sendServiceCmd(Message cmd) {
        RtsServiceFactory.getRtsService().sendRtmsServiceCmd(rtsType, RtsCmdType.SERVICE_UP, cmd);
    }

    private void onInnerStateChanged(RtsPackage.RtsState newState, String extInfo) {
        switch (newState){
            case RtsStateOnline:
                //leave check
                int count = topicBoards.size();
                if (count <= 0){
                    RtmsServiceManager.getInstance().leave(rtsType);
                }
                //sub
                checkStatus(false);
                //reset
                resetReconnectCount();
                break;
            case RtsStateError:
            case RtsStateOffline:
                count = topicBoards.size();
                // With no topics there is nothing to restore, so no reconnect is tried. When
                // topics exist, connMonitor is called even if the cap blocks the attempt.
                if (count > 0){
                    tryRecreateStream();
                    MonitorUtil.connMonitor(rtsType, reconnectCount, extInfo);
                }
                break;
        }
        LogCatUtil.info("RtmsServiceSession", "innerStateChange, newState:" + newState + ", extInfo:" + extInfo);
    }

    @Override
    public void onStateChanged(RtsPackage.RtsState s, final String extInfo){
        final RtsPackage.RtsState newState = s;
        // The session reacts first, then the event is forwarded to every callback on every topic
        // board, once per board that lists it.
        RtmsSingleThread.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                onInnerStateChanged(newState, extInfo);
                Set<String> set = topicBoards.keySet();
                for (String topic : set){
                    TopicBoard topicBoard = topicBoards.get(topic);
                    List<CallbackInfo> callbackInfos = topicBoard.getCallbackInfos();
                    for (CallbackInfo callbackInfo : callbackInfos){
                        AbstractRtmsServiceCallback callback = callbackInfo.getCallback();
                        if (callback != null){
                            callback.stateChanged(newState, extInfo);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onTopicState(RtsTopicState state){
        final RtsTopicState topicState = state;
        RtmsSingleThread.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                String topic = topicState.getTopicName();
                TopicBoard topicBoard = topicBoards.get(topic);
                // Events for topics with no board, such as ones already removed, are dropped.
                if (topicBoard == null) {
                    return;
                }
                List<CallbackInfo> callbackInfos = topicBoard.getCallbackInfos();
                for (CallbackInfo callbackInfo : callbackInfos) {
                    AbstractRtmsServiceCallback callback = callbackInfo.getCallback();
                    if (callback != null) {
                        callback.onTopicState(topicState);
                    }
                }
                // Callbacks are told before the status changes; a topic state that is not
                // subscribed changes nothing here.
                if (topicState.isSubscribe()) {
                    topicBoard.setStatus(TopicStatus.SUBSCRIBED);
                    //SUBSCRIBING -> SUBSCRIBED
                    sendSubScene(topic, topicBoard);
                }
            }
        });
    }

    @Override
    public void onMessage(final RtsMessage msg){
        RtmsSingleThread.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // Counted before any routing, so messages that reach no callback are still
                // counted.
                recvMsgCount ++;
                int flag = msg.getType() == RtsPackage.MessageType.MessageTypePrivate ? 1 : 0;
                String payloadType = msg.getPayloadType();
                // Private messages go to every callback of every topic, with no payload type
                // filter. Public ones go only to the topic named by the remote ID, and only to
                // callbacks that care about the payload type.
                if (flag == 1){
                    //private, broadcast
                    Set<String> set = topicBoards.keySet();
                    for (String topic : set){
                        TopicBoard topicBoard = topicBoards.get(topic);
                        List<CallbackInfo> callbackInfos = topicBoard.getCallbackInfos();
                        for (CallbackInfo callbackInfo : callbackInfos){
                            AbstractRtmsServiceCallback callback = callbackInfo.getCallback();
                            if (callback != null){
                                callback.onMessage(rtsType, topic, payloadType, msg);
                                sendMsgCount++;
                            }
                        }
                    }
                }else{
                    //public
                    String topic = msg.getRemoteID();
                    TopicBoard topicBoard = topicBoards.get(topic);
                    if (topicBoard == null){
                        return;
                    }
                    List<CallbackInfo> callbackInfos = topicBoard.getCallbackInfos();
                    for (CallbackInfo callbackInfo : callbackInfos){
                        AbstractRtmsServiceCallback callback = callbackInfo.getCallback();
                        if (callback != null && callbackInfo.ifCareThePayloadType(payloadType)){
                            callback.onMessage(rtsType, topic, payloadType, msg);
                            sendMsgCount++;
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the Rts service for the given type on each call; the session passes its own rtsType.
     */
    public RtsStateType state(String rtsType) {
        return RtsServiceFactory.getRtsService().state(rtsType);
    }

    /**
     * The manager calls this on its caller's thread rather than through RtmsSingleThread.
     */
    public void resetReconnectCount(){
        LogCatUtil.info("RtmsServiceSession", "resetReconnectCount enter, rtsType:" + rtsType);
        reconnectCount = 0;
    }

    public void subscribe(List<RtmsTopicPayloadTypeInfo> topicPayloadTypeInfos, AbstractRtmsServiceCallback listener, Map<String, String> attributes) {
        for (RtmsTopicPayloadTypeInfo entry : topicPayloadTypeInfos){
            if (entry == null){
                continue;
            }
            String topic = entry.topic;
            TopicBoard topicBoard = topicBoards.get(topic);
            if (topicBoard == null){
                // The attributes reach the board only when this call creates it; later subscribes
                // to the same topic do not pass their attributes to the board.
                topicBoard = new TopicBoard(topic, attributes);
                topicBoards.put(topic, topicBoard);
            }
            // When the board returns true, the scene report is resent; sendSubScene still sends
            // only if the topic is SUBSCRIBED and the session online.
            boolean needReSend = topicBoard.subscribe(entry, listener);
            if (needReSend){
                sendSubScene(topic, topicBoard);
            }
        }
        // Runs once for the whole session after all entries, not once per topic.
        startSubscribe();
        MonitorUtil.subMonitor(rtsType, topicPayloadTypeInfos, listener);
    }

    public void unsubscribe(List<RtmsTopicPayloadTypeInfo> topicPayloadTypeInfos, AbstractRtmsServiceCallback listener) {
        for (RtmsTopicPayloadTypeInfo entry : topicPayloadTypeInfos){
            if (entry == null){
                continue;
            }
            String topic = entry.topic;
            TopicBoard topicBoard = topicBoards.get(topic);
            // Null entries and topics without a board are skipped.
            if (topicBoard == null){
                continue;
            }
            boolean needReSend = topicBoard.unsubscribe(entry.payloadTypes, listener);
            if (needReSend){
                sendSubScene(topic, topicBoard);
            }
        }
        // Prunes every board left without callbacks, not just the topics named in this call.
        startUnsubscribe();
    }

    public void unsubscribeAll(AbstractRtmsServiceCallback listener) {
        Set<String> topics = topicBoards.keySet();
        for (String topic : topics){
            TopicBoard topicBoard = topicBoards.get(topic);
            // The listener is removed from every board. Boards themselves are removed afterwards
            // in startUnsubscribe, which keeps this key-set loop free of removals.
            boolean needReSend = topicBoard.unsubscribeAll(listener);
            if (needReSend){
                sendSubScene(topic, topicBoard);
            }
        }
        startUnsubscribe();
    }

}
