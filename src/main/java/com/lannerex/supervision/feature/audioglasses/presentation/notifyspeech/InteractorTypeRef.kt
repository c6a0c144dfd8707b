/*
 * Subclassing Kodein's TypeReference keeps the full UserActionRecordInteractor type available at
 * runtime as a type token.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import org.kodein.di.TypeReference

class InteractorTypeRef :
    TypeReference<UserActionRecordInteractor>()
