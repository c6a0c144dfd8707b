/*
 * Defines the closed set of actions for the automatic volume feature: switch notifications and
 * commands, speed and sensitivity values, level-bar sync and dialog, and visibility flags for the
 * sensitivity, speed and confirm dialogs. Because the class is sealed, a when over
 * AutoVolumeAction can cover all nine subclasses without an else branch.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume

import androidx.annotation.Keep

@Keep
sealed class AutoVolumeAction {

    /**
     * 开关通知
     */
    data class VolumeSwitch(
        val isCanUse : Boolean
    ) : AutoVolumeAction()

    /**
     * 自动调节音量开关
     */
    data class VolumeCommand(
        val isRestore: Boolean = false,
        val isFromSwitch: Boolean = false
    ) : AutoVolumeAction()

    /**
     * 自动音量调节速度通知
     */
    data class SpeedValue(
        val value:Int
    ) : AutoVolumeAction()

    /**
     * 自动音量调节灵敏度通知
     */
    data class SensitivityValue(
        val value : Int,
        val value2 : Int
    ) : AutoVolumeAction()

    /**
     * 自动音量等级条同步
     */
    data class SyncVolumeItem(
        val value : Int,
        val volumeSetItem: VolumeSetItem? = null
    ) : AutoVolumeAction()

    /**
     * 自动音量等级条弹窗
     */
    data class VolumeDialog(
        val isShow : Boolean,
        val volumeSetItem: VolumeSetItem? = null,
    ) : AutoVolumeAction()

    /**
     * 灵敏度弹窗
     */
    data class SensitivityVisible(
        val visible : Boolean
    ) : AutoVolumeAction()

    /**
     * 速度弹窗
     */
    data class SpeedVisible(
        val visible : Boolean
    ) : AutoVolumeAction()

    /**
     * 确认弹窗
     */
    data class ConfirmVisible(
        val visible: Boolean
    ) : AutoVolumeAction()

}
