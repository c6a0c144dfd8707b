/*
 * Holds the settings an authenticated call is made with: whether the response is encrypted, a path
 * prefix, filterSignatureKeys (by default just "data"), a sid and a login policy. equals and
 * hashCode are written out so that the array is compared by content.
 */
package com.xiaomi.fitness.device.manager.cloud

/**
 * present the params using for authcall.
 */
data class SecretData(
    val encryptResponse: Boolean,
    val pathPrefix: String,
    val filterSignatureKeys: Array<String> = arrayOf("data"),
    val sid: String,
    // 登录策略
    val loginPolicy: Int,
) {
    // Arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SecretData

        if (encryptResponse != other.encryptResponse) return false
        if (pathPrefix != other.pathPrefix) return false
        // contentEquals makes two instances whose key arrays were built separately but hold the
        // same strings compare equal, which a plain array comparison would not.
        if (!filterSignatureKeys.contentEquals(other.filterSignatureKeys)) return false
        if (sid != other.sid) return false
        return loginPolicy == other.loginPolicy
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, using contentHashCode so that
        // equal instances under equals above also hash alike.
        var result = encryptResponse.hashCode()
        result = 31 * result + pathPrefix.hashCode()
        result = 31 * result + filterSignatureKeys.contentHashCode()
        result = 31 * result + sid.hashCode()
        result = 31 * result + loginPolicy.hashCode()
        return result
    }
}
