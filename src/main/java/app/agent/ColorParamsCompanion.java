/*
 * Returns the shared serializer instance for ColorParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class ColorParamsCompanion {
    public final KSerializer<ColorParams> serializer() {
        return ColorParamsSerializer.instance;
    }
}
