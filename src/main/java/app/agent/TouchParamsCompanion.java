/*
 * Returns the shared serializer object for TouchParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class TouchParamsCompanion {
    public final KSerializer<TouchParams> serializer() {
        return TouchParamsSerializer.INSTANCE;
    }
}
