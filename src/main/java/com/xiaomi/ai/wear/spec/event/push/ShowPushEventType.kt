/*
 * Lists the kinds of push event and maps each one to a wearable wake state through
 * toWearableWakeState. The mapping is mostly one to one, but two kinds both map to AWAKE.
 */
package com.xiaomi.ai.wear.spec.event.push

import com.xiaomi.ai.wear.spec.device.WearableWakeState

enum class ShowPushEventType {
    DEVICE_DISCONNECTED,
    DEVICE_CONNECTED_IDLE,
    DEVICE_CONNECTED_READY,
    VOICE_WAKE_DISABLED,
    MIC_OCCUPIED_AUDIO,
    MIC_OCCUPIED_VIDEO,
    TRANSLATION,
    CAMERA_COLLAB,
    SYSTEM_CALL,
    DIALOG_ACTIVE,
    SUPPRESSED;

    /**
     * 映射到对应的唤醒状态
     */
    fun toWearableWakeState(): WearableWakeState {
        // The when has no else branch, so any new constant must get a branch here before the code
        // compiles.
        return when (this) {
            DEVICE_DISCONNECTED -> WearableWakeState.NOT_CONNECTED
            DEVICE_CONNECTED_IDLE -> WearableWakeState.NOT_WORN
            DEVICE_CONNECTED_READY -> WearableWakeState.AWAKE
            VOICE_WAKE_DISABLED -> WearableWakeState.VOICE_WAKE_DISABLED
            MIC_OCCUPIED_AUDIO -> WearableWakeState.RECORDING_AUDIO
            MIC_OCCUPIED_VIDEO -> WearableWakeState.RECORDING_VIDEO
            TRANSLATION -> WearableWakeState.SIMULTANEOUS_TRANSLATION
            CAMERA_COLLAB -> WearableWakeState.CAMERA_COLLABORATION
            SYSTEM_CALL -> WearableWakeState.SYSTEM_CALL
            // Both this and DEVICE_CONNECTED_READY give AWAKE, so a wake state cannot be mapped
            // back to a single event type.
            DIALOG_ACTIVE -> WearableWakeState.AWAKE
            SUPPRESSED -> WearableWakeState.SUPPRESSED
        }
    }
}
