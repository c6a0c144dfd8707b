/*
 * Kodein type reference that captures UserActionRecordInteractor as the type to bind or retrieve.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.library.base.record.UserActionRecordInteractor

import org.kodein.di.TypeReference

class UserActionRecordTypeRef : TypeReference<UserActionRecordInteractor>()
