/*
 * Handles home-screen widget broadcasts. Each tap action maps to either that target or a toast
 * code, based on AppWidgetHelper's support flags and the glasses model code. The result is passed
 * to the app's launch activity as the authority of a URI. Adding the first widget or removing the
 * last posts a start or stop event on a LiveEvents channel, and onUpdate redraws each widget
 * through AppWidgetHelper.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri

import app.eventbus.LiveEvents

import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

import timber.log.Timber

class AudioAppWidget : AppWidgetProvider() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and the
        // others, so the custom tap actions below are handled after it.
        super.onReceive(context, intent)
        Timber.e("onReceive ${intent?.action}")
        when (intent?.action) {
            // The find tap is gated on supportNotify; without it the app opens with the
            // not-supported toast code.
            AppWidgetConstants.WIDGET_TO_FIND -> launchAppWithAction(
                if (AppWidgetHelper.supportNotify) AppWidgetConstants.WIDGET_TO_FIND else AppWidgetConstants.WIDGET_TOAST_NO_SUP
            )

            AppWidgetConstants.WIDGET_TO_GAME -> launchGame() //跳游戏页面
            AppWidgetConstants.WIDGET_TO_AUTO -> launchAuto()
            AppWidgetConstants.WIDGET_TO_APP -> launchAppWithAction(AppWidgetConstants.WIDGET_TO_APP)
            AppWidgetConstants.WIDGET_TO_NOTIFY -> {
                val hasTts = NotifySpeechTools.queryTtsServices(LibBaseApplication.instance).isNotEmpty()
                // Examples: supportAuto true with no TTS service gives WIDGET_TOAST_NO_TTS, and
                // supportAuto false gives WIDGET_TOAST_NO_SUP whatever the TTS state.
                launchAppWithAction(
                    if (AppWidgetHelper.supportAuto && hasTts) AppWidgetConstants.WIDGET_TO_NOTIFY
                    else if (AppWidgetHelper.supportAuto) {
                        if (hasTts.not()) AppWidgetConstants.WIDGET_TOAST_NO_TTS else AppWidgetConstants.WIDGET_TO_APP
                    } else AppWidgetConstants.WIDGET_TOAST_NO_SUP
                )
            }
        }
    }

    /**
     * Gated on supportFind; an unsupported device whose model code is 6148 gets a device-specific
     * toast code instead of the generic one.
     */
    private fun launchAuto() {
        launchAppWithAction(
            if (AppWidgetHelper.supportFind) AppWidgetConstants.WIDGET_TO_AUTO
            else if (NotifySpeechTools.modelCode == "6148") AppWidgetConstants.WIDGET_TOAST_NO_SUP_DEVICE
            else AppWidgetConstants.WIDGET_TOAST_NO_SUP
        )
    }

    /**
     * Same fallback order as launchAuto, but gated on supportGame.
     */
    private fun launchGame() {
        launchAppWithAction(
            if (AppWidgetHelper.supportGame) AppWidgetConstants.WIDGET_TO_GAME
            else if (NotifySpeechTools.modelCode == "6148") AppWidgetConstants.WIDGET_TOAST_NO_SUP_DEVICE
            else AppWidgetConstants.WIDGET_TOAST_NO_SUP
        )
    }

    /**
     * The launch intent from getLaunchIntentForPackage carries FLAG_ACTIVITY_NEW_TASK, which
     * starting from the application context needs. When not connected no data is attached, so the
     * app simply opens; with no launch intent nothing happens.
     */
    private fun launchAppWithAction(action: String) {
        val router = LibBaseApplication.instance.packageManager?.getLaunchIntentForPackage(LibBaseApplication.instance.packageName)
        if (router != null) {
            if (AppWidgetHelper.connected) {
                router.data = Uri.parse(AppWidgetConstants.WIDGET_KEY).buildUpon()
                    .authority(action).build()
            }
            LibBaseApplication.instance.startActivity(router)
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        LiveEvents.getTypedChannel<String>(AppWidgetConstants.WIDGET_TO_STOP).post(AppWidgetConstants.WIDGET_TO_STOP)
        Timber.d("AudioAppWidget onDisabled")
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Timber.d("AudioAppWidget onDeleted")
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        Timber.d("AudioAppWidget onRestored")
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        LiveEvents.getTypedChannel<String>(AppWidgetConstants.WIDGET_TO_START).post(AppWidgetConstants.WIDGET_TO_START)
        Timber.d("AudioAppWidget onEnabled")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Timber.d("AudioAppWidget onUpdate $this")
        appWidgetIds.forEach { appWidgetId ->
            AppWidgetHelper.resetGlassesUrl()
            AppWidgetHelper.syncUpdateAppWidget(appWidgetId, appWidgetManager)
        }
    }

}
