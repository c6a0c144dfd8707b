/*
 * Runs Douyin live broadcasts for a connected device. It initializes the Douyin broadcast SDK,
 * gets and caches login credentials, opens a live room on the Douyin side, and then tells the
 * device firmware to push video to the returned RTMP URL; stopping undoes these steps. The
 * singleton keeps the application context and a weak reference to the Activity given to initSDK.
 * refreshLiveAuthInfo needs that Activity to log in, so initSDK must run first. Auth, room and
 * stream parameters are stored in LiveConfigStore, and startLive, stopLive and onError read them
 * back. Failures become LiveStreamState.RemoteError values built through buildErrorInfo.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import android.app.Activity
import android.app.Application
import android.content.Context

import app.livestream.LiveConfigStore
import account.AccountManager2
import com.lannerex.music.utils.LiteJsonUtils2

import com.bytedance.android.openlive.broadcast.DouyinBroadcastApi
import com.bytedance.android.openlive.broadcast.api.BroadcastInitConfig
import com.bytedance.android.openlive.broadcast.api.InitBroadcastListener
import com.bytedance.android.openlive.broadcast.api.LoginCallback
import com.bytedance.android.openlive.broadcast.api.model.BroadcastPrivacyConfig
import com.bytedance.android.openlive.broadcast.api.model.RoomStatusResp
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.livestreaming.MiWearLiveStreamingHandler
import com.lannerex.supervision.feature.livestream.data.model.DouyinAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.DouyinLiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.DouyinLiveRoomInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamErrorInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamFailStep
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType
import com.lannerex.supervision.feature.livestream.data.protocol.DouYinProtocol
import com.lannerex.supervision.feature.livestream.presentation.utils.LiveErrorHelper

import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * LiveStreamController for LivePlatform.DOUYIN. The constructor is private, so every caller shares
 * the one instance handed out by getInstance.
 */
class DouyinLiveManager private constructor() : LiveStreamController {

    companion object {
        /**
         * Volatile, so a thread that reads the field outside the lock sees a fully constructed
         * manager.
         */
        @Volatile
        private var instance: DouyinLiveManager? = null

        /**
         * Uses double-checked locking. The first read skips the lock once the instance exists. The
         * second read inside synchronized makes sure two threads racing on first use still create
         * only one manager.
         */
        fun getInstance(): DouyinLiveManager {
            return instance ?: synchronized(this) {
                instance ?: DouyinLiveManager().also { instance = it }
            }
        }
    }

    /**
     * Assigned in initSDK from context.applicationContext, never the passed Activity, so the
     * long-lived singleton does not pin an Activity.
     */
    private lateinit var mContext: Context
    /**
     * Weak, so a finished Activity can still be garbage collected. It is null when initSDK
     * received a non-Activity context, and in that case refreshLiveAuthInfo fails before trying to
     * log in.
     */
    private var mActivityRef: WeakReference<Activity>? = null
    private val miWearLiveStreamingHandler = MiWearLiveStreamingHandler
    private val liveErrorHelper = LiveErrorHelper
    /**
     * Lifetime stamped into DouyinAuthInfo.expireTimeMillis at login. It is 195 days, that is 195
     * × 86,400,000 = 16,848,000,000 ms added to the login time.
     */
    private val accountValidityMillis = TimeUnit.DAYS.toMillis(195)

    /**
     * Douyin status code that openLiveRoom maps to LIVE_ERROR_REPEATED_START_LIVE.
     */
    private val repeatedStartErrorCode = 4003154

    /**
     * Douyin status code that openLiveRoom maps to LIVE_ERROR_NO_REALNAME_VERIFIED.
     */
    private val noRealnameErrorCode = 4019007

    override suspend fun requestToken(platform: LivePlatform, data: String): String {
        return ""
    }

    /**
     * Returns cached credentials while they are still usable, and otherwise falls back to a fresh
     * login through refreshLiveAuthInfo. The Boolean in the pair is the success flag, and the auth
     * info is null whenever it is false.
     */
    override suspend fun getLiveAuthInfo(
        platform: LivePlatform,
        data: String
    ): Pair<Boolean, LiveAuthInfo?> {
        // Nothing can be checked or refreshed before the SDK is initialized, so this returns at
        // once and records the error under the SDK_INIT step.
        if (!isBroadcastInited()) {
            Timber.d("getLiveAuthInfo , platform -> $platform, no BroadcastInited")
            buildErrorInfo(
                LiveStreamFailStep.SDK_INIT,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_INITIATED.errorCode
            )
            return Pair(false, null)
        }

        // The safe cast means a stored entry of any other LiveAuthInfo type is treated the same as
        // no entry at all.
        val existing = LiveConfigStore.getAuthInfo(platform) as? DouyinAuthInfo
        if (existing == null) {
            Timber.d("platform -> $platform, no existing - do refreshLiveAuthInfo")
            // Both branches log in. Empty data is passed on unchanged, so whether the refresh goes
            // ahead depends on GetLiveAuthInfoRequestParams.fromJson accepting it.
            if (data.isNotEmpty()) {
                Timber.d("platform -> $platform, data.isNotEmpty , do refreshLiveAuthInfo")
                return refreshLiveAuthInfo(platform, data)
            }
            return refreshLiveAuthInfo(platform, "")
        }

        Timber.d(
            "getLiveAuthInfo , platform -> $platform, existing: $existing, existing.isTokenExpired(): ${existing.isTokenExpired()} ," +
                    " data: $data"
        )

        // This call has side effects. When the SDK reports no authorization, getUserInfo clears
        // the stored Douyin data and sends the auth-cleared event before the usability check below
        // runs.
        val (canGetUserInfo, _) = getUserInfo()
        Timber.d("getLiveAuthInfo platform -> $platform, canGetUserInfo -> $canGetUserInfo")

        // 权限可用
        if (isDouyinAuthorized() && canGetUserInfo && existing.miUserId == getMiUserId() && !existing.isExpired() && !existing.isAboutToExpired()) {
            // Reached only when all of these hold: the SDK is authorized, the profile lookup
            // succeeded, the cached record belongs to the user now logged in on the account side,
            // and neither isExpired nor isAboutToExpired is true. A user switch therefore forces a
            // new login even if the token is fresh.
            return Pair(true, existing)
        }

        // 注销权限
        clearPlatformInfo()

        // Any failed check above reaches this re-login only after clearPlatformInfo has run for
        // DOUYIN.
        return refreshLiveAuthInfo(platform, data)
    }

