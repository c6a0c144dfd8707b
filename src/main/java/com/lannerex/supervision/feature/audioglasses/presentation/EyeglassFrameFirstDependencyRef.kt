/*
 * Captures BindRepository as a generic type token for Kodein instance lookups.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import org.kodein.di.TypeReference
import repository.BindRepository

internal class EyeglassFrameFirstDependencyRef : TypeReference<BindRepository>()
