/*
 * Runs the app's startup work through androidx App Startup, and only in the main process. create
 * hands off to startInMainProcess, which first does ordered synchronous setup: log file
 * properties, logging, MMKV, the development flag reset and the database. It then queues the
 * hidden API exemption on the main dispatcher and blocks in runBlocking while the SDK initializers
 * run in two batches.
 */
package com.lannerex.supervision.startup

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.facebook.stetho.Stetho
import com.lannerex.supervision.app.CrashHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import app.crashreport.BuglyInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.lsposed.hiddenapibypass.HiddenApiBypass
import java.io.File

/** 应用启动初始化器 主进程：执行所有启动初始化流程。 */
class StartupInitializer : Initializer<Unit> {

  override fun create(context: Context) {
    startInMainProcess(context)
  }

  /**
   * With no dependencies, App Startup does not run any other initializer before this one.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

  @SuppressLint("LogNotTimber")
  fun startInMainProcess(context: Context) {
    if (!isMainProcess()) {
      Log.i("AppInitializer", "kipping startupInitializer in non-main process.")
      return
    }
    Log.i("AppInitializer", "startupInitializer in main process.")

    // This runs before the logging setup on the next lines, so the log file name and directory
    // properties already exist when logging starts.
    configureLogFile(context)
    AppInitializer.initTimber()
    AppInitializer.initAiMiWearLogHook()
    // MMKV must be initialized here, before resetDevelopFlags and initStetho read or write it.
    AppInitializer.initMmkv(context)
    resetDevelopFlags()
    CrashHandler()
    DbHelper.initDb(context)

    // 1. 免除 Hidden API 限制
    GlobalScope.launch(Dispatchers.Main) { async { exemptHiddenApi() } }

    // 2. 并发初始化其余 SDK，第二批在 ARouter 完成后启动
    runBlocking {
      // Children of runBlocking run on the calling thread's event loop, one at a time between
      // suspensions, and runBlocking returns only after every async below has completed.
      val arouter = async { AppInitializer.initArouter(context) }

      async { initStetho(context) }
      async { AppUtils2.registerAppUsageTracker(context.applicationContext as Application) }
      async { AppInitializer.initRuidong(context) }
      async { AppInitializer.initAppHost() }

      // While this suspends, the four jobs queued above run in order, so the second batch starts
      // only after ARouter initialization has finished.
      arouter.await()

      async { AppInitializer.initMiPush() }
      async { AppInitializer.initGetui() }
      async { BuglyInitializer.init(context) }
      async { AppInitializer.initStatistic(context) }
      async { AppInitializer.downloadPicByServer(context) }
      async { AppInitializer.initMiWear(context) }
      async { AppInitializer.initMisProxy() }
      async { AppInitializer.initMiLite(context) }
      async { AppInitializer.recoverProcess() }
      async { AppInitializer.disableAnalytics() }
      async { AppInitializer.startDownloadCloudPictures() }
    }
  }

  // ── Hidden API 豁免 ────────────────────────────────────────────────────────

  private fun exemptHiddenApi() {
    // The prefix "L" matches every class type descriptor, so the exemption covers all classes.
    HiddenApiBypass.addHiddenApiExemptions("L")
  }

  // ── 日志文件配置 ───────────────────────────────────────────────────────────

  private fun configureLogFile(context: Context) {
    System.setProperty("LOG_FILE_NAME", "base.roll.log")
    // An empty child name resolves to filesDir itself, so logs go straight into the app's private
    // files directory.
    System.setProperty("LOG_DIR", File(context.filesDir, "").absolutePath)
  }

  // ── 开发标志重置 ───────────────────────────────────────────────────────────

  private fun resetDevelopFlags() {
    // On every main-process start, these three flags are set back to false.
    MMKVUtils.put("DevelopModelOpen", false)
    MMKVUtils.put("PreviewAccount", false)
    MMKVUtils.put("StagingAccount", false)
  }

  // ── Stetho ────────────────────────────────────────────────────────────────

  private fun initStetho(context: Context) {
    if (MMKVUtils.getBoolean("DevelopModelOpen")) {
      Stetho.initializeWithDefaults(context)
    }
  }

  // ── 进程判断 ───────────────────────────────────────────────────────────────

  private fun isMainProcess(): Boolean {
    // If the process name is null, the process is treated as non-main. Any name other than the
    // package name also counts as a secondary process.
    val processName = Application.getProcessName() ?: return false
    return processName == LibBaseApplication.instance.packageName
  }
}
