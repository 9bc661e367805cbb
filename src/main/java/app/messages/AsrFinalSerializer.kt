/*
 * Hand-written kotlinx.serialization serializer that reads and writes FinalTranscript as a
 * two-field structure named ASR_FINAL. The descriptor lists requestId and text, both required.
 * Element indices 0 and 1 tie the descriptor, decoding, encoding and childSerializers together, so
 * their order must match in all four places.
 */
package app.messages

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for the ASR_FINAL transcript.
 *
 * Handles deserialization of ASR_FINAL transcript data into FinalTranscript data classes.
 */
@OptIn(InternalSerializationApi::class)
object AsrFinalSerializer : GeneratedSerializer<FinalTranscript> {
    /**
     * Index order here (requestId 0, text 1) is what every decode and encode call below relies on;
     * false marks each element as non-optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ASR_FINAL", this, 2).apply {
            addElement("requestId", false)
            addElement("text", false)
        }

    override fun deserialize(decoder: Decoder): FinalTranscript {
        val composite = decoder.beginStructure(descriptor)
        var requestId: String? = null
        var text: String? = null
        // Formats that promise elements in descriptor order take this fast path, reading both
        // strings without looking up indices.
        if (composite.decodeSequentially()) {
            requestId = composite.decodeStringElement(descriptor, 0)
            text = composite.decodeStringElement(descriptor, 1)
        } else
            while (true) {
                // Otherwise elements arrive in any order until DECODE_DONE; a repeated key
                // overwrites the earlier value, and an index outside 0..1 throws.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> requestId = composite.decodeStringElement(descriptor, 0)
                    1 -> text = composite.decodeStringElement(descriptor, 1)
                    else -> throw UnknownFieldException(index)
                }
            }
        composite.endStructure(descriptor)

        // A field never seen stays null and raises MissingFieldException naming it; for example,
        // input with only text fails on requestId.
        return FinalTranscript(
            requestId ?: throw MissingFieldException(listOf("requestId"), descriptor.serialName),
            text ?: throw MissingFieldException(listOf("text"), descriptor.serialName)
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }

    override fun serialize(encoder: Encoder, value: FinalTranscript) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.requestId)
        composite.encodeStringElement(descriptor, 1, value.text)
        composite.endStructure(descriptor)
    }
}
