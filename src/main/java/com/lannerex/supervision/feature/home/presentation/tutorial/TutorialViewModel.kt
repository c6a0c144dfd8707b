/*
 * Turns Fetch actions into a collection of repository results and folds each result into one
 * TutorialState exposed as LiveData. For each emitted result, fetchTutorialList copies the current
 * state with a new phase, so the list carries over through loading and failure updates.
 */
package com.lannerex.supervision.feature.home.presentation.tutorial

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import repository.TutorialRepository
import kotlinx.coroutines.launch

class TutorialViewModel(
    private val homeRepository: TutorialRepository
) : BaseViewModel() {

    private val mutableState = MutableLiveData(TutorialState())
    val state = mutableState.asLiveData()

    fun dispatch(action: TutorialAction) {
        when (action) {
            TutorialAction.Fetch -> {
                fetchTutorialList()
            }
        }
    }


    /**
     * Each call launches a new coroutine, so repeated Fetch dispatches collect side by side, and
     * whichever emits last sets the state.
     */
    private fun fetchTutorialList() = viewModelScope.launch {
        homeRepository.getTutorialData(null).collect {
            if (it.isLoading()) {
                mutableState.updateValue { state ->
                    state.copy(state = FetchTutorialState.Loading)
                }
            } else if (it.isSuccess()) {
                mutableState.updateValue { state ->
                    state.copy(
                        state = FetchTutorialState.Success,
                        list = it.data ?: listOf()
                    )
                }
            } else {
                // Any result that is neither loading nor success counts as a failure; the
                // previously loaded list is kept.
                mutableState.updateValue { state ->
                    state.copy(
                        state = FetchTutorialState.Failed(it.message)
                    )
                }
            }
        }
    }
}
