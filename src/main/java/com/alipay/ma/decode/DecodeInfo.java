/*
 * Carries the results of one decode pass and renders them as a single log line. The results are
 * the average gray, focus state, point and area, exposure compensation, exposure time and ISO,
 * whether a code was found, and the rectangles and types of the found codes.
 */
package com.alipay.ma.decode;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

public class DecodeInfo {
    public int avgGray;
    /**
     * codeType and codeRect start as empty lists, so toString can call size() on them unless a
     * caller assigns null.
     */
    public ArrayList<Integer> codeType = new ArrayList<>();
    public int expCompensationStep;
    public long exposureTime;
    public Rect focusArea;
    public Point focusPoint;
    public int focusState;
    public boolean hasCode;
    public int iso;
    public String maTrack;
    public ArrayList<Rect> codeRect = new ArrayList<>();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DecodeInfo{");
        sb.append("avgGray=");
        sb.append(this.avgGray);
        sb.append(", ");
        sb.append("focusState=");
        sb.append(this.focusState);
        sb.append(", ");
        sb.append("focusPoint=");
        sb.append(this.focusPoint);
        sb.append(", ");
        sb.append("focusArea=");
        sb.append(this.focusArea == null ? "null" : this.focusArea.toString());
        sb.append(", ");
        sb.append("hasCode=");
        sb.append(this.hasCode);
        sb.append(", ");
        sb.append("expCompensationStep=");
        sb.append(this.expCompensationStep);
        sb.append(", ");
        sb.append("exposureTime=");
        sb.append(this.exposureTime);
        sb.append(",");
        sb.append("iso=");
        sb.append(this.iso);
        sb.append(",");
        sb.append("codeRectSize=");
        sb.append(this.codeRect.size());
        sb.append(",");
        sb.append("codeRect=[");
        for (int i = 0; i < this.codeRect.size(); i++) {
            sb.append(this.codeRect.get(i));
            if (i != this.codeRect.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("], ");
        sb.append("codeType=[");
        for (int i = 0; i < this.codeType.size(); i++) {
            sb.append(this.codeType.get(i));
            if (i != this.codeType.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        sb.append("}");
        return sb.toString();
    }
}
