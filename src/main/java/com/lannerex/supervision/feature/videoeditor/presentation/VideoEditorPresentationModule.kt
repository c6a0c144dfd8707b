/*
 * Registers the Kodein binding that supplies the media explorer view model to fragments. Within
 * each fragment's lifecycle scope it is resolved once, through a ViewModelProvider tied to that
 * fragment and a custom factory, so the same view model instance also backs later lookups from
 * that fragment.
 */
package com.lannerex.supervision.feature.videoeditor.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.videoeditor.presentation.selector.MediaExplorerFragmentViewModel
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

val presentationModule = Kodein.Module("VideoEditorPresentationModule") {
    bind<MediaExplorerFragmentViewModel>(null, null) with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        ViewModelProvider(this.context, object :ViewModelProvider.Factory{
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // The factory ignores modelClass and always builds this view model, with its
                // constructor argument resolved from the Kodein container.
                return MediaExplorerFragmentViewModel(instance()) as U
            }
        })[MediaExplorerFragmentViewModel::class.java]
    }
}
