/*
 * Produces the HomeRecordViewModel for a fragment resolved through Kodein, creating it on the
 * first request and reusing it from the fragment's ViewModelStore after that.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.recording.HomeRecordViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object HomeRecordViewModelBinding :
    (NoArgSimpleBindingKodein<out Fragment>) -> HomeRecordViewModel {
    override fun invoke(binding: NoArgSimpleBindingKodein<out Fragment>): HomeRecordViewModel {
        val provider =
            ViewModelProvider(binding.context, object :
                ViewModelProvider.Factory {
                // The constructor takes no arguments, so this factory needs no injected
                // dependencies; modelClass is never consulted before returning.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return HomeRecordViewModel() as T
                }

            })

        return provider[HomeRecordViewModel::class.java]
    }

}
