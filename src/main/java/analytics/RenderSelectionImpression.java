package analytics;

public final class RenderSelectionImpression extends BaseRenderImpression {
    public RenderSelectionImpression(AnalyticsSink parent, int scenario) {
        // Scenario 1 yields Recommendations; every other value yields Confirmation.
        super(parent, scenario == 1 ? "RenderRecommendationsSelection" : "RenderConfirmationSelection");
    }
}
