package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except kind must be present for decoding to succeed.
 * Encoded polymorphically as a Payload (StatusHolder) under the type name RENDER_RECOMMENDATIONS.
 */
@SerialName("RENDER_RECOMMENDATIONS")
@Serializable
data class RenderRecommendations(
    val title: String,
    val recommendations: List<ConfigHolder>,
    val requestContext: RequestContext,
    val kind: String? = null,
) : StatusHolder
