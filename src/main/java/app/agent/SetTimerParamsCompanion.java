/*
 * Returns the shared serializer object for SetTimerParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class SetTimerParamsCompanion {
    public final KSerializer<SetTimerParams> serializer() {
        return SetTimerParamsSerializer.INSTANCE;
    }
}
