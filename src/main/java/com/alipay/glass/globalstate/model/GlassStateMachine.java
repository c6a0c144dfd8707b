/*
 * Keeps one coarse GlobalState and one finer EventState per session, in a static map keyed by
 * session id, with a default session created at class load. setState changes a session's main
 * state and then calls every registered callback, whatever session it was registered for.
 * pushEvent changes the sub-state and publishes the event with its data on the EventBus. Both
 * paths record the current time in the session, and getStateTime and getEventTime read that time
 * back for the default session only. setState and pushEvent throw when the session does not exist.
 */
package com.alipay.glass.globalstate.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alipay.glass.globalstate.event.BaseEventData;
import com.alipay.glass.globalstate.event.EventBus;
import com.alipay.glass.log.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlassStateMachine {

    /**
     * As a ConcurrentHashMap this rejects null keys, so a null session id throws
     * NullPointerException on get, put or remove.
     */
    private static final Map<String, SessionContext> sessionContexts = new ConcurrentHashMap<>();
    private static final SparseArray<GlassStateMachineCallback> mCallbackArray = new SparseArray<>();
    public static final String DEFAULT_SESSION_ID = "MY_SESSION";

    private GlassStateMachine() {
    }

    public static final String TAG = "GlassStateMachine";

    static {
        // 存储session默认生命周期
        SessionContext context = new SessionContext();
        // Runs once at class load, so the default session exists before any call; destroySession
        // refuses to remove it. Its main state and sub-state start as null.
        context.setAppId("GlassApp");
        context.setSessionId(DEFAULT_SESSION_ID);
        sessionContexts.put(DEFAULT_SESSION_ID, context);
    }


    /**
     * Replaces any session already stored under the same id, dropping its states and timestamps;
     * the new context starts with a null main state and a null sub-state.
     */
    public static SessionContext createSession(String appId, String sessionId) {

        SessionContext newContext = new SessionContext();
        newContext.setAppId(appId);
        newContext.setSessionId(sessionId);
        sessionContexts.put(sessionId, newContext);

        return newContext;
    }

    public static void destroySession(String sessionId) {
        if (TextUtils.equals(sessionId, DEFAULT_SESSION_ID)) {
            return;
        }
        sessionContexts.remove(sessionId);
    }


    public static EventState getEventState() {
        return getEventState(DEFAULT_SESSION_ID);
    }

    /**
     * Returns null both for an unknown session and for a known one that has had no event pushed
     * yet.
     */
    public static EventState getEventState(String sessionId) {
        SessionContext context = sessionContexts.get(sessionId);
        if (context != null) {
            return context.getSubState();
        }
        return null;
    }

    /**
     * 获取当前 MY_SESSION 的主状态
     */
    public static GlobalState getState() {
        return getState(DEFAULT_SESSION_ID);
    }


    /**
     * 根据 sessionID 获取对应的主状态
     */
    public static GlobalState getState(String sessionId) {
        SessionContext context = sessionContexts.get(sessionId);
        if (context != null) {
            return context.getMainState();
        }
        return null;
    }

    /**
     * 推送事件            MY_SESSION event
     */
    public static void pushEvent(EventState newEvent, BaseEventData eventData) {
        pushEvent(DEFAULT_SESSION_ID, newEvent, eventData);
    }

    /**
     * 推送事件            MY_SESSION event
     */
    public static void pushEvent(EventState newEvent) {
        pushEvent(DEFAULT_SESSION_ID, newEvent, null);
    }

    /**
     * 推送事件
     */
    public static void pushEvent(String sessionId, EventState newEvent) {
        pushEvent(sessionId, newEvent, null);
    }

    /**
     * 推送事件
     */
    public static void pushEvent(String sessionId, EventState newEvent, BaseEventData eventData) {
        SessionContext context = sessionContexts.get(sessionId);
        if (context == null) {
            throw new IllegalStateException("Session not found: " + sessionId);
        }

        // The event is rejected only when isValidTransition returns true; as written it returns
        // false for every input, so this check never throws.
        if (isValidTransition(context, newEvent)) {
            throw new IllegalStateException("Invalid event transition from " + context.getMainState() + " to " + newEvent);
        }
        pushEventInternal(context, newEvent, eventData);
    }

    /**
     * 修改主状态
     */
    public static void setState(GlobalState newState) {
        setState(DEFAULT_SESSION_ID, newState);
    }

    /**
     * 修改主状态
     */
    public static void setState(String sessionId, GlobalState newState) {

        SessionContext context = sessionContexts.get(sessionId);
        if (context == null) {
            throw new IllegalStateException("Session not found: " + sessionId);
        }
        Log.i(TAG, "setState: session=" + sessionId + " changing to " + newState);

        // The old value is captured before the write so callbacks receive both values; it is null
        // on a session's first setState.
        GlobalState old = context.getMainState();
        context.setMainState(newState);
        context.setStateTimestamp(newState, System.currentTimeMillis());

        //局部回调
        SparseArray<GlassStateMachineCallback> callbacks;
        // The array is copied under the lock and the copy is iterated outside it, so a callback
        // may register or unregister without disturbing the loop, and no lock is held while
        // callbacks run. An exception from one callback propagates out of setState and skips the
        // callbacks after it.
        synchronized (mCallbackArray) {
            callbacks = mCallbackArray.clone();//此处把SparseArray里的callback都遍历一遍,不管是不是本sessionId存储的.
        }
        if (callbacks.size() > 0) {
            for (int i = 0; i < callbacks.size(); i++) {
                GlassStateMachineCallback callback = callbacks.valueAt(i);
                callback.onStateChange(sessionId, old, newState);
            }
        }
    }

    /**
     * Looks only at the default session; returns 0 when the event was never pushed there.
     */
    private static long getEventTime(EventState eventState) {
        SessionContext context = sessionContexts.get(DEFAULT_SESSION_ID);
        if (context != null) {
            Long timestamp = context.getEventTimestamp(eventState);
            return timestamp != null ? timestamp : 0L;
        }
        return 0L;
    }

    /**
     * Reads the latest time this main state was set on the default session, or 0 if it never was.
     */
    public static long getStateTime(GlobalState state) {
        SessionContext context = sessionContexts.get(DEFAULT_SESSION_ID);
        if (context != null) {
            Long timestamp = context.getStateTimestamp(state);
            return timestamp != null ? timestamp : 0L;
        }
        return 0L;
    }

    private static boolean isValidTransition(SessionContext context, EventState newEvent) {
        // 在这里实现您的状态转换规则
        return false;
    }

    private static void pushEventInternal(SessionContext context, EventState newEvent, BaseEventData eventData) {
        Log.d(TAG, "pushEventInternal: from " + context.getSubState() + " to " + newEvent + ", eventData=" + eventData);
        // The sub-state and its timestamp are written before publish is called, so anything that
        // reads getEventState once publishing starts sees the new event.
        context.setSubState(newEvent);
        context.setEventTimestamp(newEvent, System.currentTimeMillis());

        // 发布事件
        EventBus.getInstance().publish(newEvent, eventData);
    }

    /**
     * 提供一个主动注册的通道返回给上层想要依赖这个状态机的app调用
     */
    public interface GlassStateMachineCallback {
        /**
         * Runs on the thread that called setState, with the session id of the change; old is null
         * on that session's first state.
         */
        void onStateChange(String sessionId, GlobalState old, GlobalState current);
    }

    /**
     * 提供一个回调注册的入口，方便app层能快速感知到这个事件
     */
    public static void register(GlassStateMachineCallback callback) {
        if (null == callback) {
            return;
        }
        // Callbacks are keyed by hashCode, so registering the same callback twice keeps one entry,
        // and two distinct callbacks with equal hash codes replace each other.
        int hashCode = callback.hashCode();
        synchronized (mCallbackArray) {
            mCallbackArray.put(hashCode, callback);
        }
        if (mCallbackArray.size() > 1) {
            Log.w(TAG, "please check mCallbackArray.size=" + mCallbackArray.size());
        }
    }

    public static void unregister(final GlassStateMachineCallback callback) {
        if (null == callback) {
            return;
        }
        int hashCode = callback.hashCode();
        synchronized (mCallbackArray) {
            // Removes by hashCode, so it also drops a different callback that shares the same hash
            // code.
            mCallbackArray.remove(hashCode);
        }
    }


}
