/*
 * Wraps onExit in a new lambda that only forwards the call.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

internal fun TopBarExitAction(onExit: () -> Unit): () -> Unit = { onExit() }
