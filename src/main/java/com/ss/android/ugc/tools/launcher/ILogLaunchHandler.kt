/*
 * Logger setter for Cukaie.log blocks, paired with its getter.
 */
package com.ss.android.ugc.tools.launcher

import com.ss.android.ugc.tools.utils.IToolsLogger

interface ILogLaunchHandler {

    fun logger(logger: IToolsLogger)

    fun getLogger(): IToolsLogger?
}
