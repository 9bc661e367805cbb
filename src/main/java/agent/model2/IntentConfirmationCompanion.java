/*
 * Hands out the shared IntentConfirmationSerializer instance as the serializer for
 * IntentConfirmation values.
 */
package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of IntentConfirmation. */
public final class IntentConfirmationCompanion {
    public final KSerializer<IntentConfirmation> serializer() {
        return IntentConfirmationSerializer.instance;
    }
}
