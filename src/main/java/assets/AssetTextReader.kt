/*
 * Reads a text file from the app's assets as UTF-8 and returns its lines joined into one string;
 * on IOException it prints the stack trace and returns null.
 */
package assets

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object AssetTextReader {
    /**
     * 从 assets 中读取指定文件的文本内容
     * @param context 上下文对象
     * @param fileName 文件名（如 "config.json"），相对于 assets 根目录
     * @return 文件内容字符串，读取失败返回 null
     */
    fun readAssetText(context: Context, fileName: String): String? {
        val sb = StringBuilder()
        return try {
            val inputStream = context.assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            while (true) {
                // readLine drops line terminators, so a file with the lines "a" and "b" yields
                // "ab".
                val line = reader.readLine() ?: break
                sb.append(line)
            }
            inputStream.close()
            reader.close()
            sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
