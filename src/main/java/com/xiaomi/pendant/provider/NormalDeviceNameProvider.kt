/*
 * Classifies device names by character count against two mutable limits, and joins a market name
 * and brand into one display name. The limits live in private fields that the length checks read
 * on every call, so setting maxDeviceNameChars or mediumDeviceNameChars through the properties
 * changes all later results. Combining names does not use either limit.
 */
package com.xiaomi.pendant.provider

class NormalDeviceNameProvider : IDeviceNameProvider {

    //****************************************************************************************************************//
    //***************************************   Params    ************************************************************//
    //****************************************************************************************************************//

    /**
     * 最长支持字符数（注意不是标准字节）
     */
    private var mMaxDeviceNameChars = 24

    /**
     * 中等长度字符数上限（注意不是标准字节）
     */
    private var mMediumDeviceNameChars = 22

    //****************************************************************************************************************//
    //***************************************   Operator    **********************************************************//
    //****************************************************************************************************************//

    override fun isDeviceCharsShort(content: String): Boolean {
        // The bound is inclusive: with the default 24, a 24-character name counts as short and a
        // 25-character name does not.
        return content.length <= mMaxDeviceNameChars
    }

    /**
     * Null arguments are left out, with no joining space; with both null the result is empty.
     */
    override fun getCombinedDeviceName(marketName: String?, brand: String?): String {
        // 【市场名】 【品牌】
        return listOfNotNull(marketName, brand).joinToString(" ")
    }

    /**
     * Splits lengths into three bands. With the defaults 22 and 24, lengths 0–22 give LEN_SHORT,
     * 23–24 give LEN_MEDIUM, and 25 or more give LEN_LONG. If the medium limit is set to the
     * maximum or above it, the medium band is empty and results jump straight from short to long.
     */
    fun getDeviceNameLengthType(content: String): DeviceNameLengthType {
        val result: DeviceNameLengthType
        if (content.length <= mMediumDeviceNameChars) {
            result = DeviceNameLengthType.LEN_SHORT
        } else if ((mMediumDeviceNameChars + 1) <= content.length && content.length <= mMaxDeviceNameChars) {
            result = DeviceNameLengthType.LEN_MEDIUM
        } else {
            result = DeviceNameLengthType.LEN_LONG
        }
        return result
    }

    /**
     * The value is not checked, so a limit of zero makes every non-empty name fail
     * isDeviceCharsShort.
     */
    override var maxDeviceNameChars : Int
        get()  = mMaxDeviceNameChars
        set(value) {
            mMaxDeviceNameChars = value
        }

    /**
     * Accepts any value; getDeviceNameLengthType shows the effect when it reaches
     * maxDeviceNameChars.
     */
    var mediumDeviceNameChars : Int
        get()  = mMediumDeviceNameChars
        set(value) {
            mMediumDeviceNameChars = value
        }
}
