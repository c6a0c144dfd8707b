package com.lannerex.supervision.feature.audioglasses.presentation.appwidget

/**
 * Actions of the glasses widget: the click actions its views send to AudioAppWidget, the
 * start/stop events it posts, and the ones the app is opened with (as the authority of a
 * WIDGET_KEY uri).
 */
object AppWidgetConstants {
    const val WIDGET_KEY = "audiowidget://"
    const val WIDGET_TO_APP = "com.hexa.WIDGET_TO_APP"
    const val WIDGET_TO_GAME = "com.hexa.WIDGET_TO_GAME"
    const val WIDGET_TO_NOTIFY = "com.hexa.WIDGET_TO_NOTIFY"
    const val WIDGET_TO_AUTO = "com.hexa.WIDGET_TO_AUTO"
    const val WIDGET_TO_FIND = "com.hexa.WIDGET_TO_FIND"
    const val WIDGET_TO_START = "com.hexa.WIDGET_TO_START"
    const val WIDGET_TO_STOP = "com.hexa.WIDGET_TO_STOP"
    const val WIDGET_TOAST_NO_SUP = "com.hexa.WIDGET_TOAST_NO_SUP"
    const val WIDGET_TOAST_NO_SUP_DEVICE = "com.hexa.WIDGET_TOAST_NO_SUP_DEVICE"
    const val WIDGET_TOAST_NO_TTS = "com.hexa.WIDGET_TOAST_NO_TTS"
}
