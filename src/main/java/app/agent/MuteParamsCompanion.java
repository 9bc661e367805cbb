/*
 * Returns the shared serializer object for MuteParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class MuteParamsCompanion {
    public final KSerializer<MuteParams> serializer() {
        return MuteParamsSerializer.INSTANCE;
    }
}
