/*
 * Holds three mutable values for a filter call: a segment id, a filter type string and a
 * KeyframeType. They are set through the constructor or the setters and printed by toString. No
 * value is validated, so any of them may be null.
 */
package com.bytedance.ies.talnenor.veadapter;

import org.jetbrains.annotations.NotNull;

public class FilterArgs {
    private String segmentId;
    private String filterType;
    private KeyframeType keyframeType;

    public FilterArgs(String segmentId, String filterType, KeyframeType keyframeType) {
        this.segmentId = segmentId;
        this.filterType = filterType;
        this.keyframeType = keyframeType;
    }

    public String getFilterType() {
        return filterType;
    }

    public KeyframeType getKeyframeType() {
        return keyframeType;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setKeyframeType(KeyframeType keyframeType) {
        this.keyframeType = keyframeType;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    /**
     * Output carries the label FilterParam rather than the class name. Null fields print as null
     * through string concatenation.
     */
    @NotNull
    @Override
    public String toString() {
        return "FilterParam{" +
                "segmentId='" + segmentId + '\'' +
                ", filterType='" + filterType + '\'' +
                ", keyframeType=" + keyframeType +
                '}';
    }
}
