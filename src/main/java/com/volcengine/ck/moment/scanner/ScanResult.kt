/*
 * Holds the recognized item count and each matched moment's template matches.
 */
package com.volcengine.ck.moment.scanner

import com.volcengine.ck.moment.base.CKMoment
import garvotec.TemplateMatch

data class ScanResult(
    val size: Int,
    val map: Map<CKMoment, List<TemplateMatch>>,
)
