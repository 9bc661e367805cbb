/*
 * Hands out the shared AgentOperationSerializer instance as the serializer for AgentOperation
 * values.
 */
package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of AgentOperation. */
public final class AgentOperationCompanion {
    public final KSerializer<AgentOperation> serializer() {
        return AgentOperationSerializer.INSTANCE;
    }
}
