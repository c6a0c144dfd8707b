/*
 * Maps glass recording result codes to localized messages and wraps
 * MiWearRecordHandler.requestRecord for starting and stopping a recording. Each wrapper reports
 * its outcome through a callback of (success, code, message). Both wrappers follow the same path:
 * check the connection, suspend until the handler returns a result, then turn that result into a
 * callback. The helper adds its own negative codes for failures that happen before or instead of a
 * device reply. checkCameraJoint reads the operator's current state and warns the user by toast
 * when cameraJoint is set.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record

import com.lannerex.supervision.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestRecord
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.showToast
import timber.log.Timber

object MiWearRecordHelper {

    /**
     * Returns text from string resources for a code; codes 3 and 5 share one message, and any
     * unlisted code, for example 42, is formatted into the record_error_other string.
     */
    fun getErrorMessage(code: Int): String {
        val context = LibBaseApplication.instance

        return when (code) {
            1 -> context.getString(R.string.record_error_type_un_know)
            2 -> context.getString(R.string.record_error_lack_of_space)
            3, 5 -> context.getString(R.string.text_alipay_connect_tips)
            4 -> context.getString(R.string.record_error_not_in_recording)
            6 -> context.getString(R.string.record_error_call)
            7 -> context.getString(R.string.record_error_video)
            8 -> context.getString(R.string.record_error_camera_collaboration)
            9 -> context.getString(R.string.record_error_aivs)
            10 -> context.getString(R.string.record_error_record_ing)
            11 -> context.getString(R.string.record_error_battery_lower)
            12 -> context.getString(R.string.record_error_heat_toast)
            -1 -> context.getString(R.string.record_error_bt_disconnect)
            -2 -> context.getString(R.string.record_error_request_timeout)
            -3 -> context.getString(R.string.record_error_stop_timeout)
            else -> context.getString(R.string.record_error_other, code)
        }
    }


    /**
     * Returns true, after logging and showing the code-8 message as a short toast, only when the
     * operator is non-null, is connected, and its current state value has cameraJoint set; a null
     * operator, a null state value or a cleared flag gives false with no toast.
     */
    fun checkCameraJoint(deviceOperator: IDeviceOperator<O95StateLiveData>?): Boolean{
        if (deviceOperator?.isConnected() == true && deviceOperator.stateHolder.value?.cameraJoint == true) {
            Timber.w("it is in cameraJoint.")
            showToast(context = LibBaseApplication.instance, text = getErrorMessage(8), duration = android.widget.Toast.LENGTH_SHORT)
            return true
        }
        return false
    }

    /**
     * 开始录制
     * @param request RecordRequest
     * @param callback (Boolean, Int, String) -> Unit 回调函数，启动录制结果，第一个参数是否成功，第二个参数错误码，第三个参数错误信息
     */
    suspend fun startGlassRecord(
        request: RequestRecord.RecordType,
        deviceOperator: IDeviceOperator<O95StateLiveData>?,
        callback: (Boolean, Int, String) -> Unit
    ) {
        // A null or disconnected operator ends the call with code -1 before any request is sent.
        if (deviceOperator?.isConnected() != true) {
            callback(false, -1, getErrorMessage(-1))
            return
        }
        // Suspends until the handler returns a result for the start action.
        val result = MiWearRecordHandler.requestRecord(
            request,
            RequestRecord.RecordAction.Start,
            deviceOperator
        )

        Timber.d("startGlassRecord---result:$result")
        // A null result from the handler is reported as code -2.
        if (result == null) {
            callback(false, -2, getErrorMessage(-2))
            return
        }

        // Code 0 means success and is passed on with an empty message; any other code from the
        // device is forwarded together with its mapped text.
        if (result.code == 0) {
            callback(true, 0, "")
        } else {
            callback(false, result.code, getErrorMessage(result.code))
        }
    }

    /**
     * 停止录制
     * @param request RecordRequest
     * @param callback (Boolean, Int, String) -> Unit 回调函数，停止录制结果，第一个参数是否成功，第二个参数错误码，第三个参数错误信息
     */
    suspend fun stopGlassRecord(
        request: RequestRecord.RecordType,
        deviceOperator: IDeviceOperator<O95StateLiveData>?,
        callback: (Boolean, Int, String) -> Unit
    ) {
        // The same connection guard as in startGlassRecord, with code -1.
        if (deviceOperator?.isConnected() != true) {
            callback(false, -1, getErrorMessage(-1))
            return
        }
        val result = MiWearRecordHandler.requestRecord(
            request,
            RequestRecord.RecordAction.Stop,
            deviceOperator
        )

        Timber.d("stopGlassRecord---result:$result")
        // The branches are nested here rather than using an early return, but the callback values
        // match startGlassRecord: -2 for a null result, and 0 with empty text on success.
        if (result == null) {
            callback(false, -2, getErrorMessage(-2))
        } else {
            if (result.code == 0) {
                callback(true, 0, "")
            } else {
                callback(false, result.code, getErrorMessage(result.code))
            }
        }
    }

}
