/*
 * Runs AuthEntryChecker checks on an ImageEventListener context. checkAndCall wraps the caller's
 * block with AuthEntryInterceptor before and after hooks and hands the wrapped block to the
 * checker. When the checker returns null, the wrapped block runs here; otherwise the checker's
 * result is returned.
 */
package com.bytedance.bpea.entry.common

import auth.AssetCacheDirs
import auth.ImageEventListener
import com.bytedance.bpea.basics.BPEAException

class BaseAuthEntry {
    companion object {
        @Throws(BPEAException::class)
        fun check(context: ImageEventListener): AssetCacheDirs? {
            return AuthEntryChecker.check(context, null)
        }

        @Suppress("UNCHECKED_CAST")
        @Throws(BPEAException::class)
        fun <T> checkAndCall(context: ImageEventListener, block: (AssetCacheDirs?) -> T): T {
            // Runs the interceptor hooks around the block; hook failures are only printed
            val wrapBlock: (AssetCacheDirs?) -> T = { result ->
                runCatching { AuthEntryInterceptor.beforeCall(context, result) }.exceptionOrNull()?.printStackTrace()
                try {
                    block(result)
                } finally {
                    // Sits in finally so the after hook runs even when the block throws.
                    runCatching { AuthEntryInterceptor.afterCall(context, result) }.exceptionOrNull()?.printStackTrace()
                }
            }
            val checkResult = AuthEntryChecker.check(context, wrapBlock)
            // A null check result runs the wrapped block here with null; a non-null one returns
            // its result field through an unchecked cast to T.
            return if (checkResult == null) wrapBlock(checkResult) else checkResult.result as T
        }
    }
}
