/*
 * Replaces the base text choice with a combined device name made from the market name and brand,
 * joined by NormalDeviceNameProvider and converted to upper case. The provider's length limit
 * decides the layout. A short name with the time on puts the time left and the name in the centre;
 * otherwise the name goes left and the centre slot is empty. Exif always goes on the right.
 */
package com.xiaomi.pendant.types.film

import com.xiaomi.pendant.provider.NormalDeviceNameProvider
import com.xiaomi.pendant.utils.MakerUtil
import java.util.Locale

/**
 * 创建底部水印，设备名由市场名和品牌组合而成并转为大写；
 * 设备名较短且显示时间时，时间居左、设备名居中，否则设备名居左
 */
class WaterMakerDinaCombined : WaterMakerDina() {

    //****************************************************************************************************************//
    //***************************************   Params    ************************************************************//
    //****************************************************************************************************************//

    private var iDeviceNameProvider: NormalDeviceNameProvider = NormalDeviceNameProvider()

    //****************************************************************************************************************//
    //***************************************   Operator    **********************************************************//
    //****************************************************************************************************************//

    override fun createWaterNote(marketName: String?, brand: String?, exif: String, time: String, isTimeOn: Boolean): DinaText {
        val result = DinaText()
        // Example: market name "Abc" with brand "Xyz" gives "Abc Xyz"; if one of them is null, the
        // other is used alone.
        val name = iDeviceNameProvider.getCombinedDeviceName(marketName, brand)

        // The combined name is empty when market name and brand are both null; then the logo
        // text stands in.
        val deviceCombinedName = if (name != null && name.isNotEmpty()) name else MakerUtil.LOGO_READMI
        // Locale.ROOT makes the upper-casing the same on every device, whatever the user's
        // language setting.
        val deviceCombinedNameUpper = deviceCombinedName.uppercase(Locale.ROOT)
        // Length is checked after upper-casing, because upper-casing can change the length of some
        // characters.
        val isDeviceNameShort = iDeviceNameProvider.isDeviceCharsShort(deviceCombinedNameUpper)

        // Both slot choices use the same condition, so the name appears exactly once: in the
        // centre, or on the left in place of the time.
        result.leftText = if (isDeviceNameShort && isTimeOn) time else deviceCombinedNameUpper
        result.centerText = if (isDeviceNameShort && isTimeOn) deviceCombinedNameUpper else ""

        result.rightText = exif
        return result
    }

}
