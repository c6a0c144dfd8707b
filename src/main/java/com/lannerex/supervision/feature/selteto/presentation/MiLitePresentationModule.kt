/*
 * Builds a Kodein module that binds LargePictureViewModel, and exposes it through
 * getPresentationModule so a container can import it.
 */
package com.lannerex.supervision.feature.selteto.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.selteto.presentation.largepicture.LargePictureViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

private val presentationModule = Kodein.Module(name = "seltetoPresentationModule") {
    // ViewModels
    bind<LargePictureViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        // Scoped per Fragment lifecycle via AndroidLifecycleScope.multiItem, so each requesting
        // Fragment gets its own singleton. It is obtained through KotlinViewModelProvider.of with
        // that Fragment as context.
        KotlinViewModelProvider.of(context) { LargePictureViewModel() }
    }
}

fun getPresentationModule() = presentationModule
