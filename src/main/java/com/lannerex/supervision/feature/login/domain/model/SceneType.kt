/*
 * Lists the scenes a verification code can be sent for, each carried as the string in value. The
 * class is sealed, so a when over these objects can be exhaustive.
 */
package com.lannerex.supervision.feature.login.domain.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 *     desc   发送验证码场景
 */
@Keep
sealed class SceneType(val value: String) : Serializable {
    object LoginIdBinding : SceneType("login_id_binding")

    object LoginIdChange : SceneType("login_id_change")

    object PasswordReset : SceneType("password_reset")

    object UserCancel : SceneType("user_cancel")

    object UserCancelThaw : SceneType("user_cancel_thaw")

    object UserRegister : SceneType("user_register")
}
