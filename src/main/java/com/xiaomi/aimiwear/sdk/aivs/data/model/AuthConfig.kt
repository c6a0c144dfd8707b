/*
 * Immutable credentials value whose string form masks the sensitive fields.
 */
package com.xiaomi.aimiwear.sdk.aivs.data.model

import androidx.annotation.Keep

@Keep
data class AuthConfig(
  val clientId: String,
  val clientSecret: String,
  val redirectUrl: String,
  val platformId: String,
  val deviceId: String,
) {
  /**
   * 重写 toString 方法，隐藏敏感字段
   */
  override fun toString(): String {
    // Only the first four characters of clientId and deviceId are printed (shorter values in
    // full); the secret is never printed.
    return "AuthConfig(" +
      "clientId=${clientId.take(4)}***, " +
      "clientSecret=***, " +
      "redirectUrl=$redirectUrl, " +
      "platformId=$platformId, " +
      "deviceId=${deviceId.take(4)}***" +
      ")"
  }
}
