/*
 * Builds or reuses a RecordListViewModel in the ViewModelStore of the fragment that Kodein
 * supplies as the binding context.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordListViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object RecordListViewModelBinding :
    (NoArgSimpleBindingKodein<out Fragment>) -> RecordListViewModel {
    override fun invoke(binding: NoArgSimpleBindingKodein<out Fragment>): RecordListViewModel {
        val provider =
            ViewModelProvider(binding.context, object :
                ViewModelProvider.Factory {
                // Returns a new RecordListViewModel cast to T. The provider reaches this only when
                // it finds no stored instance for the requested class.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return RecordListViewModel() as T
                }

            })

        return provider[RecordListViewModel::class.java]
    }

}
