/*
 * Supplies ViewPager2 with one MaterialFragment per page, with the page count fixed at
 * construction. Page 0 always gets an app-material fetch action, and every later page gets a
 * photo-material fetch action. When singleAction is given, both variants also carry its
 * replaceMedia and callback. mediaType, which defaults to -1, is forwarded unchanged.
 */
package com.lannerex.supervision.feature.home.presentation.material.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lannerex.supervision.feature.home.presentation.material.MaterialAction
import com.lannerex.supervision.feature.home.presentation.material.MaterialClassifyAction
import com.lannerex.supervision.feature.home.presentation.material.MaterialFragment

class MaterialClassifyAdapter(
    private val itemCount: Int,
    private val mediaType: Int = -1,
    private val singleAction: MaterialClassifyAction.MaterialSingleAction? = null,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun createFragment(position: Int): Fragment {
        // Example: with itemCount 2 and no singleAction, page 0 gets FetchAppMaterialData(-1) and
        // page 1 gets FetchPhotoMaterialData(-1).
        val action = when {
            position == 0 && singleAction != null -> {
                MaterialAction.FetchAppMaterialDataWithSingleAction(
                    mediaType, singleAction.replaceMedia, singleAction.callback
                )
            }

            position == 0 -> MaterialAction.FetchAppMaterialData(mediaType)
            position > 0 && singleAction != null -> MaterialAction.FetchPhotoMaterialDataWithSingleAction(
                mediaType, singleAction.replaceMedia, singleAction.callback
            )

            else -> MaterialAction.FetchPhotoMaterialData(mediaType)
        }
        // A new fragment is built on every call, so each page's behaviour is fixed by the action
        // chosen here.
        return MaterialFragment(action)
    }

}
