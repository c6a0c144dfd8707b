/*
 * Pairs a result code with the OAuth scopes it returned.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.model

data class OauthScopeResult(val code: String, val scope: List<OauthScope>)
