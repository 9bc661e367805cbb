/*
 * Sealed serializable marker type for operation variants; it declares no members itself.
 */
package agent.model2

import kotlinx.serialization.Serializable

@Serializable
sealed interface Envelope
