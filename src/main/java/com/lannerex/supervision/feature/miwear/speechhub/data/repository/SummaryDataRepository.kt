/*
 * Starts and polls server-side summary tasks. Each method returns a cold flow that runs one
 * service call on the IO dispatcher and emits a DataResult. Both requests carry from=glasses. A
 * server code of 200 maps to success and any other code maps to an error carrying the server
 * message. Thrown exceptions become error results that hold the exception.
 */
package com.lannerex.supervision.feature.miwear.speechhub.data.repository

import com.lannerex.supervision.feature.miwear.speechhub.data.model.ApiResponse
import com.lannerex.supervision.feature.miwear.speechhub.data.model.SummeryResultData
import com.lannerex.supervision.feature.miwear.speechhub.data.retrofit.service.SummaryApi
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class SummaryDataRepository(
    private val service: SummaryApi
) : TaskRepository {

    /**
     * createSummaryTask - Create summary task (repository-level)
     * Returns SummeryResultData? wrapped in DataResult
     */
    override suspend fun createSummaryTask(
        template: String,
        requestId: String,
        text: String,
        token: String,
        speakerFocusJson: String?,
        imagesJson: String?
    ): Flow<DataResult<SummeryResultData>> = flow<DataResult<SummeryResultData>> {
        Timber.i("requestSummary template: $template, requestId: $requestId")

        try {
            val params: MutableMap<String, String> = mutableMapOf()
            params["template"] = template
            params["text"] = text
            params["from"] = "glasses"
            // Optional fields are added only when non-null, so the request never carries these
            // keys without a value.
            speakerFocusJson?.let { params["speakerFocus"] = it }
            imagesJson?.let { params["images"] = it }
            // The !! turns a null response into a NullPointerException, which the catch below
            // emits as an error result.
            val result = service.createSummary(requestId, token, params)!!
            Timber.i("requestSummary: rawResponse $result")
            emit(
                when (result.code) {
                    // Only 200 counts as success, and data is passed through even if null; a code
                    // of 500, for example, yields an error with the server msg and code 500.
                    200 -> DataResult.success(result.data, result.code)
                    else -> DataResult.error(
                        result.msg,
                        null,
                        result.code
                    )
                }
            )
        } catch (e: Exception) {
            // Errors from this path have a null code and carry the exception, which sets them
            // apart from errors the server reports.
            emit(DataResult.error("createSummaryTask error: ${e.message}", null, null, e))
            Timber.e(e, "createSummaryTask failed")
        }
    }.flowOn(Dispatchers.IO)

    override suspend fun createTask(
        requestId: String,
        taskId: String,
        token: String
    ): Flow<DataResult<ApiResponse>> = flow<DataResult<ApiResponse>> {
        try {
            Timber.i("getSummaryResult requestId: $requestId , taskId: $taskId")
            val params: MutableMap<String, String> = mutableMapOf()
            params["taskId"] = taskId
            params["from"] = "glasses"
            val rawResponse = service.checkSummary(requestId, token, params)!!
            Timber.i("getSummaryResult: rawResponse $rawResponse")
            val apiResponse = (rawResponse)
            val result: DataResult<ApiResponse> = when {
                // The order of these branches matters: a 200 with content is success and carries
                // the whole response, while a 200 with null or empty content falls through to
                // loading, meaning the task has no result yet.
                apiResponse.code == 200 && apiResponse.content.isNotNullOrEmpty() -> DataResult.success(apiResponse, apiResponse.code)
                apiResponse.code == 200 -> DataResult.loading()
                else -> DataResult.error(apiResponse.msg, null, apiResponse.code)
            }
            emit(result)

        } catch (e: Exception) {
            // This has the same shape as the create-summary catch: a null code with the exception
            // attached, so the caller can tell network failures from server error codes.
            emit(DataResult.error("Network error: ${e.message}", null, null, e))
            Timber.e(e, "getSummaryResult failed")
        }
    }.flowOn(Dispatchers.IO)
}
