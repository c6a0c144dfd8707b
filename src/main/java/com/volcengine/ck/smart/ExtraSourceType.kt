/*
 * Single-constant enum usable wherever a MediaQuery or CategoryKey is expected.
 */
package com.volcengine.ck.smart

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.MediaQuery

enum class ExtraSourceType : MediaQuery, CategoryKey {
    SMART
}
