/*
 * Returns the shared serializer object for FreezeScreenParams2 values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class FreezeScreenParams2Companion {
    public final KSerializer<FreezeScreenParams2> serializer() {
        return FreezeScreenParamsSerializer2.INSTANCE;
    }
}
