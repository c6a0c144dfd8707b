/*
 * Turns contact upload and delete HTTP responses into ContactUploadResponse or
 * ContactDeleteResponse results. Each public parse method reads the body as text, parses it into a
 * JSON object, and sends it to one of three parsers: standard bodies with status, msg and data;
 * error bodies with an object status plus version; and generic bodies judged by common keys and
 * the HTTP status. The upload and delete paths use identical rules and differ in result type and
 * logging. A failure while parsing or routing becomes a result with code -1 from the companion
 * factories.
 */
package com.xiaomi.ability.contacts.network

import com.xiaomi.ai.wear.spec.contacts.ContactDeleteResponse
import com.xiaomi.ai.wear.spec.contacts.ContactUploadResponse
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class ContactResponseParser {
    companion object {
        private const val LOG_TAG = "=tel= ContactResponseParser"

        /**
         * code -1 marks a local parse failure rather than a status taken from the server or
         * the HTTP layer.
         */
        fun makeExceptionResponse(message: String): ContactUploadResponse {
            return ContactUploadResponse(
                success = false,
                message = message,
                code = -1
            )
        }

        /**
         * Delete counterpart of makeExceptionResponse, using the same code -1 for local parse
         * failures.
         */
        fun makeDeleteExceptionResponse(message: String): ContactDeleteResponse {
            return ContactDeleteResponse(
                success = false,
                message = message,
                code = -1
            )
        }
    }

    /**
     * Shared by all parse methods; isLenient relaxes the syntax parseToJsonElement accepts.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * The body is read once here and passed down only as parsed JSON. Routing order matters: the
     * standard check runs first, so a numeric status with msg and data goes there even if a
     * version key is present. Only after that is an object status with version treated as an
     * error, and everything else falls to the generic parser with the HTTP status code.
     */
    suspend fun parseResponse(response: HttpResponse): ContactUploadResponse {
        val responseBody = response.bodyAsText()

        if (LOG_DEBUG) {
            mLogHooker?.d("$TAG_PREFIX$LOG_TAG", "开始解析响应")
        }

        return try {
            // A top-level array or primitive makes .jsonObject throw, so a body like [1] ends in
            // the catch below with code -1.
            val jsonObject = json.parseToJsonElement(responseBody).jsonObject

            when {
                isStandardSuccessResponse(jsonObject) -> parseStandardSuccessResponse(jsonObject)
                // An object-valued status together with a version marks an error response
                jsonObject.containsKey("status") && jsonObject["status"] is JsonObject &&
                        jsonObject.containsKey("version") ->
                    parseErrorResponse(jsonObject)
                else -> parseGenericResponse(jsonObject, response.status.value)
            }
        } catch (e: Exception) {
            aiLogE("响应解析失败 e=$e")
            // When the exception has no message, toString on null yields the text "null".
            makeExceptionResponse(e.message.toString())
        }
    }

    /**
     * Same routing as parseResponse but for delete results; when LOG_DEBUG is set, the raw body is
     * logged too.
     */
    suspend fun parseDeleteResponse(response: HttpResponse): ContactDeleteResponse {
        val responseBody = response.bodyAsText()

        if (LOG_DEBUG) {
            mLogHooker?.d("$TAG_PREFIX$LOG_TAG", "开始解析删除响应: $responseBody")
        }

        return try {
            val jsonObject = json.parseToJsonElement(responseBody).jsonObject

            when {
                isStandardSuccessResponse(jsonObject) -> parseStandardDeleteSuccessResponse(jsonObject)
                // An object-valued status together with a version marks an error response
                jsonObject.containsKey("status") && jsonObject["status"] is JsonObject &&
                        jsonObject.containsKey("version") ->
                    parseDeleteErrorResponse(jsonObject)
                else -> parseGenericDeleteResponse(jsonObject, response.status.value)
            }
        } catch (e: Exception) {
            aiLogE("删除响应解析失败", e)
            makeDeleteExceptionResponse(e.message.toString())
        }
    }

    // Standard responses carry status, msg and data, with a status that is not a JSON string
    private fun isStandardSuccessResponse(jsonObject: JsonObject): Boolean {
        // A numeric, boolean or null status passes the last check; a quoted status such as "200"
        // sends the body to the later branches.
        return jsonObject.containsKey("status") &&
                jsonObject.containsKey("msg") &&
                jsonObject.containsKey("data") &&
                jsonObject["status"]?.jsonPrimitive?.isString != true
    }

    private fun parseStandardSuccessResponse(jsonObject: JsonObject): ContactUploadResponse {
        // Status is taken only from a primitive holding an integer, e.g. 200 gives 200. Anything
        // else gives 0.
        val status = try {
            // Values such as 2.5, true or null give 0 because toIntOrNull rejects their content.
            jsonObject["status"]?.let { element ->
                (element as? JsonPrimitive)?.content?.toIntOrNull() ?: 0
            } ?: 0
        } catch (e: Exception) {
            0
        }

        // A msg that is an object or array makes jsonPrimitive throw, which ends in the caller's
        // catch with code -1; a JSON null msg becomes the text "null".
        val msg = jsonObject["msg"]?.jsonPrimitive?.content ?: ""

        // Only a string primitive that is exactly "true" or "false" is read; toBooleanStrictOrNull
        // is case-sensitive, so "TRUE" gives false, and a non-string data also gives false.
        val data = try {
            jsonObject["data"]?.let { element ->
                (element as? JsonPrimitive)?.takeIf { it.isString }?.content?.toBooleanStrictOrNull() ?: false
            } ?: false
        } catch (e: Exception) {
            false
        }

        if (LOG_DEBUG) {
            mLogHooker?.d("$TAG_PREFIX$LOG_TAG", "解析标准成功响应: status=$status, msg=$msg, data=$data")
        }

        // success follows data alone, so status 200 with data "false" still reports failure, and
        // code is the body status rather than the HTTP status.
        return ContactUploadResponse(
            success = data,
            message = msg,
            code = status
        )
    }

    /**
     * Error results are always unsuccessful. code carries the code from the body, not the
     * HTTP status.
     */
    private fun parseErrorResponse(jsonObject: JsonObject): ContactUploadResponse {
        // The routing check in the public parse methods has already ensured that status is an
        // object, so this conversion succeeds.
        val status = jsonObject["status"]?.jsonObject
        // Only a string holding an integer yields a code,
        // otherwise 0.
        val code = try {
            // For example, "500" as a string gives 500, but a bare number 500 gives 0.
            status?.get("code")?.let { element ->
                (element as? JsonPrimitive)?.takeIf { it.isString }?.content?.toIntOrNull() ?: 0
            } ?: 0
        } catch (e: Exception) {
            0
        }

        // A non-primitive error_type or error_details makes jsonPrimitive throw, which ends in the
        // caller's catch with code -1.
        var errorType = status?.get("error_type")?.jsonPrimitive?.content ?: ""
        val errorDetails = status?.get("error_details")?.jsonPrimitive?.content ?: ""

        aiLogW("错误响应: code=$code, errorType=$errorType")

        // Details take precedence over type: empty details with type "AUTH" gives "AUTH", and when
        // both are empty the message is "Unknown error".
        val finalMessage = errorDetails.ifEmpty { errorType.ifEmpty { "Unknown error" } }

        return ContactUploadResponse(
            success = false,
            message = finalMessage,
            code = code
        )
    }

    /**
     * success is decided by the first key present, not the first usable one: a body with a numeric
     * success and a string ok of "true" still gives false, because ok is never checked. With
     * neither key, the HTTP status decides, so 204 gives true and 404 gives false.
     */
    private fun parseGenericResponse(jsonObject: JsonObject, httpStatus: Int): ContactUploadResponse {
        if (LOG_DEBUG) {
            mLogHooker?.d("$TAG_PREFIX$LOG_TAG", "解析通用响应: $jsonObject")
        }

        val success = when {
            jsonObject.containsKey("success") -> try {
                jsonObject["success"]?.let { element ->
                    (element as? JsonPrimitive)?.takeIf { it.isString }?.content?.toBooleanStrictOrNull() ?: false
                } ?: false
            } catch (e: Exception) {
                false
            }

            jsonObject.containsKey("ok") -> try {
                jsonObject["ok"]?.let { element ->
                    (element as? JsonPrimitive)?.takeIf { it.isString }?.content?.toBooleanStrictOrNull() ?: false
                } ?: false
            } catch (e: Exception) {
                false
            }

            else -> httpStatus in 200..299
        }

        // Message keys are tried in the order message, msg, error; with none present, a body {} at
        // HTTP 200 gives "Success", and at 500 it gives "Error".
        val message = when {
            jsonObject.containsKey("message") ->
                jsonObject["message"]?.jsonPrimitive?.content ?: ""

            jsonObject.containsKey("msg") ->
                jsonObject["msg"]?.jsonPrimitive?.content ?: ""

            jsonObject.containsKey("error") ->
                jsonObject["error"]?.jsonPrimitive?.content ?: ""

            else -> if (success) "Success" else "Error"
        }

        // Generic results carry the HTTP status as code, unlike the other two shapes, which take
        // their code from the body.
        return ContactUploadResponse(
            success = success,
            message = message,
            code = httpStatus
        )
    }

    /**
     * Same status, msg and data rules as parseStandardSuccessResponse, producing a delete result
     * whose success follows data.
     */
    private fun parseStandardDeleteSuccessResponse(jsonObject: JsonObject): ContactDeleteResponse {
        val status = try {
            jsonObject["status"]?.let { element ->
                (element as? JsonPrimitive)?.content?.toIntOrNull() ?: 0
            } ?: 0
        } catch (e: Exception) {
            0
        }

        val msg = jsonObject["msg"]?.jsonPrimitive?.content ?: ""

        val data = try {
            jsonObject["data"]?.let { element ->
                (element as? JsonPrimitive)?.takeIf { it.isString }?.content?.toBooleanStrictOrNull() ?: false
            } ?: false
        } catch (e: Exception) {
            false
        }

        if (LOG_DEBUG) {
            mLogHooker?.d("$TAG_PREFIX$LOG_TAG", "解析标准删除成功响应: status=$status, msg=$msg")
        }

        return ContactDeleteResponse(
            success = data,
            message = msg,
            code = status
        )
    }

    /**
     * Mirrors parseErrorResponse: the result is always unsuccessful, code comes only from a string
     * integer in status.code, and the message comes from error_details, then error_type, then
     * "Unknown error".
     */
    private fun parseDeleteErrorResponse(jsonObject: JsonObject): ContactDeleteResponse {
        val status = jsonObject["status"]?.jsonObject
        val code = try {
            status?.get("code")?.let { element ->
                (element as? JsonPrimitive)?.takeIf { it.isString }?.content?.toIntOrNull() ?: 0
            } ?: 0
        } catch (e: Exception) {
            0
        }

        var errorType = status?.get("error_type")?.jsonPrimitive?.content ?: ""
        val errorDetails = status?.get("error_details")?.jsonPrimitive?.content ?: ""

        aiLogW("删除错误响应: code=$code, errorType=$errorType, errorDetails=$errorDetails")

        val finalMessage = errorDetails.ifEmpty { errorType.ifEmpty { "Unknown error" } }

        return ContactDeleteResponse(
            success = false,
            message = finalMessage,
            code = code
        )
    }

    /**
     * Mirrors parseGenericResponse: success comes from success, then ok, then a 2xx HTTP status;
     * the message comes from message, msg or error, or else a default; code is the HTTP status.
     */
    private fun parseGenericDeleteResponse(jsonObject: JsonObject, httpStatus: Int): ContactDeleteResponse {
        if (LOG_DEBUG) {
            mLogHooker?.d("$TAG_PREFIX$LOG_TAG", "解析通用删除响应: $jsonObject")
        }

        val success = when {
            jsonObject.containsKey("success") -> try {
                jsonObject["success"]?.let { element ->
                    (element as? JsonPrimitive)?.takeIf { it.isString }?.content?.toBooleanStrictOrNull() ?: false
                } ?: false
            } catch (e: Exception) {
                false
            }

            jsonObject.containsKey("ok") -> try {
                jsonObject["ok"]?.let { element ->
                    (element as? JsonPrimitive)?.takeIf { it.isString }?.content?.toBooleanStrictOrNull() ?: false
                } ?: false
            } catch (e: Exception) {
                false
            }

            else -> httpStatus in 200..299
        }

        val message = when {
            jsonObject.containsKey("message") ->
                jsonObject["message"]?.jsonPrimitive?.content ?: ""

            jsonObject.containsKey("msg") ->
                jsonObject["msg"]?.jsonPrimitive?.content ?: ""

            jsonObject.containsKey("error") ->
                jsonObject["error"]?.jsonPrimitive?.content ?: ""

            else -> if (success) "Success" else "Error"
        }

        return ContactDeleteResponse(
            success = success,
            message = message,
            code = httpStatus
        )
    }
}
