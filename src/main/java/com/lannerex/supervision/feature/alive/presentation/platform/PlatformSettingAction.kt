/*
 * Sealed set of actions for the live platform settings screen, so a `when` over it can cover every
 * case. Four platform variants carry only a nullable `AliveClarityConfig` and are `Serializable`.
 * The edit and submit variants hold a live `Fragment` instead.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.alive.data.model.AliveClarityConfig
import java.io.Serializable

@Keep
sealed class PlatformSettingAction {

    /**
     * `configData` may be null, so handlers must cope with a missing config.
     */
    data class AlivingSetting(val configData: AliveClarityConfig?) : PlatformSettingAction(), Serializable
    data class Wechat(val configData: AliveClarityConfig?) : PlatformSettingAction(), Serializable
    data class FaceBook(val configData: AliveClarityConfig?) : PlatformSettingAction(), Serializable
    data class RTMP(val configData: AliveClarityConfig?) : PlatformSettingAction(), Serializable

    /**
     * Edit variants hold a `Fragment` reference and are not `Serializable`, unlike the four above.
     */
    data class EditShare(
        val fragment: Fragment,
        val aliveShareConfig: AliveShareConfig
    ) : PlatformSettingAction()

    /**
     * Code-rate and resolution edits carry only the fragment, with no config object.
     */
    data class EditCodeRate(val fragment: Fragment) : PlatformSettingAction()

    data class EditResolution(val fragment: Fragment) : PlatformSettingAction()

    data class EditOrientation(
        val fragment: Fragment,
        val aliveOrientationConfig: AliveOrientationConfig
    ) : PlatformSettingAction()

    data class EditAliveName(
        val fragment: Fragment,
        val aliveNameConfig: AliveNameConfig
    ) : PlatformSettingAction()

    data class EditAliveRTMP(
        val fragment: Fragment,
        val aliveRTMPConfig: AliveRTMPConfig
    ) : PlatformSettingAction()

    /**
     * There is one submit action for each of the four platform variants above, each carrying only
     * the fragment.
     */
    data class SubmitWechatConfig(val fragment: Fragment) : PlatformSettingAction()

    data class SubmitFaceBookConfig(val fragment: Fragment) : PlatformSettingAction()

    data class SubmitRTMPConfig(val fragment: Fragment) : PlatformSettingAction()

    data class SubmitAlivingConfig(val fragment: Fragment) : PlatformSettingAction()
}
