/*
 * Builds a multi-line snapshot of device and app health and writes it as one Timber debug entry
 * tagged PerformanceAnalyzer. logPerformanceStatus collects heap and PSS memory from Runtime and
 * Debug, system RAM from ActivityManager, CPU temperature from a sysfs thermal zone, and CPU load
 * from two samples of /proc/stat. It also reads battery data from the sticky
 * ACTION_BATTERY_CHANGED broadcast and storage sizes via FileSizeUtils. The directory helpers
 * create the dump and fileSpace folders as a side effect. Unreadable CPU or battery values are
 * shown as 获取失败 rather than stopping the report.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Debug
import android.os.Environment
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import timber.log.Timber
import java.io.File
import java.io.RandomAccessFile

object PerformanceAnalyzer {

    /**
     * 获取自己的 dump 目录
     */
    private fun getDumpDirPath(): String {
        return LibBaseApplication.instance.getExternalFilesDir("").let {
            it?.absolutePath + File.separator + "dump"
        }.also {
            val file = File(it)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    }

    /**
     * 获取自己的 文件空间 目录
     */
    private fun getFileSpaceDirPath(): String {
        return LibBaseApplication.instance.getExternalFilesDir("").let {
            // Unlike the dump path, this one ends with a separator, e.g. ".../fileSpace/".
            it?.absolutePath + File.separator + "fileSpace" + File.separator
        }.also {
            val file = File(it)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    }


    /**
     * Tries each thermal_zone0 file in order and returns the first numeric reading. Values above
     * 1000 are taken as millidegrees, so 45200 becomes 45.2, while 45 stays 45. Returns null when
     * neither file gives a number.
     */
    private fun readCpuTemperature(): Float? {
        val paths = listOf(
            "/sys/class/thermal/thermal_zone0/temp",
            "/sys/devices/virtual/thermal/thermal_zone0/temp"
        )

        for (path in paths) {
            try {
                val file = File(path)
                val raw = file.readText().trim().toFloatOrNull()
                if (raw != null) {
                    return if (raw > 1000) raw / 1000f else raw
                }
            } catch (_: Exception) {
                // ignore and try next
            }
        }
        return null
    }

    /**
     * Samples the aggregate cpu line twice, 360 ms apart, and returns the busy fraction from 0 to
     * 1. Example: total rises by 1000 ticks and idle by 750, giving 1 - 750/1000 = 0.25.
     */
    private fun readCpuUsage(): Float? {
        return try {
            val file = RandomAccessFile("/proc/stat", "r")
            val load1 = file.readLine()
            // drop(1) removes the leading "cpu" label. At least seven numeric fields are required,
            // and the fourth one is idle time.
            val toks1 = load1.split(" +".toRegex()).drop(1).mapNotNull { it.toLongOrNull() }
            if (toks1.size < 7) return null

            val idle1 = toks1[3]
            val total1 = toks1.sum()

            // Blocks the calling thread, so logPerformanceStatus takes at least this long.
            Thread.sleep(360)

            // Rewinding and reading again makes the kernel regenerate /proc/stat, so the second
            // line holds current counters.
            file.seek(0)
            val load2 = file.readLine()
            val toks2 = load2.split(" +".toRegex()).drop(1).mapNotNull { it.toLongOrNull() }

            file.close()

            if (toks2.size < 7) return null

            val idle2 = toks2[3]
            val total2 = toks2.sum()

            val idleDelta = idle2 - idle1
            val totalDelta = total2 - total1

            // A zero total delta would divide by zero, so null is returned and the report prints
            // the failure text.
            if (totalDelta == 0L) null else 1.0f - (idleDelta.toFloat() / totalDelta.toFloat())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Passing a null receiver only returns the last sticky battery intent and registers nothing.
     */
    fun logPerformanceStatus(context: Context) {
        val buffer = StringBuilder()
        buffer.appendLine("==== 📊 设备性能状态分析 ====")

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)

        val runtime = Runtime.getRuntime()
        // Used heap is the current heap size minus its free part, in MiB by integer division. For
        // example, 150 MiB total and 40 MiB free report 110MB.
        val usedMem = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
        val maxMem = runtime.maxMemory() / 1024 / 1024

        val debugMemInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(debugMemInfo)

        buffer.appendLine("🧠 Java 堆使用: ${usedMem}MB / ${maxMem}MB")
        // PSS figures are in KiB, so dividing by 1024 gives MiB.
        buffer.appendLine("🔹 Native 内存: ${debugMemInfo.nativePss / 1024}MB")
        buffer.appendLine("🔹 Dalvik 内存: ${debugMemInfo.dalvikPss / 1024}MB")
        buffer.appendLine("🔹 可用 RAM: ${memInfo.availMem / 1024 / 1024}MB")
        buffer.appendLine("🔹 总 RAM: ${memInfo.totalMem / 1024 / 1024}MB")
        buffer.appendLine("🔹 低内存状态: ${memInfo.lowMemory}")

        // CPU 温度 & 使用率
        val temperature = readCpuTemperature()
        val cpuUsage = readCpuUsage()

        val tempStr = temperature?.let { String.format("%.1f°C", it) } ?: "获取失败"
        buffer.appendLine("🌡️ CPU 温度: $tempStr")
        buffer.appendLine("🧩 CPU 核心数: ${Runtime.getRuntime().availableProcessors()}")

        val usageStr = cpuUsage?.let {
            String.format("%.1f%%", it * 100)
        } ?: "获取失败"
        buffer.appendLine("⚙️ CPU 使用率: $usageStr")

        // 获取电池信息
        val batteryIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        batteryIntent?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // The extra is in tenths of a degree: 312 becomes 31.2, and a missing value becomes
            // -0.1.
            val temperature = it.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10f
            val voltage = it.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)

            // Level 45 with scale 100 gives 45. If either extra is missing, the report shows -1%.
            val batteryPercent = if (level != -1 && scale != -1) level * 100 / scale else -1

            buffer.appendLine("🔋 电量: ${batteryPercent}%")
            buffer.appendLine("🌡️ 电池温度: ${String.format("%.1f", temperature)}°C")
            buffer.appendLine("⚡ 电池电压: ${voltage}mV")
        } ?: buffer.appendLine("🔋 电池状态: 获取失败")
        // 存储空间
        val totalStorage = Environment.getExternalStorageDirectory().totalSpace
        val availableStorage = Environment.getExternalStorageDirectory().freeSpace
        val totalUseApp = FileSizeUtils.getAppStorageSize(LibBaseApplication.instance)
        val totalUseDump = FileSizeUtils.getPathSize(getDumpDirPath())
        val fileSpaceDirPath = getFileSpaceDirPath()
        val totalUseFileSpace = FileSizeUtils.getPathSize(fileSpaceDirPath)

        buffer.appendLine("💾 APP 占用存储: ${FileSizeUtils.formatFileSize(totalUseApp)}")
        buffer.appendLine("💾 dump 占用存储: ${FileSizeUtils.formatFileSize(totalUseDump)}")
        buffer.appendLine("📁 文件空间 总占用: ${FileSizeUtils.formatFileSize(totalUseFileSpace)}")
        buffer.appendLine("📂 子文件夹占用:")
        // Prints one indented line per name/size pair under the fileSpace folder.
        FileSizeUtils.getChildDirSizes(File(fileSpaceDirPath)).forEach { (name, size) ->
            buffer.appendLine("   • $name: ${FileSizeUtils.formatFileSize(size)}")
        }
        buffer.appendLine("🔸 总存储空间: ${FileSizeUtils.formatFileSize(totalStorage)}")
        buffer.appendLine("🔸 剩余存储空间: ${FileSizeUtils.formatFileSize(availableStorage)}")

        Timber.tag("PerformanceAnalyzer").d(buffer.toString())
    }


}
