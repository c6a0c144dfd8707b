/*
 * Factory lambda that creates a new SVDeviceLogDownloadHelper each time it is invoked.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.feature.profile.presentation.feedback.handler.SVDeviceLogDownloadHelper

internal val SvDeviceLogDownloadHelperProvider = { SVDeviceLogDownloadHelper() }
