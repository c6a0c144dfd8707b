/*
 * A Kodein TypeReference subclass that keeps MediaExplorerFragmentViewModel in its generic
 * superclass, so the type can be read at runtime.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import org.kodein.di.TypeReference

class ViewModelTypeReference : TypeReference<MediaExplorerFragmentViewModel>()
