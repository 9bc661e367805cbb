/*
 * Hands out the shared serializer singleton for OpenUrlParams.
 */
package app.session2;

import kotlinx.serialization.KSerializer;

public final class SessionResponseCompanion {
    public final KSerializer<OpenUrlParams> serializer() {
        return OpenUrlParamsSerializer.INSTANCE;
    }
}
