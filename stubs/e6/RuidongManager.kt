/*
 * Stand-in for the video-editing SDK vendor's manager (RuidongManager): the engine is not shipped,
 * so starting it loads nothing.
 */
package e6

import android.content.Context

object RuidongManager {
    fun start(context: Context) {
    }
}
