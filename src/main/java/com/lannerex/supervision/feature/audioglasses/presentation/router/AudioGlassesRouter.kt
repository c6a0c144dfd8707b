package com.lannerex.supervision.feature.audioglasses.presentation.router

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.config.CervicalSpineDialogFragment

/**
 * Pages the cervical-spine settings open from their view model: the set-up dialog, limited to one
 * of its two parts.
 */
object AudioGlassesRouter {
    object Navigator {
        private const val TAG = "CervicalSpineDialogFragment"

        /**
         * Opens the avatar (gender) choice; once the choice is saved, [onChosen] gets its label.
         */
        fun chooseGender(fragment: Fragment, onChosen: (String) -> Unit) {
            val fm = fragment.childFragmentManager
            fm.setFragmentResultListener(CervicalSpineDialogFragment.VirtualImgRequestKey, fragment.viewLifecycleOwner) { _, bundle ->
                onChosen(bundle.getString("VirtualImage").orEmpty())
            }
            CervicalSpineDialogFragment().apply { arguments = bundleOf("OnlySelectVirtualImage" to true) }.show(fm, TAG)
        }

        /** Opens the sensor calibration only. */
        fun openCalibration(fragment: Fragment) {
            CervicalSpineDialogFragment().apply { arguments = bundleOf("OnlySensorAdjust" to true) }
                .show(fragment.childFragmentManager, TAG)
        }
    }
}
