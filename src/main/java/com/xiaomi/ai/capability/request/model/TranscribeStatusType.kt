package com.xiaomi.ai.capability.request.model

/** The states of a transcription task, as the cloud reports them. */
enum class TranscribeStatusType { PROCESS, POLISHING, POLISH, RESULT, NOT_FOUND }
