/*
 * Hands out the shared ActionConfirmationSerializer instance as the serializer for
 * ActionConfirmation values.
 */
package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of ActionConfirmation. */
public final class ActionConfirmationCompanion {
    public final KSerializer<ActionConfirmation> serializer() {
        return ActionConfirmationSerializer.instance;
    }
}
