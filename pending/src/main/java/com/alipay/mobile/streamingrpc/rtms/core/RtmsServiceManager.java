/*
 * Keeps one RtmsServiceSession per rtsType and routes subscribe, unsubscribe and leave requests to
 * it as tasks given to RtmsSingleThread. As a result, the sessions' topic maps are touched only
 * from those tasks. A session is created on the first subscribe for its type. It is dropped by a
 * delayed leave check once it has no topics, and at that point the Rts service leaves that type.
 * Building the singleton also starts a repeating task. Every report interval, that task sends each
 * session's received and delivered message counts to MonitorUtil and zeroes them.
 */
package com.alipay.mobile.streamingrpc.rtms.core;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.streamingrpc.io.stub.StreamRpcConfig;
import com.alipay.mobile.streamingrpc.rtms.MonitorUtil;
import com.alipay.mobile.streamingrpc.rtms.RtmsSingleThread;
import com.alipay.mobile.streamingrpc.rtms.api.AbstractRtmsServiceCallback;
import com.alipay.mobile.streamingrpc.rtms.api.RtmsTopicPayloadTypeInfo;
import com.alipay.mobile.streamingrpc.rts.RtsStateType;
import com.alipay.mobile.streamingrpc.rts.api.RtsPackage;
import com.alipay.mobile.streamingrpc.rts.api.RtsServiceFactory;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
public class RtmsServiceManager {

    /**
     * Keyed by rtsType. It is concurrent because state and resetReconnectCount read it on the
     * caller's thread while queued tasks add and remove sessions.
     */
    private final Map<String, RtmsServiceSession> sessions = new ConcurrentHashMap<>();

    private static volatile RtmsServiceManager instance;

    private RtmsServiceManager(){
        // The first report runs one interval after construction (60000 by default), and each run
        // schedules the next.
        RtmsSingleThread.getInstance().executor(new UpMsgCountLogRunnable(), StreamRpcConfig.getRtmsServiceReportInterval());
    }

    /**
     * Double-checked locking. The volatile field lets the fast path return a fully built instance
     * without taking the lock. The second null check under the lock stops two threads from each
     * building one.
     */
    public static RtmsServiceManager getInstance(){
        if (instance != null){
            return instance;
        }
        synchronized (RtmsServiceManager.class){
            if (instance == null){
                instance = new RtmsServiceManager();
            }
            return instance;
        }
    }

    /**
     * The check runs after the leave interval (3000 by default), not now. If a subscribe is queued
     * in the meantime and adds topics, the check keeps the session.
     */
    public void leave(final String rtsType){
        RtmsSingleThread.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                RtmsServiceSession session = sessions.get(rtsType);
                if (session == null){
                    return;
                }
                if (session.ifNoTopic()){
                    LogCatUtil.info("RtmsServiceManager", "checkLeave, allow leave, rtsType:" + rtsType);
                    // The session is removed before leaving, so a later subscribe for this type
                    // builds a fresh session and connects again.
                    sessions.remove(rtsType);
                    RtsServiceFactory.getRtsService().leave(rtsType);
                }else{
                    LogCatUtil.info("RtmsServiceManager", "checkLeave, don't allow leave, rtsType:" + rtsType);
                }
            }
        }, StreamRpcConfig.getRtmsServiceLeaveInterval());
    }

    /**
     * Runs on the caller's thread. Each session only zeroes its counter, so the next offline or
     * error event gets the full retry budget again.
     */
    public void resetReconnectCount(){
        if(sessions != null) {
            for (Map.Entry<String, RtmsServiceSession> entry : sessions.entrySet()) {
                RtmsServiceSession session = entry.getValue();
                if (session != null) {
                    session.resetReconnectCount();
                }
            }
        }
    }

    public RtsStateType state(String rtsType){
        try {
            RtmsServiceSession session = sessions.get(rtsType);
            if (session != null) {
                return session.state(rtsType);
            }
        } catch (Throwable e) {
            LogCatUtil.error("RtmsServiceManager", "state, ex=" + e);
        }
        // SessionStateError is also the answer when no session exists for the type.
        return RtsStateType.SessionStateError;
    }

    /**
     * Returns RtsOpResultNone at once. The real work runs later as a queued task, so the result
     * says nothing about whether subscribing succeeded.
     */
    public RtsPackage.RtsOpResult subscribe(final String rtsType, final List<RtmsTopicPayloadTypeInfo> topicPayloadTypeInfos, final AbstractRtmsServiceCallback listener, final Map<String, String> attributes) {
        try {
            RtmsSingleThread.getInstance().executor(new Runnable() {
                @Override
                public void run() {
                    RtmsServiceSession session = sessions.get(rtsType);
                    if (session == null) {
                        // Sessions are created lazily, and only here; unsubscribe and
                        // unsubscribeAll ignore types that have no session.
                        session = new RtmsServiceSession(rtsType);
                        sessions.put(rtsType, session);
                    }
                    session.subscribe(topicPayloadTypeInfos, listener, attributes);
                }
            });
        } catch (Throwable e) {
            LogCatUtil.error("RtmsServiceManager", "subscribe, ex=" + e);
        }
        return RtsPackage.RtsOpResult.RtsOpResultNone;
    }

    public RtsPackage.RtsOpResult unsubscribe(final String rtsType, final List<RtmsTopicPayloadTypeInfo> topicPayloadTypeInfos, final AbstractRtmsServiceCallback listener) {
        try {
            RtmsSingleThread.getInstance().executor(new Runnable() {
                @Override
                public void run() {
                    RtmsServiceSession session = sessions.get(rtsType);
                    if (session != null) {
                        session.unsubscribe(topicPayloadTypeInfos, listener);
                    }
                }
            });
        } catch (Throwable e) {
            LogCatUtil.error("RtmsServiceManager", "unsubscribe, ex=" + e);
        }
        return RtsPackage.RtsOpResult.RtsOpResultNone;
    }

    public RtsPackage.RtsOpResult unsubscribeAll(final String rtsType, final AbstractRtmsServiceCallback listener) {
        try {
            RtmsSingleThread.getInstance().executor(new Runnable() {
                @Override
                public void run() {
                    RtmsServiceSession session = sessions.get(rtsType);
                    if (session != null) {
                        session.unsubscribeAll(listener);
                    }
                }
            });
        } catch (Throwable e) {
            LogCatUtil.error("RtmsServiceManager", "unsubscribeAll, ex=" + e);
        }
        return RtsPackage.RtsOpResult.RtsOpResultNone;
    }

    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
    class UpMsgCountLogRunnable implements Runnable {

        @Override
        public void run() {
            // With no sessions nothing is reported this tick, but the loop is still rescheduled.
            // In this class it is only started from the constructor.
            if (sessions.size() <= 0){
                LogCatUtil.info("RtmsServiceManager", "UpMsgCountLogRunnable over");
                RtmsSingleThread.getInstance().executor(new UpMsgCountLogRunnable(), StreamRpcConfig.getRtmsServiceReportInterval());
                return;
            }
            Set<String> set = sessions.keySet();
            for (String topic : set){
                final RtmsServiceSession object = sessions.get(topic);
                final String originTopic = topic;
                // The key is the session's rtsType. The counts cover only the time since the last
                // tick, because they are zeroed right after.
                MonitorUtil.msgMonitor(originTopic, object.recvMsgCount, object.sendMsgCount);
                object.recvMsgCount = 0;
                object.sendMsgCount = 0;
            }
            RtmsSingleThread.getInstance().executor(new UpMsgCountLogRunnable(), StreamRpcConfig.getRtmsServiceReportInterval());
        }
    }
}
