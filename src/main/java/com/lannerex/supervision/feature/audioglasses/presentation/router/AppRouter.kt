/*
 * Opens the neck-posture statistics and settings pages by pushing their fragment classes onto the
 * navigation controller of the given fragment.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.router

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.push
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalHealthyFragment
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalSettingFragment

/** The neck-posture page's own pages: its statistics (day, week, month) and its settings. */
object AppRouter {
    object AudioGlasses {
        /**
         * findNavController looks up the controller that hosts this fragment, so the fragment must
         * sit inside a navigation host.
         */
        fun toCervicalSpineStats(fragment: Fragment) {
            fragment.findNavController().push(CervicalHealthyFragment::class)
        }

        fun toCervicalSpineSetting(fragment: Fragment) {
            fragment.findNavController().push(CervicalSettingFragment::class)
        }
    }
}
