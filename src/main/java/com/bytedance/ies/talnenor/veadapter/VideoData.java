/*
 * Bundles segment ids, file paths, trim values, canvas and transition parameters, speeds and audio
 * details as public arrays that callers read and write directly. The constructor stores the
 * caller's array references with no copies and no length checks, so later changes to those arrays
 * show through here.
 */
package com.bytedance.ies.talnenor.veadapter;

import com.ss.android.dalrivio.filterparam.VETransitionFilterParam;

import java.util.Arrays;

public class VideoData {
    public String[] segmentIds;
    public String[] videoFilePaths;
    public int[] vTrimIn;
    public int[] vTrimOut;
    public CanvasParam[] veCanvasFilterParams;
    public VETransitionFilterParam[] veTransitionFilterParams;
    public float[] speed;
    public int[] aTrimIn;
    public int[] aTrimOut;
    public String[] audioFilePaths;
    public String[] videoFileInfos;
    public String[] audioFileInfos;

    /**
     * Leaves every array null for callers to assign.
     */
    public VideoData() {
    }


    /**
     * Fills only the seven video-side arrays. aTrimIn, aTrimOut, audioFilePaths, videoFileInfos
     * and audioFileInfos stay null until assigned.
     */
    public VideoData(String[] segmentIds, String[] videoFilePaths,
                     int[] vTrimIn, int[] vTrimOut,
                     CanvasParam[] veCanvasFilterParams, VETransitionFilterParam[] veTransitionFilterParams,
                     float[] speed) {
        this.segmentIds = segmentIds;
        this.videoFilePaths = videoFilePaths;
        this.vTrimIn = vTrimIn;
        this.vTrimOut = vTrimOut;
        this.veCanvasFilterParams = veCanvasFilterParams;
        this.veTransitionFilterParams = veTransitionFilterParams;
        this.speed = speed;
    }

    /**
     * Arrays.toString prints null for an unset array. The two audio trim arrays, audioFilePaths
     * and both info arrays are not included.
     */
    @Override
    public String toString() {
        return "VideoData{" +
                "segmentIds=" + Arrays.toString(segmentIds) +
                ", videoFilePaths=" + Arrays.toString(videoFilePaths) +
                ", vTrimIn=" + Arrays.toString(vTrimIn) +
                ", vTrimOut=" + Arrays.toString(vTrimOut) +
                ", veCanvasFilterParams=" + Arrays.toString(veCanvasFilterParams) +
                ", veTransitionFilterParams=" + Arrays.toString(veTransitionFilterParams) +
                ", speed=" + Arrays.toString(speed) +
                '}';
    }
}
