package com.lannerex.supervision.app

import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import logging.EventLogger
import timber.log.Timber

class CrashHandler : Thread.UncaughtExceptionHandler {
  /**
   * Read before replacement so every crash still reaches the previous handler after being logged.
   */
  private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

  init {
    // Creating an instance installs it for the whole process.
    Thread.setDefaultUncaughtExceptionHandler(this)
    Timber.tag("AppInitializer").d("CrashHandler")
  }

  override fun uncaughtException(t: Thread, e: Throwable) {
    EventLogger.log("奔溃基本的异常 详情", e.toStackTraceString())
    Timber.e(e.toStackTraceString())
    defaultHandler?.uncaughtException(t, e)
  }
}
