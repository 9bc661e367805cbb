/*
 * Returns ActionRecommendationSerializer.INSTANCE, typed as a KSerializer of ActionRecommendation,
 * whenever a caller asks for one.
 */
package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of ActionRecommendation. */
public final class ActionRecommendationCompanion {
    public final KSerializer<ActionRecommendation> serializer() {
        return ActionRecommendationSerializer.INSTANCE;
    }
}
