/*
 * An event type with no data; @Keep keeps it through code shrinking.
 */
package com.talnenor.ui.event

import androidx.annotation.Keep

@Keep
class TalneNorExportEvent(
){

}
