package analytics;

import render.BaseRenderSelection;

public final class RenderSelectionImpression extends BaseRenderSelection {
    public RenderSelectionImpression(AnalyticsSink parent, int scenario) {
        // Scenario 1 yields Recommendations; every other value yields Confirmation.
        super(parent, scenario == 1 ? "RenderRecommendationsSelection" : "RenderConfirmationSelection");
    }
}
