/*
 * File-private property reference to the showLoading member of NotifySpeechState.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

private val ShowLoadingProperty = NotifySpeechState::showLoading
