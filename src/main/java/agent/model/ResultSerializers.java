package agent.model;

import kotlinx.serialization.KSerializer;

/**
 * Serialization provider for {@link KeyEventImpl}.
 */
public final class ResultSerializers {
    /**
     * Provides the default serializer for [kotlinx.serialization] framework.
     */
    public final KSerializer<KeyEventImpl> serializer() {
        // Always returns the single shared serializer instance.
        return KeyEventImplSerializer.INSTANCE;
    }
}
