/*
 * Holds an integer code and a message, defaulting to 0 and empty text.
 */
package app.error

class ErrorInfo(
    val code: Int = 0,
    val message: String = ""
)
