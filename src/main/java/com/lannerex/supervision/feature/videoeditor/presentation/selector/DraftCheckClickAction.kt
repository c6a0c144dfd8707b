/*
 * On each call, looks up the home module API through ServiceLocator and asks it to check draft
 * state for the fragment. It passes NoOpAction, so no follow-up runs.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.base.superhexainterfaces.home.IHomeModuleApi
import locator.ServiceLocator

class DraftCheckClickAction(
    private val fragment: MediaExplorerFragment
) {
    suspend operator fun invoke() {
        ServiceLocator.get(IHomeModuleApi::class.java).checkDraftState(
            fragment, NoOpAction
        )
    }
}
