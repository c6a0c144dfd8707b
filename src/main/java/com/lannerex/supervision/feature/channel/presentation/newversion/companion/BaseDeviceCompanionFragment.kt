/*
 * Base dialog fragment that runs the user-facing half of companion-device association and
 * publishes the outcome through associationAllowState. onCompanionDeviceFound takes the (allow,
 * IntentSender) pair, which matches the callback signature of
 * DeviceCompanionManager.startAssociation, and launches the system chooser. The launcher
 * registered in onCreate receives the chooser result, asks DeviceCompanionManager.instance to
 * start observing the chosen device, and sets ALLOW or NOT_ALLOW. onCreate must run before
 * onCompanionDeviceFound. Otherwise resultLauncher is still null and the chooser is silently
 * skipped.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.companion

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

abstract class BaseDeviceCompanionFragment : BaseDialogFragment() {
    /**
     * Null until onCreate registers it. A launch attempted before then does nothing because of the
     * safe call.
     */
    private var resultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Starts at IDLE. It becomes IDLE again before a chooser is shown, ALLOW after the user
     * confirms, and NOT_ALLOW on refusal, cancellation or any exception. As a StateFlow, assigning
     * the value it already holds emits nothing new.
     */
    val associationAllowState: MutableStateFlow<Int> = MutableStateFlow(RESULT_ASSOCIATION_IDLE)

    fun onCompanionDeviceFound(allow: Boolean, chooserLauncher: IntentSender?) {
        Timber.d("onCompanionDeviceFound:$allow,$chooserLauncher")
        try {
            if (allow) {
                // Resets to IDLE before the chooser so that an earlier ALLOW or NOT_ALLOW is not
                // taken as this attempt's outcome.
                associationAllowState.value = RESULT_ASSOCIATION_IDLE
                // When allow is true but the sender is null, the state stays IDLE and no UI is
                // shown.
                if (null != chooserLauncher) {
                    resultLauncher?.launch(IntentSenderRequest.Builder(chooserLauncher).build())
                }
            } else {
                associationAllowState.value = RESULT_ASSOCIATION_NOT_ALLOW
            }
        } catch (e: Throwable) {
            // Any exception from building or launching the request is reported as NOT_ALLOW.
            Timber.e(e, ("onCompanionDeviceFound"))
            associationAllowState.value = RESULT_ASSOCIATION_NOT_ALLOW
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because activity result launchers must be registered before the
        // fragment reaches STARTED.
        resultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult()
            ) { result ->
                Timber.i("registerForActivityResult:${result.resultCode}")
                // Any result other than RESULT_OK, including the user backing out of the chooser,
                // ends as NOT_ALLOW.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    val deviceToPair: BluetoothDevice? =
                        data?.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE)
                    val res =
                        DeviceCompanionManager.instance.onDeviceAssociateAllowed(
                            requireActivity(),
                            deviceToPair
                        )
                    Timber.i("启动观察设备状态:$res")
                    // The state becomes ALLOW whatever res is, for example even when the device
                    // was null. res is only logged.
                    associationAllowState.value = RESULT_ASSOCIATION_ALLOW
                } else {
                    associationAllowState.value = RESULT_ASSOCIATION_NOT_ALLOW
                }

            }
    }

    companion object {
        const val RESULT_ASSOCIATION_IDLE = 1
        const val RESULT_ASSOCIATION_ALLOW = 2
        const val RESULT_ASSOCIATION_NOT_ALLOW = 3
    }
}
