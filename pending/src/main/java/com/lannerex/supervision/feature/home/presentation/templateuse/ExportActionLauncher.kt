/*
 * Runs the fragment's export action when launched, as a suspending call.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import android.view.View

class ExportActionLauncher(val view: View, val fragment: TemplateUseFragment) {

    suspend fun launch() {
        fragment.exportAction()
    }
}
