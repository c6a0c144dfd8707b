/*
 * Holds a reference to the userName property of the view states.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

internal val userNameProperty = TemplateUseFragmentViewStates::userName
