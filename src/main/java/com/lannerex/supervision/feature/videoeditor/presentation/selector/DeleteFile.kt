/*
 * Deletes one file by path and returns the result of File.delete, which is true only if the file
 * was actually removed.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import java.io.File

// 删除文件并返回结果
suspend fun deleteFile(filePath: String): Boolean {
  return File(filePath).delete()
}
