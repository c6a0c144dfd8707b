/*
 * Captures GlassDeviceApi as a generic type token for Kodein instance lookups.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import app.glass.api.GlassDeviceApi
import org.kodein.di.TypeReference

internal class EyeglassFrameSecondDependencyRef : TypeReference<GlassDeviceApi>()
