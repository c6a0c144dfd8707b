/*
 * Sealed set of actions, each carrying a visibility flag, an optional app entry, a Context or two
 * floats behind read-only getters, so a when over NotifySpeechAction can cover every subclass
 * without an else branch.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import android.content.Context
import androidx.annotation.Keep

@Keep
sealed class NotifySpeechAction {
    data class NotifySwitchAction(private val visible: Boolean) : NotifySpeechAction() {
        val isVisible: Boolean
            get() = visible
    }

    data class VisibleRateAction(private val visible: Boolean) : NotifySpeechAction() {
        val isVisible: Boolean
            get() = visible
    }
    data class VisibleSwitchAction(private val visible: Boolean) : NotifySpeechAction() {
        val isVisible: Boolean
            get() = visible
    }

    /**
     * Both values take part in equals, and appInfo may be null, so handlers must accept a
     * visibility change with no app.
     */
    data class VisibleSettingAction(private val visible: Boolean, private val info : HexaAppInfo?) : NotifySpeechAction() {
        val appInfo: HexaAppInfo? get() = info
        val isVisible: Boolean
            get() = visible
    }
    /**
     * Unlike its siblings, context is exposed directly rather than through a getter.
     */
    data class ContextAction(val context : Context) : NotifySpeechAction()

    //添加或者修改
    data class UpdateItemAction(private val info: HexaAppInfo?) : NotifySpeechAction() {
        val appInfo: HexaAppInfo? get() = info
    }

    //更新播放音速
    data class UpdateRateAction(private val value: Float, private val value2: Float) : NotifySpeechAction() {
        /**
         * Returns the first constructor float.
         */
        val valueCopy: Float
            get() = value
        val secondValueCopy: Float
            get() = value2
    }

}
