package com.lannerex.supervision.feature.videoeditor.presentation.selector

/**
 * Kinds of events that end the transfer-progress state the explorer keeps.
 */
object MediaTransmitProgressViewModel {
    enum class globalEventType { AppExit }
}
