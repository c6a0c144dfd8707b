/*
 * Attempts a service bind on impl, then immediately runs any queued preExecuteRunnable.
 */
package com.xiaomi.ability.radio.api

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.bindRadioServiceBlock(impl: XmlyRadioApiImpl, isInit: Boolean) {
    impl.attemptToBindService(isInit)
    impl.preExecuteRunnable?.run()
}
