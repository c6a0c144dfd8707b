/*
 * Keeps an in-memory device model code and answers whether it is the O97 code 15360. isO97Model
 * works the code out from the stored server address, caches it in the shared field and resumes
 * with the comparison result. getDeviceModel and setDeviceModel read and overwrite that same
 * field, which stays empty until one of the two writers runs. isO97ModelBySn compares its argument
 * directly with 15360 and leaves the cache untouched.
 */
package com.lannerex.lib.channel.model

import com.lannerex.supervision.library.base.basecommon.config.WebUrls
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * 设备类型管理
 */
object DeviceTypeManager : AppCoroutineScope() {

    private var deviceModel: String = ""

    /**
     * 根据当前服务器地址推算设备型号
     */
    private fun resolveModelCode(): String {
        val baseUrlNew = MMKVUtils.getString(
            "BASE_URL_NEW",
            "https://service.example"
        )?.let { WebUrls.stripScheme(it) }
        // Any host outside the four listed regions, including a null read, maps to 12550.
        return when (baseUrlNew) {
            "us.service.example", "de.service.example", "ru.service.example", "sg.service.example" -> "15360"
            else -> "12550"
        }
    }

    /**
     * 获取设备型号
     */
    fun getDeviceModel(): String {
        Timber.d("deviceModel called > $deviceModel")
        return deviceModel;
    }

    /**
     * 使用deviceSn判断是否是O97 设备
     * @return 是否是O97设备
     */
    suspend fun isO97ModelBySn(deviceSn: String) =
        suspendCancellableCoroutine<Boolean> { cancellableContinuation ->
            cancellableContinuation.invokeOnCancellation {
                Timber.i("isO97Model invokeOnCancellation")
                cancellableContinuation.cancel()
            }
            // The result is decided at once from the argument alone.
            cancellableContinuation.resumeSafely(deviceSn=="15360", null)
        }

    /**
     * 根据服务器地址重新推算并保存deviceModel，判断是否是O97 设备
     * @return 是否是O97设备
     */
    suspend fun isO97Model() = suspendCancellableCoroutine<Boolean> { cancellableContinuation ->
        cancellableContinuation.invokeOnCancellation {
            Timber.i("isO97Model invokeOnCancellation")
            cancellableContinuation.cancel()
        }

        // Recomputed on every call, so it replaces any value set through setDeviceModel.
        deviceModel = resolveModelCode()
        Timber.d("isO97Model called after model:$deviceModel")
        cancellableContinuation.resumeSafely(deviceModel == "15360", null)
    }


    fun setDeviceModel(model: String) {
        Timber.d("setDeviceModel called model:$model")
        deviceModel = model
    }

}
