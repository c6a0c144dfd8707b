/*
 * Empty class with no fields; @Keep stops code shrinking from removing or renaming it.
 */
package com.lannerex.supervision.feature.home.presentation.deviceadd

import androidx.annotation.Keep

@Keep
class DeviceAddState
