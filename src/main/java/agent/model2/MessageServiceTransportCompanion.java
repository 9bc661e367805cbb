/*
 * Returns MessageServiceTransportSerializer.INSTANCE, typed as a KSerializer of
 * MessageServiceTransport, whenever a caller asks for one.
 */
package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of MessageServiceTransport. */
public final class MessageServiceTransportCompanion {
    public final KSerializer<MessageServiceTransport> serializer() {
        return MessageServiceTransportSerializer.INSTANCE;
    }
}
