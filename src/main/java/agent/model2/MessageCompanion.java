package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of Message. */
public final class MessageCompanion {
    /**
     * Hands back the static serializer field; nothing is constructed per call.
     */
    public final KSerializer<Message> serializer() {
        return MessageSerializer.INSTANCE;
    }
}
