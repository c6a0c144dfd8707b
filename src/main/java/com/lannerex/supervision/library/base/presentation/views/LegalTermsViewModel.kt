/*
 * Turns a LegalTermsAction into a URL and hands it to an optional callback. handleAction picks the
 * path by action type: LegalTerms passes the action's fields to LegalInfoInteractor.getLegalInfo
 * and forwards the url of the result, while Permalink forwards the action's own url. Both paths
 * run in coroutines on viewModelScope, so nothing is delivered once that scope has been cancelled.
 */
package com.lannerex.supervision.library.base.presentation.views

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.legal.LegalInfoInteractor
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class LegalTermsViewModel constructor(private val legalInfoInteractor: LegalInfoInteractor) :
    BaseViewModel() {

    fun handleAction(action: LegalTermsAction, callback: ((String) -> Unit)? = null) {
        when (action) {
            is LegalTermsAction.LegalTerms -> getLegalInfo(action, callback)
            is LegalTermsAction.Permalink -> loadPermalink(action, callback)
        }
    }

    /**
     * The permalink needs no lookup, but it still goes through viewModelScope like the legal-terms
     * path.
     */
    private fun loadPermalink(
        action: LegalTermsAction.Permalink,
        callback: ((String) -> Unit)? = null
    ) =
        viewModelScope.launch {
            callback?.invoke(action.url)
        }

    private fun getLegalInfo(
        action: LegalTermsAction.LegalTerms,
        callback: ((String) -> Unit)? = null
    ) =
        viewModelScope.launch {
            // Only the url of the interactor's result reaches the caller; with a null callback the
            // result is dropped.
            legalInfoInteractor.getLegalInfo(
                termCode = action.termCode,
                language = action.language,
                productId = action.productId,
                platform = action.platform,
                platformVersion = action.platformVersion,
                version = action.version,
                callback = {
                    callback?.invoke(it.url)
                })
        }
}
