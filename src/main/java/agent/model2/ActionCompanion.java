package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of Action. */
public final class ActionCompanion {
    /**
     * Hands back the static serializer field; nothing is constructed per call.
     */
    public final KSerializer<Action> serializer() {
        return ActionSerializer.INSTANCE;
    }
}
