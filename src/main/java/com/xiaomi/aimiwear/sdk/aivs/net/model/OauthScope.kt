/*
 * Holds one OAuth scope with its id, name and description.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.model

data class OauthScope(val id: String, val name: String, val description: String)
