/*
 * Returns the shared serializer object for TimerContext values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class TimerContextCompanion {
    public final KSerializer<TimerContext> serializer() {
        return TimerContextSerializer.INSTANCE;
    }
}
