/*
 * Returns the shared serializer object for ChatContext values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class ChatContextCompanion {
    public final KSerializer<ChatContext> serializer() {
        return ChatContextSerializer.INSTANCE;
    }
}
