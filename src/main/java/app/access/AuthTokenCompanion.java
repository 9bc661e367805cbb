/*
 * Hands out the shared serializer singleton for TimeZoneApiResponse.
 */
package app.access;

import kotlinx.serialization.KSerializer;

public final class AuthTokenCompanion {
    public final KSerializer<TimeZoneApiResponse> serializer() {
        return TimeZoneApiResponseSerializer.INSTANCE;
    }
}
