/*
 * Maps a regex match to its first capture group's text.
 */
package com.lannerex.supervision.library.db

import kotlin.text.MatchResult

/**
 * 从文件名的匹配结果中取出时间戳分组
 */
private object GetTimestampFromFilename1 : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String = match.groupValues[1]
}
