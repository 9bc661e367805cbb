/*
 * Returns the shared serializer instance for SetBrightnessParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class SetBrightnessParamsCompanion {
    public final KSerializer<SetBrightnessParams> serializer() {
        return SetBrightnessParamsSerializer.instance;
    }
}
