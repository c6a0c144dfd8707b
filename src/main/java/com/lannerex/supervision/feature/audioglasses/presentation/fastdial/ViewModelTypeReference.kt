/*
 * Gives Kodein a type token for FastDialViewModel, used for the fragment's lookup.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import org.kodein.di.TypeReference

class ViewModelTypeReference : TypeReference<FastDialViewModel>()
