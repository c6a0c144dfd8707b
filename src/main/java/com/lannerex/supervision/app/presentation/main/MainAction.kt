/*
 * A sealed set of two data-free main-screen actions, so a when over them can be exhaustive.
 */
package com.lannerex.supervision.app.presentation.main

import androidx.annotation.Keep

@Keep
sealed class MainAction {
    object CloseAction : MainAction()

    object RefreshAction : MainAction()
}
