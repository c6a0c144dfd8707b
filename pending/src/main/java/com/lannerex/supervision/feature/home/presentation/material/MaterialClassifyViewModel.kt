package com.lannerex.supervision.feature.home.presentation.material

import androidx.lifecycle.LiveData
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.alvaza.ReplaceMediaState
import com.lannerex.supervision.library.alvaza.AlvaZaManager

class MaterialClassifyViewModel : BaseViewModel() {

    /**
     * Returns AlvaZaManager's own LiveData, so every observer sees one shared state.
     */
    val replaceMediaState: LiveData<ReplaceMediaState> = AlvaZaManager.replaceMediaState

}
