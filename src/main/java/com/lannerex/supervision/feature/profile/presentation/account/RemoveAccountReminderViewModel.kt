/*
 * Looks up the URL of the "cancellation-notice" legal document and passes it to a caller-supplied
 * callback.
 */
package com.lannerex.supervision.feature.profile.presentation.account

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.legal.LegalInfoInteractor
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class RemoveAccountReminderViewModel(
    private val legalInfoInteractor: LegalInfoInteractor
) : BaseViewModel() {


    /**
     * The request runs in viewModelScope and is cancelled when the view model is cleared. The five
     * optional arguments are passed as null.
     */
    fun loadCancellationNotice(callback: (String) -> Unit) = viewModelScope.launch {
        legalInfoInteractor.getLegalInfo("cancellation-notice",
            null, null, null, null, null,
            callback = {
                callback.invoke(it.url)
            }
        )
    }

}
