package app.function

/**
 * A deferred action without arguments.
 */
interface Action<out R> : () -> R
