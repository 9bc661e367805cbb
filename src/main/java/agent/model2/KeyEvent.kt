/*
 * Key event with string code and action, tagged KEY_EVENT in polymorphic encoding.
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("KEY_EVENT")
@Serializable
data class KeyEvent(
    val keyCode: String,
    val keyAction: String,
) : Envelope
