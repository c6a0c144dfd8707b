/*
 * Holds one-off UI events; ShowToast carries a message that may be null.
 */
package com.lannerex.supervision.feature.home.presentation.material

import androidx.annotation.Keep

@Keep
sealed class MaterialEvent {


    data class ShowToast(val msg: String?) : MaterialEvent()


}
