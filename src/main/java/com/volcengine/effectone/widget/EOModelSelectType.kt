/*
 * Declares three enum constants, PHOTO, VIDEO and DUET, with no further data.
 */
package com.volcengine.effectone.widget

/**
 *@className: EOModelSelectType
 */
enum class EOModelSelectType {
    PHOTO,
    VIDEO,
    DUET
}
