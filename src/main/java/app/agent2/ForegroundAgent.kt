/*
 * Pairs an agent id with whether that agent holds focus.
 */
package app.agent2

data class ForegroundAgent(
    val agentId: String,
    val hasFocus : Boolean
)
