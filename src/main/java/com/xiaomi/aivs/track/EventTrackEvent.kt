package com.xiaomi.aivs.track

/**
 * @info : 用户体验数据埋点事件
 */
enum class EventTrackEvent {
    //语音事件
    EXECUTE, ;
    constructor()

    // 点完全小写
    fun point(): String {
        // The reported event name is the lower-case constant name, e.g. EXECUTE is sent as
        // "execute".
        return this.name.lowercase()
    }
}
