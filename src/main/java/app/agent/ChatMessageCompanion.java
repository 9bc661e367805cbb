/*
 * Returns the shared serializer object for ChatMessage values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class ChatMessageCompanion {
    public final KSerializer<ChatMessage> serializer() {
        return ChatMessageSerializer.INSTANCE;
    }
}
