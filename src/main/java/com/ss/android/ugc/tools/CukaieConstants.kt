/*
 * Collects constants shared by the recording tools. They include string keys, groups of Int and
 * String values, and green-screen background type names. Each annotation class declares no members
 * of its own and only groups related values in its companion object, so code refers to them as,
 * for example, RecordMode.RECORD_MODE_GAME. The Int groups number their values from 0, so each
 * value is unique within its group.
 */
package com.ss.android.ugc.tools

object CukaieConstants {
    /**
     * These are plain string keys, so a key only matches when its text is exactly the same
     * wherever it is read or written.
     */
    object KEYS {
        const val KEY_SEARCH_KEYWORD = "keyword"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_DEVICE_PLATFORM = "device_platform"
        const val KEY_CREATION_ID = "creation_id"
        const val KEY_SEARCH_KEYWORD_SESSION_ID = "search_keyword_session_id"
        const val KEY_SEARCH_SESSION_ID = "search_session_id"
    }


    /**
     * These values are Strings, unlike the Int-valued groups below, so anything that stores them
     * needs a String field.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DataLoadType {
        companion object {
            const val TRENDING = "trending"
            const val SEARCH = "search"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class MonitorStatus {
        companion object {
            const val SUCCESS = 0
            const val ERROR = 1
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SubDraftType {
        companion object {
            const val OLD_DRAFT = 0
            const val INFINI_DRAFT = 1
        }
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class Restore {
        companion object {
            const val RESTORE_NONE = 0
            const val RESTORE_DRAFT = 1
            const val RESTORE_CRASH = 2
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class RecordMode {
        companion object {
            const val RECORD_MODE_NORMAL = 0
            const val RECORD_MODE_GAME = 1
            const val RECORD_MODE_NOW = 2
        }
    }

    /**
     * This is a plain object rather than an annotation class, so it cannot be used as an
     * annotation.
     */
    object GreenScreenBackgroundType {
        const val ORIGINAL = "original"
        const val LIBRARY = "library"
        const val EMPTY = "empty"
    }

    const val EXTRA_STICKER_SCENE = "scene"
}
