package com.xiaomi.ai.internal.database

internal object StreamFirstPageRecordFactory : (Long, Long, String, Long, Long, String?, String, String, String, Long, String, String?, String?, String?, String?, String?, Long, Long, String) -> DialogRecord {
    /**
     * Hands the 19 values to DialogRecord in unchanged order. Positional arguments of equal type,
     * such as the Long columns, can be swapped without a compile error.
     */
    override operator fun invoke(col0: Long, col1: Long, userId_: String, col3: Long, col4: Long, col5: String?, dialogId: String, query: String, response: String, col9: Long, bottomExplain: String, col11: String?, col12: String?, col13: String?, col14: String?, col15: String?, col16: Long, col17: Long, createdAt: String): DialogRecord = DialogRecord(
  col0,
  col1,
  userId_,
  col3,
  col4,
  col5,
  dialogId,
  query,
  response,
  col9,
  bottomExplain,
  col11,
  col12,
  col13,
  col14,
  col15,
  col16,
  col17,
  createdAt,
)
}
