/*
 * Closed set of two layout modes; FaceState starts with Default.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

sealed class LayoutWay {
    object Default : LayoutWay()
    object Alternate : LayoutWay()
}
