/*
 * Closed set of login identifier kinds, each a singleton object holding its own string code in
 * value.
 */
package com.lannerex.supervision.feature.login.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class IdentifierType(val value: String) : Serializable {
    object PhoneSms : IdentifierType("1")
    object Pwd : IdentifierType("2")
    object Wechat : IdentifierType("3")
    object PhoneNumberVerification:IdentifierType("4")
    object Mi : IdentifierType("5")
    object Weibo : IdentifierType("6")
    object QQ : IdentifierType("7")
    /**
     * Codes don't follow declaration order: PhoneBind, declared last, uses 9, below Google's 10.
     */
    object Google : IdentifierType("10")
    object FaceBook : IdentifierType("11")
    object PhoneBind : IdentifierType("9")

}
