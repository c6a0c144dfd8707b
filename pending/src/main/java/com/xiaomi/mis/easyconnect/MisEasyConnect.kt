/*
 * Runs one advertise-and-connect session through a DeviceConnectManager and reports how it ends to
 * a single listener. init must run before startConnectFlow, which otherwise returns -1.
 * startConnectFlow sets isStartAdv, starts advertising with mLifecycleCallback and schedules a
 * timeout message on the connectMainTd looper. STAGE_INITIAL passes on a verification code or
 * reports authentication failure, and STAGE_FINISHED maps a status to a result code. The
 * compare-and-set on isStartAdv is shared by startConnectFlow, the stage callback and the timeout
 * handler, so advertising is stopped at most once per started flow.
 */
package com.xiaomi.mis.easyconnect

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.xiaomi.mis.easyconnect.ConnectionResultCode.CODE_CONN_AUTHENTICATION_FAILED
import com.xiaomi.mis.easyconnect.ConnectionResultCode.CODE_CONN_SUCCESS
import com.xiaomi.mis.easyconnect.ConnectionResultCode.CODE_CONN_TIMEOUT
import com.xiaomi.mis.easyconnect.EasyConnConstants.STAGE_FINISHED
import com.xiaomi.mis.easyconnect.EasyConnConstants.STAGE_INITIAL
import com.xiaomi.mis.easyconnect.connectflow.OnProcessLifecycleCallback
import com.xiaomi.mis.easyconnect.connectflow.OnProcessLifecycleCallback.OnProcessCommand
import com.xiaomi.mis.easyconnect.connectflow.device.DeviceConnectManager
import com.xiaomi.mis.easyconnect.utils.ThreadUtils
import com.xiaomi.mis.sdk_common.logger.MisLogger
import java.util.concurrent.atomic.AtomicBoolean

class MisEasyConnect private constructor() {

    /**
     * True while a flow is active; whichever of the timeout handler or a stage report clears it
     * first is the one that stops advertising.
     */
    private val isStartAdv = AtomicBoolean(false)
    /**
     * Kept so that stopAdv is called with the same type that startAdv used.
     */
    private var advType: Int = 0

    private var mManager: DeviceConnectManager? = null

    /**
     * Set only by onProcessCommand; while it is null, confirmConnect returns -1.
     */
    private var mCommand: OnProcessCommand? = null
    private var mListener: IEasyConnectListener? = null
    /**
     * Handles only MSG_TIME_OUT_CODE, and returns true for every message, so the looper treats
     * each message as handled.
     */
    private val mConnectHandler = Handler(ThreadUtils.connectMainTd.looper) { msg: Message ->
        if (msg.what == MSG_TIME_OUT_CODE) {
            if (isStartAdv.compareAndSet(true, false)) {
                mManager?.stopAdv(advType, null)
            } else {
                MisLogger.w(TAG, "already stop adv, ignore")
            }
            // The manager is released and a timeout result is reported even when the flag was
            // already cleared.
            mManager?.release()
            mListener?.apply {
                val resultCode: ConnectionResultCode = CODE_CONN_TIMEOUT
                onEasyConnectResult(resultCode.code, resultCode.message, Bundle())
            }
        }
        true
    }

