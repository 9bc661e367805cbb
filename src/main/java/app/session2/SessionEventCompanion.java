/*
 * Hands out the shared serializer singleton for ScrollParams.
 */
package app.session2;

import kotlinx.serialization.KSerializer;

public final class SessionEventCompanion {
    public final KSerializer<ScrollParams> serializer() {
        return ScrollParamsSerializer.INSTANCE;
    }
}
