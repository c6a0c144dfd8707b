/*
 * Holds the legal-info screen state and, on the Default action, unbinds the currently bonded
 * device and records a privacy-revoke user action. handleAction dispatches to revokingPrivacy,
 * which runs in viewModelScope, looks up the bonded device and asks the current device decorator
 * to unbind it. The unbind callback turns Start, Failed and Success into LegalRevokingState values
 * written into the shared LiveData that the view observes through state. The user action is
 * recorded after the unbind call returns, whatever its result.
 */
package com.lannerex.supervision.feature.device.presentation.legal

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.lannerex.supervision.library.base.superhexainterfaces.home.IHomeModuleApi

import locator.ServiceLocator

import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class LegalInfoViewModel(private val userActionRecordInteractor: UserActionRecordInteractor) : BaseViewModel() {
    /**
     * Private mutable source of the state, starting from a default LegalInfoState; the view only
     * sees the read-only state below.
     */
    private val revokingStateLiveData = MutableLiveData<LegalInfoState>(LegalInfoState())
    val state: LiveData<LegalInfoState> = revokingStateLiveData.asLiveData()

    /**
     * Default starts the revoke flow, and each call launches a new coroutine, so repeated calls
     * can run unbinds at the same time.
     */
    fun handleAction(action : LegalInfoAction) {
        when(action) {
            is LegalInfoAction.Default -> {
                revokingPrivacy()
            }
        }
    }

    private fun revokingPrivacy() = viewModelScope.launch {
        // 反绑定
        val curDevice = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
        // With no bonded device the id falls back to 0L, and that id is used for both the unbind
        // call and the recorded action.
        val deviceId: Long = curDevice?.deviceId ?: 0L
        // If no decorator is current, the unbind is skipped and the state stays unchanged, but the
        // revoke action below is still recorded. Results other than the three shown leave the
        // state as it is.
        svDecorator?.unbindDevice(deviceId) { result ->
            when (result) {
                BleCons.UnBindState.Start -> {
                    revokingStateLiveData.updateState {
                        copy(revokingState = LegalRevokingState.RevokingState)
                    }
                }

                BleCons.UnBindState.Failed -> {
                    revokingStateLiveData.updateState {
                        copy(revokingState = LegalRevokingState.Failed(result.code, result.msg))
                    }
                }

                BleCons.UnBindState.Success -> {
                    // The saved bond device is cleared before RevokedState is published to
                    // observers.
                    svDecorator?.clearLastSavedBondDevice()
                    revokingStateLiveData.updateState {
                        copy(revokingState = LegalRevokingState.RevokedState)
                    }
                }

                else -> {}
            }
        }

        //记录撤销行为
        val useragreeData = ServiceLocator.get(IHomeModuleApi::class.java).getCachedPrivacyUseragreeData()
        // A missing cached privacy record or version gives an empty version string instead of
        // skipping the record.
        val version = useragreeData?.newPrivacy?.version ?: ""
        userActionRecordInteractor.recordUserAction(
            UserAction.DevicePrivacyRevokeAction(
                privacyVersion = version,
                deviceId = "${deviceId}"
            )
        )
    }

    /**
     * Read from the factory on every access instead of being cached, so each use gets whichever
     * decorator is current at that moment.
     */
    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getCurrentDecorator()

}
