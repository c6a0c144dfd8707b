/*
 * Stores live-streaming auth, parameter, custom-parameter, room and session data as JSON strings
 * in MMKV, under keys built by LiveStorageKeys. Save methods serialize with LiteJsonUtils2 and
 * take the platform from the saved object itself, so each save replaces the earlier value for that
 * platform. Get methods return null when the key is absent and otherwise pass the JSON to the
 * model's own parser. saveParamsInfo also writes a LiveCustomParamsInfo copy, which lives under
 * its own key and is not removed by the bulk clear methods.
 */
package app.livestream

import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.livestream.data.model.LiveAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveCustomParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveRoomInfo
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType
import com.lannerex.supervision.feature.livestream.data.model.SimpleLiveSession
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils

object LiveConfigStore {

    /**
     * Removes auth, every room-info type and params for every platform; custom params and the
     * simple session are left in place.
     */
    fun clearAll() {
        LivePlatform.values().forEach { platform ->
            clearAuthInfo(platform)
            RoomInfoType.values().forEach { clearRoomInfo(platform, it) }
            clearParamsInfo(platform)
        }
    }

    /**
     * Does the same removals as clearAll, but only for the given platforms; an empty list removes
     * nothing.
     */
    fun clearPlatforms(platforms: List<LivePlatform>) {
        platforms.forEach { platform ->
            clearAuthInfo(platform)
            RoomInfoType.values().forEach { clearRoomInfo(platform, it) }
            clearParamsInfo(platform)
        }
    }

    fun clearAuthInfo(platform: LivePlatform) {
        MMKVUtils.remove(LiveStorageKeys.authKey(platform))
    }

    /**
     * 清除自定义参数信息
     * @param platform 平台
     */
    fun clearCustomParamsInfo(platform: LivePlatform) {
        MMKVUtils.remove(LiveStorageKeys.customParamsKey(platform))
    }
    
    /**
     * 清除简单会话信息
     */
    fun clearSimpleSession() {
        // The only method here that removes the session key, which is shared by all platforms.
        MMKVUtils.remove(LiveStorageKeys.sessionKey())
    }

    fun clearParamsInfo(platform: LivePlatform) {
        MMKVUtils.remove(LiveStorageKeys.paramsKey(platform))
    }

    fun clearRoomInfo(platform: LivePlatform, type: RoomInfoType) {
        MMKVUtils.remove(LiveStorageKeys.roomInfoKey(platform, type))
    }

    fun getAuthInfo(platform: LivePlatform): LiveAuthInfo? {
        // A missing key returns null without calling parse; the platform is passed to parse along
        // with the JSON.
        val json = MMKVUtils.getString(LiveStorageKeys.authKey(platform)) ?: return null
        return LiveAuthInfo.parse(platform, json)
    }

    /**
     * 获取自定义参数信息
     * @param platform 平台
     * @return 自定义参数信息，如果不存在则返回null
     */
    fun getCustomParamsInfo(platform: LivePlatform): LiveCustomParamsInfo? {
        val json = MMKVUtils.getString(LiveStorageKeys.customParamsKey(platform)) ?: return null
        return LiveCustomParamsInfo.parseJson(json)
    }
    
    /**
     * 获取简单会话信息
     */
    fun getSimpleSession(): SimpleLiveSession? {
        val json = MMKVUtils.getString(LiveStorageKeys.sessionKey()) ?: return null
        return SimpleLiveSession.fromJson(json)
    }

    fun getParamsInfo(platform: LivePlatform): LiveParamsInfo? {
        val json = MMKVUtils.getString(LiveStorageKeys.paramsKey(platform)) ?: return null
        return LiveParamsInfo.parse(platform, json)
    }

    fun getRoomInfo(platform: LivePlatform, type: RoomInfoType): LiveRoomInfo? {
        val json = MMKVUtils.getString(LiveStorageKeys.roomInfoKey(platform, type)) ?: return null
        // Pass the same type that was used when saving, since the type selects the key.
        return LiveRoomInfo.parse(platform, json, type)
    }

    fun saveAuthInfo(authInfo: LiveAuthInfo) {
        val json = LiteJsonUtils2.toJson(authInfo)
        MMKVUtils.put(LiveStorageKeys.authKey(authInfo.platform), json)
    }

    /**
     * 保存自定义参数信息
     * @param params 自定义参数信息
     */
    fun saveCustomParamsInfo(params: LiveCustomParamsInfo) {
        val json = LiteJsonUtils2.toJson(params)
        MMKVUtils.put(LiveStorageKeys.customParamsKey(params.platform), json)
    }
    
    /**
     * 保存简单会话信息
     */
    fun saveSimpleSession(session: SimpleLiveSession) {
        val json = LiteJsonUtils2.toJson(session)
        MMKVUtils.put(LiveStorageKeys.sessionKey(), json)
    }

    /**
     * Custom params are written first.
     */
    fun saveParamsInfo(params: LiveParamsInfo) {
        // 同时保存自定义参数信息
        saveCustomParamsInfo(
            LiveCustomParamsInfo(
                resolution = params.resolution,
                frameRate = params.frameRate,
                streamMode = params.streamMode,
                miUserId = params.miUserId,
                platform = params.platform
            )
        )
        
        // Written after the custom copy, so a later clearParamsInfo still leaves that copy
        // readable through getCustomParamsInfo.
        val json = LiteJsonUtils2.toJson(params)
        MMKVUtils.put(LiveStorageKeys.paramsKey(params.platform), json)
    }

    fun saveRoomInfo(roomInfo: LiveRoomInfo, type: RoomInfoType) {
        val json = LiteJsonUtils2.toJson(roomInfo)
        // The key combines roomInfo.platform with the separate type argument, so one object can be
        // stored under several types.
        MMKVUtils.put(LiveStorageKeys.roomInfoKey(roomInfo.platform, type), json)
    }
}
