/*
 * Builds a multi-line text report about the device's system-on-chip for diagnostics, and
 * getDeviceInfo is its only public entry point. The SoC model comes from Build.SOC_MODEL on API 31
 * and later. Older versions fall back to the getprop platform property, then the "Hardware" line
 * of /proc/cpuinfo. The model is passed through a lookup table to a marketing name, and the vendor
 * is guessed from prefixes of Build.HARDWARE and Build.BOARD. Every reader catches its own
 * IOException and yields null, so the report still builds when a source is unavailable.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.os.Build
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import java.io.File
import java.io.IOException
import timber.log.Timber

object ChipInfoUtils {
    private const val TAG = "ChipInfoUtils"

    /**
     *  安卓12（API 31）或更高版本使用 Build.SOC_MODEL
     *  API 31 以下先通过 getprop ro.board.platform 获取，再读取 /proc/cpuinfo 的 Hardware 行
     *  如果都无法获取，将返回“未知”
     */
    private fun getSocModel(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Build.SOC_MODEL
        } else {
            // The first non-null source wins. A blank getprop result is turned into null, so it
            // falls through to /proc/cpuinfo, and "未知" is used only when both fail.
            readSocPlatform() ?: readCpuInfoHardware() ?: "未知"
        }

    private fun readCpuInfoHardware(): String? {
        return try {
            // Only the first line starting with "Hardware" is used, and the text after the first
            // colon is trimmed. When no such line exists, the result is null rather than an error.
            File("/proc/cpuinfo").bufferedReader().use { reader ->
                // 查找以 "Hardware" 开头的行
                reader.lineSequence()
                    .firstOrNull { it.startsWith("Hardware") }  // 找到第一个以 "Hardware" 开头的行
                    ?.split(":")?.get(1)?.trim()  // 提取冒号后面的内容并去除前后空格
            }
        } catch (e: IOException) {
            Timber.tag(TAG).d("读取 /proc/cpuinfo 失败 error:${e.toLogString()}")
            null  // 文件读取失败时返回 null
        }
    }

    private fun readSocPlatform(): String? {
        return try {
            // exec throws IOException if the command cannot start, and the outer catch turns that
            // into null.
            val process = Runtime.getRuntime().exec("getprop ro.board.platform")
            try {
                process.inputStream.bufferedReader().use { reader ->
                    reader.readLine()?.trim()?.takeIf { it.isNotEmpty() } // 防止意外的空格
                }
            } finally {
                // The child process is destroyed in finally, so it is ended even when reading its
                // output throws.
                process.destroy()
            }
        } catch (e: IOException) {
            Timber.tag(TAG).d("获取 SoC 平台失败 error:${e.toLogString()}")
            null
        }
    }

    /**
     * SoC 型号映射（可根据需要扩展）
     */
    private fun mapChipName(chipName: String): String {
        // Matching ignores case, so "SM8250" maps to "Snapdragon 865". An unknown name is returned
        // in its original casing.
        return when (chipName.lowercase()) {
            "sm8150" -> "Snapdragon 855"
            "sm8250" -> "Snapdragon 865"
            "sm8350" -> "Snapdragon 888"
            "sm8450" -> "Snapdragon 8 Gen 1"
            "sm8475" -> "Snapdragon 8+ Gen 1"
            "sm8550" -> "Snapdragon 8 Gen 2"
            "sm8650" -> "Snapdragon 8 Gen 3"
            "sdm710" -> "Snapdragon 710"
            "sdm730" -> "Snapdragon 730"
            "sdm660" -> "Snapdragon 660"
            "sdm670" -> "Snapdragon 670"
            "sdm675" -> "Snapdragon 675"
            "sm835" -> "Snapdragon 835"
            "sdm720g" -> "Snapdragon 720G"
            "kirin990" -> "Kirin 990"
            "kirin980" -> "Kirin 980"
            "kirin970" -> "Kirin 970"
            "kirin960" -> "Kirin 960"
            "kirin950" -> "Kirin 950"
            "kirin930" -> "Kirin 930"
            "kirin920" -> "Kirin 920"
            "kirin985" -> "Kirin 985"
            "kirin9000s" -> "Kirin 9000S"
            "kirin9000" -> "Kirin 9000"
            "kirin710" -> "Kirin 710"
            "kirin650" -> "Kirin 650"
            "mt6985" -> "Dimensity 9200"
            "mt6983" -> "Dimensity 9000"
            "mt6895" -> "Dimensity 8100"
            "mt6893" -> "Dimensity 1200"
            "mt6891" -> "Dimensity 1100"
            "mt6877" -> "Dimensity 900"
            "mt6873" -> "Dimensity 800"
            "mt6853" -> "Dimensity 720"
            "mt6833" -> "Dimensity 700"
            "mt6785" -> "Helio G90T"
            "mt6779" -> "Helio P90"
            "mt6768" -> "Helio G85"
            "mt6765" -> "Helio P35"
            "mt6750" -> "Helio P10"
            "mt6799" -> "Helio X30"
            "exynos9825" -> "Exynos 9825"
            "exynos7420" -> "Exynos 7420"
            "exynos990" -> "Exynos 990"
            "exynos2100" -> "Exynos 2100"
            "exynos2200" -> "Exynos 2200"
            "exynos2400" -> "Exynos 2400"
            "exynos8895" -> "Exynos 8895"
            "exynos9810" -> "Exynos 9810"
            else -> chipName  // 如果没有匹配项，返回原始名称
        }
    }

    /**
     * 获取芯片的生产厂商
     * @return 芯片生产厂商的名称，例如 "Qualcomm", "MediaTek", "Exynos" 等
     */
    private fun getChipVendor(): String {
        val hardware = Build.HARDWARE.lowercase()
        val board = Build.BOARD.lowercase()

        // Branches are tested top to bottom and the first match wins. Hardware "qcom" reports
        // Qualcomm even if the board starts with "mt", and the broad "sc" prefix for Unisoc is
        // only reached after all other vendors fail.
        return when {
            // Qualcomm
            hardware.startsWith("qcom") || hardware.contains("qualcomm") -> "Qualcomm（高通骁龙）"
            // MediaTek
            hardware.startsWith("mt") || hardware.startsWith("mtk") || hardware.startsWith("mediatek") ||
                    board.startsWith("mt") || board.startsWith("mtk") -> "MediaTek（联发科）"
            // Samsung Exynos
            hardware.startsWith("exynos") || board.startsWith("exynos") -> "Samsung（三星 Exynos）"
            // Huawei Kirin
            hardware.startsWith("kirin") || board.startsWith("kirin") -> "Huawei（海思麒麟）"
            hardware.contains("hisilicon") || board.contains("hisilicon") -> "Huawei（海思 HiSilicon）"
            // Unisoc
            hardware.startsWith("unisoc") || hardware.startsWith("sc") || board.startsWith("sc") -> "Unisoc（紫光展锐）"
            else -> "未知厂商"
        }
    }

    /**
     * Lists the ABIs in Build.SUPPORTED_ABIS order, joined by ", ".
     */
    private fun getSupportedAbis(): String = Build.SUPPORTED_ABIS.joinToString(", ")

    @JvmStatic
    fun getDeviceInfo(): String {
        val soc = getSocModel()
        return buildString {
            append("|SoC 型号: $soc --->${mapChipName(soc)}")
            // readSocPlatform and readCpuInfoHardware run again here, independently of
            // getSocModel. One report can therefore start getprop twice and read /proc/cpuinfo
            // twice, and these lines print "null" when a source fails.
            append("\n|SoC 平台: ${readSocPlatform()}")
            append(" \n|CPU 信息: ${readCpuInfoHardware()}")
            append("\n|芯片厂商: ${getChipVendor()}")
            append("\n|CPU ABI: ${getSupportedAbis()}")
        }
    }
}
