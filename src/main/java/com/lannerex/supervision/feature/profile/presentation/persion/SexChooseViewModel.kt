/*
 * Sends a new gender for the current user through the repository and reports each stage to
 * observers of editStateCallback on the main thread. chooseSex collects the repository flow. A
 * loading item dispatches Start. A success item writes the gender into the cached account and
 * saves it, then dispatches Success. Any other item dispatches Failed with that item's message.
 */
package com.lannerex.supervision.feature.profile.presentation.persion

import account.AccountManager2
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.MiscRepository

class SexChooseViewModel(
    private val accountManager: AccountManager2,
    private val miscRepository: MiscRepository
) : BaseViewModel() {

    val editStateCallback = LifecycleCallback<(EditSexState) -> Unit>()

    enum class EditSexState(var msg: String = "") {
        Start,
        Failed,
        Success
    }

    private fun dispatchCallback(editSexState: EditSexState) {
        editStateCallback.dispatchOnMainThread {
            invoke(editSexState)
        }
    }

    fun chooseSex(gender: Int): Job = viewModelScope.launch {
        miscRepository.editSex(accountManager.getUserId(), gender.toString()).collect {
            if (it.isLoading()) {
                dispatchCallback(EditSexState.Start)
            } else if (it.isSuccess()) {
                accountManager.getAccountFlow().value?.let { account ->
                    account.gender = gender
                    accountManager.saveAccount(account)
                }
                dispatchCallback(EditSexState.Success)
            } else {
                // Failed is a single enum constant, so msg is written onto that shared instance
                // and holds the latest failure text.
                dispatchCallback(EditSexState.Failed.apply {
                    msg = it.message.toString()
                })
            }
        }
    }
}
