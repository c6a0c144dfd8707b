/*
 * Holds three Boolean switch flags, each false unless set explicitly.
 */
package app.agent

data class AgentSwitchState(
    val showEst: Boolean = false,
    val showAq: Boolean = false,
    val showAon: Boolean = false
)
