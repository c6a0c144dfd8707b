/*
 * Holds one observable Float progress value for a video content page.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx

class VPVideoContentFragmentViewModel : BaseViewModelEx() {
    val progressLiveData = MutableLiveData<Float>()
}
