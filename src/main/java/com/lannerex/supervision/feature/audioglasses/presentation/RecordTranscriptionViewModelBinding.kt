/*
 * Resolves a RecordTranscriptionViewModel for the fragment passed through Kodein's no-argument
 * binding, leaving creation and caching to ViewModelProvider.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object RecordTranscriptionViewModelBinding :
    (NoArgSimpleBindingKodein<out Fragment>) -> RecordTranscriptionViewModel {
    override fun invoke(binding: NoArgSimpleBindingKodein<out Fragment>): RecordTranscriptionViewModel {
        val provider =
            ViewModelProvider(binding.context, object :
                ViewModelProvider.Factory {
                // The unchecked cast is sound only while the provider below requests
                // RecordTranscriptionViewModel. A request for another class would throw
                // ClassCastException where the result is used.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return RecordTranscriptionViewModel() as T
                }

            })

        return provider[RecordTranscriptionViewModel::class.java]
    }

}
