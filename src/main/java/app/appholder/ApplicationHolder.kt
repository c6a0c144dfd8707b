/*
 * Holds one process-wide Application; call init before reading instance, or the lateinit read
 * throws.
 */
package app.appholder

import android.annotation.SuppressLint
import android.app.Application

@SuppressLint("StaticFieldLeak")
object ApplicationHolder {
    @Volatile
    lateinit var instance: Application

    fun init(application: Application) {
        ApplicationHolder.instance = application
    }
}
