package app.livestream

import com.lannerex.lib.channel.model.DeviceCodeChecker

/**
 * 设备特性ID常量

 */
object DeviceFeatureIds {

    /**
     * 根据设备型号值返回摄像头模式ID列表
     *
     * @param model 设备型号值
     * @return 摄像头模式ID数组
     */
    fun getCameraModes(model: String): IntArray {
        // Models rejected by isUpgradableCodeText get an empty array, meaning no choices.
        return when {
            DeviceCodeChecker.isUpgradableCodeText(model) -> intArrayOf(1, 2, 3)
            else -> intArrayOf()
        }
    }

    /**
     * 根据设备型号值返回分辨率ID列表
     *
     * @param model 设备型号值
     * @return 分辨率ID数组
     */
    fun getResolutionIds(model: String): IntArray {
        return when {
            // Every list here uses the same check, so they are all empty or all filled together.
            DeviceCodeChecker.isUpgradableCodeText(model) -> intArrayOf(15, 24, 25,30)
            else -> intArrayOf()
        }
    }

    /**
     * 根据设备型号值返回视频流模式ID列表
     *
     * @param model 设备型号值
     * @return 视频流模式ID数组
     */
    fun getStreamModes(model: String): IntArray {
        return when {
            DeviceCodeChecker.isUpgradableCodeText(model) -> intArrayOf(1, 2, 3)
            else -> intArrayOf()
        }
    }
}
