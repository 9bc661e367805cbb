/*
 * Returns the shared serializer object for TextToSpeechParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class TextToSpeechParamsCompanion {
    public final KSerializer<TextToSpeechParams> serializer() {
        return TextToSpeechParamsSerializer.INSTANCE;
    }
}
