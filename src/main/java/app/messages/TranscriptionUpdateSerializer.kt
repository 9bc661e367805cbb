/*
 * Serializer for TranscriptionUpdate, a structure with one required element, "data", that holds a
 * Transcript. The element's serializer comes from TranscriptionUpdate.$serializers at index 0, and
 * the descriptor, childSerializers, deserialize and serialize all use it. deserialize accepts
 * sequential or indexed input, tracks the element with a one-bit mask and fails if the element is
 * absent. serialize writes the single element back.
 */
package app.messages

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object TranscriptionUpdateSerializer : GeneratedSerializer<TranscriptionUpdate> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("org.nortador.core.spacecontextservice.model.TranscriptionUpdate") {
            // Takes the element descriptor from the shared child serializer, so the shape of data
            // follows that serializer.
            element("data", TranscriptionUpdate.`$serializers`[0].descriptor)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TranscriptionUpdate.`$serializers`[0])

    override fun deserialize(decoder: Decoder): TranscriptionUpdate {
        var bitMask0 = 0
        var local0: Transcript? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        // In sequential mode the one element is read directly and the mask is set to 1.
        if (compositeDecoder.decodeSequentially()) {
            local0 = compositeDecoder.decodeSerializableElement(
                descriptor, 
                0, 
                TranscriptionUpdate.`$serializers`[0] as KSerializer<Transcript>, 
                null
            )
            bitMask0 = 1
        } else {
            while (true) {
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                if (decodeElementIndex == -1) break
                // Only index 0 exists; -1 ends the loop, and any other index raises
                // UnknownFieldException.
                if (decodeElementIndex != 0) throw UnknownFieldException(decodeElementIndex)
                
                bitMask0 = bitMask0 or 1
                // Passes the earlier local0 as the previous value when data appears more than
                // once; on the first read it is null.
                local0 = compositeDecoder.decodeSerializableElement(
                    descriptor, 
                    0, 
                    TranscriptionUpdate.`$serializers`[0] as KSerializer<Transcript>, 
                    local0
                )
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The single "data" element is required.
        if (bitMask0 and 1 != 1) throwMissingFieldException(bitMask0, 1, descriptor)
        // The mask check above ensures local0 was assigned before the cast.
        return TranscriptionUpdate(local0 as Transcript)
    }

    /**
     * Encodes value.data with the same index-0 serializer used for decoding, so both directions
     * stay symmetric.
     */
    override fun serialize(encoder: Encoder, value: TranscriptionUpdate) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(
            descriptor, 
            0, 
            TranscriptionUpdate.`$serializers`[0] as KSerializer<Transcript>, 
            value.data
        )
        compositeEncoder.endStructure(descriptor)
    }
}
