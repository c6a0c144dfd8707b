package com.lannerex.supervision.library.db.bean

/**
 * Task states: waiting, canceled, Trans, finished or failed.
 */
enum class TransState{
    Wait,
    Cancel,
    Trans,
    Finish,
    Failed
}
