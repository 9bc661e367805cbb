/*
 * Returns the shared serializer object for FreezeScreenParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class FreezeScreenParamsCompanion {
    public final KSerializer<FreezeScreenParams> serializer() {
        return FreezeScreenParamsSerializer.INSTANCE;
    }
}
