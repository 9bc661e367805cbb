/*
 * Custom serializer for ProcessSpeechSessionSegment, a structure of a required data element,
 * delegated to SegmentDataSerializer, and an optional action string. Decoding fills a missing
 * action with "UTT_AUDIO_STREAM". Encoding leaves action out when it equals that value, unless the
 * format asks for defaults, so the omitted field decodes back to the same object.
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

@OptIn(InternalSerializationApi::class)
object ProcessSpeechSessionSegmentSerializer : GeneratedSerializer<ProcessSpeechSessionSegment> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("org.nortador.core.spacecontextservice.model.ProcessSpeechSessionSegment", this, 2).apply {
            addElement("data", false)
            // true marks action as optional, which lets decoders accept input without it.
            addElement("action", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(SegmentDataSerializer, String.serializer())
    }

    override fun deserialize(decoder: Decoder): ProcessSpeechSessionSegment {
        val composite = decoder.beginStructure(descriptor)
        var data: SegmentData? = null
        var action: String? = null

        if (composite.decodeSequentially()) {
            // The sequential path passes null as the previous value, since nothing has been read
            // yet.
            data = composite.decodeSerializableElement(descriptor, 0, SegmentDataSerializer, null)
            action = composite.decodeStringElement(descriptor, 1)
        } else {
            var done = false
            while (!done) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    // The current data is passed as the previous value, so a repeated data element
                    // reaches the decoder along with what was read before.
                    0 -> data = composite.decodeSerializableElement(descriptor, 0, SegmentDataSerializer, data)
                    1 -> action = composite.decodeStringElement(descriptor, 1)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)

        return ProcessSpeechSessionSegment(
            data ?: throw MissingFieldException(listOf("data"), descriptor.serialName),
            action ?: "UTT_AUDIO_STREAM"
        )
    }

    override fun serialize(encoder: Encoder, value: ProcessSpeechSessionSegment) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, SegmentDataSerializer, value.data)
        // Example: action "UTT_AUDIO_STREAM" is skipped when defaults are not forced; any other
        // action, or forced defaults, gets written.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.action != "UTT_AUDIO_STREAM") {
            composite.encodeStringElement(descriptor, 1, value.action)
        }
        composite.endStructure(descriptor)
    }
}
