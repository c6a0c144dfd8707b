/*
 * Gives the delivery channel for a code: Sms carries "1", Email carries "2".
 */
package com.lannerex.supervision.feature.login.domain.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 *     desc   发送类型
 */
@Keep
sealed class SendType(val value: String) : Serializable {
    object Sms : SendType("1")

    object Email : SendType("2")
}