    /**
     * Runs a Douyin login, builds and saves a DouyinAuthInfo from the SDK access token, and then
     * fills in the anchor profile. The callback-based login is turned into a blocking wait on a
     * CountDownLatch, so the calling thread is held for up to 30 seconds.
     */
    override suspend fun refreshLiveAuthInfo(platform: LivePlatform, data: String): Pair<Boolean, LiveAuthInfo?> {
        Timber.d("refreshLiveAuthInfo, platform -> $platform, refreshLiveAuthInfo START")

        if (!isBroadcastInited()) {
            Timber.d("refreshLiveAuthInfo, platform -> $platform, no BroadcastInited ")
            buildErrorInfo(
                LiveStreamFailStep.SDK_INIT,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_INITIATED.errorCode
            )
            return Pair(false, null)
        }
        // data must parse into GetLiveAuthInfoRequestParams. Otherwise the call fails at the
        // AUTHORIZATION step with an invalid-request error and no login is started.
        val requestParams = DouYinProtocol.GetLiveAuthInfoRequestParams.fromJson(data)
        Timber.d("refreshLiveAuthInfo, platform -> $platform, isBroadcastInited ")
        if (requestParams == null) {
            Timber.d("refreshLiveAuthInfo, platform -> $platform, requestParams is null, request data -> $data")
            buildErrorInfo(
                LiveStreamFailStep.AUTHORIZATION,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_INVALID_REQUEST.errorCode
            )
            return Pair(false, null)
        }
        // Written inside the login callback and read after the latch wait. The countDown/await
        // pair gives the memory ordering that makes these callback writes visible to this thread.
        var douyinAuthInfo: DouyinAuthInfo? = null

        // Counted down only in onFinished, so the wait ends when the SDK reports completion,
        // whether onSuccess or onError came before it.
        val latch = CountDownLatch(1)
        // Starts as a failure and stays that way if onFinished fires without either result
        // callback having set it.
        var loginResult: Pair<Boolean, LiveAuthInfo?> = Pair(false, null)
        // Login needs the Activity passed to initSDK. If initSDK never ran in this process with an
        // Activity, or that Activity is gone, the login fails with an authorization error.
        val activity = mActivityRef?.get()
        // No live Activity means no login attempt. The error is recorded with isLiveMonitoring
        // false, the same as the login onError path.
        if (activity == null) {
            buildErrorInfo(
                LiveStreamFailStep.AUTHORIZATION,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_AUTHORIZATION.errorCode,
                isLiveMonitoring = false
            )
            return Pair(false, null)
        }
        // Starts the SDK login with the stored Activity. The result arrives through the callback
        // object below, which may run on a thread other than this one.
        DouyinBroadcastApi.login(activity, object : LoginCallback {
            override fun onSuccess() {
                handleOnSuccess("login")
                // Copies openId, accessToken and expireAt from the SDK token into a new record.
                // For example, a login at time t ms gets expireTimeMillis = t + 16,848,000,000.
                // AnchorInfo starts blank and is filled in after the wait.
                val authInfo = DouyinBroadcastApi.getAccessToken()?.let { token ->
                    DouyinAuthInfo(
                        expireTimeMillis = System.currentTimeMillis() + accountValidityMillis,
                        miUserId = getMiUserId(),
                        openId = token.openId,
                        accessToken = token.accessToken,
                        tokenExpireAt = token.expireAt,
                        anchorInfo = DouyinAuthInfo.AnchorInfo("", "")
                    )
                }
                douyinAuthInfo = authInfo
                // A successful login that yields no access token is still reported as a failure,
                // and nothing is saved.
                if (authInfo == null) {
                    Timber.d("platform -> $platform，douyinAuthInfo is null")
                    loginResult = Pair(false, null)
                } else {
                    Timber.d("platform -> $platform，douyinAuthInfo is null, save and success")
                    // 存储authInfo
                    saveAuthInfo(authInfo)
                    // The record is saved here, before the profile lookup, so credentials stay
                    // stored even if the anchor profile later cannot be fetched.
                    loginResult = Pair(true, authInfo)
                }
            }

            // Login errors record isLiveMonitoring false, while the SDK_INIT and timeout paths of
            // this method use the default of true.
            override fun onError(errorCode: Int, msg: String?) {
                handleOnError("login", errorCode, msg)
                buildErrorInfo(
                    LiveStreamFailStep.AUTHORIZATION,
                    LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_AUTHORIZATION.errorCode,
                    isLiveMonitoring = false
                )
                loginResult = Pair(false, null)
            }

            private fun handleOnSuccess(method: String) {
                Timber.d("platform -> $platform, $method onSuccess")
            }

            private fun handleOnError(method: String, errorCode: Int, msg: String?) {
                Timber.w("platform -> $platform, $method onError, errorCode:$errorCode, msg:$msg")
            }

            // This is the only place that releases the latch. If the SDK never calls it, the wait
            // ends by timeout.
            override fun onFinished() {
                Timber.d("refreshLiveAuthInfo,, platform -> $platform, login onFinished")
                latch.countDown()
            }
        })

        // wait for login to finish or timeout
        if (!latch.await(30, TimeUnit.SECONDS)) {
            // On timeout the method returns loginResult as it stands. That is the default failure
            // unless a callback already changed it, and the anchor profile step is skipped.
            buildErrorInfo(
                LiveStreamFailStep.AUTHORIZATION,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_AUTHORIZATION.errorCode
            )
            Timber.e("refreshLiveAuthInfo, platform -> $platform Timeout!!!")
        } else if (loginResult.first) {
            // login 成功后获取用户信息，填充AnchorInfo
            val (success, anchorInfo) = getUserInfo()
            // After a successful login the profile is fetched, and parseAnchorInfo turns the
            // returned JSON into anchor info, which is written into the record and saved a second
            // time. If the lookup or parse fails, the saved record keeps its blank anchor info,
            // but the login is still reported as successful.
            if (success) {
                DouyinAuthInfo.parseAnchorInfo(anchorInfo)?.let {
                    douyinAuthInfo?.anchorInfo = it
                    saveAuthInfo(douyinAuthInfo as LiveAuthInfo)
                }
            }
        }
        Timber.d("refreshLiveAuthInfo, platform -> $platform, *** douyinAuthInfo: $douyinAuthInfo")
        return loginResult
    }

