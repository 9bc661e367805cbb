package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of KeyEvent2. */
public final class KeyEvent2Companion {
    /**
     * Hands back the static serializer field; nothing is constructed per call.
     */
    public final KSerializer<KeyEvent2> serializer() {
        return KeyEventSerializer.instance;
    }
}
