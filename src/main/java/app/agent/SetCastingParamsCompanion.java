/*
 * Returns the shared serializer object for SetCastingParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class SetCastingParamsCompanion {
    public final KSerializer<SetCastingParams> serializer() {
        return SetCastingParamsSerializer.INSTANCE;
    }
}
