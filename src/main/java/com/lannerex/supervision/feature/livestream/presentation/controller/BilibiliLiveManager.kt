/*
 * Implements LiveStreamController for Bilibili as one shared instance. OAuth grants come from
 * Bilibili's token endpoints, room info, the stream grant and opening or closing the room go
 * through the cloud API, and the glasses get the push url through MiWearLiveStreamingHandler. The
 * steps share state only through LiveConfigStore, where one call saves auth, params or room info
 * for later calls to read. getPushUrl saves the params that requestToken reads back, and
 * requestToken stores the live token whose expiry startLive checks before it opens the room.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import android.content.Context
import app.livestream.LiveConfigStore
import com.google.gson.Gson
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.livestreaming.MiWearLiveStreamingHandler
import com.lannerex.supervision.feature.livestream.data.model.BiliAccessTokenResponse
import com.lannerex.supervision.feature.livestream.data.model.BiliAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliBasicRoomInfoResponseData
import com.lannerex.supervision.feature.livestream.data.model.BiliDetailedRoomInfoWrapper
import com.lannerex.supervision.feature.livestream.data.model.BiliGrantResultResponseData
import com.lannerex.supervision.feature.livestream.data.model.BiliGrantUrlResponseData
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveRoomBasicInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveRoomDetailedInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliStartLiveResponseData
import com.lannerex.supervision.feature.livestream.data.model.GrantResultQueryParam
import com.lannerex.supervision.feature.livestream.data.model.GrantUrlQueryParam
import com.lannerex.supervision.feature.livestream.data.model.LiveAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveCommonResponse
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamFailStep
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoQueryParam
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType
import com.lannerex.supervision.feature.livestream.data.model.StartLiveQueryParam
import com.lannerex.supervision.feature.livestream.data.model.StopLiveQueryParam
import com.lannerex.supervision.feature.livestream.data.protocol.BiliProtocol
import com.lannerex.supervision.feature.livestream.presentation.utils.LiveErrorHelper
import com.lannerex.supervision.library.net.retrofit.RestResult
import retrofit2.Response
import timber.log.Timber

/**
 * Bilibili live through the app's cloud (/glasses/live_streaming/...) and Bilibili's OAuth token
 * endpoints; the glasses push the stream once the room is open.
 */
class BilibiliLiveManager private constructor() : LiveStreamController {

    companion object {
        /**
         * CLIENT_ID and CLIENT_SECRET go with every token exchange and refresh; CLIENT_ID is also
         * in every cloud query except the grant-result one.
         */
        private const val CLIENT_ID = "YOUR_BILIBILI_CLIENT_ID"
        private const val CLIENT_SECRET = "YOUR_BILIBILI_CLIENT_SECRET"

        @Volatile
        private var instance: BilibiliLiveManager? = null

        fun getInstance(): BilibiliLiveManager =
            instance ?: synchronized(this) { instance ?: BilibiliLiveManager().also { instance = it } }
    }

    /**
     * Both services are built from their provider on first use, not when the singleton is created.
     */
    private val liveApi by lazy(BilibiliLiveApiServiceProvider)
    private val authApi by lazy(BilibiliLiveBiliApiServiceProvider)
    private val platformValue = LivePlatform.BILIBILI.toCloudValue()
    private val gson = Gson()

    private fun storedAuth() = LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as? BiliAuthInfo

    /**
     * Falls back to default params for this user, so it never returns null; requestToken and
     * stopLive rely on that.
     */
    private fun storedParams(miUserId: String) =
        LiveConfigStore.getParamsInfo(LivePlatform.BILIBILI) as? BiliLiveParamsInfo ?: BiliLiveParamsInfo.createDefault(miUserId)

    /** The business data of a cloud reply, or null when the call failed. */
    private suspend fun call(step: LiveStreamFailStep, request: suspend () -> Response<RestResult<LiveCommonResponse>>): String? {
        // A thrown exception counts as no reply, and an HTTP error status also gives a null body
        // here.
        val reply = try {
            request().body()
        } catch (e: Exception) {
            Timber.e("bilibili $step failed, e -> $e")
            null
        }
        // A null reply, or one that is not a success, is reported with the null-response error
        // code for this step, and the caller gets null.
        if (reply?.isSuccess() != true) {
            LiveErrorHelper.getErrorInfo(LivePlatform.BILIBILI, step, LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_RETURN_NULL_RESPONSE.errorCode)
            return null
        }
        // The payload is read from data or, failing that, from result; a successful reply with
        // neither still yields null, which callers treat as failure.
        return (reply.data ?: reply.result)?.data
    }

