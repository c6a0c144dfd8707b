/*
 * Drives the login screen: it requests an SMS verification code, logs in with phone and code, and
 * publishes progress as one LoginState through LiveData. The screen passes LoginAction values to
 * dispatch, which launches a coroutine in viewModelScope. That coroutine collects the repository's
 * result flow and copies each emission into one field of the shared state. Failures and successful
 * logins are also reported to StatisticTracker. Construction clears any stored account, and only a
 * successful SMS login saves one.
 */
package com.lannerex.supervision.feature.login.presentation.login

import account.AccountManager2
import repository.AccountRepository2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.launch

class LoginViewModel(
    private val accountManager: AccountManager2,
    private val accountRepository: AccountRepository2,
) : BaseViewModel() {

    /**
     * Each update copies the current state and replaces a single field, so the other two
     * sub-states are kept.
     */
    private val mutableLoginState = MutableLiveData(LoginState())
    /**
     * Read-only view for observers; writes go only through mutableLoginState.
     */
    val loginState: LiveData<LoginState> = mutableLoginState.asLiveData()

    init {
        // Runs once per ViewModel instance, so opening the login screen drops any previously
        // stored account.
        accountManager.clearAccount()
    }

    /**
     * Each call launches its own coroutine, so overlapping requests both write fetchCodeState and
     * the last emission wins.
     */
    private fun getPhoneCode(codeAction: LoginAction.GetPhoneCode) = viewModelScope.launch {
        accountRepository.getPhoneCode(
            codeAction.phone,
            codeAction.fetchCodeType
        ).collect { result ->
            when {
                result.isLoading() -> {
                    mutableLoginState.updateValue {
                        it.copy(fetchCodeState = FetchCodeState.Loading)
                    }
                }

                // Success requires data to be exactly true; a successful result with null data
                // matches no branch and leaves fetchCodeState unchanged.
                result.isSuccess() && result.data == true -> {
                    mutableLoginState.updateValue {
                        it.copy(fetchCodeState = FetchCodeState.Success)
                    }
                }

                (result.isError() || result.data == false) -> {
                    // The failure is logged under the same login-result event the login flow uses,
                    // with the result code as the reason.
                    StatisticTracker.addProperty(
                        "Property_LOGIN_TYPE",
                        "LoginType_VERIFICATION"
                    )
                        .addProperty(
                            "Property_RESULT",
                            "Result_FAILED"
                        )
                        .addProperty(
                            "Property_FAIL_REASON",
                            result.code
                        )
                        .recordEvent(
                            "EventKey_SV1_LOGIN_RESULT",
                        )
                    mutableLoginState.updateValue {
                        it.copy(fetchCodeState = FetchCodeState.FetchCodeFailed(result.message))
                    }
                }
            }
        }
    }

    /**
     * The attempt event is recorded before the request starts, so it is counted even if the flow
     * never emits.
     */
    private fun loginWithSmsCode(action: LoginAction.LoginWithSmsCode) = viewModelScope.launch {
        StatisticTracker.addProperty(
            "Property_LOGIN_TYPE",
            "LoginType_VERIFICATION"
        )
            .recordEvent(
                "EventKey_SV1_LOGIN",
            )
        accountRepository.loginBySmsCode(action.phone, action.code).collect { result ->
            when {
                result.isLoading() -> {
                    mutableLoginState.updateValue {
                        it.copy(loginFetchState = FetchLoginState.Loading)
                    }
                }

                // Checked before isSuccess, so if both report true the result counts as a failure.
                result.isError() -> {
                    StatisticTracker.addProperty(
                        "Property_LOGIN_TYPE",
                        "LoginType_VERIFICATION"
                    )
                        .addProperty(
                            "Property_RESULT",
                            "Result_FAILED"
                        )
                        .addProperty(
                            "Property_FAIL_REASON",
                            result.code
                        )
                        .recordEvent(
                            "EventKey_SV1_LOGIN_RESULT",
                        )
                    mutableLoginState.updateValue {
                        it.copy(loginFetchState = FetchLoginState.FetchLoginFailed(result.message))
                    }
                }

                result.isSuccess() -> {
                    StatisticTracker.addProperty(
                        "Property_LOGIN_TYPE",
                        "LoginType_VERIFICATION"
                    )
                        .addProperty(
                            "Property_RESULT",
                            "Result_SUCCESSFULLY"
                        )
                        .recordEvent(
                            "EventKey_SV1_LOGIN_RESULT",
                        )
                    // The account is saved before LoggedIn is published, so an observer reacting
                    // to LoggedIn already finds it stored.
                    accountManager.saveAccount(result.data)

                    mutableLoginState.updateValue {
                        it.copy(loginFetchState = FetchLoginState.LoggedIn)
                    }
                }
            }
        }
    }

    /**
     * Entry point for the screen; any action type other than the two handled is ignored.
     */
    fun dispatch(action: LoginAction) {
        when (action) {
            is LoginAction.GetPhoneCode -> getPhoneCode(action)
            is LoginAction.LoginWithSmsCode -> loginWithSmsCode(action)
            else -> Unit
        }
    }
}
