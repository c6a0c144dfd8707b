package app.livestream

import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType

/**
 * 直播存储键值管理类
 */
object LiveStorageKeys {
    
    /**
     * 根据直播平台返回对应的授权信息键
     * @param platform 直播平台
     * @return 授权信息键
     */
    fun authKey(platform: LivePlatform): String {
        // Keys embed the lowercased enum name, so renaming a constant changes its key and earlier
        // data is no longer found.
        return "live_auth_key_${platform.name.lowercase()}"
    }
    
    /**
     * 根据直播平台返回对应的自定义参数信息键
     * @param platform 直播平台
     * @return 自定义参数信息键
     */
    fun customParamsKey(platform: LivePlatform): String {
        return "live_custom_params_key_${platform.name.lowercase()}"
    }
    
    /**
     * 返回简单会话信息键
     * @return 简单会话信息键
     */
    fun sessionKey(): String {
        // One key is shared by all platforms, unlike the other keys.
        return "live_session_key"
    }
    
    /**
     * 根据直播平台返回对应的参数信息键
     * @param platform 直播平台
     * @return 参数信息键
     */
    fun paramsKey(platform: LivePlatform): String {
        return "live_params_key_${platform.name.lowercase()}"
    }
    
    /**
     * 根据直播平台和房间信息类型返回对应的房间信息键
     * @param platform 直播平台
     * @param type 房间信息类型
     * @return 房间信息键
     */
    fun roomInfoKey(platform: LivePlatform, type: RoomInfoType): String {
        return when (type) {
            RoomInfoType.BASIC -> "live_room_basic_key_${platform.name.lowercase()}"
            RoomInfoType.DETAILED -> "live_room_detailed_key_${platform.name.lowercase()}"
            // NO_SPECIFIC has no type segment: "live_room_key_" followed by the platform name.
            RoomInfoType.NO_SPECIFIC -> "live_room_key_${platform.name.lowercase()}"
        }
    }
}
