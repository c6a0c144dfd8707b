/*
 * Builds a new O95DeviceLogDownloadHelper on every invocation, so callers never share one through
 * this factory.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.feature.profile.presentation.feedback.handler.O95DeviceLogDownloadHelper

internal object O95DeviceLogDownloadHelperFactory : () -> O95DeviceLogDownloadHelper {

    override fun invoke() = O95DeviceLogDownloadHelper()
}
