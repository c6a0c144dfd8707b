/*
 * Drives the phone-binding screen by collecting repository result flows in viewModelScope and
 * turning each emission into a BindPhoneState. Each state is pushed on the main thread through
 * mBindPhoneStateCallback. During a bind, loading, error and success map to Start, Failed and
 * Success. A code request maps to CodeSuccess or Failed. A successful bind saves the returned
 * account before Success goes out.
 */
package com.lannerex.supervision.feature.login.presentation.bind

import account.AccountManager2
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.login.presentation.useragreements.UserAgreementInteraction
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import repository.AccountRepository2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BindPhoneViewModel(
    private val accountRepositoryNew: AccountRepository2,
    private val accountManager: AccountManager2,
    private val userAgreementInteraction: UserAgreementInteraction
) : BaseViewModel() {

    val mBindPhoneStateCallback = LifecycleCallback<(BindPhoneState) -> Unit>()

    private fun dispatchBindPhoneState(state: BindPhoneState) {
        mBindPhoneStateCallback.dispatchOnMainThread {
            invoke(state)
        }
    }

    /**
     * 绑定数据
     */
    fun bindPhone(phone: String, code: String, identityType: String, identifier: String): Job =
        viewModelScope.launch {
            accountRepositoryNew.bindPhone(phone, code, identityType, identifier)
                .collect { value ->
                    if (value.isLoading()) {
                        dispatchBindPhoneState(BindPhoneState.Start)
                    } else if (value.isError()) {
                        // Failed is one shared enum instance, so the msg and code set here
                        // overwrite those left by any earlier failure.
                        val bindPhoneState = BindPhoneState.Failed
                        bindPhoneState.msg = value.message
                        bindPhoneState.code = value.code
                        dispatchBindPhoneState(bindPhoneState)
                    } else if (value.isSuccess()) {
                        // The account is saved before Success is dispatched.
                        accountManager.saveAccount(value.data)
                        dispatchBindPhoneState(BindPhoneState.Success)
                    }
                }
        }

    /**
     * 获取用户协议和隐私协议
     */
    fun getAgreementAndPrivacy(): Job = viewModelScope.launch {
        userAgreementInteraction.getAgreementAndPrivacy()
    }

    fun getPhoneCode(phone: String): Job = viewModelScope.launch {
        // A result whose data is false counts as a failure even when it is not an error. An
        // emission matching neither branch dispatches nothing.
        accountRepositoryNew.getPhoneCode(phone, "3").collect { value ->
            if (value.isSuccess() && value.data == true) {
                dispatchBindPhoneState(BindPhoneState.CodeSuccess)
            } else if (value.isError() || value.data == false) {
                // msg and code are both set from this result, replacing any earlier failure values.
                val codeState = BindPhoneState.Failed
                codeState.msg = value.message
                codeState.code = value.code
                dispatchBindPhoneState(codeState)
            }
        }
    }

    /**
     * Each constant is a single instance, so msg and code are mutable fields shared by every
     * receiver. They start as null and 0.
     */
    enum class BindPhoneState(var msg: String? = null, var code: Int? = 0) {
        Start, Success, Failed, CodeSuccess,
    }
}
