/*
 * Sealed serializable contract for confirmations; every implementation must expose a name and a
 * description.
 */
package agent.model2

import kotlinx.serialization.Serializable

@Serializable
sealed interface Confirmation {
    val name: String
    val description: String
}
