package com.xiaomi.ai.wear.spec.contacts

import com.xiaomi.ai.wear.spec.common.TrackableAction

/**
 * @description 拨打电话能力接口。
 */
interface ICallService: TrackableAction {
    /**
     * 执行拨号操作。
     *
     * @param phoneNumber 待拨打号码。
     */
    suspend fun makeCall(phoneNumber: String)
}
