/*
 * Kodein type reference for Face2fTranslateViewModel that keeps its generic type at runtime.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import org.kodein.di.TypeReference

class ViewModelTypeRef : TypeReference<Face2fTranslateViewModel>()
