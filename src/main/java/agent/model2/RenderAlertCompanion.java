package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of RenderAlert. */
public final class RenderAlertCompanion {
    /**
     * Hands back the static serializer field; nothing is constructed per call.
     */
    public final KSerializer<RenderAlert> serializer() {
        return RenderAlertSerializer.INSTANCE;
    }
}
