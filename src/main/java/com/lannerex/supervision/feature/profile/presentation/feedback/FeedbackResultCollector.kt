/*
 * Consumes the feedback submission flow and turns each DataResult into a state update on the view
 * model. A loading result shows the fetching state. A success or an error first calls
 * MisManager.discoveryMis and then shows the success or network-error state.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.feature.profile.data.model.FeedbackResult
import com.lannerex.supervision.library.base.basecommon.extension.updateStateOnMain
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.xiaomi.mis.manager.MisManager
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class FeedbackResultCollector(
    private val model: QuestionFeedbackViewModel
) : FlowCollector<DataResult<FeedbackResult>> {
    /**
     * Checks run in the order loading, success, error, each returning early; a result that matches
     * none of them changes no state.
     */
    override suspend fun emit(result: DataResult<FeedbackResult>) {
        if (result.isLoading()) {
            model.statesLiveData.updateStateOnMain(FeedbackFetchingState)
            return
        }
        if (result.isSuccess()) {
            Timber.d("%s 提交反馈--->成功", "FEED_BACK_LOG")
            MisManager.discoveryMis()
            model.statesLiveData.updateStateOnMain(FeedbackSuccessState)
            return
        }
        if (result.isError()) {
            Timber.d("%s 提交反馈--->失败=%s", "FEED_BACK_LOG", result.message)
            MisManager.discoveryMis()
            model.statesLiveData.updateStateOnMain(FeedbackNetErrorState)
            return
        }
    }
}
