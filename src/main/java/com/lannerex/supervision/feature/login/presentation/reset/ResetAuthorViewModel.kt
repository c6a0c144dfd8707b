/*
 * Drives a phone-verification flow for account reset. A view sends ResetAction values to dispatch,
 * and each one launches a coroutine in viewModelScope that collects a result stream from
 * AccountRepository2. Each emission is mapped onto either fetchCodeState or fetchResetState of one
 * shared ResetState held in mutableState. Observers read it only through the read-only state
 * LiveData. Verification outcomes are also recorded as analytics events through StatisticTracker.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.login.presentation.login.FetchCodeState
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.statistic.StatisticTracker
import repository.AccountRepository2
import kotlinx.coroutines.launch

class ResetAuthorViewModel(private val accountRepositoryNew: AccountRepository2) :
    BaseViewModel() {
    /**
     * Starts from a default ResetState, and every update copies it with one field changed, so the
     * fetch-code and verification fields change independently.
     */
    private val mutableState = MutableLiveData(ResetState())
    val state: LiveData<ResetState> = mutableState.asLiveData()
    fun dispatch(action: ResetAction) {
        when (action) {
            is ResetAction.GetPhoneCode -> fetchPhoneCode(action)
            is ResetAction.VerifyPhoneCode -> verifyPhoneCode(action)
        }
    }

    /**
     * Each call launches a separate collection, so two quick requests run at once and whichever
     * emits last sets fetchCodeState.
     */
    private fun fetchPhoneCode(codeAction: ResetAction.GetPhoneCode) = viewModelScope.launch {
        accountRepositoryNew.getPhoneCode(
            codeAction.phone,
            codeAction.fetchCodeType
        ).collect { result ->
            if (result.isLoading()) {
                mutableState.updateValue {
                    it.copy(fetchCodeState = FetchCodeState.Loading)
                }
            } else if (result.isSuccess() && result.data == true) {
                mutableState.updateValue {
                    it.copy(fetchCodeState = FetchCodeState.Success)
                }
            } else if (result.isError() || result.data == false) {
                mutableState.updateValue {
                    it.copy(fetchCodeState = FetchCodeState.FetchCodeFailed(result.message))
                }
            }
        }
    }

    private fun verifyPhoneCode(verifyAction: ResetAction.VerifyPhoneCode) = viewModelScope.launch {
        accountRepositoryNew.verifyPhoneCode(
            verifyAction.phone,
            verifyAction.fetchCodeType,
            verifyAction.code
        ).collect { result ->
            when {
                // Loading puts the verification field back to FetchResetIdle rather than into a
                // separate loading state.
                result.isLoading() -> {
                    mutableState.updateValue {
                        it.copy(fetchResetState = FetchResetState.FetchResetIdle)
                    }
                }

                // This is checked before isSuccess, so a successful result carrying false is
                // reported as a failure, while a success with null data falls through to the
                // success branch.
                result.isError() || result.data == false -> {
                    mutableState.updateValue {
                        it.copy(
                            fetchResetState = FetchResetState.FetchResetFailed(
                                result.message

                            )
                        )
                    }
                    // The failure event records result.code as its reason, while the success event
                    // below records only the outcome.
                    StatisticTracker
                            .addProperty("Property_RESULT", "Result_FAILED")
                            .addProperty("Property_FAIL_REASON", result.code)
                        .recordEvent("EventKey_SV1_PHONE_VERIFICATION_RESULT")
                }

                result.isSuccess() -> {
                    mutableState.updateValue {
                        it.copy(
                            fetchResetState = FetchResetState.FetchResetSuccess(
                                verifyAction.phone,
                                verifyAction.code
                            )
                        )
                    }
                    StatisticTracker.addProperty("Property_RESULT", "Result_SUCCESSFULLY")
                        .recordEvent("EventKey_SV1_PHONE_VERIFICATION_RESULT")
                }
            }
        }
    }
}
