/*
 * Annotation kept at runtime for classes or functions, carrying a sid, a login policy, a response
 * encryption flag, a path prefix and the signature keys to filter.
 */
package com.xiaomi.fitness.device.manager.cloud

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class Secret(
    val sid: String = "",
    val loginPolicy: Int = LOGIN_POLICY_NECESSARY,
    val encryptResponse: Boolean = true,
    val pathPrefix: String = "",
    val filterSignatureKeys: Array<String> = ["data"]
) {
    /**
     * Login policy codes 1 to 3, where the default in Secret is 2.
     */
    companion object {
        const val LOGIN_POLICY_UNNECESSARY = 1
        const val LOGIN_POLICY_NECESSARY = 2
        const val LOGIN_POLICY_MEYBE = 3
    }
}
