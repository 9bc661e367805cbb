package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of RenderEvent. */
public final class RenderEventCompanion {
    /**
     * Hands back the static serializer field; nothing is constructed per call.
     */
    public final KSerializer<RenderEvent> serializer() {
        return RenderEventSerializer.INSTANCE;
    }
}
