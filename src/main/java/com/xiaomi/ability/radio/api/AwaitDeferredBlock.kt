/*
 * Suspends until the given deferred completes and returns its result.
 */
package com.xiaomi.ability.radio.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

private suspend fun CoroutineScope.awaitDeferredBlock(deferred: Deferred<Any>) = deferred.await()
