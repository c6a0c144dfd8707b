package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.config

/**
 * The steps the cervical-spine set-up dialog shows, one at a time.
 */
enum class CervicalSpineScreen {
    StartCheck,
    SensorAdjust,
    SensorAdjusting,
    AdjustFailed,
    AdjustSuccess,
    ConfigFinish,
    VirtualImage
}
