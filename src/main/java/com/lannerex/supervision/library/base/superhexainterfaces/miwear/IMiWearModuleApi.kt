/*
 * Declares wearable-device operations exposed through IModuleApi: relaying assistant requests and
 * status, transfer, picture download and lookup, network cleanup, download-service state and
 * controller commands. Two of the methods suspend, so they need a coroutine, and hasDownload
 * returns a nullable StateFlow.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.miwear

import android.graphics.Bitmap

import androidx.fragment.app.Fragment

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi

import kotlinx.coroutines.flow.StateFlow

interface IMiWearModuleApi : IModuleApi {

    /**
     * Both ids are required, payload may be null, and cmd is a plain Int code.
     */
    fun requestAivsMultiModal(
        transactionId: String,
        requestId: String,
        payload: String?,
        cmd: Int
    )

    fun sendAivsInstruction()
    fun syncAivsStatus(voiceStatus: Int, deviceStatus: Int, ttsStatus: Int)
    fun startTrans(fragment: Fragment)
    suspend fun downloadPicByUrl(modelNum: String,url: String,needCheck: Boolean)
    /**
     * item defaults to null, but modelNum has no default, so callers must pass it, even when the
     * value is null.
     */
    fun getPngPath(location: String, key: String, item: String? = null, modelNum: String?): String?
    fun getBitmapFormFilePath(filePath: String?): Bitmap?
    fun getUrlFromContent(content: String,modelNum: String): String?
    suspend fun removeGoOrWifiAp()
    /**
     * 下载云数据服务的状态
     */
    fun isDownloadServiceRunning():Boolean

    /**
     * 是否已下载完成
     */
    fun hasDownload(): StateFlow<Boolean>?

    fun onReless()

    fun wakeupDevice()

    fun sendSystemSetproperty(name: String, value: String)

    fun sendWearableControllerAction(name: String, payload: String)

    fun sendWearableControllerExecute(directive: String)


    companion object{
        const val CODE_1 = 1
        const val CODE_2 = 2
        const val CODE_3 = 3
        const val CODE_4 = 4
    }
}
