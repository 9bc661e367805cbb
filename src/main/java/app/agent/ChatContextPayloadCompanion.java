/*
 * Returns the ChatContextPayload serializer obtained from its serializer's companion.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class ChatContextPayloadCompanion {
    public final KSerializer<ChatContextPayload> serializer() {
        return ChatContextPayloadSerializer.Companion.getInstance();
    }
}
