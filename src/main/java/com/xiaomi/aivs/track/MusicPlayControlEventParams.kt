/*
 * Holds key strings and fixed values for two music events, each opened by its own tip identifier:
 * a favourite event first, then a play-result event.
 */
package com.xiaomi.aivs.track

object MusicPlayControlEventParams {
    const val EVENT_KEY_TIP = "tip"
    const val FAVOURITE_TIP = "1634.7.2.1.46059"
    const val AUDIO_TYPE = "audio_type"
    /**
     * This and the next constant are values rather than keys, as are the three RESULT_ strings
     * further down.
     */
    const val AUDIO_TYPE_MUSIC = "music"
    const val AUDIO_TYPE_STATION = "station"
    const val CP_RESOURCE_ID = "cp_resource_id"
    const val EXECUTE_RESULT = "execute_result"
    const val IS_COLLECT = "is_collect"

    /**
     * Starts the play-result group; REQUEST_ID uses the same "request_id" key string as the image
     * objects in this package.
     */
    const val PLAY_RESULT_TIP = "1634.7.1.1.46060"
    const val REQUEST_ID = "request_id"
    const val PLAY_PERCENT = "play_percent"
    const val PLAY_DURATION = "play_duration"
    const val LIST_OFFSET = "list_offset"
    const val PLAY_RESULT = "play_result"
    const val RESULT_SUCCESS = "success"
    const val RESULT_FAIL = "fail"

    // 点击暂停暂停播放
    const val RESULT_PAUSE = "pause"
}
