/*
 * Actions FetchOnePieceTemplate and ParseTemplate each carry the Fragment from which the request
 * is made.
 */
package com.lannerex.supervision.feature.home.presentation.piece

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
sealed class OnePieceAction {
    data class FetchOnePieceTemplate(val fragment: Fragment): OnePieceAction()
    data class ParseTemplate(val fragment: Fragment): OnePieceAction()
}
