/*
 * Serializable timer length made of a unit string and a Long amount, both required.
 */
package app.agent

import kotlinx.serialization.Serializable

@Serializable
@kotlinx.serialization.SerialName("org.nortador.nemo.agent.SetTimerDuration")
public data class SetTimerDuration(
  public val unit: String,
  public val amount: Long,
) {
  public companion object
}
