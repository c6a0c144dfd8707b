/*
 * Maps an OtherWayLoginResult to AccountInfo, copying its identity, token and contact fields and
 * filling every other slot with empty strings or 0L.
 */
package app.login.mapper

import com.lannerex.supervision.feature.login.domain.model.OtherWayLoginResult
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo

fun OtherWayLoginResult.toAccountInfo(): AccountInfo = AccountInfo(
    userId,
    "",
    "",
    userName,
    passToken,
    phone,
    email,
    gender,
    "",
    "",
    "",
    "",
    0L
)
