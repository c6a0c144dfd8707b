/*
 * Immutable value holding a user id, service token and the isStating flag.
 */
package com.xiaomi.aimiwear.sdk.aivs.data.model

import androidx.annotation.Keep

@Keep
data class AccountConfig(
  val userId: String,
  val serviceToken: String,
  val isStating: Boolean,
)
