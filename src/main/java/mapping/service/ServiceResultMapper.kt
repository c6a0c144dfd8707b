/*
 * Maps a ServiceResult to the common domain result, treating missing data as failure and passing
 * code through.
 */
package mapping.service

import com.lannerex.supervision.feature.profile.data.model.ServiceResult
import com.lannerex.supervision.library.base.domain.model.CommonResultDomainModel

/**
 * ServiceResult 转换扩展函数
 */
fun ServiceResult.toCommonResult(): CommonResultDomainModel {
    return CommonResultDomainModel(
        success = data?.success ?: false,
        errorCode = code
    )
}
