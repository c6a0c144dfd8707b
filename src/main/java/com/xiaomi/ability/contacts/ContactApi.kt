/*
 * Adapts the contact network client to IContactApi. Each call sends the fixed user, app, device
 * and user-agent values with the request and copies the reply into a spec response. A non-zero
 * code, or any Exception thrown on the way, becomes a NetworkError result instead of propagating
 * to the caller. The instance owns its network client, which is built from the optional token
 * provider, and close releases that client.
 */
package com.xiaomi.ability.contacts

import com.xiaomi.ability.contacts.network.ContactNetworkClient
import com.xiaomi.ability.contacts.network.TokenProvider
import com.xiaomi.ai.wear.spec.contacts.ContactDeleteRequest
import com.xiaomi.ai.wear.spec.contacts.ContactDeleteResponse
import com.xiaomi.ai.wear.spec.contacts.ContactUploadRequest
import com.xiaomi.ai.wear.spec.contacts.ContactUploadResponse
import com.xiaomi.ai.wear.spec.contacts.IContactApi
import com.xiaomi.ai.wear.spec.network.AiNetworkResult
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

/**
 * 基于 ContactNetworkClient 的 IContactApi 实现。
 */
class ContactApi(
    private val userId: String,
    private val appId: String,
    private val did: String,
    private val userAgent: String,
    private val tokenProvider: TokenProvider? = null,
) : IContactApi {

    companion object {
        private const val TAG = "=tel= ContactApi"
        private const val CODE_SUCCESS = 0
    }

    /**
     * Built with the instance, so one client serves both calls until close.
     */
    private val networkClient = ContactNetworkClient(tokenProvider)

    /**
     * networkClient is a val, so after close this instance has no way to get a new client.
     */
    fun close() {
        networkClient.close()
    }

    override suspend fun deleteContacts(request: ContactDeleteRequest): AiNetworkResult<ContactDeleteResponse> {
        return try {
            val networkResponse = networkClient.deleteContacts(userId, appId, did, userAgent, request)
            val response = ContactDeleteResponse(
                success = networkResponse.success,
                message = networkResponse.message,
                code = networkResponse.code
            )
            // Only code 0 counts as success. The server's success flag is copied but not
            // consulted, so a reply with success=true and code 3 still yields an error.
            if (response.code == CODE_SUCCESS) {
                aiLogi("=tel= ContactApi", "ct-d-s")
                AiNetworkResult.Success(response)
            } else {
                aiLogW("=tel= ContactApi", "ct-d-f: ${response.message}")
                AiNetworkResult.Error.NetworkError(Exception("Delete failed: ${response.message}"))
            }
        } catch (e: Exception) {
            aiLogE("=tel= ContactApi", "ct-d-e", e)
            AiNetworkResult.Error.NetworkError(e)
        }
    }

    override suspend fun uploadContacts(request: ContactUploadRequest): AiNetworkResult<ContactUploadResponse> {
        return try {
            // Rebuilds the request so that only key, encryptedData and isRecord from the caller's
            // request are passed to the client.
            val fixedRequest = ContactUploadRequest(
                key = request.key,
                encryptedData = request.encryptedData,
                isRecord = request.isRecord,
            )
            val networkResponse = networkClient.uploadContacts(userId, appId, did, userAgent, fixedRequest)
            val response = ContactUploadResponse(
                success = networkResponse.success,
                message = networkResponse.message,
                code = networkResponse.code
            )
            // This uses the same rule as delete: the outcome is decided by code 0 and not by the
            // success flag.
            if (response.code == CODE_SUCCESS) {
                aiLogi(TAG, "uploadContacts， upload contacts success")
                AiNetworkResult.Success(response)
            } else {
                aiLogi(TAG, "uploadContacts， upload contacts fail, msg = ${response.message}")
                AiNetworkResult.Error.NetworkError(Exception("Upload failed: ${response.message}"))
            }
        } catch (e: Exception) {
            aiLogE(TAG, "uploadContacts， upload contacts error, e = ${e.message}", e)
            AiNetworkResult.Error.NetworkError(e)
        }
    }
}
