/*
 * Returns the shared serializer object for SpeakTimeParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class SpeakTimeParamsCompanion {
    public final KSerializer<SpeakTimeParams> serializer() {
        return SpeakTimeParamsSerializer.INSTANCE;
    }
}
