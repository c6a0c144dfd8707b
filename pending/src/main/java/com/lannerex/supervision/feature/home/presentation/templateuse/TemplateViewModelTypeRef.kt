/*
 * Kodein type token for resolving TemplateUseFragmentViewModel with its full generic type.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import org.kodein.di.TypeReference

class TemplateViewModelTypeRef : TypeReference<TemplateUseFragmentViewModel>()
