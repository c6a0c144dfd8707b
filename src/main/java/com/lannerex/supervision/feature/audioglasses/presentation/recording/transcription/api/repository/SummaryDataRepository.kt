/*
 * Turns the two summary service calls into flows that each emit exactly one DataResult, with the
 * request run on the IO dispatcher. createSummaryTask sends a template and text and yields the
 * task data from the reply. getSummaryResult checks a task by id and yields loading while a 200
 * reply still lacks content. Any exception, including a null reply, becomes an error result
 * instead of escaping the flow.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.repository

import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model.ApiResponse
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model.SummeryResultData
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.service.SummaryApi
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class SummaryDataRepository(
    private val service: SummaryApi
) {

    /**
     * The flow is cold, so no request is sent until it is collected, and each new collection sends
     * a fresh request.
     */
    suspend fun getSummaryResult(
        requestId: String,
        taskId: String,
        token: String
    ): Flow<DataResult<ApiResponse>> = flow<DataResult<ApiResponse>> {
        try {
            Timber.i("getSummaryResult requestId: $requestId , taskId: $taskId")
            // A null reply throws here and is caught below, so it is reported as a network error.
            val rawResponse = service.checkSummary(requestId, token, mapOf("taskId" to taskId, "from" to "glasses"))!!
            Timber.i("getSummaryResult: rawResponse $rawResponse")
            // Code 200 with content gives success, code 200 with null or empty content gives
            // loading, and any other code, such as 500, gives an error carrying msg whatever the
            // content.
            val result: DataResult<ApiResponse> = if (rawResponse.code == 200 && rawResponse.content.isNotNullOrEmpty()) {
                DataResult.success(rawResponse, rawResponse.code)
            } else if (rawResponse.code == 200) {
                // Request succeeded but the summary has no content yet
                DataResult.loading()
            } else {
                DataResult.error(rawResponse.msg, null, rawResponse.code)
            }
            emit(result)
        } catch (e: Exception) {
            // The error code is null here, unlike server errors, which carry the reply code.
            emit(DataResult.error("Network error: ${e.message}", null, null, e))
            Timber.e(e, "getSummaryResult failed")
        }
    }.flowOn(Dispatchers.IO)

    suspend fun createSummaryTask(
        template: String,
        requestId: String,
        text: String,
        token: String
    ): Flow<DataResult<SummeryResultData>> = flow<DataResult<SummeryResultData>> {
        // Logged before the request; the text itself is kept out of the log.
        Timber.i("requestSummary template: $template, requestId: $requestId")
        try {
            val map = mapOf("template" to template, "text" to text, "from" to "glasses")
            val rawResponse = service.createSummary(requestId, token, map)!!
            Timber.i("requestSummary: rawResponse $rawResponse")
            // Only the code is checked; data is passed on unchanged, without testing its fields.
            val result: DataResult<SummeryResultData> = if (rawResponse.code == 200) {
                DataResult.success(rawResponse.data, rawResponse.code)
            } else {
                DataResult.error(rawResponse.msg, null, rawResponse.code)
            }
            emit(result)
        } catch (e: Exception) {
            // As in getSummaryResult, a null reply or thrown call lands here with a null code.
            emit(DataResult.error("createSummaryTask error: ${e.message}", null, null, e))
            Timber.e(e, "createSummaryTask failed")
        }
    }.flowOn(Dispatchers.IO)
}
