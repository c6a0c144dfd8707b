/*
 * Captures the MediaExplorerO95ViewModel type for Kodein dependency lookups.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import org.kodein.di.TypeReference

class ViewModelTypeRef : TypeReference<MediaExplorerO95ViewModel>()
