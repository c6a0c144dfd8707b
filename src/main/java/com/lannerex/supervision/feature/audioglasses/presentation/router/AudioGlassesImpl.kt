/*
 * Answers the IAudioGlassesApi calls of other modules, registered with ARouter under its route
 * path, by forwarding each call to a helper of this module. Notify-speech calls go to
 * NotifySpeechTools and ServiceChecker, and widget calls go to AppWidgetHelper and
 * AppWidgetUpdater. Phone-status and recording calls go to PhoneStatusStore and RecordingDbHelper.
 * The class keeps no state of its own.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetUpdater
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.service.NotifyService
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.db.bean.RecordingBean

/**
 * The audio glasses' services offered to other modules: the notify-speech listener, the home-screen
 * widget, the phone status kept for recording, and the recordings stored on the phone.
 */
@Route(path = "/audioglasses/AudioGlassesApi")
class AudioGlassesImpl : IAudioGlassesApi {
    override fun cleanPhoneStatusInfo() = PhoneStatusStore.clearStatus()

    override fun updateDeviceName(name: String) {
        AppWidgetHelper.partiallyUpdateDeviceName(name)
    }

    /**
     * The listener service is identified by its class name, the same name that
     * isNotifyServiceRunning checks.
     */
    override fun getNotifyServiceName(): String = NotifyService::class.java.name

    override fun stopNotifyService(context: Context) = NotifySpeechTools.switchNotifyService(context, false)

    override fun isNotifyPermissionGranted(context: Context): Boolean =
        NotifySpeechTools.isNotificationPermissionGranted(context)

    override fun toggleNotificationListenerService(context: Context) =
        NotifySpeechTools.toggleNotificationListenerService(context)

    override fun isNotifyServiceRunning(context: Context): Boolean =
        ServiceChecker.isServiceRunning(context, NotifyService::class.java.name)

    override fun getUserSpeechRateKey(): String = NotifySpeechTools.getUserSpeechRateKey()

    /**
     * Writes the shared modelCode property of NotifySpeechTools, so every later read of it sees
     * this model.
     */
    override fun setCurModel(model: String) {
        NotifySpeechTools.modelCode = model
    }

    /**
     * Copies the stored recordings into a new mutable list to match the interface's return type.
     */
    override fun getAllRecordList(): MutableList<RecordingBean> = RecordingDbHelper.listRecordings().toMutableList()

    override fun stopAppWidgetUpdate() = AppWidgetUpdater.stopUpdating()
}
