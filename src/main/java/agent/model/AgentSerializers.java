package agent.model;

import kotlinx.serialization.KSerializer;

/**
 * Serialization provider for {@link IntentImpl}.
 */
public final class AgentSerializers {
    /**
     * Provides the default serializer for [kotlinx.serialization] framework.
     */
    public final KSerializer<IntentImpl> serializer() {
        // Always returns the single shared serializer instance.
        return IntentImplSerializer.INSTANCE;
    }
}
