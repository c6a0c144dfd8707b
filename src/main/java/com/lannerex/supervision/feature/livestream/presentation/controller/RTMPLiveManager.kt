/*
 * Implements the RTMP variant of LiveStreamController by forwarding start and stop requests for an
 * RTMP push URL to the streaming handler, and turns each outcome into a LiveStreamSession.
 * startLive parses the incoming data into RTMPLiveParamsInfo, stamps it with the current account's
 * user id (and a start time when nothing is live yet), persists it through LiveConfigStore, and
 * then calls startPushLiveStream; stopLive and onError both go through stopPushLiveStream. The two
 * push helpers each return a success flag with an optional RemoteError built by createErrorInfo,
 * and only the GlassDirectHotspot connection type reaches the handler. Whether a stream is already
 * live, the current decorator and the current session are read from the LiveStreamManager
 * singleton rather than stored here. The token, auth, stream-key, push-url and SDK-init calls
 * return fixed values without doing any work.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import account.AccountManager2
import android.content.Context
import app.livestream.LiveConfigStore
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.livestreaming.MiWearLiveStreamingHandler
import com.lannerex.supervision.feature.livestream.data.model.LiveAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamErrorInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamFailStep
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import com.lannerex.supervision.feature.livestream.data.model.RTMPLiveParamsInfo
import com.lannerex.supervision.feature.livestream.presentation.utils.LiveErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * RTMP 推流控制器, 负责处理 RTMP 推流相关的业务逻辑.
 */
class RTMPLiveManager private constructor() : LiveStreamController {

    private val miWearHandler = MiWearLiveStreamingHandler
    /**
     * Used twice: createErrorInfo calls getErrorInfo here, and the failure fallbacks in startLive
     * and stopLive call getErrorString.
     */
    private val errorHelper: LiveErrorHelper = LiveErrorHelper
    /**
     * Read from the current account on each use.
     */
    private val miUserID: String get() = AccountManager2.getUserId()

    companion object {

        // @Volatile makes a write of instance from one thread visible to the unsynchronized first
        // read in getInstance on another thread.
        @Volatile
        private var instance: RTMPLiveManager? = null

        /**
         * 获取实例, 如果实例为空则创建新的实例
         *
         * @return 实例
         */
        fun getInstance(): RTMPLiveManager {
            // Double-checked locking: the fast path returns an existing instance without locking,
            // and the second null check inside synchronized(this) ensures that two threads racing
            // past the first check still create only one RTMPLiveManager.
            return instance ?: synchronized(this) {
                instance ?: RTMPLiveManager().also {
                    instance = it
                }
            }
        }
    }

    /**
     * Live state is owned by LiveStreamManager. startLive uses this to decide whether to keep the
     * existing start timestamp and whether the new session starts as Streaming or Connecting.
     */
    private fun isStreaming(): Boolean = LiveStreamManager.getInstance().isActiveState

    /**
     * 创建错误信息
     *
     * @param stage 错误阶段
     * @param errorCode 错误码
     * @param isRetry 是否重试
     * @param showToast 是否显示Toast
     * @return 错误信息
     */
    private fun createErrorInfo(
        stage: LiveStreamFailStep, errorCode: Int, isRetry: Boolean = false, showToast: Boolean = true
    ): LiveStreamErrorInfo = errorHelper.getErrorInfo(
        platform = LivePlatform.RTMP,
        errorStep = stage,
        errorCode = errorCode,
        isGrant = isRetry,
        isShowToast = showToast
    )

    private fun saveLiveParams(liveParams: RTMPLiveParamsInfo) {
        LiveConfigStore.saveParamsInfo(liveParams)
    }

