/*
 * Logs every fragment lifecycle step through AppLog under this class's simple name. When a
 * fragment is created and exposes a page name, it also records an APP_VIEW_SCREEN statistic.
 * FragmentLifecycleObserverEx registers an instance of this class on a FragmentManager
 * recursively, so nested child fragments are reported as well.
 */
package com.lannerex.supervision.app.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.buildinfo.AppLog
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticTracker

class FragmentLifeCallBackEx : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Every log line uses this tag and reads like "<FragmentClass> : <callback name>", with the
     * fragment's own simple class name first.
     */
    private val tag = FragmentLifeCallBackEx::class.java.simpleName
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentAttached")
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, f, savedInstanceState)
        // Only BaseComposeFragment and InjectionFragment provide a page name. Any other fragment
        // gives null, so no statistic is recorded and nothing is logged for its creation.
        val pageName = when (f) {
            is BaseComposeFragment -> {
                f.pageName
            }
            is InjectionFragment -> {
                f.getPageName()
            }
           else -> null
        }
        // A null or empty page name skips both the statistic and the log line. Unlike the other
        // callbacks, onFragmentCreated writes its log only when a statistic was sent.
        if (pageName.isNotNullOrEmpty()) {
            // Every occurrence of "ScreenName_SV1_" is removed, ignoring case, before the name is
            // attached as screen_name. For example, "ScreenName_SV1_Home" is sent as "Home", and a
            // name without the prefix is sent unchanged.
            StatisticTracker.addProperty(
                "screen_name",
                pageName?.replace("ScreenName_SV1_","",true)
            ).recordEvent("APP_VIEW_SCREEN")
            AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentCreated")
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentDestroyed")
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentDetached")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentPaused")
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentResumed")
    }

    override fun onFragmentSaveInstanceState(
        fm: FragmentManager,
        f: Fragment,
        outState: Bundle
    ) {
        super.onFragmentSaveInstanceState(fm, f, outState)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentSaveInstanceState")
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        super.onFragmentStarted(fm, f)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentStarted")
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        super.onFragmentStopped(fm, f)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentStopped")
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentViewCreated")
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentViewDestroyed(fm, f)
        AppLog.info(tag, "${f.javaClass.simpleName} : onFragmentViewDestroyed")
    }
}
