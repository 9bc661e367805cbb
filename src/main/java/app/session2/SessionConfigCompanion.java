/*
 * Hands out the shared serializer singleton for ZoomParams.
 */
package app.session2;

import kotlinx.serialization.KSerializer;

public final class SessionConfigCompanion {
    public final KSerializer<ZoomParams> serializer() {
        return ZoomParamsSerializer.INSTANCE;
    }
}
