/*
 * Chooses the picture for a device row and loads it into an image view. A glasses frame registered
 * for the device id comes first. Otherwise, upgradable model codes get a key string built from the
 * model, connection state, electrochromic state and SN prefix. The MiWear module turns that key
 * into a PNG path and then a bitmap. All other models use a bundled mipmap, and a missing path or
 * bitmap falls back to a placeholder drawable. The key functions only return strings, and only
 * showDeviceImage calls Glide.
 */
package com.lannerex.supervision.feature.device.presentation.device

import androidx.appcompat.widget.AppCompatImageView
import ble.ConnectionObserver2
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IGlassesFrameApi
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice
import locator.ServiceLocator
import timber.log.Timber

fun loadDeviceImage(
    device: BlueDevice,
    imageView: AppCompatImageView,
    connected: Boolean,
    deviceOperator: IDeviceOperator<out ConnectionObserver2>?,
) {
    // The public entry point, which forwards its arguments unchanged.
    showDeviceImage(device, imageView, connected, deviceOperator)
}

 /**
 * 设备图片 key 生成规则
 * <p>
 * 返回值：设备 key（用于资源匹配）
 *
 * @param isConnected  是否已连接
 * @param deviceSN     设备 SN
 * @param deviceModel  设备型号（可为空）
 */
private fun getDeviceImageKey(
    isConnected: Boolean,
    deviceSN: String,
    deviceModel: String? = ""
): String {
    // 默认 key
    var key = "device_list_single_color"

    // 1. 按 SN 前缀匹配
    if (deviceSN.startsWith("63790", ignoreCase = true)) {
        // SN rules are tested in a fixed order and the first match wins. Each rule gives a
        // full-size key when connected and its _small variant otherwise. For example, a
        // disconnected SN starting 63787 gives device_list_standard_color_small.
        return if (isConnected) {
            "device_list_single_color"
        } else {
            "device_list_single_color_small"
        }
    }

    // 2. 特殊 SN
    if (DeviceCodeChecker.isSpecialSn(deviceSN)) {
        return if (isConnected) {
            "device_list_mutable_color"
        } else {
            "device_list_mutable_color_small"
        }
    }

    // 3. SN 前缀 63791
    if (deviceSN.startsWith("63791", ignoreCase = true)) {
        return if (isConnected) {
            "device_list_standard_black"
        } else {
            "device_list_standard_black_small"
        }
    }

    // 4. SN 前缀 63787
    if (deviceSN.startsWith("63787", ignoreCase = true)) {
        return if (isConnected) {
            "device_list_standard_color"
        } else {
            "device_list_standard_color_small"
        }
    }

    // 5. SN 前缀 63786
    if (deviceSN.startsWith("63786", ignoreCase = true)) {
        return if (isConnected) {
            "device_list_standard_trans"
        } else {
            "device_list_standard_trans_small"
        }
    }

    // 6. 未连接优先返回小图
    if (!isConnected) {
        // Once past the SN rules, a disconnected device always gets the small black picture. So
        // the model switch below only ever sees connected devices.
        return "device_list_standard_black_small"
    }


    // 7. 根据 model 再匹配
    if (deviceModel != null) {
       // 23169 has an empty branch and falls through to the standard black key. 23324 returns the
       // unchanged default, device_list_single_color, and 23325 gets the mutable colour key. Any
       // other model also ends at standard black.
       when (deviceModel) {
            "23169" -> {
            }

            "23324" -> return key
          "23325" -> return "device_list_mutable_color"
        }
    }

    // 默认返回标准黑色图
    return "device_list_standard_black"
}


/**
 * 动态解析 key（根据 model + operator + 电致变色状态）
 */
private fun resolveImageKey(
    connected: Boolean,
    device: BlueDevice,
    operator: IDeviceOperator<out ConnectionObserver2>?
): String {
    // Only a connected device with an O95 state holder can override the key. Electrochromic status
    // 1 maps to the single-colour picture and status 2 to the mutable one. Any other status, a
    // null state or a different operator type goes on to SN and model matching.
    if (connected) {
        // 动态检测电致变色（优先级最高）
        val electrochromic = when (val stateLiveData = operator?.stateHolder) {
            is O95StateLiveData -> stateLiveData.value?.electrochromic

            else -> null
        }

        when (electrochromic?.status) {
            1 -> return "device_list_single_color"
            2 -> return "device_list_mutable_color"
        }
        // A null SN becomes an empty string, which matches none of the startsWith prefixes.
        return getDeviceImageKey(connected, device.sn ?: "", device.model)
    } else {
        // 断开状态不检测电致变色，使用基础匹配
        return getDeviceImageKey(connected, device.sn ?: "", device.model)
    }
}


/**
 * 展示设备图片
 */
private fun showDeviceImage(
    device: BlueDevice,
    it: AppCompatImageView,
    connected: Boolean,
    deviceOperator: IDeviceOperator<out ConnectionObserver2>?
) {
    // A null model is treated as 4865. That value selects the audio glasses mipmap in the local
    // branch when the checker does not class it as upgradable.
    val deviceModel = device.model ?: "4865"

    // 1. 优先使用镜框图片
    val glassFrame = ServiceLocator.get(IGlassesFrameApi::class.java).getGlassFrame(device.deviceId ?: 0)
    // The frame lookup uses device id 0 when the id is missing. A found frame picks its connected
    // or not-connected URL by the flag.
    if (glassFrame != null) {
        GlideUtils.loadUrl(
            it.context,
            if (connected) glassFrame.connectedUrl else glassFrame.notConnectedUrl,
            it
        )
    } else if (DeviceCodeChecker.isUpgradableCodeText(deviceModel)) {
        // 2. 通过 key 加载云端图片
        // 生成设备key
        val key = when (deviceModel) {
            "23169",
            "23324",
            "23325"
             -> resolveImageKey(connected, device, deviceOperator)
            else -> if (connected) "device_list_standard_color" else "device_list_standard_color_small"
        }
        Timber.d("设备列表的key是：$key")
        //通过key获取图片路径
        val path = ServiceLocator.get(IMiWearModuleApi::class.java)
            .getPngPath("device_list", key, modelNum = deviceModel)
        Timber.d("设备列表的图片路径是：$path")

        // A missing path for this key and model shows the placeholder drawable.
        if (path == null) {
            val resourceId = R.drawable.no_cloud_pictures
            GlideUtils.loadResourceInside(it.context, resourceId, it)
        }

        // The path is decoded to a bitmap by the module, and Glide receives that bitmap rather
        // than a URL.
        val url = path?.let {
            ServiceLocator.get(IMiWearModuleApi::class.java).getBitmapFormFilePath(it)
        }
        Timber.d("设备列表的图片bitmap是：$url")
        if (url == null) {
            val resourceId = R.drawable.no_cloud_pictures
            GlideUtils.loadResourceInside(it.context, resourceId, it)
        } else {
            GlideUtils.loadBitmap(it.context, url, it)
        }
    } else {
        // 3. 使用本地图片
        val defaultIcon = when (deviceModel) {
            "4865" -> R.mipmap.device_audio_glass_midle
            "6148" -> R.mipmap.sss_device_list
            "12550" -> R.mipmap.ss2_device_list
            "15360" -> R.mipmap.ss2_device_list
                           else -> {
                // Unlisted local models get the big glasses icon when connected and the middle one
                // otherwise. 12550 and 15360 share one icon.
                if (connected) R.mipmap.device_glass_big else R.mipmap.device_glass_middle
            }
        }
        GlideUtils.loadResource(it.context, defaultIcon, it)
    }
}
