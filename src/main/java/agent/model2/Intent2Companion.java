package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of Intent2. */
public final class Intent2Companion {
    /**
     * Hands back the static serializer field; nothing is constructed per call.
     */
    public final KSerializer<Intent2> serializer() {
        return IntentSerializer2.instance;
    }
}
