/*
 * Serializable upload body pairing a key with an encrypted payload string; isRecord is false
 * unless set.
 */
package com.xiaomi.ai.wear.spec.contacts

import kotlinx.serialization.Serializable

@Serializable
data class ContactUploadRequest(
        val key: String,
        val encryptedData: String,

        val isRecord:Boolean=false
)
