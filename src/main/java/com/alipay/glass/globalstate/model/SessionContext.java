/*
 * Holds one session's main state and sub-state, together with the last time each state value was
 * entered, in two concurrent maps keyed by enum value. Every accessor is synchronized on the
 * instance, so a state change and its timestamp write happen as one step.
 */
package com.alipay.glass.globalstate.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionContext {
    // 主状态
    private volatile GlobalState mainState;
    // 子状态
    private volatile EventState subState;

    private String appId;
    private String sessionId;
    // 存储每个主状态的时间戳
    private Map<GlobalState, Long> stateTimestamps;
    // 存储每个子事件的时间戳
    private Map<EventState, Long> eventTimestamps;

    private volatile boolean isFrozen;
    private volatile boolean isDemoMode;

    public SessionContext() {
        this.stateTimestamps = new ConcurrentHashMap<>();
        this.eventTimestamps = new ConcurrentHashMap<>();
    }

    public synchronized GlobalState getMainState() {
        return mainState;
    }

    public synchronized EventState getSubState() {
        return subState;
    }

    /**
     * The timestamp map keeps only the latest time per state, and re-entering a state overwrites
     * it. A null state is assigned first and then rejected by the concurrent map with a
     * NullPointerException.
     */
    public synchronized void setMainState(GlobalState newState) {
        this.mainState = newState;
        setStateTimestamp(newState, System.currentTimeMillis());
    }

    public synchronized void setSubState(EventState newSubState) {
        this.subState = newSubState;
        setEventTimestamp(newSubState, System.currentTimeMillis());
    }
    public synchronized void setAppId(String appId) {
        this.appId = appId;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public synchronized void setStateTimestamp(GlobalState state, long timestamp) {
        stateTimestamps.put(state, timestamp);
    }

    public synchronized Long getStateTimestamp(GlobalState state) {
        return stateTimestamps.get(state);
    }

    public synchronized void setEventTimestamp(EventState subState, long timestamp) {
        eventTimestamps.put(subState, timestamp);
    }

    public synchronized Long getEventTimestamp(EventState subState) {
        return eventTimestamps.get(subState);
    }
}
