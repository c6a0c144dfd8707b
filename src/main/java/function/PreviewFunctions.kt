package function

/** A function of two values, as the preview pages take their transition providers. */
typealias BinaryFunction<A, B, R> = (A, B) -> R

/** Supplies a value on each call, as the preview pages take their player factories. */
typealias ValueProvider<T> = () -> T
