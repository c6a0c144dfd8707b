/*
 * Receives push callbacks. When a registration id arrives, it posts the id to HomeRepository on
 * GlobalScope and logs the outcome through RegisterResultCollector. The upload is skipped when no
 * user is logged in or the id is blank. Schema callbacks are ignored.
 */
package com.lannerex.supervision.push

import repository.HomeRepository
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import account.AccountManager2
import com.lannerex.supervision.library.mipush.MiPushListener
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber

class PushMessageImp:MiPushListener {
  /**
   * The cast throws ClassCastException if the application instance does not implement KodeinAware.
   */
  private val homeRepository: HomeRepository by (LibBaseApplication.instance as KodeinAware).kodein.instance()
  private val accountManager = AccountManager2
  override fun onReceiveRegisterResult(mRegId: String) {
    Timber.d("onReceiveRegisterResult----$mRegId")
    GlobalScope.launch {
      // These checks run inside the coroutine, so the login state is read when the coroutine runs,
      // not at callback time.
      if (!accountManager.isLoggedIn() || mRegId.isBlank()) return@launch
      // Each DataResult emitted by the returned flow is passed to RegisterResultCollector.
      homeRepository.postPushRegInfo(
        mapOf(
          "appName" to "app.example.viewer",
          "appVersion" to "3.2.0",
          "regId" to mRegId,
          "platform" to "1"
        )
      ).collect(RegisterResultCollector)
    }
  }

  /**
   * Schema pushes are received but deliberately produce no action.
   */
  override fun onReceiveSchema(schema: String) {
  }

  private object RegisterResultCollector : FlowCollector<DataResult<Boolean>> {
    override suspend fun emit(value: DataResult<Boolean>) {
      value.handleRegResult()
    }

   private suspend fun DataResult<Boolean>.handleRegResult(){
      // A result that is neither success nor error matches no branch and is ignored.
      when {
        isSuccess() -> {
          Timber.d("postPushRegInfo-----success")
        }

        isError() -> {
          Timber.d("postPushRegInfo-----failed=${message}")
        }
      }
    }
  }
}
