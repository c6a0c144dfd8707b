/*
 * Drives the live-streaming configuration screen and publishes every outcome as a new fetchStatus
 * in one LiveData state. Each action passed to onAction starts a coroutine that either fetches the
 * default clarity config for the bonded device or posts a config to the repository. A Facebook
 * submit first asks the repository for stream data, copies the returned URL and id into the
 * action's config, then takes the same post path as RTMP. After a successful Facebook or RTMP
 * start, a Bluetooth command opens the live app; a successful close sends the matching close
 * command. The device id and model are re-read from the bonded-device database on each request.
 */
package com.lannerex.supervision.feature.alive.presentation.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.data.model.AliveClarityConfig
import com.lannerex.supervision.feature.alive.data.model.FackbookAliveDataRequest
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendOperatingApp
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.domain.model.AliveStatus
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import app.ble.command.BleCommand
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.AliveRepository
import resources.R

/**
 * 直播配置页面ViewModel
 * 
 * 功能说明：
 * 1. 管理直播配置页面的状态
 * 2. 处理直播配置相关的用户操作
 * 3. 与仓库层交互，获取和更新直播配置数据
 * 4. 管理直播应用的打开/关闭
 */
class AliveConfigViewModel(
    private val aliveRepository: AliveRepository
) : BaseViewModel() {

    /**
     * 可变状态
     */
    private val mutableState = MutableLiveData(AliveConfigState())
    /**
     * Observers get this read-only view. Only mutableState is written, and each update copies the
     * current AliveConfigState with a new fetchStatus.
     */
    val state: LiveData<AliveConfigState> = mutableState.asLiveData()

    /**
     * 处理获取默认配置成功后的状态更新
     * 
     * @param action 配置操作
     * @param config 默认配置
     */
    private fun dealFetchDefaultConfigSuccessAction(action: AliveConfigAction, config: AliveClarityConfig?) {
        // Only the two initialisation actions open the app and force horizontal orientation.
        // AlivingConfigInitialtion instead keeps the current config's orientation and marks its
        // chosen resolution and bitrate.
        if (action is AliveConfigAction.FaceBookInitialtion || action is AliveConfigAction.RTMPInitialtion) {
            //打开直播app
            opratingApp(true)
            
            // The safe call means a null config would give a success state that carries null.
            mutableState.updateState {
                copy(
                    fetchStatus = FetchAliveConfigState.FetchAliveConfigSuccess(
                        config?.copy(screenOrientation = Orientation.Horizontal.value)
                    )
                )
            }
        } else if (action is AliveConfigAction.AlivingConfigInitialtion) {
            // markChosenResolutions sets the chosen flags on the fetched list items in place, then
            // returns a copy carrying the current screen orientation.
            mutableState.updateState {
                copy(
                    fetchStatus = FetchAliveConfigState.FetchAliveConfigSuccess(
                        markChosenResolutions(action.config, config)
                    )
                )
            }
        }
    }

    /**
     * 获取直播默认配置
     * 
     * @param action 配置操作
     * @return 启动协程的Job
     */
    private fun getAliveDefaultConfig(action: AliveConfigAction): Job = viewModelScope.launch {
        // With no bonded device or no deviceId, the coroutine ends without touching state, so the
        // screen keeps its previous fetchStatus.
        val device = BlueDeviceDbHelper.getBondDeviceOfCurrentModel() ?: return@launch
        val deviceId = device.deviceId ?: return@launch
        // The bonded device is looked up again here. A null model becomes an empty productId.
        val productId = Pair("productId", BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.model.orEmpty())
        val screenOrientation = Pair("screenOrientation", Orientation.Horizontal.value)
        // For example, FaceBookInitialtion sends ALiveFaceBook.type. AlivingConfigInitialtion with
        // a null liveType sends an empty string.
        val liveType = when (action) {
            is AliveConfigAction.FaceBookInitialtion -> AliveType.ALiveFaceBook.type
            is AliveConfigAction.RTMPInitialtion -> AliveType.AliveRTMP.type
            is AliveConfigAction.AlivingConfigInitialtion -> {
                val type = action.config.liveType?.type
                type ?: ""
            }

            else -> AliveType.AliveRTMP.type
        }
        val liveTypePair = "liveType" to liveType
        // The three keys are distinct, so the spread builds a map with exactly three entries.
        val queryMap = mapOf(
            *listOf(
                productId, screenOrientation, liveTypePair
            ).toTypedArray()
        )
        // Each emission is handled on its own. A success whose configList is null or empty falls
        // through to the failure branch, just like an error.
        aliveRepository.getClarityConfig(
            deviceId, queryMap
        ).collect { result ->
            if (result.isLoading()) {
                mutableState.updateState {
                    copy(FetchAliveConfigState.FetchAliveConfigLoading)
                }
            } else if (result.isSuccess() && !result.data?.configList.isNullOrEmpty()) {
                dealFetchDefaultConfigSuccessAction(action, result.data)
            } else {
                mutableState.updateState {
                    copy(FetchAliveConfigState.FetchAliveFailed(result.message))
                }
            }
        }
    }

    /**
     * 构建POST请求参数
     * 
     * @param config 直播配置
     * @return 参数映射
     */
    private fun buildPostParamsMap(config: AliveConfig): Map<String, String> {
        // productId is always present, even when empty. The optional fields are added only when
        // they pass isNotNullOrEmpty or are non-null. For example, a config with an empty pushUrl
        // and token "t" sends liveToken but no pushUrl.
        val pushUrlMap = HashMap<String, String>().apply {
            val productId = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.model.orEmpty()
            put("productId", productId)
            if (config.videoBitRate.isNotNullOrEmpty()) {
                put("videoBitRate", config.videoBitRate)
            }
            if (config.pushUrl.isNotNullOrEmpty()) {
                put("pushUrl", config.pushUrl)
            }
            if (config.token.isNotNullOrEmpty()) {
                put("liveToken", config.token)
            }
            if (config.liveId.isNotNullOrEmpty()) {
                put("liveId", config.liveId)
            }

            if (config.resolution.isNotNullOrEmpty()) {
                put("resolution", config.resolution)
            }
            if (config.liveType != null) {
                // A non-null liveType whose type is null is still sent, as an empty string.
                put("liveType", config.liveType?.type ?: "")
            }
            if (config.liveStatus != null) {
                put("liveStatus", config.liveStatus?.state ?: "")
            }
            // screenOrientation is a non-null String, so only an empty value is left out.
            if (config.screenOrientation.length > 0) {
                put("screenOrientation", config.screenOrientation)
            }
        }
        return pushUrlMap
    }

    /**
     * 获取FaceBook直播数据
     * 
     * @param action FaceBook配置提交操作
     * @return 启动协程的Job
     */
    private fun getFaceBookAliveData(
        action: AliveConfigAction.SubmitFaceBookConfig
    ) = viewModelScope.launch {
        // Loading is posted before the network check, so when offline it is replaced at once by
        // the No_Network failure.
        mutableState.updateState {
            copy(FetchAliveConfigState.FetchAliveConfigLoading)
        }
        if (!NetWorkUtil.isNetworkAvailable(LibBaseApplication.instance)) {
            mutableState.updateState {
                copy(
                    FetchAliveConfigState.FetchAliveFailed(
                        LibBaseApplication.instance.getString(R.string.No_Network)
                    )
                )
            }
            return@launch
        }

        val uid = action.config.userId
        // The user's stream name, access token and share setting (as the privacy "value") make up
        // the Facebook request body.
        val facebookAliveDataRequest = FackbookAliveDataRequest(
            description = action.config.aliveName,
            access_token = action.config.token,
            privacy = mapOf(
                "value" to action.config.share
            )
        )
        // Every emission with a non-empty stream_url triggers its own post. Any other emission
        // reports aliveAuthorAgain as the failure.
        aliveRepository.getFacebookAliveData(
            uid, facebookAliveDataRequest
        ).collect { data ->
            if (data?.stream_url.isNotNullOrEmpty()) {
                // The copy is written back into action.config, so the stream URL, Facebook type,
                // id (converted with toString) and start status are both posted and kept on the
                // action.
                action.config = action.config.copy(
                    pushUrl = data?.stream_url ?: "",
                    liveType = AliveType.ALiveFaceBook,
                    liveId = data?.id.toString(),
                    liveStatus = AliveStatus.AliveStart
                )
                postAliveConfig(action, action.config)
            } else {
                mutableState.updateState {
                    copy(
                        FetchAliveConfigState.FetchAliveFailed(
                            LibBaseApplication.instance.getString(
                                AliveResources.string.aliveAuthorAgain
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * 操作直播应用
     * 
     * @param isOpen 是否打开
     * @return 启动协程的Job
     */
    private fun opratingApp(isOpen: Boolean) = viewModelScope.launch {
        // With no current decorator, no command is sent and nothing is reported.
        DeviceDecoratorFactory.getCurrentDecorator()?.let {
            it.sendCommand(
                BleCommand(
                    SendOperatingApp(
                        isOpen, LIVE_APP_PACKAGE
                    )
                )
            )
        }
    }

    /**
     * 提交直播配置
     * 
     * @param action 配置操作
     * @param config 直播配置
     * @return 启动协程的Job
     */
    private fun postAliveConfig(
        action: AliveConfigAction,
        config: AliveConfig
    ) = viewModelScope.launch {
        // A missing device or deviceId ends the post silently, as in getAliveDefaultConfig.
        val device = BlueDeviceDbHelper.getBondDeviceOfCurrentModel() ?: return@launch
        val deviceId = device.deviceId ?: return@launch
        val paramsMap = buildPostParamsMap(config)
        // The outcome of a success depends on the action. Facebook or RTMP submits open the app
        // and set Empty. CloseAlive closes the app and sets Idle. SubmitAlivingConfig sets
        // Cancelled. Any other action leaves the state unchanged.
        aliveRepository.postAliveConfig(
            deviceId,
            paramsMap,
        ).collect { result ->
            if (result.isLoading()) {
                mutableState.updateState { copy(FetchAliveConfigState.FetchAliveConfigLoading) }
            } else if (result.isSuccess()) {
                //直播成功，拉起直播app
                if (action is AliveConfigAction.SubmitFaceBookConfig || action is AliveConfigAction.SubmitRTMPConfig) {
                    opratingApp(true)
                    mutableState.updateState {
                        copy(
                            FetchAliveConfigState.FetchAliveConfigEmpty
                        )
                    }
                } else if (action is AliveConfigAction.CloseAlive) {
                    opratingApp(false)
                    mutableState.updateState {
                        copy(FetchAliveConfigState.FetchAliveConfigIdle)
                    }
                } else if (action is AliveConfigAction.SubmitAlivingConfig) {
                    mutableState.updateState {
                        copy(FetchAliveConfigState.FetchAliveConfigCancelled)
                    }
                }
            } else if (result.isError()) {
                mutableState.updateState {
                    copy(FetchAliveConfigState.FetchAliveFailed(result.message))
                }
            }
        }
    }

    /**
     * 标记选中的分辨率
     * 
     * @param curConfig 当前配置
     * @param configData 分辨率配置数据
     * @return 更新后的分辨率配置
     */
    private fun markChosenResolutions(
        curConfig: AliveConfig,
        configData: AliveClarityConfig?
    ): AliveClarityConfig? {
        // Each resolution entry is flagged by comparing it to the current resolution. Bitrates are
        // flagged in every entry, whatever resolution is chosen. For example, with current
        // "1080P"/"4000", a "720P" entry is unchosen but its "4000" bitrate is marked chosen.
        configData?.configList?.onEach { resolution ->
            if (resolution.resolution == curConfig.resolution) {
                resolution.resolutionChosen = true
            } else {
                resolution.resolutionChosen = false
            }
            resolution.videoBitRateList.onEach { bitRateConfig ->
                bitRateConfig.videoBitRateChosen =
                    bitRateConfig.videoBitRate == curConfig.videoBitRate
            }
        }
        // copy on a data class is shallow, so the returned config shares the list objects flagged
        // above. A null configData returns null.
        return configData?.copy(screenOrientation = curConfig.screenOrientation)
    }


    /**
     * 处理用户操作
     * 
     * @param action 配置操作
     */
    fun onAction(action: AliveConfigAction) {
        // Every action is routed to exactly one coroutine launcher. The returned Jobs are not
        // kept, so repeated actions can run side by side.
        if (action is AliveConfigAction.FaceBookInitialtion || action is AliveConfigAction.RTMPInitialtion) {
            getAliveDefaultConfig(action)
        } else if (action is AliveConfigAction.SubmitFaceBookConfig) {
            getFaceBookAliveData(action)
        } else if (action is AliveConfigAction.SubmitRTMPConfig) {
            // RTMP needs no stream lookup. The type and start status are set directly on the
            // action's config before posting.
            action.config.liveType = AliveType.AliveRTMP
            action.config.liveStatus = AliveStatus.AliveStart
            postAliveConfig(action, action.config)

        } else if (action is AliveConfigAction.SubmitAlivingConfig) {
            // The config is posted unchanged. postAliveConfig maps its success to the Cancelled
            // state.
            postAliveConfig(action, action.config)

        } else if (action is AliveConfigAction.CloseAlive) {
            // Closing also posts the config unchanged. On success, postAliveConfig sends the close
            // command and returns the state to Idle.
            postAliveConfig(action, action.config)
        } else if (action is AliveConfigAction.AlivingConfigInitialtion) {
            getAliveDefaultConfig(action)
        }
    }

    /**
     * LIVE_APP_PACKAGE is the package named in every open and close command sent by opratingApp.
     */
    companion object {
        /**
         * 直播应用包名
         */
        private const val LIVE_APP_PACKAGE = "com.lannerex.media.live"
    }
}
