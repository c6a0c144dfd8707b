/*
 * Turns a content URI into a Flow of a queried value: the value is read once up front, read again
 * on each change notification for the URI, and the observer is registered when collection starts
 * and unregistered when it ends. isMobileConnected applies this to one URI and maps a global
 * setting equal to 1 to true.
 */
package com.priveto.mercury.android.sdk.api

import android.app.Application
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.priveto.mercury.android.sdk.MercurySDK
import com.priveto.mercury.android.sdk.util.FLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

object MobileState {

  private const val AUTHORITY = "com.ffalconxr.mercury.launcher.InteractProvider"

  const val METHOD_MOBILE_CONNECT_STATE = "mobileConnectState"

  private fun <T> observeStateOfUri(
    application: Application,
    uri: Uri,
    queryState: () -> T
  ): Flow<T> {
    // The first value is read when the flow is built, not when it is collected.
    val initState = queryState()
    val flow = MutableStateFlow(initState)
    // Change callbacks run on the main looper's thread, so each re-query happens there.
    val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
      override fun onChange(selfChange: Boolean) {
         flow.value = queryState()
      }
    }
    return flow.buffer().onStart {
      FLogger.d("registerContentObserver for uri = $uri, initState = $initState ")
      application.contentResolver.registerContentObserver(uri, false, observer)
    }
      .onCompletion {
        //当flow被收集completed后，被取消或发生异常时调用.
        FLogger.d("unregisterContentObserver for uri = $uri")
        application.contentResolver.unregisterContentObserver(observer)
      }
  }

  fun isMobileConnected(): Flow<Boolean> {
    val application = MercurySDK.mApplication
    val uri = Uri.parse("content://$AUTHORITY/$METHOD_MOBILE_CONNECT_STATE")
    return observeStateOfUri(application, uri) {
      // Settings.Global.getInt without a default throws SettingNotFoundException if the setting is
      // absent; any value other than 1 maps to false.
      val status =
        Settings.Global.getInt(MercurySDK.mApplication.contentResolver, "ble_connect_state")
      status == 1
    }
  }
}
