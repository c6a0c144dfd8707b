/*
 * Declares audio-glasses operations exposed through IModuleApi, covering phone status, device
 * naming, a notification listener service, speech settings, model selection and stored recordings.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.audioglasses

import android.content.Context

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi
import com.lannerex.supervision.library.db.bean.RecordingBean

interface IAudioGlassesApi : IModuleApi {

    fun cleanPhoneStatusInfo()

    fun updateDeviceName(name: String)
    /**
     * The notify-service methods below form one group, and all of them except getNotifyServiceName
     * need a Context.
     */
    fun getNotifyServiceName(): String
    fun stopNotifyService(context: Context)
    fun isNotifyPermissionGranted(context: Context): Boolean
    fun toggleNotificationListenerService(context: Context)
    fun isNotifyServiceRunning(context: Context): Boolean

    fun getUserSpeechRateKey(): String
    fun setCurModel(model: String)

    fun getAllRecordList(): MutableList<RecordingBean>
    fun stopAppWidgetUpdate()
}
