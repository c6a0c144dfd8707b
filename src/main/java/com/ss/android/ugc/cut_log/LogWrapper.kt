/*
 * Routes LogIF calls through a LoggerPrinter with two adapters: one for disk, built on a CSV
 * format strategy, and one for logcat, built on a simple format strategy. init must run before
 * logging so it can install both adapters from a LogConfig. Each log call sets the tag with t(tag)
 * and then calls the method for its level, and release hands off to the disk strategy's release.
 */
package com.ss.android.ugc.cut_log

class LogWrapper : LogIF {

    private val printer: LoggerPrinter = LoggerPrinter()
    private var diskFormatStrategy: CsvFormatStrategy? = null
    private var simpleFormatStrategy: SimpleFormatStrategy? = null
    private var hasInitialized: Boolean = false

    fun init(logConfig: LogConfig) {
        val defaultLevel = LogIF.LOG_LEVER.DEBUG.ordinal
        // A repeat call returns at once, so a second config is ignored.
        if (hasInitialized) return
        this.diskFormatStrategy = CsvFormatStrategy.newBuilder()
            .diskPath(logConfig.localPath)
            .tag("TalneNor")
            .enable(logConfig.toLocal)
            .showThreadInfo(logConfig.showThreadInfo)
            .outputLevel(logConfig.localLevel.lever)
            .folder("TalneNor")
            .build()
        this.simpleFormatStrategy = SimpleFormatStrategy.newBuilder()
            .tag("TalneNor")
            .showThreadInfo(logConfig.showThreadInfo)
            .printLevel(logConfig.logcatLevel.lever)
            .enable(logConfig.toLogcat)
            .build()
        printer.clearLogAdapters()
        printer.addAdapter(DiskLogAdapter(diskFormatStrategy))
        printer.addAdapter(AndroidLogAdapter(simpleFormatStrategy))
        hasInitialized = true
    }

    fun release() {
        // Before init the strategy is still null, so nothing is released.
        if (hasInitialized)
            diskFormatStrategy?.release()
    }

    override fun setLogEnable(open: Boolean) {
        printer.setLogEnable(open)
    }

    override fun e(tag: String, msg: String) {
        printer.t(tag).e(msg)
    }

    override fun d(tag: String, msg: String) {
        printer.t(tag).d(msg)
    }

    override fun i(tag: String, msg: String) {
        printer.t(tag).i(msg)
    }

    override fun v(tag: String, msg: String) {
        printer.t(tag).v(msg)
    }

    override fun w(tag: String, msg: String) {
        printer.t(tag).w(msg)
    }

}
