/*
 * Actions the tutorial view model accepts; Fetch starts loading the tutorial list.
 */
package com.lannerex.supervision.feature.home.presentation.tutorial

import androidx.annotation.Keep

@Keep
sealed class TutorialAction {

    object Fetch : TutorialAction()

}
