/*
 * Runs the fragment's close action when launched, as a suspending call.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import android.view.View

class CloseActionLauncher(val view: View, val fragment: TemplateUseFragment) {

    suspend fun launch() {
        fragment.closeAction()
    }
}
