/*
 * Declares a Kodein module for the speech hub screens' eight ViewModels, each bound to the
 * Fragment it is requested for, so lookups must use a Fragment as the Kodein context. Every
 * binding builds its ViewModel with no arguments inside a lambda handed to KotlinViewModelProvider
 * along with that Fragment.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.RecordingListViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.Face2fTranslateViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub.TranslateHubViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.RecordTranslateViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.RecordTranslateDetailViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.history.RecordTranslateHistoryViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info.RecordTranslateInfoViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

/**
 * 语音中心 presentation 层的 DI Module；各 ViewModel 在 [AndroidLifecycleScope.multiItem] 下按 [Fragment] 单例绑定，
 * 通过 [KotlinViewModelProvider] 从该 [Fragment] 获取。
 */
val presentationModule = Kodein.Module(
        name = "miwear_speech_hubPresentationModule"
) {
      // The multiItem lifecycle scope keeps a separate instance per Fragment. Two Fragments asking
      // for this type get two objects, while repeated lookups from one Fragment reuse the first.
      // The entry is dropped when that Fragment's lifecycle is destroyed.
      bind<Face2fTranslateViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
            // Here context is the Fragment the lookup was made on, typed by scoped<Fragment>. The
            // singleton block runs lazily, at the first lookup for that Fragment.
            KotlinViewModelProvider.of(context) {
                  Face2fTranslateViewModel()
            }
      }
      bind<RecordingListViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
            KotlinViewModelProvider.of(context) {
                  RecordingListViewModel()
            }
      }
      bind<AudioTranscriptionViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
            KotlinViewModelProvider.of(context) {
                  AudioTranscriptionViewModel()
            }
      }
      bind<TranslateHubViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
            KotlinViewModelProvider.of(context) {
                  TranslateHubViewModel()
            }
      }

      // Kodein accepts one binding per type unless overriding is allowed. A new ViewModel needs
      // its own bind entry in this pattern, not a second binding of an existing type.
      bind<RecordTranslateViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem)
        .singleton {
          KotlinViewModelProvider.of(context) {
            RecordTranslateViewModel()
          }
        }
  bind<RecordTranslateDetailViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem)
          .singleton {
            KotlinViewModelProvider.of(context) {
              RecordTranslateDetailViewModel()
            }
          }
  bind<RecordTranslateInfoViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem)
          .singleton {
            KotlinViewModelProvider.of(context) {
              RecordTranslateInfoViewModel()
            }
          }
  // A ViewModel missing from this list fails only when a Fragment tries to retrieve it, because
  // Kodein resolves types at lookup, not at compile time.
  bind<RecordTranslateHistoryViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem)
          .singleton {
            KotlinViewModelProvider.of(context) {
              RecordTranslateHistoryViewModel()
            }
          }
}
