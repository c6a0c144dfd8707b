/*
 * Holds a reference to the endingList property of the view states.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

internal val endingListProperty = TemplateUseFragmentViewStates::endingList
