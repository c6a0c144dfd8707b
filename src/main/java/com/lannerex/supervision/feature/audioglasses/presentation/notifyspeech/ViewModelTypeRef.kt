/*
 * Kodein type token that keeps NotifySpeechViewModel available as a runtime type reference.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import org.kodein.di.TypeReference

class ViewModelTypeRef : TypeReference<NotifySpeechViewModel>()
