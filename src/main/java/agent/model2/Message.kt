/*
 * Addresses a status holder to a destination string; the status holder is serialized
 * polymorphically.
 */
package agent.model2

import kotlinx.serialization.Serializable

@Serializable
data class Message(
    val destination: String,
    val data: StatusHolder,
)
