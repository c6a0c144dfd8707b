/*
 * Checks that both passwords match, then collects the repository's reset flow and turns each
 * result into a ResetNewPassworkState pushed through stateCallback on the main thread. Each call
 * launches its own coroutine in viewModelScope and returns its Job.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import repository.AccountRepository2
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResetNewPasswordViewModel(private val accountRepositoryNew: AccountRepository2) : BaseViewModel() {
    /**
     * msg and code are var fields on enum constants, so Failed is one shared instance whose values
     * each failure overwrites before dispatch.
     */
    enum class ResetNewPassworkState(var msg: String? = null, var code: Int? = 0) {
        Start, Success, Failed, NoSame
    }

    val stateCallback: LifecycleCallback<(ResetNewPassworkState) -> Unit> = LifecycleCallback()

    private fun dispatchState(state: ResetNewPassworkState) {
        stateCallback.dispatchOnMainThread { invoke(state) }
    }

    fun resetPassword(
        password: String,
        passwordAgain: String,
        phone: String,
        code: String,
    ): Job = viewModelScope.launch {
        // A mismatch is reported before any repository call, so no request is made.
        if (password != passwordAgain) {
            dispatchState(ResetNewPassworkState.NoSame)
            return@launch
        }
        accountRepositoryNew.resetPassword(
            phone,
            password,
            code
        ).collect { result ->
            when {
                // 处理Loading状态
                result.isLoading() -> {
                    dispatchState(ResetNewPassworkState.Start)
                }
                // Checked before isSuccess, so a result whose data is false is reported as Failed.
                result.isError() || result.data == false -> {
                    val state = ResetNewPassworkState.Failed
                    state.msg = result.message
                    state.code = result.code
                    dispatchState(state)
                }
                // 处理成功状态
                result.isSuccess() -> {
                    dispatchState(ResetNewPassworkState.Success)
                }

                else -> {}
            }
        }
    }

}
