/*
 * Binds three view models into a Kodein module, each scoped to a Fragment through
 * AndroidLifecycleScope.multiItem, so every fragment holds its own singleton instance tied to that
 * fragment's lifecycle. Each binding creates its model through KotlinViewModelProvider.of with the
 * scoped fragment as context. The factories pull SelfCheckDataSource from the container, and
 * DeviceInfo2 as well for the items model, so the container must also bind those types.
 */
package com.lannerex.supervision.feature.detection.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionItemsViewModel
import com.lannerex.supervision.feature.detection.presentation.home.netxms.NetXMSViewModel
import com.lannerex.supervision.feature.detection.presentation.home.o95.DetectionViewModel
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import app.selfcheck.source.SelfCheckDataSource
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

// View models are kept per fragment lifecycle and obtained through ViewModelProvider.
private val presentationModule = Kodein.Module("detectionPresentationModule") {
    // Here context is the Fragment that owns the scope, so two fragments resolve two separate
    // instances.
    bind<DetectionViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            DetectionViewModel(instance<SelfCheckDataSource>())
        }
    }
    bind<DetectionItemsViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            // Unlike the other two models, this one also needs DeviceInfo2.
            DetectionItemsViewModel(
                instance<DeviceInfo2>(),
                instance<SelfCheckDataSource>()
            )
        }
    }
    bind<NetXMSViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            NetXMSViewModel(instance<SelfCheckDataSource>())
        }
    }
}

/**
 * Callers import this module into their Kodein container.
 */
fun getPresentationModule(): Kodein.Module = presentationModule
