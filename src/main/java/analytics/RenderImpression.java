/*
 * Impression tracker whose name comes from a type code: 1 gives confirmation, 2 event, 3
 * recommendations, and any other value alert.
 */
package analytics;

public final class RenderImpression extends BaseRenderImpression {
    public RenderImpression(AnalyticsSink parent, int type) {
        super(parent, type == 1 ? "RenderConfirmationImpression" : type == 2 ? "RenderEventImpression" : type == 3 ? "RenderRecommendationsImpression" : "RenderAlertImpression");
    }
}
