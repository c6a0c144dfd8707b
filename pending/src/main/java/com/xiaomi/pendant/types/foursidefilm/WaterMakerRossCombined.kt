/*
 * Decides which text goes into each slot of a RossNodes layout and draws the top-left slot either
 * as text or as a pair of triangles. createNode builds one upper-cased name from the device name
 * and rom. Whether the provider judges that name too short then decides where the date, location
 * and name go. createLeftTop measures the given text, or builds a group of two triangles when the
 * text is null or empty.
 */
package com.xiaomi.pendant.types.foursidefilm

import android.text.TextUtils
import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantGroup
import com.xiaomi.pendant.PendantTextHorizontal
import com.xiaomi.pendant.TrianglePendant
import com.xiaomi.pendant.provider.NormalDeviceNameProvider
import com.xiaomi.pendant.utils.MakerUtil
import java.util.Locale

class WaterMakerRossCombined : WaterMakerRoss() {
    /**
     * Builds the combined name and judges whether it is too short to take the bottom-left slot.
     */
    var iDeviceNameProvider: NormalDeviceNameProvider = NormalDeviceNameProvider()

    override fun createNode(
        outWidth: Int, outHeight: Int, deviceName: String?, rom: String?,
        dateStr: String?, locationStr: String?, isShowTime: Boolean, isShowLocation: Boolean, parameter: String?
    ): RossNodes {
        val rossNodes = RossNodes()
        rossNodes.ratio = MakerUtil.getRatio(outWidth, outHeight)

        val combinedDeviceName: String =
            iDeviceNameProvider.getCombinedDeviceName(deviceName, rom).uppercase(Locale.ROOT)
        // When the name is judged short, showDeviceName is false and the name moves to the centre
        // slot wherever another item can take bottom-left.
        val showDeviceName: Boolean = !iDeviceNameProvider.isDeviceCharsShort(combinedDeviceName)

        // Location goes top-right only when something else will take bottom-left. With a short
        // name, time off and location on, the location goes to bottom-left instead, so it is not
        // shown twice.
        if (!TextUtils.isEmpty(locationStr) && isShowLocation && (isShowTime || showDeviceName)) {
            rossNodes.topRightText = locationStr
        }
        if (showDeviceName) {
            if (isShowTime) {
                rossNodes.topLeftText = dateStr
            }
            rossNodes.btmLeftText = combinedDeviceName
        } else if (isShowTime) {
            rossNodes.btmLeftText = dateStr
        } else {
            // With a short name and no time, bottom-left falls back to the location if shown,
            // otherwise to the short name itself.
            if (isShowLocation) {
                rossNodes.btmLeftText = locationStr
            } else {
                rossNodes.btmLeftText = combinedDeviceName
            }
        }

        rossNodes.btmRightText = parameter

        // setup center text
        if (!showDeviceName && (isShowLocation || isShowTime)) {
            rossNodes.btmCenterText = combinedDeviceName
        }

        return rossNodes
    }

    override fun createLeftTop(height: Int, text: String?): Pendant {
        val textPaint =
            MakerUtil.getTextPaint(MakerUtil.getBrandTypeface(), MAIN_TEXT_SIZE * ratio, COLOR_TEXT)
        textPaint.letterSpacing = 0.03.toFloat()
        // Null and empty text both become "", which selects the triangle branch below.
        val textStr: String = if (text != null && text.length > 0) text else ""

        // The triangle is 22.5% of the slot height and 16:9 wide. For example, height 100 gives
        // triangleHeight 22 and triangleWidth 39.
        val triangleHeight = (height * 0.225f).toInt()
        val triangleWidth = (1.7777778f * triangleHeight).toInt()
        val triangle1 = TrianglePendant(textPaint.color).with(
            triangleWidth, triangleHeight, 20
        )
        // The second triangle starts one gap of offsetX past the first. With width 39 the offset
        // is 24, so the second starts at 63 and the group width 39*2+24=102 ends exactly where it
        // does.
        val offsetX = (triangleWidth * 0.625f).toInt()
        val triangle2 = TrianglePendant(textPaint.color).with(
            triangleWidth, triangleHeight, 20,
            offsetX + triangleWidth
        )

        if (textStr.isEmpty()) {
            return (PendantGroup().with(
                triangleWidth * 2 + offsetX, triangleHeight,
                20
            ) as PendantGroup)
                .add(triangle1)
                .add(triangle2)
        } else {
            val pendantText = PendantTextHorizontal(textStr, textPaint)
            pendantText.measure(0, 0)
            return pendantText.with(gravity = 20)
        }
    }
}
