/*
 * Opens the speech hub's screens: each function pushes one destination fragment onto a navigation
 * stack through FragivityUtil, may attach a Bundle of arguments, and applies a slide-in/slide-out
 * animation. Callers pass either the current Fragment, whose NavController is looked up, or a
 * NavController they already hold. The object keeps no state, so the functions can be called in
 * any order.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.router

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.github.fragivity.FragivityUtil
import com.github.fragivity.applySlideInOut
import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.ImagePreviewFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.SummaryEditFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.Face2fTranslateFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.RecordTranslateFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.RecordTranslateDetailFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.history.RecordTranslateHistoryFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info.RecordTranslateInfoFragment
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

object PageRouter {
    fun navigateToRecordTranslate(fragment: Fragment) {
        FragivityUtil.push(fragment.findNavController(), RecordTranslateFragment::class) {
            // applySlideInOut runs inside the push builder, so the slide animations apply to this
            // destination only.
            applySlideInOut()
        }
    }

    fun navigateToRecordTranslateInfo(fragment: Fragment, item: RecordTranslateBean) {
        FragivityUtil.push(fragment.findNavController(), RecordTranslateInfoFragment::class) {
            // The key "translate_item" must match the key RecordTranslateInfoFragment reads;
            // bundleOf accepts the bean only if it is Parcelable or Serializable, and otherwise
            // throws IllegalArgumentException here.
            setArgumentsValue(
                bundleOf(
                    "translate_item" to item,
                )
            )
            applySlideInOut()
        }
    }

    fun navigateToRecordTranslateHistory(fragment: Fragment) {
        FragivityUtil.push(fragment.findNavController(), RecordTranslateHistoryFragment::class) {
            applySlideInOut()
        }
    }

    fun navigateToRecordDetailTranslate(
        fragment: Fragment,
        origin: LanguageItem,
        target: LanguageItem
    ) {
        // Do not open the detail page again when it is already the visible one.
        val currentFragment = fragment.parentFragmentManager.fragments.findLast { it.isVisible }
        // findLast takes the last visible fragment in the parent manager's list; if no fragment is
        // visible, currentFragment is null, the type check fails and the push goes ahead.
        if (currentFragment is RecordTranslateDetailFragment) {
            return
        }
        FragivityUtil.push(fragment.findNavController(), RecordTranslateDetailFragment::class) {
            // The origin and target languages go under separate keys, so swapping the arguments
            // swaps the translation direction on the detail page.
            setArgumentsValue(
                bundleOf(
                    "origin_language" to origin,
                    "target_language" to target,
                )
            )
            applySlideInOut()
        }
    }

    fun navigateToSummaryEdit(navigator: NavController, mediaBean: MediaBean) {
        val bundle = Bundle()
        // The MediaBean is wrapped in BinderWrapperBean and stored with putBinder rather than
        // bundleOf, so the receiving fragment has to read "Record" with getBinder and unwrap it.
        bundle.putBinder("Record", BinderWrapperBean(mediaBean))
        FragivityUtil.push(navigator, SummaryEditFragment::class) {
            setArgumentsValue(bundle)
            applySlideInOut()
        }
    }

    fun navigateToImagePreviewFragment(navigator: NavController, imagePath: String) {
        FragivityUtil.push(navigator, ImagePreviewFragment::class) {
            // The path is passed as a plain string; this function does not check that the image
            // file exists.
            setArgumentsValue(
                bundleOf(
                    "image_path" to imagePath,
                )
            )
            applySlideInOut()
        }
    }

    fun navigateToFace2fTranslate(fragment: Fragment) {
        FragivityUtil.push(
            fragment.findNavController(),
            Face2fTranslateFragment::class
        ) {
            applySlideInOut()
        }
    }
}
