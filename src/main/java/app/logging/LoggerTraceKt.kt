package app.logging

import org.slf4j.Logger

//extension property added for Logger
inline val Logger.isTraceEnabled
    get() = isTraceEnabled
