/*
 * Render event with a title and request id; an absent kind decodes as null.
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("RENDER_EVENT")
@Serializable
data class RenderEvent(
    val title: String,
    val requestId: String,
    val kind: String? = null,
) : StatusHolder
