/*
 * Content type function that returns null for any item, so no items are told apart by type.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

object TemplateOptionsNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
