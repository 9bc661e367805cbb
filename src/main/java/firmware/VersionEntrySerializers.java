/*
 * Returns the shared serializer object for VersionEntry values.
 */
package firmware;

import kotlinx.serialization.KSerializer;

public final class VersionEntrySerializers {
    public final KSerializer<VersionEntry> serializer() {
        return VersionEntrySerializer.INSTANCE;
    }
}
