/*
 * Defines the platform codes sent as strings; Android is "1".
 */
package com.lannerex.supervision.feature.login.domain.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 *     desc   平台类型
 */
@Keep
sealed class Plateform(val value: String) : Serializable {
    object Android : Plateform("1")
}
