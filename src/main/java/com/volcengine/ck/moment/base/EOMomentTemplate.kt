/*
 * Parcelable template description whose constructor fields travel through a Parcel. score and any
 * exist only at runtime: they reset to 0f and Unit after unparceling and, because they are not
 * constructor properties, equals, hashCode and copy ignore them.
 */
package com.volcengine.ck.moment.base

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EOMomentTemplate(
    val id: String = "",
    val cover: String = "",
    val title: String = "",
    val segmentDurations: List<Int> = emptyList(),
    val category: List<String> = emptyList(),
    val extra: String = ""
) : Parcelable {

    // -----------------------------------------------------------
    // 运行时状态 (不参与 Parcel 打包)
    // -----------------------------------------------------------

    /**
     * 该模板的匹配得分
     */
    @IgnoredOnParcel
    var score: Float = 0f

    /**
     * 附加在该模板上的运行时对象
     */
    @IgnoredOnParcel
    var any: Any = Unit

}
