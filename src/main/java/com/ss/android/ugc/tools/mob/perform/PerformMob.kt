/*
 * Sends performance events by calling onEvent on the object returned by CukaieManifest.getMob().
 * Each method builds its extras map with EventMapBuilder and takes its event name and keys from
 * Performance. @JvmStatic lets Java callers invoke each method on PerformMob directly, without
 * going through an instance.
 */
package com.ss.android.ugc.tools.mob.perform

import com.ss.android.ugc.tools.CukaieManifest
import com.ss.android.ugc.tools.mob.EventMapBuilder
import kotlin.jvm.JvmStatic

object PerformMob {
    @JvmStatic
    fun mobForDirtyLensDetectResult(score: Float, cameraDesc: String) {
        // The detect event and the toast event both carry the same camera_type key, so the camera
        // can be read from either one.
        CukaieManifest.getMob().onEvent(
                Performance.DIRTY_LENS_DETECT_EVENT,
                EventMapBuilder.newBuilder().appendParam(Performance.DIRTY_LENS_DETECT_SCORE, score)
                        .appendParam(Performance.DIRTY_LENS_DETECT_CAMERA_TYPE, cameraDesc).builder())
    }

    @JvmStatic
    fun mobForDirtyLensToast(cameraDesc: String) {
        CukaieManifest.getMob().onEvent(
                Performance.DIRTY_LENS_DETECT_TOAST_NUM_EVENT,
                EventMapBuilder.newBuilder().appendParam(Performance.DIRTY_LENS_DETECT_CAMERA_TYPE, cameraDesc).builder())
    }

    /**
     * 上报抽取帧信息
     */
    @JvmStatic
    fun mobFetchFrames(fetchFrameTimeList: List<Long>, scene: String) {
        // An empty list sends nothing, so this event never reports a count of 0.
        if (fetchFrameTimeList.isEmpty()) {
            return
        }

        // Total time is the sum of the entries: [12, 30, 8] gives a duration of 50 and a count of
        // 3.
        val duration = fetchFrameTimeList.sum()

        CukaieManifest.getMob().onEvent(
            Performance.TOOL_PERFORMANCE_FETCH_FRAMES,
            EventMapBuilder.newBuilder()
                .appendParam(Performance.TOOL_PERFORMANCE_DURATION, duration)
                .appendParam(Performance.TOOL_PERFORMANCE_COUNT, fetchFrameTimeList.size)
                .appendParam(Performance.TOOL_PERFORMANCE_SCENE, scene)
                .builder()
        )
    }
}
