/*
 * Hands out the shared serializer singleton for SearchOnSiteParams.
 */
package app.session2;

import kotlinx.serialization.KSerializer;

public final class SessionStateCompanion {
    public final KSerializer<SearchOnSiteParams> serializer() {
        return SearchOnSiteParamsSerializer.INSTANCE;
    }
}
