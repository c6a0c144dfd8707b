/*
 * Exposes the view model held by RecordViewModelHolder to a Kodein binding with a Fragment
 * context, registering it in that fragment's ViewModelStore.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPageViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordViewModelHolder
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object RecordPageViewModelBinding : (NoArgSimpleBindingKodein<Fragment>) -> RecordPageViewModel {
    override fun invoke(provider: NoArgSimpleBindingKodein<Fragment>): RecordPageViewModel {
        return ViewModelProvider(provider.context, object :
            ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // Instead of constructing a model, create hands back the holder's current
                // viewModel; it is read only when the store lacks a RecordPageViewModel, after
                // which get returns the stored object.
                @Suppress("UNCHECKED_CAST")
                return RecordViewModelHolder.instance.viewModel as U
            }
        }).get(RecordPageViewModel::class.java)
    }
}
