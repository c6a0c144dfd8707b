/*
 * Registers the alive feature's three view models in a Kodein module, each built through
 * KotlinViewModelProvider inside a Fragment lifecycle scope. The config and timing view models
 * receive their repositories from the same Kodein container, so AliveRepository and
 * CommonRepository must be bound wherever this module is imported.
 */
package com.lannerex.supervision.feature.alive.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.alive.presentation.alive.AliveTimingViewModel
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigViewModel
import com.lannerex.supervision.feature.alive.presentation.platform.PlatformSettingViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import repository.CommonRepository
import repository.AliveRepository
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

val presentationModule = Kodein.Module(name = "AlivePresentationModule") {
    // The multiItem lifecycle scope keeps one instance per Fragment, and the scoped singleton is
    // reused until that fragment's lifecycle ends.
    bind<PlatformSettingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        // Inside a scoped binding, context is the Fragment that owns the scope.
        KotlinViewModelProvider.of(context) {
            PlatformSettingViewModel()
        }
    }
    // The repository is resolved lazily, when the factory creates the view model
    bind<AliveConfigViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            AliveConfigViewModel(
                instance<AliveRepository>()
            )
        }
    }
    // This view model depends on CommonRepository rather than AliveRepository.
    bind<AliveTimingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            AliveTimingViewModel(
                instance<CommonRepository>()
            )
        }
    }
}
