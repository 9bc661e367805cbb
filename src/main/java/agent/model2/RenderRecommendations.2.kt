package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded polymorphically as a KeyEvent2 under the type name RENDER_RECOMMENDATIONS.
 */
@Serializable
@SerialName("RENDER_RECOMMENDATIONS")
data class RenderRecommendations(
    val title: String,
    val recommendations: List<ActionRecommendation>,
    val requestContext: RequestContext,
    val kind: String? = null
): KeyEvent2
