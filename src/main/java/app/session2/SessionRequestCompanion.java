/*
 * Hands out the shared serializer singleton for NavigateTabParams.
 */
package app.session2;

import kotlinx.serialization.KSerializer;

public final class SessionRequestCompanion {
    public final KSerializer<NavigateTabParams> serializer() {
        return NavigateTabParamsSerializer.INSTANCE;
    }
}
