/*
 * Runs one Bilibili live test request per click: the class is a () -> Unit, so an instance can be
 * passed directly wherever a no-argument click handler is expected, and [index] picks the branch.
 * Index 0 registers an OAuth callback and opens the auth screen. Every other index builds JSON
 * with LiteJsonUtils and posts a LiveEvent to the fragment's manager, attaching a callback. The
 * room-info, grant-URL and grant-result callbacks are given the MutableState objects they should
 * fill, so those results can reach Compose state. Those posting branches read Bilibili auth info
 * from LiveConfigStore, so it must already be stored there.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.MutableState
import app.livestream.LiveConfigStore
import account.AccountManager2
import com.lannerex.music.utils.LiteJsonUtils
import com.lannerex.supervision.feature.livestream.data.model.BiliAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliGrantResultResponseData
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveRoomBasicInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveRoomDetailedInfo
import com.lannerex.supervision.feature.livestream.data.model.FPSMode
import com.lannerex.supervision.feature.livestream.data.model.LiveEvent
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import com.lannerex.supervision.feature.livestream.data.model.ResolutionMode
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType
import com.lannerex.supervision.feature.livestream.data.model.StreamMode
import com.lannerex.supervision.feature.livestream.data.protocol.BiliProtocol
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter

/**
 * Runs the Bilibili live interface test action selected by [index]
 * (0 auth, 1 basic room info, 2 detailed room info, 3 grant url,
 * 4 grant result, 5 start live, 6 stop live).
 */
class ContentViewAction(
    private val index: Int,
    private val fragment: LiveInterfaceTestFragment,
    private val basicRoomInfoState: MutableState<BiliLiveRoomBasicInfo>,
    private val detailedRoomInfoState: MutableState<BiliLiveRoomDetailedInfo>,
    private val selectedResolutionState: MutableState<ResolutionMode>,
    private val selectedFpsState: MutableState<FPSMode>,
    private val selectedStreamModeState: MutableState<StreamMode>,
    private val grantUrlState: MutableState<String>,
    private val grantResultState: MutableState<BiliGrantResultResponseData>
) : () -> Unit {

    /**
     * Nothing is returned; results arrive later through the callbacks attached to each posted
     * event.
     */
    override fun invoke() {
        // The when has no else branch, so an index outside 0..6 does nothing.
        when (index) {
            0 -> {
                // The callback is registered before navigating so it is already in place when the
                // auth screen opens.
                BiliOAuthFragment.Companion.setCallback(
                    BiliAuthCallback(BiliOAuthFragment.Companion, fragment)
                )
                LiveRouter.LiveAuth.instance.navigateToLiveAuth(fragment, LivePlatform.BILIBILI)
            }

            // Fetches basic room info; the answer is delivered to basicRoomInfoState through
            // BasicRoomInfoCallback.
            1 -> {
                // The auth info is cast with a non-null `as`, so if LiveConfigStore has none
                // stored, or holds another type, this throws instead of posting.
                fragment.manager.postEvent(
                    LiveEvent.GetLiveRoomInfo(
                        platform = LivePlatform.BILIBILI,
                        params = LiteJsonUtils.instance.toJson(
                            BiliProtocol.RoomInfoRequestParams(
                                authInfo = LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo,
                                infoType = RoomInfoType.BASIC
                            )
                        ),
                        callback = BasicRoomInfoCallback(basicRoomInfoState)
                    )
                )
            }

            // Same request as index 1 except for RoomInfoType.DETAILED and the callback, which
            // fills detailedRoomInfoState instead.
            2 -> {
                fragment.manager.postEvent(
                    LiveEvent.GetLiveRoomInfo(
                        platform = LivePlatform.BILIBILI,
                        params = LiteJsonUtils.instance.toJson(
                            BiliProtocol.RoomInfoRequestParams(
                                authInfo = LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo,
                                infoType = RoomInfoType.DETAILED
                            )
                        ),
                        callback = DetailedRoomInfoCallback(detailedRoomInfoState)
                    )
                )
            }

            // Stored params take priority here: the selected resolution, fps and stream mode are
            // used only when LiveConfigStore has no params for Bilibili.
            3 -> {
                // For example, if the stored params hold one resolution and the user picked
                // another, this branch sends the stored one.
                val paramsInfo =
                    LiveConfigStore.getParamsInfo(LivePlatform.BILIBILI)
                        ?: BiliLiveParamsInfo.create(AccountManager2.getUserId()).copy(
                            resolutionMode = selectedResolutionState.value,
                            fpsMode = selectedFpsState.value,
                            streamMode = selectedStreamModeState.value
                        )
                // The strategy value is a fixed constant, not taken from any UI state; the
                // resulting URL goes into grantUrlState.
                fragment.manager.postEvent(
                    LiveEvent.GetLiveGrantUrl(
                        platform = LivePlatform.BILIBILI,
                        params = LiteJsonUtils.instance.toJson(
                            BiliProtocol.GrantUrlRequestParams(
                                authInfo = LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo,
                                paramsInfo = paramsInfo as BiliLiveParamsInfo,
                                strategy = 368
                            )
                        ),
                        callback = GrantUrlCallback(grantUrlState)
                    )
                )
            }

            // Here the auth info alone is serialized as the params, with no BiliProtocol request
            // wrapper.
            4 -> {
                fragment.manager.postEvent(
                    LiveEvent.QueryGrantResult(
                        platform = LivePlatform.BILIBILI,
                        params = LiteJsonUtils.instance.toJson(
                            LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo
                        ),
                        callback = GrantResultCallback(grantResultState)
                    )
                )
            }

            // Built the same way as index 3, but the copy below always overwrites the three modes
            // with the current selections, even when stored params exist.
            5 -> {
                val paramsInfo =
                    LiveConfigStore.getParamsInfo(LivePlatform.BILIBILI)
                        ?: BiliLiveParamsInfo.create(AccountManager2.getUserId()).copy(
                            resolutionMode = selectedResolutionState.value,
                            fpsMode = selectedFpsState.value,
                            streamMode = selectedStreamModeState.value
                        )
                // The stream type is always GlassDirectHotspot, and StartLiveCallback is passed as
                // a shared object holding none of these states, so a start result does not update
                // this screen's state values.
                fragment.manager.postEvent(
                    LiveEvent.StartLive(
                        platform = LivePlatform.BILIBILI,
                        liveStreamType = LiveStreamType.GlassDirectHotspot,
                        params = LiteJsonUtils.instance.toJson(
                            BiliProtocol.StartLiveRequestParams(
                                authInfo = LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo,
                                paramsInfo = (paramsInfo as BiliLiveParamsInfo).copy(
                                    resolutionMode = selectedResolutionState.value,
                                    fpsMode = selectedFpsState.value,
                                    streamMode = selectedStreamModeState.value
                                )
                            )
                        ),
                        callback = StartLiveCallback
                    )
                )
            }

            // Like index 4, only the serialized auth info is sent; StopLiveCallback is likewise a
            // shared object that touches none of the states passed to this class.
            6 -> {
                fragment.manager.postEvent(
                    LiveEvent.StopLive(
                        platform = LivePlatform.BILIBILI,
                        params = LiteJsonUtils.instance.toJson(
                            LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo
                        ),
                        callback = StopLiveCallback
                    )
                )
            }
        }
    }
}
