/*
 * Flattens the account response into the domain model, passing the code and each payload field by
 * position.
 */
package com.lannerex.supervision.feature.login.data.model

import androidx.annotation.Keep
import com.lannerex.supervision.feature.login.domain.model.UserAcountDomainModel

@Keep
fun UserAcount.toDomainModel(): UserAcountDomainModel {
    if (data != null) {
        return UserAcountDomainModel(
                code,
                data.userId,
                data.userName,
                data.passToken,
                data.phone,
                data.email,
                data.gender
        )
    } else {
        // With no payload, the code is kept, every string is blank and gender is set to 0.
        return UserAcountDomainModel(code, "", "", "", "", "", 0)
    }
}
