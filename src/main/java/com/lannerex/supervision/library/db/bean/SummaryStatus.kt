package com.lannerex.supervision.library.db.bean

/**
 * Summary request states: none yet, summarizing, then success or failure.
 */
enum class SummaryStatus{
    NONE,
    SUMMARIZING,
    SUCCESS,
    FAILED
}
