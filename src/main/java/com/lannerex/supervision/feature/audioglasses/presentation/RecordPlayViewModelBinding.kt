/*
 * Supplies a RecordPlayViewModel to Kodein, keyed by class in the requesting fragment's
 * ViewModelStore and created with a no-argument constructor on first use.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPlayViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object RecordPlayViewModelBinding :
    (NoArgSimpleBindingKodein<out Fragment>) -> RecordPlayViewModel {
    override fun invoke(binding: NoArgSimpleBindingKodein<out Fragment>): RecordPlayViewModel {
        // A fresh provider is built on each call, but the fragment's store keeps the model, so
        // earlier instances are still found.
        val provider =
            ViewModelProvider(binding.context, object :
                ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return RecordPlayViewModel() as T
                }

            })

        return provider[RecordPlayViewModel::class.java]
    }
}
