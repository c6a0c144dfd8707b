/*
 * Models the entries of a pick list. Each entry pairs a label (an Int resource id in name, or text
 * in nameStr) with an isSelected flag and, in most variants, one or two payload values. The sealed
 * base declares name, isSelected, itemDes and nameStr as open vars. Every subclass overrides
 * isSelected, and all but EnvSelectItem override name, either as data-class constructor properties
 * or as accessors that forward to private fields. Reads therefore reach the override, not the copy
 * the base constructor stored. Because the class is sealed, a when over SelectItem can be
 * exhaustive, so callers pick the payload by subclass type.
 */
package com.lannerex.supervision.library.base.data.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * itemDes defaults to 0 and nameStr has an empty default, for subclasses that neither pass nor
 * override them.
 */
@Keep
sealed class SelectItem constructor(
    open var name: Int,
    open var isSelected: Boolean,
    open var itemDes: Int = 0,
    open var nameStr: String = ""
) {

    /** A choice shown by its text that stands for a string value. */
    data class StringValueSelectItem(
        override var name: Int,
        override var nameStr: String,
        override var isSelected: Boolean,
        val rawValue: String
    ) : SelectItem(name, isSelected, nameStr = nameStr)

    /**
     * As a data class, its equals and hashCode cover name, isSelected and type. Flipping
     * isSelected therefore makes an item unequal to its earlier copy, which matters when items sit
     * in hash sets or are compared while diffing a list.
     */
    data class NotifySelectItem(
        override var name: Int,
        override var isSelected: Boolean,
        val type: Int
    ) : SelectItem(name, isSelected)

    /**
     * Only name and isSelected reach the base constructor; the Float value lives only in this
     * subclass.
     */
    data class RateSelectItem(
        override var name: Int,
        override var isSelected: Boolean,
        val value: Float
    ) : SelectItem(name, isSelected)

    /**
     * isSelected defaults to false, so a new entry starts unselected unless the caller passes
     * true.
     */
    data class PlayRecItem(
        override var name: Int,
        override var isSelected: Boolean = false,
    ) : SelectItem(name, isSelected)

    /**
     * itemDes is overridden here, so it returns the constructor argument even though the base
     * constructor kept its default of 0.
     */
    data class WearDetectionItem(
        override var name: Int,
        override var isSelected: Boolean,
        override var itemDes: Int,
        val value: Int
    ) : SelectItem(name, isSelected)

    //通用 name + bool + 1 个值对象
    data class CommonWith1Value<T>(
        override var name: Int,
        override var isSelected: Boolean,
        val value: T
    ) : SelectItem(name, isSelected)

    /**
     * This open class is not a data class, so two instances with equal fields are still unequal by
     * identity. name, isSelected and nameStr forward to private vars. The base gets itemName,
     * selected and label once at construction and never sees later writes.
     */
    open class LabelSelectItem(
        @StringRes private var itemName: Int = 0,
        private var label: String,
        private var selected: Boolean = false,
    ) : SelectItem(itemName, selected, nameStr = label) {
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }

        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }

        override var nameStr: String
            get() = label
            set(value) {
                label = value
            }
    }

    //通用 name + bool + 多个值对象
    data class CommonWith2Value<T, V>(
        override var name: Int,
        override var isSelected: Boolean,
        val value: T,
        val value2: V
    ) : SelectItem(name, isSelected)

    //通用 name + bool + 多个值对象
    data class CommonWithString constructor(
        override var name: Int,
        override var nameStr: String,
        override var isSelected: Boolean,
        val value: String
    ) : SelectItem(name, isSelected)

    /**
     * name is not overridden and the base receives 0, so name starts as 0; this entry is told
     * apart by nameStr and env.
     */
    data class EnvSelectItem(
        override var nameStr: String,
        override var isSelected: Boolean = false,
        val env: Int
    ) : SelectItem(0, isSelected, nameStr = nameStr)

    /**
     * name and isSelected are plain constructor parameters here, not properties; they are copied
     * into the private fields below.
     */
    open class BitSelectItem constructor(
        var bitNo: Int,
        @StringRes name: Int,
        isSelected: Boolean = false
    ) : SelectItem(name, isSelected) {
        /**
         * Initialised from the constructor parameter; its setter only stores the value.
         */
        private var itemName = name
            set(value) {
                field = value
            }
        private var selected = isSelected

        /**
         * Reads and writes go to itemName, so setting name later leaves the base's stored copy at
         * its constructor value.
         */
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }

        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }

    //通用 name ,isSelected false
    open class ResItemValueSelectItem constructor(
        @StringRes private var itemName: Int,
        private var selected: Boolean = false,
        val itemValue: Int
    ) : SelectItem(itemName, selected) {
        /**
         * itemValue is a val, so after construction only the label and the selection can change.
         */
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }
        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }

    //通用 name ,isSelected false
    open class ResDescribedSelectItem constructor(
        @StringRes private var itemName: Int,
        private var selected: Boolean = false,
        override var itemDes: Int,
        val extra: Int
    ) : SelectItem(itemName, selected, itemDes) {
        /**
         * itemDes is both overridden and passed to the base, so both copies start equal, but only
         * the override changes on assignment.
         */
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }

        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }

    //通用 name ,isSelected false
    open class ResCodedSelectItem constructor(
        @StringRes private var itemName: Int,
        private var selected: Boolean = false,
        val value: Int
    ) : SelectItem(itemName, selected) {
        /**
         * ResCoded, ResIndexed, ResCounted, ResRanked and ResLevel share the same fields. Code
         * that handles them tells them apart only by subclass type.
         */
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }

        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }

    //通用 name ,isSelected false
    open class ResDescribedExtraSelectItem constructor(
        @StringRes private var itemName: Int,
        private var selected: Boolean = false,
        override var itemDes: Int,
        val extra: Int
    ) : SelectItem(itemName, selected, itemDes) {
        /**
         * Has the same fields as ResDescribedSelectItem; a when branch on the type decides which
         * handling applies.
         */
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }

        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }

    //通用 name ,isSelected false
    open class ResIndexedSelectItem constructor(
        @StringRes private var itemName: Int,
        private var selected: Boolean = false,
        val value: Int
    ) : SelectItem(itemName, selected) {
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }

        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }


    //通用 name ,isSelected false
    open class ResCountedSelectItem constructor(
        @StringRes private var itemName: Int,
        private var selected: Boolean = false,
        val value: Int
    ) : SelectItem(itemName, selected) {
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }

        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }

    /**
     * As with the other open classes, equality is by identity, so toggling selection does not
     * change how the item compares.
     */
    open class ResRankedSelectItem constructor(
        @StringRes private var itemName: Int,
        private var selected: Boolean = false,
        val value: Int
    ) : SelectItem(itemName, selected) {
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }

        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }

    open class ResLevelSelectItem constructor(
        @StringRes private var itemName: Int,
        private var selected: Boolean = false,
        val value: Int
    ) : SelectItem(itemName, selected) {
        override var name: Int
            get() = itemName
            set(value) {
                itemName = value
            }

        override var isSelected: Boolean
            get() = selected
            set(value) {
                // Writes only the private field; the value the base constructor stored stays as it
                // was.
                selected = value
            }
    }
}
