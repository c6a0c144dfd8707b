/*
 * Converts a ScanResult into EOHLResult: frame becomes an Int, each tag is mapped through
 * tagToCategory, and quality_score_ passes through NumberRounder.roundToThousandth.
 */
package app.highlight

import com.bytedance.jalvivel.jni.ScanResult
import com.volcengine.ck.highlight.data.EOHLResult
import app.highlight2.NumberRounder
import app.highlight2.tagToCategory

fun ScanResult.toEohlResult(): EOHLResult {
    return EOHLResult(asset_id_, frame_.toInt(), tags_.map { it.tagToCategory() }, NumberRounder.roundToThousandth(quality_score_))

}
