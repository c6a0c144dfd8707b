@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutine.start

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Runs the block with a receiver in the current thread, with the completion's thread context installed,
 * and resumes the completion unless the block suspended.
 */
fun <R, T> (suspend R.() -> T).startUndispatchedWithReceiver(
    receiver: R,
    completion: Continuation<T>
) {
    // The probed continuation may wrap the completion, so only actualCompletion is resumed from
    // here on.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // This installs the completion context's thread-local elements for the block. The finally
        // restores the caller's values, even when the block throws or suspends.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, *>)(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception from the block goes to the completion, never to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the block resumes the completion itself later, so resuming here
    // would resume it twice.
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs the block in the current thread with the completion's thread context installed
 * and resumes the completion unless the block suspended.
 */
fun <T> (suspend () -> T).startUndispatchedInContext(completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function1<Continuation<T>, *>)(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs the block in the current thread and resumes the completion unless the block suspended.
 */
fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        (this as Function1<Continuation<T>, *>)(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Invokes the start block directly and resumes the completion unless the block suspended.
 */
private inline fun <T> startDirect(completion: Continuation<T>, block: (Continuation<T>) -> Any?) {
    // Same start pattern as above, without thread-context handling. Inline, so the block call adds
    // no extra object.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        block(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs the block with this scope coroutine as its continuation and returns its result,
 * or [COROUTINE_SUSPENDED] when it suspended or waits for children. Any failure is rethrown.
 */
fun <T, R> ScopeCoroutine<T>.runUndispatchedOrSuspend(
    receiver: R,
    block: suspend R.() -> T
): Any? =
    completeWithResult({ true }) {
        (block as Function2<R, Continuation<T>, Any?>)(receiver, this)
    }

/**
 * Like [runUndispatchedOrSuspend], but a timeout of this very coroutine is not rethrown
 * unless the block itself failed.
 */
fun <T, R> ScopeCoroutine<T>.runUndispatchedIgnoringOwnTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? =
    completeWithResult({ e -> !(e is TimeoutCancellationException && e.coroutine === this) }) {
        (block as Function2<R, Continuation<T>, Any?>)(receiver, this)
    }

private inline fun <T> ScopeCoroutine<T>.completeWithResult(
    shouldThrow: (Throwable) -> Boolean,
    startBlock: () -> Any?
): Any? {
    // A failure is wrapped so makeCompletingOnce records it as an exceptional completion instead
    // of it escaping here.
    var result = try {
        startBlock()
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // The final state can differ from result, for example when the coroutine was already
    // cancelled.
    val state = makeCompletingOnce(result)
    // children are still running, so the coroutine completes later
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        // If the state's cause is filtered out, such as the coroutine's own timeout, the block's
        // own failure is still thrown.
        if (shouldThrow(state.cause)) throw state.cause
        if (result is CompletedExceptionally) throw result.cause
    } else {
        // unboxState removes the job's internal wrapper, so the caller gets the plain value.
        result = unboxState(state)
    }
    return result
}
