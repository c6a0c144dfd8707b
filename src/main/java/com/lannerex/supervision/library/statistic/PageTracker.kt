/*
 * Records page events through StatisticTracker. Each method first stages properties with chained
 * addProperty calls and then calls recordEvent. The end event carries the app use time from
 * AppUtils2 and the screen name.
 */
package com.lannerex.supervision.library.statistic

import android.content.Context
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import kotlinx.coroutines.DelicateCoroutinesApi
import timber.log.Timber

@DelicateCoroutinesApi
object PageTracker {

    /** 前台事件时长 */
    fun trackPageEnd(context: Context, pageName: String) {
       // getAppUseTime is called twice, so the logged value and the recorded value come from
       // separate calls.
       Timber.w("停留时长 ${AppUtils2.getAppUseTime()}")
        StatisticTracker.addProperty("Property_EVENT_DURATION", AppUtils2.getAppUseTime())
            .addProperty("Property_SCREEN_NAME", pageName)
        StatisticTracker.recordEvent("EventKey_BUDOU_APP_END")
    }



    fun trackPageView(context: Context, pageName: String) {
        // Property_IS_FIRST_TIME is always the string "false", while resume_from_background is a
        // Boolean.
        StatisticTracker.addProperty("Property_IS_FIRST_TIME", "false")
            .addProperty("resume_from_background",true)
            .addProperty("Property_SCREEN_NAME",pageName)
        StatisticTracker.recordEvent("EventKey_BUDOU_APP_VIEW_SCREEN")
    }
}
