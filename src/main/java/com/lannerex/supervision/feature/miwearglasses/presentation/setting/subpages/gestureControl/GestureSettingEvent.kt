/*
 * Defines the gesture control settings page's user events: three data classes each carry one Int
 * value for photo, recording or music control, and Reset carries no value.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

/**
 * 手势控制设置页面 - 事件（Event）
 *
 * 定义页面所有用户交互事件
 */
@Keep
sealed class GestureSettingEvent : UiEvent {

    /** 拍照控制变更 */
    data class SetPhotoControl(val photoControl: Int) : GestureSettingEvent()

    /** 录制控制变更 */
    data class SetRecordControl(val recordControl: Int) : GestureSettingEvent()

    /** 音乐控制变更 */
    data class SetMusicControl(val musicControl: Int) : GestureSettingEvent()

    /**
     * A singleton object rather than a data class, so every Reset dispatch is the same instance.
     */
    object Reset : GestureSettingEvent()
}
