/*
 * Hosts the large-picture screen as a standalone activity. It reads the dialog and image ids from
 * the launching intent and loads LargePictureFragment as the root of a navigation host, passing
 * those ids plus a standalone flag. It finishes itself once navigation leaves no back stack entry.
 */
package com.lannerex.supervision.feature.selteto.presentation.largepicture

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.lannerex.supervision.feature.selteto.R
import com.lannerex.supervision.library.base.presentation.activity.BaseActivity
import timber.log.Timber

@Route(path = "/selteto/LargePictureActivity")
class LargePictureActivity : BaseActivity(R.layout.activity_large_picture) {
    private lateinit var navHostFragment: NavHostFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so the fragment always gets non-null ids.
        val dialogId = intent.getStringExtra("dialog_id").orEmpty()
        val imageId = intent.getStringExtra("image_id").orEmpty()

        Timber.d("LargePictureActivity onCreate dialogId=$dialogId imageId=$imageId")

        navHostFragment =
            findOrCreateNavHostFragment(R.id.navHost)
        navHostFragment.loadRoot(
            "root",
            LargePictureFragment::class
        ) {
            LargePictureFragment().apply {
                // The standalone flag set to true makes the fragment's dismiss and back handling
                // finish this activity instead of popping the navigation stack.
                arguments = bundleOf(
                    "dialog_id" to dialogId,
                    "image_id" to imageId,
                    "is_standalone_large_picture" to true
                )
            }
        }

        // Close the activity once the navigation back stack becomes empty
        navHostFragment.navController.addOnDestinationChangedListener { controller, _, _ ->
            if (controller.currentBackStackEntry == null && !isFinishing) {
                // The isFinishing check stops finish from being requested again while the activity
                // is already closing.
                finish()
            }
        }
    }
}
