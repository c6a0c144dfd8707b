/*
 * Contract for anything exposing its current state as a mutable enum value.
 */
package com.ss.android.ugc.tools.view.widget.state

interface IStateAware<STATE : Enum<STATE>> {
    var state: STATE
}
