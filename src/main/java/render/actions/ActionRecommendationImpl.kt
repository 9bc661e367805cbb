/*
 * Recommendation entry whose title labels a choice and whose callback runs it.
 */
package render.actions

data class ActionRecommendationImpl constructor(
    override val title: String,
    override val callback: suspend () -> Unit
) : Recommendation
