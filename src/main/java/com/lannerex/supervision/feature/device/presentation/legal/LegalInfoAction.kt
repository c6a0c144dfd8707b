/*
 * Sealed set of legal-info actions, and Default is its only case.
 */
package com.lannerex.supervision.feature.device.presentation.legal

import androidx.annotation.Keep

@Keep
sealed class LegalInfoAction {
    object Default : LegalInfoAction()
}
