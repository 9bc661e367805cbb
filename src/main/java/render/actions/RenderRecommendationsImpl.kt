/*
 * Render item that lists recommendations under a title for one request.
 */
package render.actions

data class RenderRecommendationsImpl(
    override val title: String,
    val recommendations: List<Recommendation>,
    override val requestId: String,
    override val kind: String?
) : RenderItem
