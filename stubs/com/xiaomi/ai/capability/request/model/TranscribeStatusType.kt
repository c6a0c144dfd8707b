package com.xiaomi.ai.capability.request.model

/** Stands in for the speech cloud SDK's transcription task states. */
enum class TranscribeStatusType { PROCESS, POLISHING, POLISH, RESULT, NOT_FOUND }
