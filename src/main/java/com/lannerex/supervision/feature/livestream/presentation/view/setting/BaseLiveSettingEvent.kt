/*
 * Defines the closed set of actions that the live-stream settings screen sends into its MVI layer
 * as UiEvent values. Each action is either a payload-free object or a data class whose fields
 * carry the input: a list position, a resolution, frame-rate or bitrate index, a platform, a URL
 * or a callback. Because the class is sealed, a `when` over it can cover every case without an
 * else branch, and adding a subclass makes such exhaustive handlers fail to compile until they
 * handle it. Every data class overrides toString with the same name-and-fields format, so logged
 * events read alike.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import android.content.Context
import androidx.annotation.Keep
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
sealed class BaseLiveSettingEvent : UiEvent {
    /**
     * The position is stored unchecked; any bounds check falls to whoever handles the event.
     */
    data class InitPosition(val position: Int) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "InitPosition(position=$position)"
        }
    }

    /**
     * The three Update*Index events each carry the index of a menu choice, not the value itself,
     * so the receiver must map it against its own option list.
     */
    data class UpdateResolutionIndex(val resolutionIndex: Int) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "UpdateResolutionIndex(resolutionIndex=$resolutionIndex)"
        }
    }

    data class UpdateFpsIndex(val fpsIndex: Int) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "UpdateFpsIndex(fpsIndex=$fpsIndex)"
        }
    }

    data class UpdateBpsIndex(val bpsIndex: Int) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "UpdateBpsIndex(bpsIndex=$bpsIndex)"
        }
    }

    /**
     * The event holds the Context itself, so that Context stays reachable for as long as the event
     * object does; toString prints the Context's own string form.
     */
    data class InitDouyinSDK(val context: Context) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "InitDouyinSDK(context=$context)"
        }
    }

    data class syncLoadingState(val isLoading: Boolean) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "syncLoadingState(isLoading=$isLoading)"
        }
    }

    data class GetUserDetailInfo(val platform: LivePlatform) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "GetUserDetailInfo(platform=$platform)"
        }
    }

    /**
     * Idle and Refresh are plain objects, not data objects, so their toString is the default
     * class-name-and-hash form.
     */
    object Idle : BaseLiveSettingEvent()

    object Refresh : BaseLiveSettingEvent()

    /**
     * The answer reaches the sender through onResult rather than through state. Data class
     * equality compares the lambda, so two instances are equal only when they hold the same
     * function object.
     */
    data class GetGlassAlertStatus(val onResult: (SystemProtos.AlertStatus) -> Unit) :
        BaseLiveSettingEvent() {
        override fun toString(): String {
            return "GetGlassAlertStatus(onResult=$onResult)"
        }
    }

    data class ShowResolutionSelectMenu(val isShowResolutionSelectMenu: Boolean) :
        BaseLiveSettingEvent() {
        override fun toString(): String {
            return "ShowResolutionSelectMenu(isShowResolutionSelectMenu=$isShowResolutionSelectMenu)"
        }
    }

    data class ShowFrameRateSelectMenu(val isShowFrameRateSelectMenu: Boolean) :
        BaseLiveSettingEvent() {
        override fun toString(): String {
            return "ShowFrameRateSelectMenu(isShowFrameRateSelectMenu=$isShowFrameRateSelectMenu)"
        }
    }

    data class ShowBiteRateSelectMenu(val isShowBiteRateSelectMenu: Boolean) :
        BaseLiveSettingEvent() {
        override fun toString(): String {
            return "ShowBiteRateSelectMenu(isShowBiteRateSelectMenu=$isShowBiteRateSelectMenu)"
        }
    }

    /**
     * Sets all three menu-visibility flags in one event; passing false, false, false closes every
     * menu at once instead of needing three Show* events.
     */
    data class hideSelectMenu(
        val isShowResolutionSelectMenu: Boolean,
        val isShowFrameRateSelectMenu: Boolean,
        val isShowBiteRateSelectMenu: Boolean
    ) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "hideSelectMenu(isShowResolutionSelectMenu=$isShowResolutionSelectMenu, " +
                    "isShowFrameRateSelectMenu=$isShowFrameRateSelectMenu, " +
                    "isShowBiteRateSelectMenu=$isShowBiteRateSelectMenu)"
        }
    }

    object BiliDialogDismissed : BaseLiveSettingEvent()

    data class UpdateLiveUrl(val liveUrl: String) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "UpdateLiveUrl(liveUrl=$liveUrl)"
        }
    }

    /**
     * StartLiveStream and GetLiveStreamUrl carry the same four values, a platform plus resolution,
     * frame-rate and bitrate indices, under different field names.
     */
    data class StartLiveStream(
        val platform: LivePlatform,
        val resolutionSelectIndex: Int,
        val frameRateSelectIndex: Int,
        val biteRateSelectIndex: Int
    ) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "StartLiveStream(platform=$platform, " +
                    "resolutionSelectIndex=$resolutionSelectIndex, " +
                    "frameRateSelectIndex=$frameRateSelectIndex, " +
                    "biteRateSelectIndex=$biteRateSelectIndex)"
        }
    }

    data class GetLiveStreamUrl(
        val platform: LivePlatform,
        val resolutionIndex: Int,
        val fpsIndex: Int,
        val bpsIndex: Int
    ) : BaseLiveSettingEvent() {
        override fun toString(): String =
            "GetLiveStreamUrl(platform=$platform, resolutionIndex=$resolutionIndex, " +
                "fpsIndex=$fpsIndex, bpsIndex=$bpsIndex)"
    }

    /**
     * Only the platform is carried here, so any other input the handler needs must come from
     * elsewhere.
     */
    data class GetLiveAuthInfo(val platform: LivePlatform) : BaseLiveSettingEvent() {
        override fun toString(): String {
            return "GetLiveAuthInfo(platform=$platform)"
        }
    }
}
