/*
 * Adapts a Kotlin lambda into a Runnable for executors.
 */
package com.bytedance.ies.nlemedia

internal class ActionRunnable(private val task: () -> Unit) : Runnable {
    override fun run() {
        task()
    }
}
