/*
 * Enumerates UNKNOWN, _3D and SILKY_SPEED as the available play types.
 */
package com.bytedance.ies.talnenor.util

enum class GamePlayType {
    UNKNOWN,
    _3D,
    SILKY_SPEED,
}
