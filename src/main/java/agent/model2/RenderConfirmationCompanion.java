/*
 * Hands out the shared RenderConfirmationSerializer instance as the serializer for
 * RenderConfirmation values.
 */
package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of RenderConfirmation. */
public final class RenderConfirmationCompanion {
    public final KSerializer<RenderConfirmation> serializer() {
        return RenderConfirmationSerializer.instance;
    }
}