    /**
     * Returns (true, null) once the handler call returns without throwing. Any other connection
     * type, or any Throwable from the handler, yields (false, RemoteError) tagged with
     * PUSH_STREAM_START. Resolution, frame rate, stream mode, platform and type are each converted
     * with toFirmwareValue and sent together with the push URL.
     */
    private suspend fun startPushLiveStream(
        livePlatform: LivePlatform, type: LiveStreamType, liveParams: RTMPLiveParamsInfo
    ): Pair<Boolean, LiveStreamState.RemoteError?> {
        return try {
            when (type) {
                LiveStreamType.GlassDirectHotspot -> {
                    miWearHandler.startLiveStreaming(
                        resolution = liveParams.resolution.toFirmwareValue(),
                        fps = liveParams.frameRate.toFirmwareValue(),
                        bps = liveParams.streamMode.toFirmwareValue(),
                        livePlatform = livePlatform.toFirmwareValue(),
                        liveMode = type.toFirmwareValue(),
                        liveUrl = liveParams.pushUrl,
                        decorator = LiveStreamManager.getInstance().getCurrentDecorator()
                    )
                    true to null
                }

                else -> {
                    // Only GlassDirectHotspot is supported. Every other LiveStreamType fails here
                    // with LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE without contacting the handler.
                    val errorInfo = createErrorInfo(
                        stage = LiveStreamFailStep.PUSH_STREAM_START,
                        errorCode = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE.errorCode,
                        showToast = true,
                        isRetry = false
                    )
                    false to LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message)
                }
            }
        } catch (t: Throwable) {
            // Because Throwable is caught, exceptions from the handler never reach startLive; they
            // are logged and mapped to LIVE_ERROR_UNKNOWN.
            Timber.e("startLive startPushLiveStream onError, platform -> $livePlatform, e -> $t")
            val errorInfo = createErrorInfo(
                stage = LiveStreamFailStep.PUSH_STREAM_START,
                errorCode = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorCode,
                showToast = true,
                isRetry = false
            )
            false to LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message)
        }
    }

    /**
     * Mirrors startPushLiveStream for the PUSH_STREAM_END step, but here success depends only on
     * the try block finishing. Only a Throwable from stopLiveStreaming makes the caller see
     * failure.
     */
    private suspend fun stopPushLiveStream(
        livePlatform: LivePlatform, type: LiveStreamType
    ): Pair<Boolean, LiveStreamState.RemoteError?> {
        return try {
            when (type) {
                LiveStreamType.GlassDirectHotspot -> {
                    miWearHandler.stopLiveStreaming(
                        decorator = LiveStreamManager.getInstance().getCurrentDecorator()
                    )
                }

                else -> {
                    val errorInfo = createErrorInfo(
                        stage = LiveStreamFailStep.PUSH_STREAM_END,
                        errorCode = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE.errorCode,
                        showToast = true,
                        isRetry = false
                    )
                    // 该结果未被返回, 停止流程仍视为成功
                    false to LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message)
                }
            }
            true to null
        } catch (t: Throwable) {
            Timber.e("stopLive stopPushLiveStream onError, platform -> $livePlatform, e -> $t")
            val errorInfo = createErrorInfo(
                stage = LiveStreamFailStep.PUSH_STREAM_END,
                errorCode = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorCode,
                showToast = true,
                isRetry = false
            )
            false to LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message)
        }
    }

    /**
     * 获取 Token
     * @param platform 直播平台
     * @param data 传入的参数
     * @return 空字符串
     */
    override suspend fun requestToken(platform: LivePlatform, data: String): String {
        return ""
    }

    /**
     * 检查用户授权是否有效
     * @param platform 直播平台
     * @param data 传入的参数
     * @return 始终为未授权, 无授权信息
     */
    override suspend fun getLiveAuthInfo(platform: LivePlatform, data: String): Pair<Boolean, LiveAuthInfo?> {
        return false to null
    }

    /**
     * 开始推流服务
     * @param livePlatform 直播平台
     * @param data 传入的参数
     */
    override suspend fun startLive(livePlatform: LivePlatform, type: LiveStreamType, data: String): LiveStreamSession {
        // The session starts as Idle, so each failure path below only has to swap in an error
        // state on a session that already carries the platform and type.
        var currentSession = LiveStreamSession.create(livePlatform, type, LiveStreamState.IdleState)
        // The safe cast treats a result of any other LiveParamsInfo subtype the same way as a
        // failed parse.
        val requestParams = LiveParamsInfo.parse(LivePlatform.RTMP, data) as? RTMPLiveParamsInfo
        if (requestParams == null) {
            Timber.w("startLive invalid request params, platform -> $livePlatform, data -> ${data}")
            val errorInfo = createErrorInfo(
                stage = LiveStreamFailStep.PUSH_STREAM_START,
                errorCode = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_INVALID_REQUEST.errorCode,
                isRetry = false,
                showToast = true
            )
            currentSession = currentSession.copy(state = LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message))
        } else {
            val isLiving = isStreaming()
            // When a stream is already active, the parsed liveStartTimestamp is kept, so a
            // repeated start does not reset the session's start time. Otherwise the timestamp is
            // set to now. In both cases the user id comes from the current account.
            val liveParams = if (isLiving) {
                requestParams.copy(
                    miUserId = miUserID
                )
            } else {
                requestParams.copy(
                    miUserId = miUserID, liveStartTimestamp = System.currentTimeMillis()
                )
            }.also {
                // The parameters are persisted before the handler is called, so they stay saved
                // even if starting the push then fails.
                saveLiveParams(it)
            }
            if (isLiving) {
                Timber.w("startLive already in streaming, platform -> $livePlatform, liveParams -> $liveParams")
            }
            Timber.i("startLive inform firmware, platform -> $livePlatform, liveParams -> $requestParams")
            val (success, error) = startPushLiveStream(livePlatform, type, liveParams)
            // Example: calling startLive while idle, with valid data and type GlassDirectHotspot,
            // gives a new session in ConnectingState whose startTimestamp is the time just
            // recorded. The same call while a stream is active gives StreamingState. The session
            // is built fresh rather than copied, with authInfo and roomInfo set to null.
            currentSession = if (success) {
                LiveStreamSession(
                    platform = livePlatform,
                    type = type,
                    state = if (isLiving) LiveStreamState.StreamingState else LiveStreamState.ConnectingState,
                    streamUrl = liveParams.pushUrl,
                    authInfo = null,
                    roomInfo = null,
                    paramsInfo = liveParams,
                    startTimestamp = liveParams.liveStartTimestamp
                )
            } else {
                // This fallback is used only if the helper reports failure without attaching an
                // error.
                val errorCode = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_START_STREAM
                currentSession.copy(
                    state = error ?: LiveStreamState.RemoteError(errorCode.errorCode, errorHelper.getErrorString(errorCode.errorResId))
                )
            }
        }
        return currentSession
    }

    /**
     * 获取第三方平台的 StreamKey
     * @param platform 直播平台
     * @param data 传入的参数
     * @return 空字符串
     */
    override suspend fun getStreamKey(platform: LivePlatform, data: String): String {
        return ""
    }

    /**
     * 获取推流的建链地址
     * @param platform 直播平台
     * @param data 传入的参数
     * @return 空字符串
     */
    override suspend fun getPushUrl(platform: LivePlatform, data: String): String {
        return ""
    }

    /**
     * 停止推流
     * @param livePlatform 直播平台
     * @param currentSession 当前会话
     * @param data 传入的参数
     * @return 更新后的会话
     */
    override suspend fun stopLive(livePlatform: LivePlatform, currentSession: LiveStreamSession, data: String): LiveStreamSession {
        // Works on a copy, so the caller's session object is left unchanged. The result is that
        // copy with either IdleState or an error state.
        var currentSession = currentSession.copy()
        Timber.i("stopLive, platform -> $livePlatform, type -> ${currentSession.type}, currentSession -> $currentSession")
        // The session's own type selects the handler path; stopLive takes no type argument.
        val (success, error) = stopPushLiveStream(livePlatform, currentSession.type)
        return if (success) {
            currentSession.copy(state = LiveStreamState.IdleState)
        } else {
            val errorCode = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE
            currentSession.copy(
                state = error ?: LiveStreamState.RemoteError(errorCode.errorCode, errorHelper.getErrorString(errorCode.errorResId))
            )
        }
    }

    /**
     * 回调异常建链信息
     * @param platform 直播平台
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    override suspend fun onError(platform: LivePlatform, errorCode: Int, errorMsg: String) {
        // Runs on the Default dispatcher. createErrorInfo is called with step PUSH_STREAM and
        // isRetry true, and isRetry is passed on to LiveErrorHelper as isGrant.
        withContext(Dispatchers.Default) {
            createErrorInfo(
                stage = LiveStreamFailStep.PUSH_STREAM,
                errorCode = errorCode,
                isRetry = true,
                showToast = true
            )
            Timber.e("Firmware onError, platform -> $platform, errorCode -> $errorCode, errorMsg -> $errorMsg")
            // If LiveStreamManager holds no session, there is nothing to stop, so the block
            // returns early.
            val currentSession = LiveStreamManager.getInstance().sessionFlow.value ?: return@withContext
            // The stream is stopped only when the current session is already in a RemoteError
            // state. A session in any other state is left as it is after the error is logged.
            if (currentSession.state is LiveStreamState.RemoteError) {
                stopLive(platform, currentSession, "")
            }
        }
    }

    /**
     * 刷新用户授权 Url
     * @param platform 直播平台
     * @param data 传入的参数
     * @return 始终为未刷新, 无授权信息
     */
    override suspend fun refreshLiveAuthInfo(platform: LivePlatform, data: String): Pair<Boolean, LiveAuthInfo?> {
        return false to null
    }

    /**
     * 初始化 SDK
     * @param platform 直播平台
     * @param context 上下文
     * @param data 传入的参数
     * @return 始终为成功
     */
    override suspend fun initSDK(platform: LivePlatform, context: Context, data: String): Pair<Boolean, String> {
        return true to ""
    }
}
