/*
 * Singleton that keeps timeline sizes in static fields. The scale base starts at 1000, and the
 * handle width and track height are converted from 30dp and 56dp to pixels when the class loads.
 * The setters overwrite these shared values for every user of INSTANCE.
 */
package com.talnenor.ui.cut.videoedit.customview;

import com.volcengine.effectone.utils.EOUtils;

import org.jetbrains.annotations.NotNull;

final public class TimelineSizeConfig {

    @NotNull
    public static final TimelineSizeConfig INSTANCE;

    private static int scaleBase;

    private static int handleWidth;

    private static int trackHeight;


    private TimelineSizeConfig() {
    }

    public final int getScaleBase() {
        return scaleBase;
    }

    /**
     * Gives the handle width as a fraction of the scale base. For example, 90px / 1000 = 0.09.
     * Because this is float division, a scale base of 0 yields Infinity or NaN instead of
     * throwing.
     */
    public final float getHandleRatio() {
        return (float) handleWidth / (float) scaleBase;
    }

    public final int getTrackHeight() {
        return trackHeight;
    }

    public final int getHandleWidth() {
        return handleWidth;
    }

    public final void setScaleBase(int scaleBase) {
        TimelineSizeConfig.scaleBase = scaleBase;
    }

    public final void setTrackHeight(int trackHeight) {
        TimelineSizeConfig.trackHeight = trackHeight;
    }

    public final void setHandleWidth(int handleWidth) {
        TimelineSizeConfig.handleWidth = handleWidth;
    }

    static {
        // The pixel sizes depend on EOUtils' size utility being usable the first time this class
        // is touched.
        INSTANCE = new TimelineSizeConfig();
        scaleBase = 1000;
        EOUtils eoUtils = EOUtils.INSTANCE;
        handleWidth = eoUtils.getSizeUtil().dpToPx(30.0F);
        trackHeight = eoUtils.getSizeUtil().dpToPx(56.0F);
    }
}
