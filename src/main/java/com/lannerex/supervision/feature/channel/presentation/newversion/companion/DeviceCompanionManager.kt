/*
 * Wraps the system CompanionDeviceManager behind one shared instance. It creates, finds and
 * removes companion associations for a Bluetooth address and starts presence observation. Every
 * public method first calls ensureManager with an Activity, which fetches the service once and
 * keeps it. Below Android 13, ensureManager also writes that activity into the manager's private
 * mContext field by reflection. startAssociation builds a request filtered to one MAC and routes
 * it to associate on API 33+ or to associateLegacy below. Both report (true, IntentSender) on
 * success and (false, null) on failure. isAssociated and disassociate work with association ids on
 * 33+ and with MAC strings below.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.companion

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.companion.AssociationInfo
import android.companion.AssociationRequest
import android.companion.BluetoothDeviceFilter
import android.companion.CompanionDeviceManager
import android.companion.DeviceNotAssociatedException
import android.content.Context
import android.content.IntentSender
import android.os.Build
import androidx.annotation.RequiresApi
import timber.log.Timber
import java.util.concurrent.Executor

class DeviceCompanionManager {
    companion object {
        /**
         * Created on first access under a lock. Every caller shares the same cached system
         * manager.
         */
        val instance: DeviceCompanionManager by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            DeviceCompanionManager()
        }
        private const val TAG = "DeviceCompanionManager"
    }

    /**
     * Null until the first ensureManager call and never reset, so the service obtained with the
     * first activity is reused afterwards.
     */
    private var companionDeviceManager: CompanionDeviceManager? = null

    /**
     * Android 13及以上发起关联请求
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun associate(
        pairingRequest: AssociationRequest,
        onResult: (Boolean, IntentSender?) -> Unit
    ) {
        Timber.tag(TAG).i("associateRequest")
        //在当前线程直接执行回调的Executor
        val executor = Executor { runnable -> runDirectly(runnable) }
        companionDeviceManager?.associate(
            pairingRequest, executor, object : CompanionDeviceManager.Callback() {
                // Only logged. onResult is not called here, so the caller learns the outcome only
                // through onAssociationPending or onFailure.
                override fun onAssociationCreated(associationInfo: AssociationInfo) {
                    val associationId = associationInfo.id
                    val macAddress = associationInfo.deviceMacAddress
                    Timber.tag(TAG).i("onAssociationCreated:$associationId,$macAddress")
                }

                // The sender opens the system confirmation UI. Passing it with true leaves
                // launching it to the caller.
                override fun onAssociationPending(intentSender: IntentSender) {
                    Timber.tag(TAG).i("onAssociationPending")
                    onResult(true, intentSender)
                }

                override fun onFailure(error: CharSequence?) {
                    Timber.tag(TAG).w("onFailure:$error")
                    onResult(false, null)

                }
            }
        )
    }

    private fun runDirectly(runnable: Runnable) {
        runnable.run()
    }

    private fun associateLegacy(
        pairingRequest: AssociationRequest,
        onResult: (Boolean, IntentSender?) -> Unit
    ) {
        Timber.tag(TAG).i("associateRequestOlder:${companionDeviceManager}")
        // With the null Handler in the last argument, callbacks are delivered on the main thread.
        companionDeviceManager?.associate(
            pairingRequest, object : CompanionDeviceManager.Callback() {
                override fun onDeviceFound(chooserLauncher: IntentSender) {
                    Timber.tag(TAG).i("onDeviceFound")
                    onResult(true, chooserLauncher)
                }

                override fun onFailure(error: CharSequence?) {
                    Timber.tag(TAG).w("onFailure:$error")
                    onResult(false, null)
                }
            },
            null
        )
    }

    /**
     * Compares each association's MAC text case-insensitively with mac. A null mac never matches.
     * Below API 33, associations are only logged and the result is always null.
     */
    private fun findAssociation(mac: String?): AssociationInfo? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            companionDeviceManager?.myAssociations?.forEach {
                Timber.tag(TAG).i("Associations:$it")
                if ("${it.deviceMacAddress}" .equals(mac, true)) {
                    return it
                }
            }
        } else {
            Timber.tag(TAG)
                .i("Associations:${companionDeviceManager?.associations?.joinToString(",")}")

        }
        return null
    }

    /**
     * Replaces the manager's private mContext with the given activity. If the field is missing or
     * cannot be set, the exception is caught, logged, and the manager keeps its own context.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    private fun setPrivateContextField(
        companionDeviceManager: CompanionDeviceManager,
        context: Context
    ) {
        try {
            val companionDeviceManagerClass =
                CompanionDeviceManager::class.java
            val contextField = companionDeviceManagerClass.getDeclaredField("mContext")
            contextField.isAccessible = true
            contextField.set(companionDeviceManager, context)
            Timber.d("setPrivateContextField success")
        } catch (e: Throwable) {
            e.printStackTrace()
            Timber.d("setPrivateContextField No such field found.")
        }
    }

    /**
     * Only the first call does any work. Later calls ignore their activity, so any patched context
     * belongs to the first activity passed in.
     */
    private fun ensureManager(activity: Activity) {
        if (null == companionDeviceManager) {
            val deviceManager =
                activity.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager
            companionDeviceManager = deviceManager
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                setPrivateContextField(
                    deviceManager,
                    activity
                )
            }
        }
    }

    /**
     * 解除设备关联
     */
    fun disassociate(activity: Activity, mac: String) {
        Timber.tag(TAG).i("解除设备关联:$mac")
        ensureManager(activity)
        // On 33+ removal goes by the numeric association id found through findAssociation. Older
        // versions remove by MAC string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 未找到关联时右侧只创建lambda，不会执行
            findAssociation(mac)?.let {
                companionDeviceManager?.disassociate(it.id)
            } ?: {
                companionDeviceManager?.disassociate(mac)
            }
        } else {
            companionDeviceManager?.disassociate(mac)
        }
    }

    /**
     * 设备是否已关联
     * @return true-已关联，false-未关联
     */
    fun isAssociated(activity: Activity, mac: String?): Boolean {
        ensureManager(activity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val association = findAssociation(mac)
            return null != association
        } else {
            val isExist =
                companionDeviceManager?.associations?.find { it.equals(mac, true) } != null
            return isExist
        }
    }

    /**
     * 设备关联允许,开始监听设备状态
     * @return true-成功，false-失败
     */
    fun onDeviceAssociateAllowed(activity: Activity, device: BluetoothDevice?): Boolean {
        Timber.tag(TAG).i("onBtDeviceAssociateAllow")
        ensureManager(activity)
        // A null device, such as a chooser result without EXTRA_DEVICE, returns false before any
        // system call.
        if (null == device) {
            return false
        }

        // Presence observation exists only from API 31. Older versions observe nothing but still
        // return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                companionDeviceManager?.startObservingDevicePresence(device.address)
            } catch (e: DeviceNotAssociatedException) {
                Timber.tag(TAG).e(e, "设备未关联！")
                return false
            }
        }

        return true
    }

    fun startAssociation(
        activity: Activity, mac: String,
        onCompanionDeviceFound: (Boolean, IntentSender?) -> Unit
    ) {
        Timber.tag(TAG).d("startAssociation")
        ensureManager(activity)

        // Filtering on a single address limits what the system can offer in the chooser to that
        // one device.
        val deviceFilter: BluetoothDeviceFilter = BluetoothDeviceFilter.Builder()
            .setAddress(mac)
            .build()

        val pairingRequest: AssociationRequest = AssociationRequest.Builder()
            // Find only devices that match this request filter.
            .addDeviceFilter(deviceFilter)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            associate(pairingRequest, onCompanionDeviceFound)
        } else {
            associateLegacy(pairingRequest, onCompanionDeviceFound)
        }
    }
}
