/*
 * Hosts a CutPreviewPlayerFragment as the whole content view and passes the launching intent's
 * extras to it as arguments. It sets both system bar colours to the primary background colour and
 * forwards every activity result to the fragment.
 */
package com.talnenor.ui.cut.preview

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.volcengine.effectone.ui.BaseActivity
import app.talnenor.navigation.AppResources

class CutPreviewPlayerActivity : BaseActivity() {

    /**
     * Created on first use in onCreate, when the launching intent's extras are available to copy.
     */
    private val fragment: CutPreviewPlayerFragment by lazy {
        CutPreviewPlayerFragment().apply {
            arguments = intent.extras
        }
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith(
            "super.onActivityResult(requestCode, resultCode, data)",
            "androidx.appcompat.app.AppCompatActivity"
        )
    )
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request and result codes are passed on unchanged, so the fragment's REQUEST_CODE
        // branches match them.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this@CutPreviewPlayerActivity, false).apply {
            val color = AppResources.color.BGPrimary
            statusBarColor(color)
            navigationBarColor(color)
            fitsSystemWindows(true)
            statusBarDarkFont(false)
            init()
        }
        // commitNow attaches the fragment before onCreate returns, so forwarded results find it
        // created.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .commitNowAllowingStateLoss()
    }

}
