/*
 * Maps template outcomes to integers: OK is zero, each failure negative.
 */
package com.talnenor.ui.cut.hl

enum class HLResultCode(val value: Int) {
    OK(0),
    DOWNLOAD_TEMPLATE_FAILED(-1),
    PARSER_TEMPLATE_FAILED(-2),
    MATCH_TEMPLATE_FAILED(-3),
    UNKNOWN_ERROR(-4);
}
