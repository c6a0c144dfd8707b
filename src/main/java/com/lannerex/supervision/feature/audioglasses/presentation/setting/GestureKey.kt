/*
 * Holds a gesture setting as one gesture-type byte plus left and right key bytes, and turns it
 * into display rows with localized descriptions. gesGestureItemList picks the rows from the type
 * byte. For each row it resolves a key byte to text either by searching the option list of a
 * dialog state object or, for two long-press rows, through the fixed when-tables in describeTextLL
 * and describeTextRR. Strings are read through the application instance, so that instance must
 * exist before the list is built. Being Serializable, it can travel in bundles or inside
 * GestureMsgBack.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.io.Serializable
import timber.log.Timber

@Keep
data class GestureKey(
    var type: Byte? = null,
    var left: Byte? = null,
    var right: Byte? = null
) : Serializable {

    //长按左
    private fun describeTextLL(key: Byte?): String {
        // Key bytes 5 and 6 give the same long-press text and 7 or -1 the no-gesture text; null or
        // any other byte gives an empty string.
        return when (key) {
            5.toByte() -> LibBaseApplication.instance.getString(R.string.dialogLongPressItem4) // 断开蓝牙
            6.toByte() -> LibBaseApplication.instance.getString(R.string.dialogLongPressItem4) // 断开蓝牙
            7.toByte() -> LibBaseApplication.instance.getString(R.string.dialogGestureNone)
            (-1).toByte() -> LibBaseApplication.instance.getString(R.string.dialogGestureNone)
            else -> ""
        }
    }

    //长按右
    private fun describeTextRR(key: Byte?): String {
        // Here 5 and 7 give the long-press text and 6 or -1 the no-gesture text, the reverse of
        // the left table for 6 and 7; null or any other byte gives an empty string.
        return when (key) {
            5.toByte() -> LibBaseApplication.instance.getString(R.string.dialogLongPressItem1) // 拒接电话
            7.toByte() -> LibBaseApplication.instance.getString(R.string.dialogLongPressItem1) // 拒接电话
            6.toByte() -> LibBaseApplication.instance.getString(R.string.dialogGestureNone)
            (-1).toByte() -> LibBaseApplication.instance.getString(R.string.dialogGestureNone)
            else -> ""
        }
    }


    /**
     * Returns the string for the first entry in the state's list whose type equals the key; a null
     * key or no match returns an empty string. The whole list is logged on every call.
     */
    private fun getDecText(state: SettingDialogState, key: Byte?): String {
        Timber.d("list" + state.list)
        state.list.forEach { item ->
            if (key != null && item.type == key) {
                return LibBaseApplication.instance.getString(item.desc)
            }
        }
        return ""
    }

    /**
     * Returns two rows for the touch or slide types and three for long press; a null or
     * unrecognized type byte returns an empty list. Each row pairs an item id, the key byte and
     * its text.
     */
    fun gesGestureItemList(): MutableList<GestureSettingItemSata> {
        val list = mutableListOf<GestureSettingItemSata>()
        if (this.type != null && type == GestureType.TouchLeftType.byte) {
            list.apply {
                add(
                    GestureSettingItemSata(
                        GestureSettingItemType.TouchLeftTemple.itemId,
                        this@GestureKey.left,
                        getDecText(TouchLeftDialogState(), this@GestureKey.left)
                    )
                )
                add(
                    GestureSettingItemSata(
                        GestureSettingItemType.TouchRightTemple.itemId,
                        right,
                        getDecText(TouchRightDialogState(), right)
                    )
                )
            }

        } else if (this.type != null && type == GestureType.SlideType.byte) {
            list.apply {
                add(
                    GestureSettingItemSata(
                        GestureSettingItemType.SlideLeftTemple.itemId,
                        this@GestureKey.left,
                        getDecText(SlideLeftDialogState(), this@GestureKey.left)
                    )
                )
                add(
                    GestureSettingItemSata(
                        GestureSettingItemType.SlideRightTemple.itemId,
                        right,
                        getDecText(SlideRightDialogState(), right)
                    )
                )
            }

        } else if (this.type != null && type == GestureType.LongPressType.byte) {
            // The left byte feeds both the first and third rows but goes through different tables.
            // With left = 5, the first row gets dialogLongPressItem1 and the third gets
            // dialogLongPressItem4. The second row looks up right in the LongPress3DialogState
            // options.
            list.apply {
                add(
                    GestureSettingItemSata(
                        GestureSettingItemType.LongPressRightIncomingCall.itemId,
                        this@GestureKey.left,
                        describeTextRR(this@GestureKey.left)
                    )
                )
                add(
                    GestureSettingItemSata(
                        GestureSettingItemType.LongPressRightTheNonCall.itemId,
                        right,
                        getDecText(LongPress3DialogState(), right)
                    )
                )
                add(
                    GestureSettingItemSata(
                        GestureSettingItemType.LongPressLeftDisBluetooth.itemId,
                        this@GestureKey.left,
                        describeTextLL(this@GestureKey.left)
                    )
                )
            }
        }

        return list
    }
}
