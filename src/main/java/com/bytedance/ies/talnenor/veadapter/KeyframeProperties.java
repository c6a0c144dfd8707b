/*
 * Carries one keyframe's segment id, integer time, KeyframeType, audio flag and a map of string
 * parameters, all changeable through setters.
 */
package com.bytedance.ies.talnenor.veadapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 兼容VE 关键帧属性相关数据
 */
public class KeyframeProperties {
    private String segmentId;
    private int time;
    private KeyframeType type;
    /**
     * Starts as an empty HashMap owned by this object. getParams returns that same map, so callers
     * fill it in place, while setParams swaps in the caller's map, which may be null.
     */
    private Map<String, String> params;
    private boolean isAudio;

    /**
     * The argument order is time, segmentId, type, isAudio, which differs from the field order.
     */
    public KeyframeProperties(int time, String segmentId, KeyframeType type, boolean isAudio) {
        this.time = time;
        this.type = type;
        this.segmentId = segmentId;
        this.params = new HashMap<>();
        this.isAudio = isAudio;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public int getTime() {
        return time;
    }

    public KeyframeType getType() {
        return type;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(KeyframeType type) {
        this.type = type;
    }

    /**
     * isAudio is left out, so an audio and a non-audio keyframe with equal other fields print the
     * same text.
     */
    @Override
    public String toString() {
        return "KeyframeProperties{" +
                "segmentId='" + segmentId + '\'' +
                ", time=" + time +
                ", type=" + type +
                ", params=" + params +
                '}';
    }
}
