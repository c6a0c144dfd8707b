/*
 * Actions the guide-page view model accepts; Init is the only one.
 */
package com.lannerex.supervision.app.presentation.splash

import androidx.annotation.Keep

@Keep
sealed class GuidePageAction {
    object Init : GuidePageAction()
}
