/*
 * Holds a mutable loading flag, initially false, and a text value.
 */
package app.state2

class StateHolder {
    var loading: Boolean = false

    var text: String = ""
}
