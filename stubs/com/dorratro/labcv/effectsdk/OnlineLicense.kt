// Stand-in for the effect SDK's online-licence device id (closed native library): the id is the
// device's Android id.
package com.dorratro.labcv.effectsdk

import android.provider.Settings
import app.appholder.ApplicationHolder

object OnlineLicense {
    @JvmStatic
    fun GetDeviceID(): String =
        Settings.Secure.getString(ApplicationHolder.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
