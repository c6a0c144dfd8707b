/*
 * Single entry point that stores configuration blocks for the app, style and log components and
 * launches all three. app, style and log only store a block; it runs later, when a value is first
 * read. invoke lets callers write Cukaie { app { ... }; launch() }.
 */
package com.ss.android.ugc.tools.launcher

import java.util.concurrent.atomic.AtomicBoolean

object Cukaie : ILaunchComponent {

    private val launched = AtomicBoolean(false)

    private val appLaunch = AppLaunchComponent()
    private val styleLaunch = StyleLaunchComponent()
    private val logLaunch = LogLaunchComponent()

    override fun launch(delay: Boolean) {
        // compareAndSet lets only the first launch call through, from any thread; later calls do
        // nothing.
        if (launched.compareAndSet(false, true)) {
            appLaunch.launch(delay)
            styleLaunch.launch(delay)
            logLaunch.launch(delay)
        }
    }

    /**
     * 配置一些应用级信息，see [IAppLaunchHandler]
     */
    @JvmStatic
    fun app(block: IAppLaunchHandler.() -> Unit) {
        appLaunch.setLazyInitializer(block)
    }

    /**
     * 配置风格信息
     */
    @JvmStatic
    fun style(block: IStyleLaunchHandler.() -> Unit) {
        styleLaunch.setLazyInitializer(block)
    }

    @JvmStatic
    fun log(block: ILogLaunchHandler.() -> Unit) {
        logLaunch.setLazyInitializer(block)
    }

    /**
     * 调用传入的函数块
     */
    @JvmStatic
    operator fun invoke(block: Cukaie.() -> Unit) {
        block.invoke(this)
    }
}
