package com.lannerex.supervision.feature.audioglasses.presentation

import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

/**
 * Internal, so only code in this Kotlin module can import it into a Kodein container.
 */
internal val presentationModule = Kodein.Module(name = "presentationModule") {

    // One view model instance per lifecycle owner
    val scope = AndroidLifecycleScope.multiItem

    // Repeated lookups from one lifecycle owner return the same instance, a different owner gets
    // its own, and the instance is dropped when its owner is destroyed. Nothing is injected, as
    // the constructors take no arguments.
    bind<SSHomeViewModel>() with scoped(scope).singleton {
        SSHomeViewModel()
    }
    // Bind each type only once; a second binding of the same type without override makes Kodein
    // fail when building the container.
    bind<GestureSettingViewModel>() with scoped(scope).singleton {
        GestureSettingViewModel()
    }
    bind<GlassesSettingViewModel>() with scoped(scope).singleton {
        GlassesSettingViewModel()
    }
    bind<HearingProtectViewModel>() with scoped(scope).singleton {
        HearingProtectViewModel()
    }
    bind<AutomaticVolumeViewModel>() with scoped(scope).singleton {
        AutomaticVolumeViewModel()
    }
    bind<FastDialViewModel>() with scoped(scope).singleton {
        FastDialViewModel()
    }
    bind<WearDetectionViewModel>() with scoped(scope).singleton {
        WearDetectionViewModel()
    }
    bind<DeviceMangerViewModel>() with scoped(scope).singleton {
        DeviceMangerViewModel()
    }
    bind<PriorityConnectionViewModel>() with scoped(scope).singleton {
        PriorityConnectionViewModel()
    }
    bind<FindGlassesViewModel>() with scoped(scope).singleton {
        FindGlassesViewModel()
    }
    bind<NotifySpeechViewModel>() with scoped(scope).singleton {
        NotifySpeechViewModel()
    }
    bind<DeviceOTAViewModel>() with scoped(scope).singleton {
        DeviceOTAViewModel()
    }
    bind<EyeglassFrameFragmentViewModel>() with scoped(scope).singleton {
        EyeglassFrameFragmentViewModel()
    }
    bind<SS2GestureSettingViewModel>() with scoped(scope).singleton {
        SS2GestureSettingViewModel()
    }
    bind<RecordPageViewModel>() with scoped(scope).singleton {
        RecordPageViewModel()
    }
    bind<RecordListViewModel>() with scoped(scope).singleton {
        RecordListViewModel()
    }
    bind<RecordPlayViewModel>() with scoped(scope).singleton {
        RecordPlayViewModel()
    }
    bind<HomeRecordViewModel>() with scoped(scope).singleton {
        HomeRecordViewModel()
    }
    bind<SettingMoreViewModel>() with scoped(scope).singleton {
        SettingMoreViewModel()
    }
    bind<OnboardingViewModel>() with scoped(scope).singleton {
        OnboardingViewModel()
    }
    bind<RecordTranscriptionViewModel>() with scoped(scope).singleton {
        RecordTranscriptionViewModel()
    }
}
