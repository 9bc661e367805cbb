package render.actions

import analytics.AnalyticsSink
import analytics.RenderSelectionImpression
import app.routing.Step

/** The render plugin's context in the app: picked operations go out through [step], picks are counted on [sink]. */
class RenderPluginContext(override val step: Step, sink: AnalyticsSink) : PluginContext {
    override val remote: RenderSelections = object : RenderSelections {
        override val confirmationImpressions = RenderSelectionImpression(sink, 0)
        override val recommendationImpressions = RenderSelectionImpression(sink, 1)
    }
}