    private fun toAuthInfo(reply: BiliAccessTokenResponse?, miUserId: String, openId: String): BiliAuthInfo? {
        // Only code 0 counts. Expiry is now plus expiresIn seconds, so an expiresIn of 3600 sets
        // it 3,600,000 ms ahead. The grant is saved before it is returned.
        val token = reply?.takeIf { it.code == 0 }?.data ?: return null
        return BiliAuthInfo(
            expireTimeMillis = System.currentTimeMillis() + token.expiresIn * 1000,
            miUserId = miUserId,
            openId = openId,
            accessToken = token.accessToken,
            refreshToken = token.refreshToken,
            permissions = token.scopes ?: emptyList(),
        ).also { LiveConfigStore.saveAuthInfo(it) }
    }

    /** data is the OAuth code from the Bilibili sign-in page, or empty to read the stored grant. */
    override suspend fun getLiveAuthInfo(platform: LivePlatform, data: String): Pair<Boolean, LiveAuthInfo?> {
        // An empty code means no new sign-in. The stored grant is returned while it is valid and
        // refreshed once it has expired; with nothing stored the result is (false, null).
        if (data.isEmpty()) {
            val auth = storedAuth() ?: return false to null
            return if (auth.isExpired()) refreshLiveAuthInfo(platform, data) else true to auth
        }
        val reply = try {
            authApi.getAccessToken(clientId = CLIENT_ID, clientSecret = CLIENT_SECRET, code = data).body()
        } catch (e: Exception) {
            Timber.e("bilibili getAccessToken failed, e -> $e")
            null
        }
        // The anchor's open id comes with the room the live platform keeps for the account (none for
        // an account that is not real-name verified).
        val granted = reply?.takeIf { it.code == 0 }?.data ?: return false to null
        // This throwaway grant carries only the new access token, which is enough for getStreamKey
        // to ask for the basic room; it is never saved.
        val asker = BiliAuthInfo(expireTimeMillis = 0, miUserId = MiUserIdProvider(), openId = "", accessToken = granted.accessToken, refreshToken = "", permissions = emptyList())
        // On success this lookup also saves the basic room info, as getStreamKey does.
        val room = getStreamKey(platform, gson.toJson(BiliProtocol.RoomInfoRequestParams(asker, RoomInfoType.BASIC)))
        // A failed lookup or an unparsable room leaves openId empty, and the grant below is still
        // saved and returned.
        val openId = runCatching { gson.fromJson(room, BiliLiveRoomBasicInfo::class.java)?.openId }.getOrNull().orEmpty()
        val auth = toAuthInfo(reply, MiUserIdProvider(), openId)
        return (auth != null) to auth
    }

    override suspend fun refreshLiveAuthInfo(platform: LivePlatform, data: String): Pair<Boolean, LiveAuthInfo?> {
        // Refreshing needs a stored grant for its refresh token; platform and data are not used.
        val old = storedAuth() ?: return false to null
        val reply = try {
            authApi.refreshAccessToken(clientId = CLIENT_ID, clientSecret = CLIENT_SECRET, refreshToken = old.refreshToken).body()
        } catch (e: Exception) {
            Timber.e("bilibili refreshAccessToken failed, e -> $e")
            null
        }
        // The user id and openId carry over from the old grant. On failure this code saves
        // nothing, and the result is (false, null).
        val auth = toAuthInfo(reply, old.miUserId, old.openId)
        return (auth != null) to auth
    }

    /** Room info (data: BiliProtocol.RoomInfoRequestParams); answers the stored room as JSON, or "". */
    override suspend fun getStreamKey(platform: LivePlatform, data: String): String {
        val request = BiliProtocol.RoomInfoRequestParams.fromJson(data) ?: return ""
        val auth = request.authInfo
        // The type's cloud value is JSON-encoded into a string that is a field of the query, and
        // the query is then encoded again as the request body.
        val query = RoomInfoQueryParam(platformValue, auth.accessToken, CLIENT_ID, gson.toJson(RoomInfoQueryParam.DataRequest(request.type.toCloudValue())))
        val reply = call(LiveStreamFailStep.ROOM_INFO_FETCH) { liveApi.getRoomInfo(gson.toJson(query)) } ?: return ""
        // The user id comes from the request's grant, not from the reply.
        val room = when (request.type) {
            RoomInfoType.BASIC -> BiliBasicRoomInfoResponseData.parse(reply)?.let {
                BiliLiveRoomBasicInfo(miUserId = auth.miUserId, openId = it.openId, roomId = it.roomId, title = it.title, isStreaming = it.isStreaming, isBanned = it.isBanned)
            }
            RoomInfoType.DETAILED -> BiliDetailedRoomInfoWrapper.parse(reply)?.info?.let {
                BiliLiveRoomDetailedInfo(
                    miUserId = auth.miUserId,
                    anchorInfo = BiliLiveRoomDetailedInfo.AnchorInfo(it.anchorInfo.face, it.anchorInfo.name, it.anchorInfo.openId),
                    area = BiliLiveRoomDetailedInfo.Area(it.area.areaIdName),
                    show = with(it.show) { BiliLiveRoomDetailedInfo.Show(cover, desc, keyFrame, liveStartTime, roomId, title) },
                    status = BiliLiveRoomDetailedInfo.Status(it.status.liveScreenType, it.status.liveStatus),
                )
            }
            // NO_SPECIFIC still makes the cloud call but maps to null, so nothing is saved and ""
            // is returned.
            RoomInfoType.NO_SPECIFIC -> null
        } ?: return ""
        // Saved under its type, so basic and detailed room info are stored apart; startLive reads
        // the basic one back.
        LiveConfigStore.saveRoomInfo(room, request.type)
        return gson.toJson(room)
    }

