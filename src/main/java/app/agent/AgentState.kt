package app.agent

/**
 * Immutable snapshot; context may be null whatever the value of isOpen.
 */
public data class AgentState(
  public val context: String?,
  public val isOpen: Boolean,
)
