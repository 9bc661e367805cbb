/*
 * Serializable alert status tagged RENDER_ALERT in polymorphic JSON; kind decodes to null when
 * absent.
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("RENDER_ALERT")
data class RenderAlert(
    val title: String,
    val requestId: String,
    val kind: String? = null,
) : StatusHolder
