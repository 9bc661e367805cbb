/*
 * Returns the shared serializer object for HardwareVersion values.
 */
package firmware;

import kotlinx.serialization.KSerializer;

public final class ConfigSerializers {
    public final KSerializer<HardwareVersion> serializer() {
        return HardwareVersionSerializer.INSTANCE;
    }
}
