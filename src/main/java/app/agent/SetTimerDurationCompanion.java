/*
 * Returns the shared serializer object for SetTimerDuration values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class SetTimerDurationCompanion {
    public final KSerializer<SetTimerDuration> serializer() {
        return SetTimerDurationSerializer.INSTANCE;
    }
}
