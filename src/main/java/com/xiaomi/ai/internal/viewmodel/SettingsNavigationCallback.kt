package com.xiaomi.ai.internal.viewmodel

import android.content.Context

/** Where the settings screen's rows lead; the hosting Activity implements it. */
interface SettingsNavigationCallback {
    fun navigateToConversationHistory(context: Context)
    fun navigateToRadioSource(context: Context)
    fun navigateToVoiceSelection(context: Context)
    fun navigateToMemoryRecord(context: Context)
    fun navigateToLearningGuide(context: Context)
}
