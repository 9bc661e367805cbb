package render.actions

import app.routing.Step
import kotlinx.serialization.json.JsonObject

/** What a rendered choice needs when picked: the step that sends its operation, and where picks are counted. */
interface PluginContext {
    val step: Step
    val remote: RenderSelections
}

/** Counts the picks of rendered confirmations and recommendations. */
interface RenderSelections {
    val confirmationImpressions: SelectionTracker
    val recommendationImpressions: SelectionTracker
}

interface SelectionTracker {
    fun trackSelection(title: String, requestId: String, operation: String, params: JsonObject?)
}
