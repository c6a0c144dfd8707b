/*
 * Loads the user's feedback list through an MVI base view model. A FetchFeedbackList event is
 * routed by reduce into fetchTags, which queries the repository on a background coroutine and,
 * after a 200 ms pause, stores a non-empty result in the state. The caller's callback runs on both
 * success and error.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.MiWearBindRepository
import timber.log.Timber

class MyFeedBackViewModel(private val miWearBindRepository: MiWearBindRepository) :
    BaseMVIViewModel<MyFeedBackData, MyFeedBackEffect, MyFeedBackEvent>() {
    override fun createInitialState(): MyFeedBackData = MyFeedBackData()

    override fun reduce(oldState: MyFeedBackData, event: MyFeedBackEvent) {
        when (event) {
            is MyFeedBackEvent.FetchFeedbackList -> {
                // The state captured when the event arrives is passed along, so the later copy
                // starts from that snapshot rather than from the current state.
                fetchTags(oldState, event.modelId,event.call)
            }
        }
    }


    private fun fetchTags(
        oldState: MyFeedBackData,
        modelId: String,
        call: () -> Unit
    ) = viewModelScope.launch(Dispatchers.Default){
        Timber.d("fetchTags modelId: $modelId")
        // On success, call() runs at once, before the delayed state update lands.
        miWearBindRepository.getFeedbackListByUid(modelId, success = { result ->
            Timber.d("fetchTags : ${GsonUtils2.getGson().toJson(result)}")
            runCatching {
                viewModelScope.launch {
                    result.Data?.run {
                        // A null or empty Data list leaves the state unchanged.
                        if (isNotEmpty()) {
                            delay(200)
                            val newState = oldState.copy(this)
                            updateState(newState)
                        }
                    }
                }
            }.onFailure {
                Timber.d("fetchTags--error=${it.toLogString()}")
            }
            call()
        }, error = { err ->
            Timber.d("fetchTags fail!")
            viewModelScope.launch {
                delay(200)
                // The error path also waits 200 ms before signalling the caller.
                call()
            }
        })
    }

    companion object{
        private const val DELAY_MS = 200L
    }
}
