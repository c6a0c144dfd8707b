/*
 * Maps a CommonResult to its domain model, using data as success and code as errorCode.
 */
package mapping.common

import com.lannerex.supervision.library.base.data.model.CommonResult
import com.lannerex.supervision.library.base.domain.model.CommonResultDomainModel

fun CommonResult.toDomainModel(): CommonResultDomainModel {
    return CommonResultDomainModel(success = data, errorCode = code)
}