    /** The page where the anchor grants the live stream (data: BiliProtocol.GrantUrlRequestParams); "" on failure. */
    override suspend fun getPushUrl(platform: LivePlatform, data: String): String {
        val request = BiliProtocol.GrantUrlRequestParams.fromJson(data) ?: return ""
        val auth = request.authInfo
        // The params are saved before the cloud call, so they stay stored even when the grant url
        // cannot be fetched.
        LiveConfigStore.saveParamsInfo(request.paramsInfo)
        val query = GrantUrlQueryParam(
            platformValue, auth.accessToken, CLIENT_ID,
            gson.toJson(GrantUrlQueryParam.DataRequest(auth.openId, auth.openId, request.liveAreaId, request.paramsInfo.thirdLiveUuid)),
        )
        val reply = call(LiveStreamFailStep.STREAM_URL_FETCH) { liveApi.grantInfo(gson.toJson(query)) } ?: return ""
        return BiliGrantUrlResponseData.fromJson3(reply)?.grantUrl ?: ""
    }

    /** Whether the anchor granted the stream (data: the BiliAuthInfo as JSON); the grant as JSON, or "". */
    override suspend fun requestToken(platform: LivePlatform, data: String): String {
        val auth = LiveAuthInfo.parse(LivePlatform.BILIBILI, data) as? BiliAuthInfo ?: return ""
        val params = storedParams(auth.miUserId)
        // This query carries no access token or client id, only the openId and the thirdLiveUuid
        // that getPushUrl stored.
        val query = GrantResultQueryParam(platformValue, gson.toJson(GrantResultQueryParam.DataRequest(auth.openId, params.thirdLiveUuid)))
        val reply = call(LiveStreamFailStep.GRANT_RESULT_FETCH) { liveApi.grant(gson.toJson(query)) } ?: return ""
        val grant = BiliGrantResultResponseData.fromJson2(reply) ?: return ""
        // The live token's expiry is now plus expireIn seconds, so an expireIn of 600 gives now +
        // 600,000 ms; startLive rejects params whose token has expired.
        LiveConfigStore.saveParamsInfo(
            params.copy(
                openId = grant.openId, thirdLiveUuid = grant.thirdLiveUuid, liveToken = grant.liveToken,
                liveTokenExpiredTimeMillis = System.currentTimeMillis() + grant.expireIn * 1000L,
            )
        )
        return reply
    }

