/*
 * Kodein type token for EyeglassFrameFragmentViewModel.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import org.kodein.di.TypeReference

class EyeglassFrameFragmentViewModelRef : TypeReference<EyeglassFrameFragmentViewModel>()
