/*
 * Models entries of selectable lists as one sealed hierarchy. Each nested variant carries a string
 * resource id or a literal label, a selection flag and its own payload, such as a type code, a bit
 * number or a generic value. Each variant overrides the base properties it takes, so reads go to
 * the variant's own fields while the base constructor stores separate copies. Data-class variants
 * compare by all their constructor values, selection included, while open-class variants compare
 * by identity.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * The constructor is private, so only classes nested in this body can extend it. itemDes defaults
 * to 0 for variants that don't pass it.
 */
@Keep sealed class SelectItem private constructor(@StringRes open var name: Int, open var isSelected: Boolean, open var itemDes: Int = 0,open var nameStr:String = "") {

    /**
     * bitNo is mutable and lives only here; the base receives just the name and the selection
     * flag.
     */
    open class GestureSelectItem(var bitNo:Int,@StringRes override var name: Int, override var isSelected: Boolean = false): SelectItem(name,isSelected)

    open class MiWearWifiSelectItem(@StringRes override var name: Int = 0, override var nameStr:String, override var isSelected: Boolean = false) :
        SelectItem(name,isSelected,nameStr = nameStr)

    // itemDes is kept in this class only; the base value stays at its default
    data class WearDetectionItem(@StringRes override var name: Int, override var isSelected: Boolean,override var itemDes:Int, val value: Int) :
        SelectItem(name,isSelected)
    open class MiWearDirectionSelectItem(@StringRes override var name: Int, override var isSelected: Boolean = false,override var itemDes:Int, val directionType: Int) :
        SelectItem(name,isSelected,itemDes)
    open class MiWearBightSelectItem(@StringRes override var name: Int, override var isSelected: Boolean = false, val brightType:Int) :
        SelectItem(name,isSelected)
    /**
     * name is not overridden, so it reads the 0 passed to the base, and the label comes only from
     * nameStr.
     */
    data class EnvSelectItem(override var nameStr: String,override var isSelected: Boolean = false,val env:Int) :
        SelectItem(name = 0, isSelected = isSelected, nameStr = nameStr)
    data class PlayRecItem(override var name: Int,override var isSelected: Boolean = false) :
        SelectItem(name = name, isSelected = isSelected)

    open class MiWearTempControlSelectItem(@StringRes override var name: Int, override var isSelected: Boolean = false, val controlType:Int) :
        SelectItem(name,isSelected)
    /**
     * nameStr is overridden but not passed to the base, so the base copy keeps its default while
     * reads return this value through the override.
     */
    data class CommonWithString(override var name: Int, override var nameStr: String, override var isSelected: Boolean,val value:String) :
        SelectItem(name = name, isSelected = isSelected)
    /**
     * RateSelectItem(r, false, 1.5f) and RateSelectItem(r, true, 1.5f) are not equal, because
     * isSelected is part of the data-class equality. Flipping it in place also changes hashCode,
     * which matters while the item is held in a hash set or used as a map key.
     */
    data class RateSelectItem(override var name: Int, override var isSelected: Boolean, val value:Float) :
        SelectItem(name = name, isSelected = isSelected)
    open class MiWearMusicSelectItem(@StringRes override var name: Int, override var isSelected: Boolean = false,override var itemDes:Int,val musicType:Int) :
        SelectItem(name,isSelected,itemDes)
    open class MiWearShootSelectItem(@StringRes override var name: Int, override var isSelected: Boolean = false, val shootType:Int) :
        SelectItem(name,isSelected)
    open class MiWearVideoSelectItem(@StringRes override var name: Int, override var isSelected: Boolean = false, val videoType:Int) :
        SelectItem(name,isSelected)
    data class NotifySelectItem(override var name: Int, override var isSelected: Boolean, val type:Int) :
        SelectItem(name,isSelected)


    /**
     * The type of value is fixed per instance, and equality compares value by its own equals.
     */
    data class CommonWith1Value<T>(override var name: Int, override var isSelected: Boolean, val value:T ) :
        SelectItem(name = name,isSelected)
    data class CommonWith2Value<T,V>(override var name: Int, override var isSelected: Boolean, val value:T,val value2:V ) :
        SelectItem(name = name,isSelected)

    open class MiWearVolumeSelectItem(@StringRes override var name: Int, override var isSelected: Boolean = false, val volumeType:Int) :
        SelectItem(name,isSelected)

    /**
     * As with the other open variants, two instances with the same duplexType are still distinct
     * objects under equality.
     */
    open class MiWearDuplexSelectItem(@StringRes override var name: Int, override var isSelected: Boolean = false, val duplexType:Int) :
        SelectItem(name,isSelected)


}
