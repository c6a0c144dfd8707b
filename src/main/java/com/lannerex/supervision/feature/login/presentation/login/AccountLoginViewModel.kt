/*
 * Drives password login for a screen: handleAction passes a LoginWithAccount action to loginByPwd,
 * which collects the repository's result stream in viewModelScope. Each emitted result updates
 * fetchLoginState inside the single AccountLoginState held in mutableLoginState, and the UI
 * observes it through loginState. A success saves the account data before setting Success, and
 * both failure and success record an analytics result event.
 */
package com.lannerex.supervision.feature.login.presentation.login

import account.AccountManager2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.launch
import repository.AccountRepository2

class AccountLoginViewModel(
    private val accountRepositoryNew: AccountRepository2,
    private val accountManager: AccountManager2
) : BaseViewModel() {
    /**
     * Starts with a default AccountLoginState so observers get a value before any login is
     * attempted; it is private, so only this class writes it.
     */
    private val mutableLoginState = MutableLiveData(AccountLoginState())
    val loginState = mutableLoginState.asLiveData()
    /**
     * The coroutine belongs to viewModelScope, so collection stops when the view model is cleared;
     * the login-attempt event is recorded before any result arrives.
     */
    private fun loginByPwd(account: String, pwd: String) = viewModelScope.launch {
        StatisticTracker
                .addProperty("Property_LOGIN_TYPE", "LoginType_PASSWORD")
            .recordEvent("EventKey_SV1_LOGIN")
        accountRepositoryNew.loginWithPassword(account, pwd).collect { result ->
            when {
                result.isLoading() -> mutableLoginState.updateState {
                    copy(
                        fetchLoginState = FetchAccountLoginState.Loading
                    )
                }

                // result.message goes into the UI state, while result.code is sent as the failure
                // reason in the analytics event.
                result.isError() -> {
                    mutableLoginState.updateState {
                        copy(
                            fetchLoginState = FetchAccountLoginState.FetchLoginFailed(
                                result.message
                            )
                        )

                    }
                    StatisticTracker
                            .addProperty("Property_LOGIN_TYPE", "LoginType_PASSWORD")
                            .addProperty("Property_RESULT", "Result_FAILED")
                            .addProperty("Property_FAIL_REASON", result.code)
            .recordEvent("EventKey_SV1_LOGIN_RESULT")
                }

                result.isSuccess() -> {
                    // Called before the state becomes Success, so observers see Success only after
                    // saveAccount has returned.
                    accountManager.saveAccount(result.data)
                    mutableLoginState.updateState {
                        copy(
                            fetchLoginState = FetchAccountLoginState.Success
                        )
                    }
                    StatisticTracker
                            .addProperty("Property_LOGIN_TYPE", "LoginType_PASSWORD")
                            .addProperty("Property_RESULT", "Result_SUCCESSFULLY")
            .recordEvent("EventKey_SV1_LOGIN_RESULT")
                }
            }
        }
    }

    fun handleAction(action: AccountLoginAction) {
        // Only LoginWithAccount is handled; every other action is ignored.
        when (action) {
            is AccountLoginAction.LoginWithAccount -> {
                loginByPwd(action.account, action.password)
            }

            else -> {}
        }
    }
}
