/*
 * Holds a reference to the shortVideoInfoImp property of the view states.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

internal val shortVideoInfoImpProperty = TemplateUseFragmentViewStates::shortVideoInfoImp
