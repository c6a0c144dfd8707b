/*
 * Provides a Compose test screen for Douyin live streaming: four buttons post init, auth, start
 * and stop events to the shared LiveStreamManager singleton, and their callbacks write Compose
 * state that the info items above the buttons render. Each button's action is picked by its list
 * position, so the list order decides what each tap does. Start and stop read auth info from
 * LiveConfigStore rather than from the auth button's result, so they depend on whatever that store
 * holds when tapped. The last info item collects the manager's session flow directly and
 * recomposes on each new session value.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.android.openlive.broadcast.DouyinBroadcastApi
import com.google.gson.Gson
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.data.model.DouyinAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.DouyinLiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.DouyinLiveRoomInfo
import com.lannerex.supervision.feature.livestream.data.model.FPSMode
import com.lannerex.supervision.feature.livestream.data.model.LiveEvent
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import com.lannerex.supervision.feature.livestream.data.model.ResolutionMode
import com.lannerex.supervision.feature.livestream.data.model.StreamMode
import com.lannerex.supervision.feature.livestream.data.protocol.DouYinProtocol
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import account.AccountManager2
import app.livestream.LiveConfigStore
import app.theme.SizeTokens
import timber.log.Timber

// 直播模块
@Route(path = "/livestream/DouYinLiveTestFragment")
class DouYinLiveTestFragment : BaseComposeFragment(){

    /**
     * Process-wide manager obtained once per fragment instance; every button posts its event here,
     * and its sessionFlow feeds the live URL item.
     */
    val manager = LiveStreamManager.getInstance()

    private val sessionFlow = manager.sessionFlow

    /**
     * All screen state below uses remember, not rememberSaveable, so it lasts only while this
     * composition is alive and resets to its initial values when the content is composed again
     * from scratch.
     */
    override val contentView: @Composable() (() -> Unit) = {
            var resolution by remember { mutableStateOf(ResolutionMode.RESOLUTION_720P) } // 分辨率模式
            var fps by remember { mutableStateOf(FPSMode.FPS_30) } // 帧率模式
            var streamMode by remember { mutableStateOf(StreamMode.AUTOMATIC) } // 推流模式
            var initStatus by remember { mutableStateOf("暂无") }
            var authInfo by remember { mutableStateOf<DouyinAuthInfo?>(null) }
            var detailedRoomInfo by remember { mutableStateOf<LiveStreamSession?>(null) }
            var roomId by remember { mutableStateOf<String?>(null) }

            var isLoading by remember { mutableStateOf<String?>(null) }

            val request: DouYinProtocol.InitRequestParams =
                DouYinProtocol.InitRequestParams(
                    "YOUR_DOUYIN_APP_ID",
                    "exampleapp",
                    "2.2.2",
                    22821L
                )

            val initParams: ButtonParams = ButtonParams(
                text = "抖音SDK初始化",
            )

            val authParams: ButtonParams = ButtonParams(
                text = "抖音获取授权",
            )

            val startParams: ButtonParams = ButtonParams(
                text = "抖音开播",
            )

            val stopParams: ButtonParams = ButtonParams(
                text = "抖音关播",
            )

            val buttonConfig = ButtonConfig.ListButtonConfig(
                buttons = listOf<ButtonParams>(
                    initParams,
                    authParams,
                    startParams,
                    stopParams
                )
            )

            Box(modifier = Modifier.fillMaxSize()) {
                // The 400.dp bottom padding keeps the info area out from under the button column,
                // which is drawn over the same Box aligned to its bottom.
                Column(modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 400.dp)) {

                    // weight(1f) gives this scrollable column the remaining height of the padded
                    // outer column, so long session text scrolls instead of pushing content off
                    // screen.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top
                    ) {

                        // Shows the string written by the init callback, in the form "success -
                        // msg" (for example "true - ok"), or the initial "暂无" before any callback.
                        InfoItem(
                            title = "抖音SDK初始化信息",
                            content = initStatus
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        // Uses the data class toString of the last auth result, falling back to
                        // "暂无" while it is null.
                        InfoItem(
                            title = "抖音授权信息",
                            content = authInfo?.toString() ?: "暂无"
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        // Each field is read through a safe call, so before any start callback
                        // every line prints "null" instead of throwing.
                        InfoItem(
                            title = "抖音直播信息",
                            content = "平台: ${detailedRoomInfo?.platform}" +
                                    "\n type: ${detailedRoomInfo?.type}" +
                                    "\n state: ${detailedRoomInfo?.state}" +
                                    "\n streamUrl: ${detailedRoomInfo?.streamUrl}" +
                                    "\n authInfo: ${detailedRoomInfo?.authInfo}" +
                                    "\n roomInfo: ${detailedRoomInfo?.roomInfo}" +
                                    "\n paramsInfo: ${detailedRoomInfo?.paramsInfo}" +
                                    "\n startTimestamp: ${detailedRoomInfo?.startTimestamp}"
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        // collectAsState subscribes this item to the manager's session flow, so it
                        // recomposes with the flow's latest value even when no button callback
                        // ran.
                        InfoItem(
                            title = "抖音直播url",
                            content = "${manager.sessionFlow.collectAsState().value}"
                        )

                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
                // Aligned to the Box bottom and scrollable on its own, so four buttons plus
                // spacing stay reachable on short screens.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // index selects the action in the when below: 0 init, 1 auth, 2 start, 3 stop;
                    // inserting or reordering buttons in buttonConfig shifts these actions.
                    buttonConfig.buttons.forEachIndexed { index, button ->
                        SubmitButton(
                            text = button.text,
                            modifier = Modifier
                                .fillMaxWidth(),
                            enable = true,
                            textColor = colorResource(R.color.white),
                            enableColors = button.enableColors,
                            disableColors = button.disableColors,
                            onClick = {
                                when (index) {
                                    // Init shows the SDK's own loading UI for the current
                                    // activity, then posts InitSDK with the request serialized by
                                    // Gson as the parameter JSON.
                                    0 -> {
                                        // requireActivity throws if the fragment is not attached
                                        // at tap time.
                                        DouyinBroadcastApi.showBroadcastInitLoading(requireActivity())
                                        // The callback receives a success flag and a message and
                                        // turns them into the displayed status string.
                                        manager.postEvent(
                                            LiveEvent.InitSDK(
                                                LivePlatform.DOUYIN,
                                                requireActivity(),
                                                Gson().toJson(request)
                                            ) { success, msg ->
                                                initStatus = "$success - $msg"
                                                // Logged after the assignment, so the logged
                                                // initStatus is the value just set, not the previous
                                                // one.
                                                Timber.d(
                                                    "getInitstatus, success -> ${success}," +
                                                            " msg -> $msg, initStatus -> ${initStatus}"
                                                )
                                            }
                                        )
                                    }

                                    // Auth posts GetLiveAuthInfo with the same Gson-serialized
                                    // request used for init.
                                    1 -> {
                                        // The callback result is cast with as?, so any value that
                                        // is not a DouyinAuthInfo, including null, clears the
                                        // displayed auth info back to "暂无".
                                        manager.postEvent(
                                            LiveEvent.GetLiveAuthInfo(
                                                LivePlatform.DOUYIN,
                                                Gson().toJson(request)
                                            ) { success, authInfo1 ->
                                                authInfo = authInfo1 as? DouyinAuthInfo
                                                // Logs the raw callback value, which may differ in
                                                // type from what the state kept after the safe cast.
                                                Timber.d(
                                                    "getLiveAuthInfo, success -> ${success}, " +
                                                            "liveAuthInfo -> ${authInfo1}"
                                                )
                                            }
                                        )
                                    }

                                    // Start builds its parameters from LiveConfigStore first; the
                                    // screen's resolution, fps and streamMode apply only when
                                    // nothing is stored for DOUYIN.
                                    2 -> {
                                        // Example: with no stored params, the default for the
                                        // current user id is copied with RESOLUTION_720P, FPS_30
                                        // and AUTOMATIC, the initial values of the state above.
                                        val paramsInfo = LiveConfigStore.getParamsInfo(
                                            LivePlatform.DOUYIN
                                        ) ?: DouyinLiveParamsInfo.createDefault(AccountManager2.getUserId()).copy(
                                                resolution = resolution,
                                                frameRate = fps,
                                                streamMode = streamMode,
                                            )

                                        // Posts StartLive as GlassDirectHotspot with a body
                                        // serialized by LiteJsonUtils2, not Gson; auth comes from
                                        // LiveConfigStore cast to a nullable type, so a missing
                                        // stored auth is sent as null.
                                        manager.postEvent(
                                            LiveEvent.StartLive(
                                                LivePlatform.DOUYIN,
                                                LiveStreamType.GlassDirectHotspot,
                                                LiteJsonUtils2.toJson(
                                                    DouYinProtocol.StartLiveRequestParams(
                                                        authInfo = LiveConfigStore.getAuthInfo(LivePlatform.DOUYIN)
                                                                as DouyinAuthInfo?,
                                                        paramsInfo = paramsInfo as DouyinLiveParamsInfo
                                                    )
                                                )
                                            ) {
                                                // The session returned by the start callback drives
                                                // the detailed live info item above.
                                                detailedRoomInfo = it
                                                Timber.d("detailedRoomInfo: ${detailedRoomInfo}")

                                                // Both the session and its roomInfo may be null, and
                                                // the nullable cast passes null through, leaving
                                                // roomId null in that case.
                                                val roomInfo = detailedRoomInfo?.roomInfo as DouyinLiveRoomInfo?
                                                roomId = roomInfo?.roomId
                                            }
                                        )
                                    }

                                    // Precondition: DOUYIN auth info must already be stored in
                                    // LiveConfigStore; otherwise the tap does nothing.
                                    // The stored auth info itself is serialized as the stop
                                    // request.
                                    3 -> {
                                        // Stop sends the stored DOUYIN auth info, serialized by
                                        // LiteJsonUtils2, as the StopLive body.
                                        manager.postEvent(
                                            LiveEvent.StopLive(
                                                LivePlatform.DOUYIN,
                                                LiteJsonUtils2.toJson(
                                                    LiveConfigStore.getAuthInfo(
                                                        LivePlatform.DOUYIN
                                                    ) as DouyinAuthInfo? ?: return@SubmitButton
                                                )
                                            ) {
                                                // Logs the session passed to the stop callback.
                                                Timber.i("stopLive session -> $it")

                                                // Reads the manager's session flow at callback time
                                                // rather than relying on the callback argument, so
                                                // the logged state is whatever the manager currently
                                                // holds.
                                                val liveSession: LiveStreamSession? =
                                                    manager.sessionFlow.value

                                                Timber.d("State: ${liveSession?.state}")
                                            }
                                        )
                                    }
                                }
                            }
                        )
                        // Adds a 12.dp gap only between buttons; comparing with lastIndex keeps it
                        // off the final button for any list length.
                        if (index != buttonConfig.buttons.lastIndex) { // 最后一个按钮不需要间距
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                }
            }
        }

    /**
     * 信息项组件
     */
    @Composable
    fun InfoItem(
        title: String,
        content: String,
        modifier: Modifier = Modifier
    ) {
        // Stacks title, content and a divider; the caller's modifier applies only to this outer
        // column, while inner spacing is fixed.
        Column(
            modifier = modifier.fillMaxWidth(),
        ) {
            // 标题（白色主文本）
            Text(
                text = title,
                color = colorResource(R.color.white),
                fontSize = SizeTokens.dpSize251
            )
            // Fixed 4.dp gap between the title and content texts, independent of the passed
            // modifier.
            Spacer(modifier = Modifier.height(4.dp))
            // 内容（灰色次要文本）
            Text(
                text = content,
                color = colorResource(R.color.white_60),
                fontSize = SizeTokens.dpSize251,
            )
            // 分割线
            TabRowDefaults.Divider(
                modifier = Modifier.padding(top = 8.dp),
                thickness = 0.5.dp,
                color = colorResource(R.color.white_30)
            )
        }
    }

}
