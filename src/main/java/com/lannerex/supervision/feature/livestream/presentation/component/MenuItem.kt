/*
 * Holds a menu entry's title and an optional action to run on click.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

data class MenuItem(
    val title: String,
    val onClick: (() -> Unit)? = null
) {
    override fun toString(): String = "MenuItem(title=$title, onClick=$onClick)"
}