    private val mLifecycleCallback = object : OnProcessLifecycleCallback {
        override fun onProcessCommand(command: OnProcessCommand) {
            mCommand = command
        }

        // connResult starts empty and is filled only by the STAGE_INITIAL branch.
        override fun onProcessLifecycleCallback(stage: Int, extraInfo: Bundle) {
            val connResult = Bundle()
            when (stage) {
                STAGE_FINISHED -> {
                    if (isStartAdv.compareAndSet(true, false)) {
                        // Cancelling the pending timeout keeps the handler from releasing the
                        // manager and reporting a timeout after this result.
                        mConnectHandler.removeMessages(MSG_TIME_OUT_CODE)
                        mManager?.stopAdv(advType, null)
                    } else {
                        MisLogger.w(TAG, "STAGE_FINISHED, not need stop adv")
                    }
                    // Bundle.getInt returns 0 for a missing key, which equals
                    // CODE_CONN_SUCCESS.code, so a missing status is reported as success.
                    val status: Int = extraInfo.getInt("status")
                    mListener?.apply {
                        if (status == CODE_CONN_SUCCESS.code) {
                            onEasyConnectResult(CODE_CONN_SUCCESS.code,
                                CODE_CONN_SUCCESS.message, connResult)
                        } else {
                            // For example, status -2 gives CODE_CONN_TIMEOUT, and an unlisted
                            // status such as 5 gives CODE_CONN_UNKNOWN (-9999).
                            val resultCode: ConnectionResultCode = ConnectionResultCode.fromCode(status)
                            onEasyConnectResult(resultCode.code, resultCode.message, connResult)
                        }
                    }
                }
                STAGE_INITIAL -> {
                    // The first stage report clears the flag, so a STAGE_FINISHED after
                    // STAGE_INITIAL only logs here and does not call stopAdv again.
                    if (isStartAdv.compareAndSet(true, false)) {
                        mConnectHandler.removeMessages(MSG_TIME_OUT_CODE)
                        mManager?.stopAdv(advType, null)
                    } else {
                        MisLogger.w(TAG, "STAGE_INITIAL, not need stop adv")
                    }
                    val verificationCode = extraInfo.getString("verificationCode") ?: ""
                    mListener?.apply {
                        if (verificationCode.isNotEmpty()) {
                            // let runs even when the name is absent, so a null value is stored
                            // under the key.
                            extraInfo.getString("key_remote_car_device_name").let {
                                connResult.putString("key_remote_car_device_name", it)
                            }
                            onEasyConnectInitial(verificationCode, connResult)
                        } else {
                            quitConnectFlow()
                            val resultCode: ConnectionResultCode = CODE_CONN_AUTHENTICATION_FAILED
                            onEasyConnectResult(resultCode.code, resultCode.message, connResult)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Returns -1 when no command has been delivered yet; otherwise it forwards isContinue and
     * returns 0.
     */
    fun confirmConnect(isContinue: Boolean, timeoutSeconds: Int): Int {
        val cmd: OnProcessCommand? = mCommand
        if (cmd == null) {
            MisLogger.w(TAG, "command is null")
            return -1
        }
        cmd.toConfirmCommend(isContinue)
        return 0
    }

    fun init(context: Context) {
        mManager = DeviceConnectManager.getInstance(context)
    }

    /**
     * timeoutSeconds: 总流程超时
     */
    fun startConnectFlow(
        advType: Int,
        timeoutSeconds: Int = 30000,
        listener: IEasyConnectListener,
    ): Int {
        MisLogger.i(TAG, "startConnectFlow enter")
        val manager = mManager
        if (manager == null) {
            MisLogger.w(TAG, "manager is null")
            return -1
        }
        // A second call while a flow is active returns -1 and keeps the existing listener and
        // advType.
        if (isStartAdv.compareAndSet(false, true)) {
            mListener = listener
            this.advType = advType
            val extra = Bundle()
            extra.putInt("key_connect_time_out", timeoutSeconds)
            manager.startAdv(advType, extra, mLifecycleCallback)
            // The delay is timeoutSeconds plus 30000 ms, so the default of 30000 fires after 60000
            // ms.
            mConnectHandler.sendEmptyMessageDelayed(MSG_TIME_OUT_CODE, (timeoutSeconds + 30000).toLong())
        } else {
            MisLogger.w(TAG, "already startConnectFlow, not support invoke again")
            return -1
        }

        return 0
    }

    fun quitConnectFlow() {
        MisLogger.i(TAG, "quitConnectFlow enter")
    }

    /**
     * onEasyConnectResult can come from the connectMainTd thread (timeout) or from whatever thread
     * the manager uses to call the lifecycle callback.
     */
    interface IEasyConnectListener {
        fun onEasyConnectInitial(verificationCode: String, bundle: Bundle)
        fun onEasyConnectResult(code: Int, message: String, bundle: Bundle)
    }

    companion object {

        private const val TAG = "MisEasyConnect"
        const val PROCESS_ALL_TIME: Long = 60000

        const val MSG_TIME_OUT_CODE: Int = 1

        /**
         * Created on first access; Kotlin's default lazy synchronizes that first creation.
         */
        @JvmStatic
        val mInstance by lazy {
            MisEasyConnect()
        }
    }
}
