/*
 * Declares the Kodein bindings for the app: Retrofit clients and an interactor as singletons, and
 * two view models bound per Fragment lifecycle. The module is private and is handed out through
 * getAppModule so a container can include it.
 */
package com.lannerex.supervision

import androidx.fragment.app.Fragment
import com.lannerex.supervision.app.presentation.main.MainViewModel
import com.lannerex.supervision.app.presentation.splash.GuidePageViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import com.lannerex.supervision.library.mipush.MiPushInteractor
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

const val appName = "App"

private val appModule = Kodein.Module(name = "AppModule") {
    bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
    // The tag keeps this Retrofit apart from the untagged one, and an injection site must ask for
    // "miWearApi" to get it.
    bind<Retrofit>(tag = "miWearApi") with singleton { MiWearRetrofitFactory.retrofit }
    // Scoped singleton: each Fragment gets one GuidePageViewModel for as long as its lifecycle
    // scope lives, and the multiItem scope keeps a separate entry per fragment.
    bind<GuidePageViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            GuidePageViewModel()
        }
    }

    bind<MiPushInteractor>() with singleton {
        MiPushInteractor()
    }

    bind<MainViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            // Each instance() is resolved from the container by the parameter's type, so all four
            // constructor dependencies must be bound here or in another included module.
            MainViewModel(instance(), instance(), instance(), instance())
        }
    }
}

fun getAppModule(): Kodein.Module = appModule
