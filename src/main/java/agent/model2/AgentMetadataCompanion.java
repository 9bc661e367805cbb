package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of AgentMetadata. */
public final class AgentMetadataCompanion {
    /**
     * Hands back the static serializer field; nothing is constructed per call.
     */
    public final KSerializer<AgentMetadata> serializer() {
        return AgentMetadataSerializer.INSTANCE;
    }
}
