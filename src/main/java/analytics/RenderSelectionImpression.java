/*
 * Records which item a user picked from a rendered list by sending one analytics event per
 * selection to the parent sink, under a name fixed at construction.
 */
package analytics;

import app.analytics.EventAttributes;
import events.EventsKt;
import kotlinx.serialization.json.JsonObject;
import render.actions.SelectionTracker;

public final class RenderSelectionImpression extends BaseRenderImpression implements SelectionTracker {
    public RenderSelectionImpression(AnalyticsSink parent, int scenario) {
        // Scenario 1 selects the recommendations name; every other value, including 0 or a
        // negative number, selects the confirmation name.
        super(parent, scenario == 1 ? "RenderRecommendationsSelection" : "RenderConfirmationSelection");
    }

    /** Sends one event under this impression's name: the picked title, its request, operation and params. */
    @Override
    public void trackSelection(String title, String requestId, String operation, JsonObject params) {
        EventAttributes event = EventsKt.createEvent(name, requestId);
        event.putString("title", title);
        event.putString("operation", operation);
        // A null params is left out of the event entirely rather than sent as text.
        if (params != null) event.putString("params", params.toString());
        parent.send(event);
    }
}
