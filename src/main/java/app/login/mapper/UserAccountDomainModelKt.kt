/*
 * Maps a UserAcountDomainModel to AccountInfo with the same field layout as the other login
 * mapper, converting userId with toLong and filling unused slots with empty strings or 0L.
 */
package app.login.mapper

import com.lannerex.supervision.feature.login.domain.model.UserAcountDomainModel
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo

fun UserAcountDomainModel.toAccountInfo(): AccountInfo {
    return AccountInfo(
        this.userId?.toLong(),
        "",
        "",
        this.userName,
        this.passToken,
        this.phone,
        this.email,
        this.gender,
        "",
        "",
        "",
        "",
        0L
    )
}
