package agent.model;

import kotlinx.serialization.KSerializer;

/**
 * Serialization provider for {@link ActionImpl}.
 */
public final class ToolSerializers {
    /**
     * Provides the default serializer for [kotlinx.serialization] framework.
     */
    public final KSerializer<ActionImpl> serializer() {
        // Always returns the single shared serializer instance.
        return ActionImplSerializer.INSTANCE;
    }
}
