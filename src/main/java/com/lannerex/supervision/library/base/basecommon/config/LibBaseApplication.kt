/*
 * Base Application that exposes itself through the companion's instance and holds a process-wide
 * inner-screen flag that defaults to true. attachBaseContext assigns instance, so nothing may read
 * it earlier; setFolded writes the flag through a setter that logs every assignment.
 */
package com.lannerex.supervision.library.base.basecommon.config

import android.app.Application
import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompatApplication
import timber.log.Timber

open class LibBaseApplication:SplitCompatApplication() {
    companion object{
        var isInnerScreen = true//当前是否内屏

        set(value) {
            Timber.d("updateInnerScreen:$value");field = value
        }
        //全局
        lateinit var instance: Application

        /** FoldingFeatureDetector's fold state: true while the inner screen is in use. */
        fun setFolded(folded: Boolean) {
            isInnerScreen = folded
        }
    }
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
    }
}
