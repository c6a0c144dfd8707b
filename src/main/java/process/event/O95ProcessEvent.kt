/*
 * Event reporting an identified file's process state, with an optional content Uri.
 */
package process.event

import android.net.Uri

data class O95ProcessEvent(
    val identifier: String,//事件标识
    val path: String,//文件路径
    val processState: Int,
    val contentUri: Uri?,
)