    /**
     * Stores the context, then initializes the Douyin SDK once and suspends until the init
     * listener reports success or failure. The context and Activity reference are replaced on
     * every call, even when the SDK is already initialized. A later call made with an Activity can
     * therefore supply the one that login needs.
     */
    override suspend fun initSDK(platform: LivePlatform, context: Context, data: String): Pair<Boolean, String> {
        mContext = context.applicationContext
        mActivityRef = (context as? Activity)?.let { WeakReference(it) }

        if (isBroadcastInited()) {
            Timber.d("platform -> $platform, hasBroadcastInited")
            return Pair(true, "已初始化")
        }

        // data must parse into InitRequestParams, which supplies the appId, appName, version and
        // subId for the builder below.
        val requestParams = DouYinProtocol.InitRequestParams.fromJson(data)
        if (requestParams == null) {
            Timber.d("platform -> $platform, requestParams is null, request data -> $data")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.SDK_INIT,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_INVALID_REQUEST.errorCode
            )
            return Pair(false, errorInfo.message)
        }

        // Suspends until a listener callback resumes it. The isActive checks stop a cancelled
        // continuation from being resumed, although cancelling does not stop the SDK init itself.
        return suspendCancellableCoroutine { continuation ->
            Timber.d("Douyin initSDK : ${requestParams.appId}, ${requestParams.appName}, ${requestParams.version}, ${requestParams.subId}")

            // The application context is cast to Application, which the builder requires. The
            // privacy config turns off MAC and IMEI use, and debug mode is off.
            val initConfig = BroadcastInitConfig.Builder(
                context.applicationContext as Application,
                requestParams.appId,
                requestParams.appName,
                requestParams.version,
                requestParams.subId
            )
                .privacyConfig(
                    BroadcastPrivacyConfig.Builder()
                        .isCanUseMac(false)
                        .isCanUseImei(false).build()
                )
                .isDebug(false)
                .setInitBroadcastListener(object : InitBroadcastListener {
                    override fun onSuccess() {
                        Timber.d("platform -> $platform, Init config.build success")

                        if (continuation.isActive) continuation.resume(Pair(true, "初始化成功"))
                    }

                    // An init failure is recorded under the OPEN_LIVE_ROOM step with
                    // LIVE_ERROR_FAILURE_INITSDK, and its message is returned as the second
                    // element of the pair.
                    override fun onFailure(errorCode: Int, errorMsg: String?) {
                        Timber.d("platform -> $platform, Init config.build onFailure", errorCode, errorMsg)
                        val errorInfo = buildErrorInfo(
                            LiveStreamFailStep.OPEN_LIVE_ROOM,
                            LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_INITSDK.errorCode
                        )
                        if (continuation.isActive) continuation.resume(Pair(false, errorInfo.message))
                    }
                })
                .build()

            // 调用 init 方法并设置回调确保在初始化完成后再执行其他逻辑
            Timber.d("platform -> $platform , Init config.build Finished")
            // init runs only after the listener is attached to the config, so both of its outcomes
            // reach this continuation.
            DouyinBroadcastApi.init(initConfig)
        }
    }

    /**
     * Starts a stream or changes the parameters of one already running. After the SDK and auth
     * checks, an active stream has its device push restarted with the new parameters. Otherwise a
     * Douyin room is opened and then the device push is started. An error result can also stop the
     * current session, as shown at the end.
     */
    override suspend fun startLive(
        platform: LivePlatform,
        type: LiveStreamType,
        data: String
    ): LiveStreamSession {
        Timber.d("startLive platform -> $platform, startLive START")
        // This idle session is the base for every early-exit result, which copies it with a
        // RemoteError state.
        var liveStreamSession: LiveStreamSession = LiveStreamSession.create(platform, type, LiveStreamState.IdleState)

        if (!isBroadcastInited()) {
            Timber.d("startLive platform -> $platform, notInit")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.SDK_INIT,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_INITIATED.errorCode
            )
            return liveStreamSession.copy(state = LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message))
        } else {
            Timber.d("startLive platform -> $platform, startLive isInited FINISH")
        }

        // getUserInfo already fails whenever isDouyinAuthorized is false. So, provided the SDK
        // answers the same both times, the check below reduces to the SDK authorization check, and
        // the call also brings its clearing side effect.
        val (canGetUserInfo, _) = getUserInfo()
        Timber.d("startLive platform -> $platform, startLive canGetUserInfo -> $canGetUserInfo")

        // 权限未同步/已过期 -> 注销权限
        if (!isDouyinAuthorized() && !canGetUserInfo) {
            // Without authorization, the cached Douyin data is cleared and LiveStreamManager is
            // told the auth info was cleared, so the upstream side can log out.
            Timber.d("startLive platform -> $platform, notAuth")
            clearPlatformInfo()
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.AUTHORIZATION,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_AUTHORIZATION.errorCode
            )

            // 通知上游登出
            LiveStreamManager.getInstance().sendAuthInfoClearedEvent()
            return liveStreamSession.copy(state = LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message))
        } else {
            Timber.d("startLive isAuthorized FINISH")
        }

        // data carries both the auth record and the stream parameters. If it cannot be parsed, the
        // run block below sets an invalid-request error.
        val requestParams = DouYinProtocol.StartLiveRequestParams.fromJson(data)
        val isStreaming = isStreaming()
        Timber.d("startLive platform -> $platform, requestParams: $requestParams, isStreaming: $isStreaming, data: $data")

        requestParams?.let {
            val authInfo = it.authInfo
            var liveParams = it.paramsInfo
            Timber.d("startLive platform -> $platform, liveParams: $liveParams")

            // An active session is not given a second room. Only the device push is restarted, and
            // the room info stored from the earlier open is reused.
            if (isStreaming()) {
                Timber.w("startLive already in streaming, platform -> $platform, liveParams -> $liveParams, type -> $type, session -> $liveStreamSession ")
                return restartStreamWithUpdatedParams(platform, type, liveParams, liveStreamSession)
            } else {
                // The room must be opened first, because the push URL and room id the firmware
                // needs come from the server response.
                val (openSuccess, openError, updatedParamsInfo) = openLiveRoom(platform, type, authInfo, liveParams)
                // When openLiveRoom reports failure without a specific error, a generic open-room
                // failure with its localized string is used.
                if (!openSuccess) {
                    return liveStreamSession.copy(
                        state = openError ?: LiveStreamState.RemoteError(
                            LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_OPEN_LIVEROOM.errorCode,
                            liveErrorHelper.getErrorString(LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_OPEN_LIVEROOM.errorResId)
                        )
                    )
                }

                // 通知Firmeware
                Timber.i("startLive inform firmware, platform -> $platform, liveParams -> $updatedParamsInfo")
                // Uses updatedParamsInfo, not liveParams, because only the updated copy carries
                // the server's pushUrl, roomId and start time.
                val (startSuccess, startError) = startPushLiveStream(platform, type, updatedParamsInfo)
                if (!startSuccess) {
                    return liveStreamSession.copy(
                        state = startError ?: LiveStreamState.RemoteError(
                            LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_START_STREAM.errorCode,
                            liveErrorHelper.getErrorString(LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_START_STREAM.errorResId)
                        )
                    )
                }

                // The state is Connecting, not Streaming, because the device has only been told to
                // start. Auth and room info are read back from LiveConfigStore, which openLiveRoom
                // has just updated.
                liveStreamSession = LiveStreamSession(
                    platform = platform,
                    type = type,
                    state = LiveStreamState.ConnectingState,
                    streamUrl = updatedParamsInfo.pushUrl,
                    authInfo = LiveConfigStore.getAuthInfo(platform),
                    roomInfo = LiveConfigStore.getRoomInfo(platform, RoomInfoType.NO_SPECIFIC),
                    paramsInfo = updatedParamsInfo
                )
            }
        } ?: run {
            // Unparsable request data becomes an invalid-request error, which also triggers the
            // cleanup check below.
            Timber.w("startLive invalid request params, platform -> $platform, data -> $data")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.OPEN_LIVE_ROOM,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_INVALID_REQUEST.errorCode
            )
            liveStreamSession = liveStreamSession.copy(state = LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message))
        }

        // 启动失败且当前会话也处于错误状态时，关闭当前直播
        if(liveStreamSession.state is LiveStreamState.RemoteError) {
            // Runs for any error result above. The manager's current session is stopped only if it
            // is connected and is itself already in RemoteError.
            val isStreaming = LiveStreamManager.getInstance().isLiveConnected()
            if (isStreaming) {
                val curSession = LiveStreamManager.getInstance().sessionFlow.value

                if (curSession != null && curSession.state is LiveStreamState.RemoteError) {
                    val authInfo = LiveConfigStore.getAuthInfo(LivePlatform.DOUYIN)
                    // stopLive expects its data as a serialized DouyinAuthInfo, so the stored
                    // record is turned into JSON here.
                    val authInfoJson: String = LiteJsonUtils2.toJson(authInfo as DouyinAuthInfo)
                    stopLive(platform, curSession, authInfoJson)
                }
            }
        }

        return liveStreamSession
    }

    /**
     * Opens a Douyin live room and returns a success flag, an optional error and the params. On
     * success the params carry openId, roomId, pushUrl and the start time, and they are saved
     * along with the room info. On failure the input params come back unchanged. runCatching maps
     * any exception to LIVE_ERROR_UNKNOWN.
     */
    private suspend fun openLiveRoom(
        platform: LivePlatform,
        type: LiveStreamType,
        authInfo: DouyinAuthInfo?,
        paramsInfo: DouyinLiveParamsInfo
    ): Triple<Boolean, LiveStreamState.RemoteError?, DouyinLiveParamsInfo> {
        return runCatching {
            // A request without an auth record is treated as unauthorized. The auth-cleared event
            // is sent, but the store is not cleared here.
            if (authInfo == null) {
                LiveStreamManager.getInstance().sendAuthInfoClearedEvent()
                val errorInfo = buildErrorInfo(
                    LiveStreamFailStep.AUTHORIZATION,
                    LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_AUTHORIZATION.errorCode
                )
                // runCatching takes an inline lambda, so this return exits openLiveRoom itself,
                // not just the lambda.
                return Triple(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message), paramsInfo)
            }

            // The stored anchor profile is updated only when it parses and differs from the one in
            // the request. A failed lookup does not stop the room from opening.
            val (getUserInfoSuccess, anchorInfo) = getUserInfo()
            if (getUserInfoSuccess) {
                val parsedAnchorInfo = DouyinAuthInfo.parseAnchorInfo(anchorInfo)
                if (parsedAnchorInfo != null && authInfo.anchorInfo != parsedAnchorInfo) {
                    saveAuthInfo(authInfo.copy(anchorInfo = parsedAnchorInfo))
                }
            }
            Timber.d("openLiveRoom platform -> $platform, getUserInfo() success = $getUserInfoSuccess, anchorInfo = $anchorInfo")

            // 开启直播
            val resp = DouyinBroadcastApi.startBroadcast()
            Timber.i("openLiveRoom , platform -> $platform, resp -> $resp")
            // A null response becomes LIVE_ERROR_RETURN_NULL_RESPONSE, and nothing is saved.
            if (resp == null) {
                Timber.w(
                    "openLiveRoom server request is null onError, platform -> $platform, " +
                            "resp is null "
                )
                val errorInfo = buildErrorInfo(
                    LiveStreamFailStep.OPEN_LIVE_ROOM,
                    LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_RETURN_NULL_RESPONSE.errorCode
                )
                return Triple(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message), paramsInfo)
            }

            // Status 0 is success. 4019002 is handled as missing authorization and clears the
            // stored data. The two named codes map to their own errors, and any other code maps to
            // LIVE_ERROR_FAILURE_OPEN_LIVEROOM.
            when (resp.statusCode) {
                0 -> {
                    val roomId = resp.openRoomId
                    val url = resp.rtmpPushUrl
                    val extraParams = resp.extraParams

                    Timber.d("openLiveRoom platform -> $platform, roomId: $roomId, url: $url, extraParams: $extraParams")

                    // The result is the input params plus openId from the auth record, roomId and
                    // pushUrl from the response, and liveStartTimestamp set to the current time.
                    // These params are saved and later read back by stopLive to find the roomId to
                    // close.
                    val updatedParamsInfo = paramsInfo.copy(
                        openId = authInfo.openId,
                        roomId = roomId,
                        pushUrl = url,
                        liveStartTimestamp = System.currentTimeMillis(),
                    )
                    Timber.d("openLiveRoom updatedParamsInfo: $updatedParamsInfo")

                    // 缓存paramsInfo，在停止直播时恢复内容
                    saveParamsInfo(updatedParamsInfo)

                    // 存储直播信息
                    saveRoomInfo(DouyinLiveRoomInfo(LivePlatform.DOUYIN, getMiUserId(), roomId, url))

                    Triple(true, null, updatedParamsInfo)
                }
                // Both the store is cleared and upstream is notified, unlike the null-auth case
                // above, which only notifies.
                4019002 -> {
                    // 未授权
                    Timber.w("openLiveRoom server request onError, platform -> $platform, resp is notAuth ")
                    // 清除权限
                    clearPlatformInfo()
                    LiveStreamManager.getInstance().sendAuthInfoClearedEvent()
                    val errorInfo = buildErrorInfo(
                        LiveStreamFailStep.AUTHORIZATION,
                        LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_AUTHORIZATION.errorCode
                    )
                    Triple(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message), paramsInfo)
                }
                repeatedStartErrorCode -> {
                    // The server's prompts text is only logged. The returned message comes from
                    // the mapped error enum.
                    val msg = resp.prompts
                    Timber.d("openLiveRoom server request onError, platform -> $platform, errorCode:${resp.statusCode}, msg:$msg")

                    val errorInfo = buildErrorInfo(
                        LiveStreamFailStep.OPEN_LIVE_ROOM,
                        LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_REPEATED_START_LIVE.errorCode
                    )
                    Triple(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message), paramsInfo)
                }

                noRealnameErrorCode -> {
                    val msg = resp.prompts
                    Timber.d("openLiveRoom server request onError, platform -> $platform, errorCode:${resp.statusCode}, msg:$msg")

                    val errorInfo = buildErrorInfo(
                        LiveStreamFailStep.OPEN_LIVE_ROOM,
                        LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_REALNAME_VERIFIED.errorCode
                    )
                    Triple(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message), paramsInfo)
                }

                else -> {
                    // Every unmatched status code reaches here. The prompts text is logged, and
                    // the generic open-room failure is returned.
                    val msg = resp.prompts
                    if (resp.statusCode != 0) {
                        Timber.d("openLiveRoom server request onError, platform -> $platform, errorCode:${resp.statusCode}, msg:$msg")
                        val errorInfo = buildErrorInfo(
                            LiveStreamFailStep.OPEN_LIVE_ROOM,
                            LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_OPEN_LIVEROOM.errorCode
                        )
                        Triple(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message), paramsInfo)
                    } else {
                        Timber.d("openLiveRoom  server request onError else, platform -> $platform, errorCode:${resp.statusCode}, msg:$msg")
                        val errorInfo = buildErrorInfo(
                            LiveStreamFailStep.OPEN_LIVE_ROOM,
                            LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorCode
                        )
                        Triple(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message), paramsInfo)
                    }
                }
            }
        }.getOrElse { e ->
            Timber.e("openLiveRoom  openLiveRoom onError, getOrElse platform -> $platform, e -> $e")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.OPEN_LIVE_ROOM,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorCode
            )
            Triple(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message), paramsInfo)
        }
    }

    /**
     * Replaces an active device push without touching the Douyin room. The push is stopped using
     * the session's current type, then started again with the new type and params. The params are
     * saved only when the restart succeeds, so a failed restart leaves the earlier params in the
     * store.
     */
    private suspend fun restartStreamWithUpdatedParams(
        platform: LivePlatform,
        type: LiveStreamType,
        liveParams: DouyinLiveParamsInfo,
        liveStreamSession: LiveStreamSession
    ): LiveStreamSession {
        Timber.d("restartStreamWithUpdatedParams START")
        // 1. 通知Firmeware停止推流
        val currentType = liveStreamSession.type
        // The stop uses the old session type. If it fails, the method returns before any restart,
        // with a PUSH_STREAM_END error.
        val (stopSuccess, stopError) = stopPushLiveStream(platform, currentType)
        if (!stopSuccess) {
            Timber.d("restartStreamWithUpdatedParams stopPushLiveStream, platform -> $platform, error -> $stopError")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.PUSH_STREAM_END,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_STOP_STREAM.errorCode
            )
            return liveStreamSession.copy(
                state = stopError ?: LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message)
            )
        } else {
            Timber.d("restartStreamWithUpdatedParams stopPushLiveStream, platform -> $platform, success")
        }

        // 2. 通知Firmeware更新推流参数，重新推流
        val (startSuccess, startError) = startPushLiveStream(platform, type, liveParams)
        if (startSuccess) {
            saveParamsInfo(liveParams)
            // startTimestamp is taken from the liveStartTimestamp carried by the new params, not
            // from the current time.
            return LiveStreamSession(
                platform = platform,
                type = type,
                state = LiveStreamState.ConnectingState,
                streamUrl = liveParams.pushUrl,
                authInfo = LiveConfigStore.getAuthInfo(platform),
                roomInfo = LiveConfigStore.getRoomInfo(platform, RoomInfoType.NO_SPECIFIC),
                paramsInfo = liveParams,
                startTimestamp = liveParams.liveStartTimestamp
            )
        } else {
            Timber.d("restartStreamWithUpdatedParams startPushLiveStream -> success: $startSuccess")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.REPUSH_STREAM_START,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_START_STREAM.errorCode
            )
            return liveStreamSession.copy(
                state = startError ?: LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message)
            )
        }
    }

    /**
     * Fixes the platform to DOUYIN and passes the step, the code and the two flags to
     * LiveErrorHelper.getErrorInfo. isLiveError defaults to false and isLiveMonitoring to true
     * unless a caller overrides them.
     */
    private fun buildErrorInfo(
        liveStreamFailStep: LiveStreamFailStep,
        errorCode: Int,
        isLiveError: Boolean = false,
        isLiveMonitoring: Boolean = true
    ): LiveStreamErrorInfo {
        return liveErrorHelper.getErrorInfo(
            LivePlatform.DOUYIN,
            liveStreamFailStep,
            errorCode,
            isLiveError,
            isLiveMonitoring
        )
    }

    /**
     * Turns off the Douyin room whose roomId is in the stored params. Only status 0 counts as
     * success, and only then are the stored params cleared. This function is not suspend, so the
     * SDK call runs on the caller's thread, and any Throwable is mapped to LIVE_ERROR_UNKNOWN.
     */
    private fun closeLiveRoom(
        platform: LivePlatform,
        authInfo: DouyinAuthInfo,
        paramsInfo: DouyinLiveParamsInfo
    ): Pair<Boolean, LiveStreamState.RemoteError?> {
        return try {
            val roomId = paramsInfo.roomId
            val resp = DouyinBroadcastApi.turnOffBroadcast(roomId)
            Timber.i("stopLive, platform -> $platform, authInfo -> $authInfo, paramsInfo -> $paramsInfo, resp -> $resp")
            when {
                resp == null -> {
                    Timber.d("platform -> $platform, stop resp is null")
                    val errorInfo = buildErrorInfo(
                        LiveStreamFailStep.CLOSE_LIVE_ROOM,
                        LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_RETURN_NULL_RESPONSE.errorCode,
                        isLiveMonitoring = false
                    )
                    Pair(
                        false,
                        LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message)
                    )
                }
                resp.statusCode == 0 -> {
                    // success
                    Timber.d("platform -> $platform, stop success, do clearParamsInfo ")
                    LiveConfigStore.clearParamsInfo(platform)
                    Pair(true, null)
                }
                else -> {
                    val msg = resp.prompts
                    Timber.d("platform -> $platform, stop errorCode: ${resp.statusCode},msg: $msg")
                    val errorInfo = buildErrorInfo(
                        LiveStreamFailStep.CLOSE_LIVE_ROOM,
                        LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_CLOSE_LIVEROOM.errorCode
                    )
                    // Here the message is the server's prompts text followed by a fixed retry
                    // suffix, not the helper's localized message.
                    Pair(
                        false,
                        LiveStreamState.RemoteError(errorInfo.errorCode, resp.prompts + "，关闭直播间失败，请重试")
                    )
                }
            }
        } catch (e: Throwable) {
            Timber.e("stopLive closeLiveRoom onError, platform -> $platform, e -> $e")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.CLOSE_LIVE_ROOM,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorCode
            )
            Pair(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message))
        }
    }

    /**
     * Stops a session in two steps that always both run: stop the device push, then close the
     * Douyin room. The room-close step sets the final state in every branch (IdleState, its own
     * error, or invalid request), so a push-stop error is replaced each time.
     */
    override suspend fun stopLive(
        platform: LivePlatform,
        session: LiveStreamSession,
        data: String
    ): LiveStreamSession {
        // Works on a copy, so the caller's session object is never modified.
        val currentSession = session.copy()
        val currentType = currentSession.type
        Timber.i("stopLive, platform -> $platform, type -> $currentType, currentSession -> $currentSession")

        // 1. 通知 Firmeware停止推流
        val (stopSuccess, stopError) = stopPushLiveStream(platform, currentType)

        val updatedSession = if (!stopSuccess) {
            val errorInfo = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_STOP_STREAM
            currentSession.copy(
                state = stopError ?: LiveStreamState.RemoteError(
                    errorInfo.errorCode,
                    liveErrorHelper.getErrorString(errorInfo.errorResId)
                )
            )
        } else {
            currentSession
        }

        // 2. 通知第三方服务器停止直播
        Timber.i("stopLive close third platform, platform -> $platform")
        // data is parsed back into the auth record. The params come from the store filled by
        // openLiveRoom or restartStreamWithUpdatedParams. If either is missing, the room close is
        // skipped and the session ends in an invalid-request error.
        val authInfo = LiveAuthInfo.parse(platform, data) as DouyinAuthInfo?
        val liveParams = LiveConfigStore.getParamsInfo(platform) as DouyinLiveParamsInfo?
        return if (authInfo != null && liveParams != null) {
            val (closeSuccess, closeError) = closeLiveRoom(platform, authInfo, liveParams)
            if (closeSuccess) {
                updatedSession.copy(state = LiveStreamState.IdleState)
            } else {
                val errorInfo = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_CLOSE_LIVEROOM
                updatedSession.copy(
                    state = closeError ?: LiveStreamState.RemoteError(
                        errorInfo.errorCode,
                        liveErrorHelper.getErrorString(errorInfo.errorResId)
                    )
                )
            }
        } else {
            Timber.w("stopLive invalid request params, platform -> $platform, data -> $data, liveparams -> $liveParams")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.CLOSE_LIVE_ROOM,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_INVALID_REQUEST.errorCode
            )
            updatedSession.copy(
                state = LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message)
            )
        }
    }

    override suspend fun getStreamKey(platform: LivePlatform, data: String): String {
        // Returns the room info saved by openLiveRoom (platform, user id, room id and push URL) as
        // JSON.
        return LiteJsonUtils2.toJson(LiveConfigStore.getRoomInfo(platform, RoomInfoType.NO_SPECIFIC))
    }

    override suspend fun getPushUrl(platform: LivePlatform, data: String): String {
        return ""
    }

    /**
     * 处理错误信息，当前会话处于错误状态时关闭直播
     * @param platform 直播平台
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    override suspend fun onError(platform: LivePlatform, errorCode: Int, errorMsg: String) {
        // Runs on the IO dispatcher. The session is stopped only when LiveStreamManager's current
        // session is already in RemoteError, and a session in any other state is left as it is.
        // The error info is built with isLiveError true.
        withContext(Dispatchers.IO) {
            val errorInfo = buildErrorInfo(LiveStreamFailStep.PUSH_STREAM, errorCode, isLiveError = true)

            Timber.e("onError,platform -> $platform, errorCode -> $errorCode, errorMsg -> $errorMsg")

            val existingSession = LiveStreamManager.getInstance().sessionFlow.value
            if (existingSession != null) {
                if (existingSession.state is LiveStreamState.RemoteError) {
                    // Without stored Douyin auth, only the device push is stopped.
                    val authInfo = LiveConfigStore.getAuthInfo(LivePlatform.DOUYIN) as? DouyinAuthInfo
                    if (authInfo == null) {
                        stopPushLiveStream(platform, existingSession.type)
                    } else {
                        val authInfoJson: String = LiteJsonUtils2.toJson(authInfo)
                        stopLive(platform, existingSession, authInfoJson)
                    }
                }
            }
        }
    }

    // 检查douyinAuth授权
    private fun isDouyinAuthorized(): Boolean {
        return DouyinBroadcastApi.isAuthorized()
    }

    // 检查SDK是否初始化
    private fun isBroadcastInited(): Boolean {
        return DouyinBroadcastApi.isBroadcastInited()
    }

    /**
     * 是否在推流中
     */
    private fun isStreaming(): Boolean {
        // Reflects LiveStreamManager's tracked state, not what the SDK or the device reports.
        return LiveStreamManager.getInstance().isActiveState
    }

    /**
     * 获取当前登录用户ID
     */
    private fun getMiUserId(): String {
        return AccountManager2.getUserId()
    }

    /**
     * 检查用户是否存在，并且官方服务器仍然有效
     *
     * @return 
     * 1. 是否获得用户信息
     * 2. 获得userInfoResp 返回 data 中的字段
     */
    private suspend fun getUserInfo(): Pair<Boolean, String> {
        // Returns true together with the account response JSON only when the SDK is authorized and
        // getAccountInfo returns status 0. That JSON is what DouyinAuthInfo.parseAnchorInfo reads.
        // When not authorized, it clears the stored Douyin data and notifies upstream, so every
        // caller inherits that side effect. A failure returns a fixed message, or the response
        // JSON with a prefix.
        if (!isDouyinAuthorized()) {
            Timber.d("platform -> Douyin, no Authorized")
            clearPlatformInfo()
            // 通知上游登出
            LiveStreamManager.getInstance().sendAuthInfoClearedEvent()
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.AUTHORIZATION,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_AUTHORIZATION.errorCode,
                isLiveMonitoring = false
            )
            return Pair(false, "获取用户信息失败，抖音未授权")
        }
        // A null response means the request itself failed. A non-zero status means the server
        // answered with an error.
        val userInfoResp = DouyinBroadcastApi.getAccountInfo()
        val statusCode = userInfoResp?.statusCode
        return when {
            userInfoResp == null -> {
                Timber.d("platform -> Douyin, getAccountInfo failed, userInfoResp return null ")
                val errorInfo = buildErrorInfo(
                    LiveStreamFailStep.AUTHORIZATION,
                    LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_GET_USERINFO.errorCode,
                    isLiveMonitoring = false
                )
                Pair(false, "获取用户信息失败，网络请求失败")
            }
            // 成功
            statusCode == 0 -> {
                Timber.d("platform -> Douyin, getUserInfo success, statusCode: ${statusCode}, nickName: ${userInfoResp.nickName}, avatarThumb: ${userInfoResp.avatarThumb}")
                Pair(true, LiteJsonUtils2.toJson(userInfoResp))
            }
            else -> {
                Timber.d("platform -> Douyin, getUserInfo failed, statusCode != 0, statusCode: ${statusCode}, msg: ${userInfoResp.prompts}")
                val errorInfo = buildErrorInfo(
                    LiveStreamFailStep.AUTHORIZATION,
                    LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_GET_USERINFO.errorCode,
                    isLiveMonitoring = false
                )
                Pair(
                    false,
                    "获取用户信息失败，" + LiteJsonUtils2.toJson(userInfoResp)
                )
            }
        }
    }

    /**
     * 拿到直播信息后通知Firmeware进行推流
     */
    private suspend fun startPushLiveStream(
        platform: LivePlatform,
        type: LiveStreamType,
        liveParams: DouyinLiveParamsInfo
    ): Pair<Boolean, LiveStreamState.RemoteError?> {
        // Only GlassDirectHotspot is supported. Resolution, frame rate, stream mode, platform and
        // type are each converted with toFirmwareValue and sent with the push URL and
        // LiveStreamManager's current decorator. Success only means the call returned without
        // throwing.
        return try {
            when (type) {
                LiveStreamType.GlassDirectHotspot -> {
                    val resolution = liveParams.resolution
                    val framerate = liveParams.frameRate
                    val mode = liveParams.streamMode

                    miWearLiveStreamingHandler.startLiveStreaming(
                        resolution.toFirmwareValue(),
                        framerate.toFirmwareValue(),
                        mode.toFirmwareValue(),
                        platform.toFirmwareValue(),
                        type.toFirmwareValue(),
                        liveParams.pushUrl,
                        LiveStreamManager.getInstance().getCurrentDecorator(),
                    )
                    Pair(true, null)
                }
                else -> {
                    // Any other connection type fails with LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE,
                    // and nothing is sent to the device.
                    val errorInfo = buildErrorInfo(
                        LiveStreamFailStep.PUSH_STREAM_START,
                        LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE.errorCode
                    )
                    Pair(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message))
                }
            }
        } catch (e: Throwable) {
            Timber.e("startPushLiveStream startPushLiveStream onError, platform -> $platform, e -> $e")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.PUSH_STREAM_START,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorCode
            )
            Pair(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message))
        }
    }

    /**
     * 停止推流
     * @return 是否停止推流成功，如果请求失败则直播状态为RemoteError
     */
    private suspend fun stopPushLiveStream(
        platform: LivePlatform,
        type: LiveStreamType
    ): Pair<Boolean, LiveStreamState.RemoteError?> {

        // For GlassDirectHotspot, the stop command goes to LiveStreamManager's current decorator.
        // For any other type the result is still (true, null), so callers carry on as if the push
        // had stopped.
        return try {
            when (type) {
                LiveStreamType.GlassDirectHotspot -> {
                    Timber.i("stopPushLiveStream, type -> GlassDirectHotspot, platform -> $platform")

                    val device = LiveStreamManager.getInstance().getCurrentDecorator()
                    miWearLiveStreamingHandler.stopLiveStreaming(device)
                    Pair(true, null)
                }
                else -> {
                    Timber.i("stopPushLiveStream, type -> else, platform -> $platform")
                    val errorInfo = buildErrorInfo(
                        LiveStreamFailStep.PUSH_STREAM_END,
                        LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE.errorCode
                    )
                    Pair(true, null)
                }
            }
        } catch (e: Throwable) {
            Timber.e("stopLive stopPushLiveStream onError, platform -> $platform, e -> $e")
            val errorInfo = buildErrorInfo(
                LiveStreamFailStep.PUSH_STREAM_END,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorCode
            )
            return Pair(false, LiveStreamState.RemoteError(errorInfo.errorCode, errorInfo.message))
        }
    }

    // 清除抖音平台缓存的直播信息
    private fun clearPlatformInfo() {
        // Passes only DOUYIN, so entries stored for other platforms are left untouched.
        val platforms = listOf(LivePlatform.DOUYIN)
        LiveConfigStore.clearPlatforms(platforms)
    }

    private fun saveAuthInfo(liveAuthInfo: LiveAuthInfo) {
        LiveConfigStore.saveAuthInfo(liveAuthInfo)
    }

    private fun saveParamsInfo(liveParams: DouyinLiveParamsInfo) {
        LiveConfigStore.saveParamsInfo(liveParams)
    }

    private fun saveRoomInfo(liveRoomInfo: DouyinLiveRoomInfo) {
        LiveConfigStore.saveRoomInfo(liveRoomInfo, RoomInfoType.NO_SPECIFIC)
    }


    // 直播间状态映射为直播状态
    private fun mapRoomStatus(roomId: String): LiveStreamState {
        val resp = DouyinBroadcastApi.getRoomStatus(roomId)
        return when (resp?.roomStatus) {
            RoomStatusResp.RoomStatus.Unknown ->
                LiveStreamState.RemoteError(1, "未找到直播间")

            RoomStatusResp.RoomStatus.Prepare ->
                LiveStreamState.ConnectingState

            RoomStatusResp.RoomStatus.Living ->
                LiveStreamState.StreamingState

            RoomStatusResp.RoomStatus.Pause ->
                LiveStreamState.StoppedState

            RoomStatusResp.RoomStatus.Finish ->
                LiveStreamState.PausedState

            else ->
                LiveStreamState.RemoteError(1, "其他未知错误")
        }
    }
}
