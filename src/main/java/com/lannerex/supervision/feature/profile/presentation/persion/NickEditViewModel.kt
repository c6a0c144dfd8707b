/*
 * Saves a new nickname through MiscRepository and reports progress as EditNickState values. Each
 * emission of the repository flow becomes Start, Success or Failed and is handed to
 * editNickStateCallback. On success the account is updated locally first.
 */
package com.lannerex.supervision.feature.profile.presentation.persion

import account.AccountManager2
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.MiscRepository

class NickEditViewModel(
    private val accountManager: AccountManager2,
    private val miscRepository: MiscRepository
) : BaseViewModel() {
    /**
     * Failed is a single enum instance, so its msg is overwritten on each failure and stays set
     * until the next one.
     */
    enum class EditNickState(var msg: String = "") {
        Start,
        Failed,
        Success
    }

    val editNickStateCallback = LifecycleCallback<(EditNickState) -> Unit>()


    private fun dispatchCallback(editNickState: EditNickState) {
        editNickStateCallback.dispatchOnMainThread {
            invoke(editNickState)
        }
    }


    fun saveNickName(nickName: String): Job = viewModelScope.launch {
        miscRepository.editNickName(accountManager.getUserId(), nickName).collect {
            when {
                it.isLoading() -> {
                    dispatchCallback(EditNickState.Start)
                }

                it.isSuccess() -> {
                    // The account is changed and saved before Success is sent; a null account
                    // value skips this but still reports Success.
                    accountManager.getAccountFlow().value?.let { account->
                        account.userName = nickName
                        accountManager.saveAccount(account)
                    }
                    dispatchCallback(EditNickState.Success)
                }

                else -> {
                    dispatchCallback(EditNickState.Failed.apply {
                        // A null message becomes the string "null".
                        msg = it.message.toString()
                    })
                }
            }

        }

    }


}
