/*
 * Runs the privacy-withdrawal request and reports its progress to observers as WithDrawState
 * values. withDrawPrivacy looks up the user id and collects the repository's flow into
 * PrivacyResultCollector, which maps each DataResult to a state. States are dispatched on the main
 * thread through stateCallback. On success, a revoke action is recorded first, and Success is
 * dispatched 2500 ms later. Results with code 401 or 403 dispatch nothing.
 */
package com.lannerex.supervision.feature.profile.presentation.privacy

import account.AccountManager2
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.record.UserActionRecordUtil
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import repository.MiscRepository

class WithdrawFinalViewModel(
    private val accountManager: AccountManager2,
    private val miscRepository: MiscRepository
) : BaseViewModel() {


    /**
     * 注销结果及状态
     */
    val stateCallback = LifecycleCallback<(WithDrawState) -> Unit>()

    /**
     * 记录撤回隐私授权的用户行为，延时后通知注销成功
     */
    private fun checkIsNeedSendAppPrivicyRecord() {
        // GlobalScope keeps this job running even if the ViewModel is cleared, so the record and
        // the delayed Success are not cancelled.
        GlobalScope.launch {
            // The key is built as "UserPrivicyVersion_CN_" followed by the language string
            // resource.
            val key = String.format(
                "UserPrivicyVersion_%s_%s", "CN", LibBaseApplication.instance.getString(
                    ProfileResources.StringResources.hexaLanguage
                )
            )
            // When no version is stored under the key, an empty string is recorded.
            UserActionRecordUtil.recordUserAction(UserAction.PrivacyRevokeAction(MMKVUtils.getStringOrNull(key)  ?: ""))
            delay(2500)
            dispatchState(WithDrawState.Success)
        }
    }


    private fun dispatchState(state: WithDrawState) {
        stateCallback.dispatchOnMainThread {
            invoke(state)
        }
    }

    /**
     * 订阅注销流程
     */
    fun withDrawPrivacy() = viewModelScope.launch {
        accountManager.getUserId().toLong().run {
            // Inside run, `this` is the Long user id, so the collector needs the labelled
            // ViewModel reference.
            miscRepository.withdrawPrivacy(this).collect(PrivacyResultCollector(this@WithdrawFinalViewModel))
        }
    }

    private class PrivacyResultCollector(private val viewModel: WithdrawFinalViewModel) :
        FlowCollector<DataResult<Boolean>> {
        override suspend fun emit(value: DataResult<Boolean>) {
            when {
                value.isLoading() -> viewModel.dispatchState(WithDrawState.Start)
                value.isSuccess() -> {
                    viewModel.checkIsNeedSendAppPrivicyRecord()
                }

                // For these codes no state is dispatched, so observers remain on whatever state
                // they last received, usually Start.
                value.code == 401 || value.code == 403 ->{}

                else -> viewModel.dispatchState(
                    WithDrawState.Failed.apply {
                        // msg lives on the single Failed constant, so each failure overwrites the
                        // message for every holder of Failed.
                        msg = value.message
                    }
                )
            }

        }
    }

    /**
     * 隐私状态
     */
    enum class WithDrawState(var msg: String? = "") {
        Start, Failed, Success

    }



}
