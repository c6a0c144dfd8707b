/*
 * A Kodein type token that carries RecordTranslateInfoViewModel's full type for dependency
 * lookups.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import org.kodein.di.TypeReference

class RecordTranslateInfoViewModelType :
    TypeReference<RecordTranslateInfoViewModel>()
