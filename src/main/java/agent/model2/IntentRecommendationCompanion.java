/*
 * Returns IntentSerializer.INSTANCE, typed as a KSerializer of IntentRecommendation, as this
 * type's serializer.
 */
package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of IntentRecommendation. */
public final class IntentRecommendationCompanion {
    public final KSerializer<IntentRecommendation> serializer() {
        return IntentSerializer.INSTANCE;
    }
}
