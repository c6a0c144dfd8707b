/*
 * Forwards binding-process events, received as a BindCallback, to the BindDeviceCallback saved by
 * bind(), so bind() must run first; until then events are only logged. Each forward is wrapped in
 * try/catch, so an exception thrown by the callback is printed and the rest of the handler still
 * runs. Bind, connect and bond failures also go to reportBindFailure. onBindSuccess records the
 * did and sn and sets isBindSuccess before notifying. Unbinding funnels through the protected
 * unbind(code), which subclasses override.
 */
package com.xiaomi.fit.device.bind

import com.xiaomi.fit.device.extensions.logd
import com.xiaomi.fit.device.extensions.logi
import com.xiaomi.fitness.device.manager.BindDeviceCallback
import com.xiaomi.fitness.device.manager.OOBCallback
import com.xiaomi.fitness.device.manager.OnDeviceStatusListener
import com.xiaomi.fitness.device.manager.export.bean.WearableDeviceInfo
import com.xiaomi.fitness.device.model.api.DeviceBinder
import com.xiaomi.miwear.L
import com.xiaomi.wearable.wear.api.BindCallback
import com.xiaomi.wearable.wear.api.OOBResultListener

abstract class BaseDeviceBinder(
    protected val mDeviceInfo: WearableDeviceInfo
) : DeviceBinder, OnDeviceStatusListener, BindCallback {
    /**
     * Resolved from the runtime class, so subclasses log under their own name.
     */
    protected val TAG = this::class.java.simpleName

    /**
     * Empty until onBindSuccess stores the did the bind produced.
     */
    protected var mDid = ""

    var sn: String? = null

    protected var isBindSuccess = false

    private var reportBindStatus = false
    private var isRebind = false
    private var callback: BindDeviceCallback? = null
    private var mFrom = 0

    var bindCount = 0

    /**
     * Subclasses call this first; it replaces any earlier callback and clears reportBindStatus for
     * the new attempt.
     */
    override fun bind(from: Int, callback: BindDeviceCallback?) {
        mFrom = from
        this.callback = callback
        reportBindStatus = false
    }

    /**
     * Both this and revokeAuthorization pass code 0, and the base version returns the code
     * unchanged, so the result is 0 unless a subclass overrides it.
     */
    override suspend fun unbind(): Int? {
        logi(TAG, "device binder unbind request did = ${mDeviceInfo.did},model = ${mDeviceInfo.model}")
        return unbind(0)
    }

    protected open suspend fun unbind(code:Int) :Int? {
        return code
    }

    override suspend fun revokeAuthorization(): Int? = unbind(0)

    override fun cancel() {
        logi(TAG, "device binder cancel bind")
    }

    override fun onDisconnect(did: String?) {

    }

    override fun onConnectStart(did: String?) {
    }

    override fun onConnectSuccess(did: String?) {
    }

    /**
     * Only sets isRebind; the passed callback is not stored, so events still go to the one saved
     * by the last bind().
     */
    override fun rebind(callback: BindDeviceCallback?) {
        isRebind = true
    }

    protected fun isDeviceConnect(): Boolean {
        return false
    }

    open fun checkLogin(): Boolean {
        return true
    }

    /**
     * A null message is reported as an empty string, and the report still happens if the callback
     * throws.
     */
    override fun onBindFailure(code: Int, message: String?) {
        logi("device binder bind failure, code:$code>>message:$message")
        try {
            callback?.onBindFailure(code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        reportBindFailure(code, message ?: "")
    }

    override fun onConnectFailure(status: Int, message: String?) {
        // Runs the inherited implementation before forwarding.
        super.onConnectFailure(status, message)
        logi("device binder connect failure, message:$message")
        try {
            callback?.onConnectFailure(status)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        reportBindFailure(status, "connect failure")
    }

    override fun onBindSuccess(model: String, did: String, mac: String, sn: String?) {
        logd("device binder bind success, model:$model>>did:$did>>mac:$mac>>$sn")
        // State is set before notifying, so the did passed to the callback is the new one.
        mDid = did
        this.sn = sn
        isBindSuccess = true
        try {
            callback?.onBindSuccess(mDid);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLocalBindSuccess(model: String, did: String, mac: String, sn: String?, appDeviceId: String, appToken: ByteArray) {
        logi("device binder bind local success")
    }

    fun reportBindFailure(code: Int, message: String) {

    }

    override fun onBondSuccess() {
        logi("device binder bond success")
        try {
            callback?.onPairingSuccess(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBondFailure(status: Int) {
        logi("device binder bond failure")
        try {
            callback?.onPairingFailure(status)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        reportBindFailure(status, "bond failure")
    }

    override fun showOOB(code: String, listener: OOBResultListener) {
        logi("device binder showOOB:$code, safeCallback=$callback")
        try {
            // Wraps the listener so that a cancel or confirm on the shown code is relayed back to
            // it.
            callback?.showPairingCode(code, object : OOBCallback.Stub() {

                override fun onCanceled() {
                    listener.onCanceled()
                }

                override fun onConfirm() {
                    listener.onConfirm()
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun dismissOOB() {
        logi("device binder dismissOOB")
        try {
            callback?.dismissPairingCode()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showButtonConfirmDialog() {
        logi("device binder local device confirm show")
        try {
            // Button confirmation reuses the pairing-code dialog with an empty code and no result
            // callback.
            callback?.showPairingCode("", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismissButtonConfirmDialog() {
        logi("device binder local device confirm dismiss")
        try {
            callback?.dismissPairingCode()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConnectSuccess() {
        logi("device binder connect success")
        try {
            callback?.onConnectSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the two-argument overload, this one neither notifies the callback nor reports a
     * failure; it only logs.
     */
    override fun onConnectFailure(did: String?, errorCode: Int, retryTimes: Int) {
        L.i(TAG, "onConnectFailure() report device active did = $did, errorCode = $errorCode, retryTimes = $retryTimes")
        onReportActive(did)
    }

    private fun onReportActive(did: String?) {
        L.i(TAG, "onReportActive: did = $did, binderDid = $mDid, bindSuccess = $isBindSuccess, report = $reportBindStatus")
    }
}
