/*
 * A two-value direction marker, UP or DOWN.
 */
package com.volcengine.effectone.widget

enum class Position {
    UP,
    DOWN;
}
