/*
 * Pushes detection-module screens onto the calling fragment's navigation stack through the
 * fragivity push extension, each with the slide-in/slide-out animation. Each method uses the given
 * fragment only to find its NavController, so that fragment must be hosted in a navigation graph.
 */
package com.lannerex.supervision.feature.detection.presentation.router

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionItemsFragment
import com.lannerex.supervision.feature.detection.presentation.home.netxms.NetXMSFragment

/**
 * @Des 检测模块的页面跳转
 *
 */
object HexaRouter {

    object Detection {
        // 跳转 检测项页面
        fun navigagtionToTest(fragment: Fragment) {
            fragment.findNavController().push(DetectionItemsFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 跳转 NetXMS 页面
         */
        fun navigationToNetXMS(fragment: Fragment) {
            fragment.findNavController().push(NetXMSFragment::class) {
                applySlideInOut()
            }
        }
    }
}
