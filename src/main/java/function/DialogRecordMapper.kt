package function

/**
 * The row mapper of the dialog record queries: one call per row, the 19 columns in select order.
 */
fun interface DialogRecordMapper {
    operator fun invoke(
        id: Long,
        objId: Long,
        userId: String,
        deviceId: Long,
        messageType: Long,
        sessionId: String?,
        dialogId: String,
        query: String,
        response: String,
        timestamp: Long,
        bottomExplain: String,
        imageId: String?,
        streamId: String?,
        title: String?,
        description: String?,
        iconUrl: String?,
        isSoftDelete: Long,
        deletedAt: Long,
        createdAt: String,
    ): Any
}

typealias RecordMapper = DialogRecordMapper
