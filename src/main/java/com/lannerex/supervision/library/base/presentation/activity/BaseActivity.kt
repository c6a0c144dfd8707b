package com.lannerex.supervision.library.base.presentation.activity

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein

/**
 * Base of the app's activities: sets the given layout as content and injects from the
 * application's Kodein container (NavHostActivity, LargePictureActivity, StreamActivity).
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId), KodeinAware {
    override val kodein: Kodein by closestKodein()
}
