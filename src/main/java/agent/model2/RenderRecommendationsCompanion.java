/*
 * Returns the shared RenderRecommendationsSerializer instance, typed as a KSerializer of
 * RenderRecommendations, whenever a caller asks for one.
 */
package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of RenderRecommendations. */
public final class RenderRecommendationsCompanion {
    public final KSerializer<RenderRecommendations> serializer() {
        return RenderRecommendationsSerializer.instance;
    }
}
