package com.lannerex.supervision.feature.profile.presentation.help

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the help page's device list, as getHelpItems gives it for the current device model.
 */
class HelpViewModel : ViewModel() {
    private val faqs = MutableStateFlow(getHelpItems())
    val faqsList: StateFlow<List<HelpItem>> = faqs.asStateFlow()
}
