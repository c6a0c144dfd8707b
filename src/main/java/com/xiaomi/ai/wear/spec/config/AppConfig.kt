package com.xiaomi.ai.wear.spec.config

/**
 * APP configuration information
 * @param clientId：ClientId to be passed
 * @param clientSecret：ClientSecret to be passed
 * @param appKey：AppKey to be passed
 * @param signSecret：Signature salt
 * @param redirectUrl：Redirect url
 * @param trackConfig：Tracking configuration
 * @param cpvVersion：CPV version
 */
data class AppConfig(
    val clientId: String,
    val clientSecret: String,
    val appKey: String,
    val signSecret: String,
    val redirectUrl: String,
    val trackConfig: TrackConfig,
    val cpvVersion: Long? = null
){
    // Secrets are masked; ids show only their first four characters
    override fun toString(): String {
        // take(4) turns "abcdefgh" into "abcd***". An id shorter than four characters prints in
        // full. redirectUrl and trackConfig are printed unmasked.
        return "AppConfig(clientId=${clientId.take(4)}***, clientSecret=***, appKey=${appKey.take(4)}***, signSecret=***, redirectUrl=$redirectUrl, trackConfig=$trackConfig, cpvVersion=$cpvVersion)"
    }
}