    override suspend fun startLive(platform: LivePlatform, type: LiveStreamType, data: String): LiveStreamSession {
        // Starts as IdleState. Each early return below is this session with a RemoteError state
        // built from the step and the error code.
        val session = LiveStreamSession.create(platform, type, LiveStreamState.IdleState)
        fun failed(step: LiveStreamFailStep, error: LiveErrorHelper.LiveErrorEnum) =
            LiveErrorHelper.getErrorInfo(platform, step, error.errorCode).let { session.copy(state = LiveStreamState.RemoteError(it.errorCode, it.message)) }

        val request = BiliProtocol.StartLiveRequestParams.fromJson(data)
            ?: return failed(LiveStreamFailStep.OPEN_LIVE_ROOM, LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_INVALID_REQUEST)
        val (auth, params) = request.authInfo to request.paramsInfo
        // An expired live token fails here, before any cloud call is made.
        if (params.isTokenExpired()) return failed(LiveStreamFailStep.OPEN_LIVE_ROOM, LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_TOKEN_EXPIRED)
        val query = StartLiveQueryParam(platformValue, auth.accessToken, CLIENT_ID, gson.toJson(StartLiveQueryParam.DataRequest(auth.openId, auth.openId, params.liveToken)))
        val started = call(LiveStreamFailStep.OPEN_LIVE_ROOM) { liveApi.startLiveStream(gson.toJson(query)) }?.let { BiliStartLiveResponseData.fromJson4(it) }
            ?: return failed(LiveStreamFailStep.OPEN_LIVE_ROOM, LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_OPEN_LIVEROOM)
        // Push url, live key and start time are saved before the type check, so they are stored
        // even when the next line returns an error.
        val live = params.copy(pushUrl = started.pushUrl, liveKey = started.liveKey, liveStartTimestamp = System.currentTimeMillis())
        LiveConfigStore.saveParamsInfo(live)
        if (type != LiveStreamType.GlassDirectHotspot) return failed(LiveStreamFailStep.PUSH_STREAM_START, LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE)
        // Each stream setting is converted to its firmware value, and the stream goes to the push
        // url just saved, with the current decorator from LiveStreamManager.
        MiWearLiveStreamingHandler.startLiveStreaming(
            resolution = live.resolution.toFirmwareValue(),
            fps = live.frameRate.toFirmwareValue(),
            bps = live.streamMode.toFirmwareValue(),
            livePlatform = platform.toFirmwareValue(),
            liveMode = type.toFirmwareValue(),
            liveUrl = live.pushUrl,
            decorator = LiveStreamManager.getInstance().getCurrentDecorator(),
        )
        // The session is returned as ConnectingState once the glasses have been told to start; its
        // room info is the basic room last stored by getStreamKey.
        return LiveStreamSession(
            platform = platform,
            type = type,
            state = LiveStreamState.ConnectingState,
            streamUrl = live.pushUrl,
            authInfo = auth,
            roomInfo = LiveConfigStore.getRoomInfo(platform, RoomInfoType.BASIC),
            paramsInfo = live,
            startTimestamp = live.liveStartTimestamp,
        )
    }

    /** Stops the glasses' stream, then closes the room (data: the BiliAuthInfo as JSON). */
    override suspend fun stopLive(platform: LivePlatform, oldSession: LiveStreamSession, data: String): LiveStreamSession {
        // The glasses are told to stop first, whatever happens to the cloud call below.
        MiWearLiveStreamingHandler.stopLiveStreaming(LiveStreamManager.getInstance().getCurrentDecorator())
        // If data does not parse to a BiliAuthInfo, the stored grant is used.
        val auth = LiveAuthInfo.parse(LivePlatform.BILIBILI, data) as? BiliAuthInfo ?: storedAuth()
        val params = oldSession.paramsInfo as? BiliLiveParamsInfo ?: auth?.let { storedParams(it.miUserId) }
        // storedParams never returns null, so params is null only when auth is too; this error
        // therefore comes only from a missing grant.
        if (auth == null || params == null) {
            val error = LiveErrorHelper.getErrorInfo(platform, LiveStreamFailStep.CLOSE_LIVE_ROOM, LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_INVALID_REQUEST.errorCode)
            return oldSession.copy(state = LiveStreamState.RemoteError(error.errorCode, error.message))
        }
        val query = StopLiveQueryParam(
            platformValue, auth.accessToken, CLIENT_ID,
            gson.toJson(StopLiveQueryParam.DataRequest(auth.openId, auth.openId, params.liveKey, params.thirdLiveUuid)),
        )
        // A failed close is only reported through call; the session still goes back to IdleState.
        call(LiveStreamFailStep.CLOSE_LIVE_ROOM) { liveApi.endLiveStream(gson.toJson(query)) }
        return oldSession.copy(state = LiveStreamState.IdleState)
    }

    override suspend fun onError(platform: LivePlatform, errorCode: Int, errorMsg: String) {
        LiveErrorHelper.getErrorInfo(platform, LiveStreamFailStep.PUSH_STREAM, errorCode, isGrant = true)
        Timber.e("Firmware onError, platform -> $platform, errorCode -> $errorCode, errorMsg -> $errorMsg")
        // With no current session there is nothing to stop. A session is stopped only when it is
        // already in RemoteError, and the empty data makes stopLive use the stored grant unless
        // LiveAuthInfo.parse yields one from "".
        val session = LiveStreamManager.getInstance().sessionFlow.value ?: return
        if (session.state is LiveStreamState.RemoteError) stopLive(platform, session, "")
    }

    /**
     * Bilibili needs no setup, so this always answers (true, "").
     */
    override suspend fun initSDK(platform: LivePlatform, context: Context, data: String): Pair<Boolean, String> = true to ""
}
