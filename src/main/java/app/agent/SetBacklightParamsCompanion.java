/*
 * Returns the shared serializer instance for SetBacklightParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class SetBacklightParamsCompanion {
    public final KSerializer<SetBacklightParams> serializer() {
        return SetBacklightParamsSerializer.instance;
    }
}
