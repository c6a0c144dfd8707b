/*
 * Asks the main app's content provider whether the user agreed to its privacy terms, and treats a
 * missing answer or any error as agreement.
 */
package com.xiaomi.wearable.core.server

import android.net.Uri
import android.os.Bundle
import com.xiaomi.wearable.context
import com.xiaomi.wearable.core.channel
import com.xiaomi.wearable.core.logger

object PrivacyChecker {
    private const val TAG = "PrivacyChecker"

    fun checkPrivacy(): Boolean {
        logger.i(TAG, "checkMainAppPrivacy() called channel $channel")
        if (channel == null) {
            // Writes to the shared channel value, so later readers also see this default.
            channel = "com.mi.health"
        }
        return try {
            val uri = Uri.parse("content://$channel.provider.main")
            val bundle: Bundle? = context.contentResolver.call(uri, "$uri/privacy#isPrivacyAgree", null, null)
            logger.i(TAG, "checkMainAppPrivacy() called ${bundle?.getBoolean("privacy_agree")}")
            bundle?.getBoolean("privacy_agree", true)
                    ?: true
        } catch (e: Exception) {
            logger.e(TAG, "checkHealthAppPrivacy() error ", e)
            true
        }
    }
}
