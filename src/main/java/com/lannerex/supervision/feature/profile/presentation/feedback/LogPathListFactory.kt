/*
 * Supplies a new, empty CopyOnWriteArrayList of path strings on each call.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import java.util.concurrent.CopyOnWriteArrayList

internal object LogPathListFactory : () -> CopyOnWriteArrayList<String> {

    override fun invoke() = CopyOnWriteArrayList<String>()
}
