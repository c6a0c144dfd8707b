package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean_

/**
 * 用于 UI 订阅读取列表按 fileCreateTime 正序,全局单例，不需要按照 userId 区分。
 */
internal suspend fun getO95AudioListFromDb(
    action: (List<AudioTranscriptionBean>) -> Unit
) = with(AudioTranscriptionDbHelper) {
    // Fires now and on every box change; each list, ordered by fileCreateTime, goes through
    // distinctByPath before action.
    getBoxFor()
        .query().order(AudioTranscriptionBean_.fileCreateTime) //查询加上排序
        .build()
        .subscribe()
        .observer { rawList: List<AudioTranscriptionBean> ->
            action.invoke(distinctByPath(rawList))
        }
}
