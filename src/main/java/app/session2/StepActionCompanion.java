/*
 * Hands out the shared serializer singleton for GiveWeatherParams.
 */
package app.session2;

import kotlinx.serialization.KSerializer;

public final class StepActionCompanion {
    public final KSerializer<GiveWeatherParams> serializer() {
        return GiveWeatherParamsSerializer.INSTANCE;
    }
}
