/*
 * Turns the repository's flows for sending and checking a phone code into ResetAuthorState values,
 * which listeners receive through stateCallback on the main thread. Each call launches its own
 * coroutine in viewModelScope, so results of overlapping calls can arrive in any order.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.login.presentation.bind.BindPhoneViewModel
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import repository.AccountRepository2
import kotlinx.coroutines.launch

class ResetAuthorViewModelold(private val accountRepositoryNew: AccountRepository2) : BaseViewModel() {


    /**
     * Enum constants are single shared instances, so msg and code on Failed keep the last
     * failure's values for every caller until they are overwritten.
     */
    enum class ResetAuthorState(var msg: String? = null, var code: Int? = 0) {
        Start, Success, Failed, CodeSuccess
    }

    val stateCallback = LifecycleCallback<(ResetAuthorState) -> Unit>()
    private fun dispatchState(state: ResetAuthorState) {
        stateCallback.dispatchOnMainThread { invoke(state) }
    }

    fun getPhoneCode(phone: String) = viewModelScope.launch {
        accountRepositoryNew.getPhoneCode(phone, "2")
            .collect { state ->
                when {
                    // A success whose data is true yields CodeSuccess, while any state matching
                    // neither branch, loading included, dispatches nothing.
                    state.isSuccess() && state.data == true -> dispatchState(ResetAuthorState.CodeSuccess)
                    state.isError() || state.data == false -> {
                        ResetAuthorState.Failed.msg = state.message
                        ResetAuthorState.Failed.code = state.code
                        dispatchState(ResetAuthorState.Failed)
                    }
                }
            }
    }

    fun phoneCodeVerify(phone: String, code: String) = viewModelScope.launch {
        accountRepositoryNew.verifyPhoneCode(phone, "2", code)
            .collect { state ->
                when {
                    state.isLoading() -> dispatchState(ResetAuthorState.Start)
                    // This branch comes before the success check, so a success carrying data false
                    // is reported as Failed.
                    state.isError() || state.data == false -> {
                        ResetAuthorState.Failed.apply {
                            msg = state.message
                            this.code = state.code
                        }.let(::dispatchState)
                    }

                    state.isSuccess() -> dispatchState(ResetAuthorState.Success)
                }
            }
    }
}
