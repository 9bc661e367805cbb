/*
 * Serializer for PublicKey that maps its three properties to the element names public_key_payload,
 * current_server_time_sent and valid_until. deserialize reads the elements either in fixed order,
 * when the decoder allows sequential decoding, or by index in any order. It records each element
 * it reads in a bitmask and rejects the input if any element is absent. serialize writes the same
 * three elements in descriptor order.
 */
package app.messages

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PublicKeySerializer : GeneratedSerializer<PublicKey> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("PUBLIC_KEY") {
            element<String>("public_key_payload")
            element<Long>("current_server_time_sent")
            element<Long>("valid_until")
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Long.serializer(), Long.serializer())

    override fun deserialize(decoder: Decoder): PublicKey {
        // Bits 1, 2 and 4 mark elements 0, 1 and 2 as read, so a mask of 7 means all three were
        // seen.
        var bitMask0 = 0
        var local0: String? = null
        var local1 = 0L
        var local2 = 0L
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Sequential decoding supplies every element in descriptor order, so the mask is set
        // straight to 7 with no index lookup.
        if (compositeDecoder.decodeSequentially()) {
            local0 = compositeDecoder.decodeStringElement(descriptor, 0)
            local1 = compositeDecoder.decodeLongElement(descriptor, 1)
            local2 = compositeDecoder.decodeLongElement(descriptor, 2)
            bitMask0 = 7
        } else {
            while (true) {
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index above 2 falls to
                // the UnknownFieldException branch.
                if (decodeElementIndex == -1) break
                when (decodeElementIndex) {
                    0 -> {
                        // Example: input with only public_key_payload and valid_until gives a mask
                        // of 1 or 4 = 5, so the missing-field check fails. A repeated element
                        // overwrites the earlier value.
                        bitMask0 = bitMask0 or 1
                        local0 = compositeDecoder.decodeStringElement(descriptor, 0)
                    }
                    1 -> {
                        bitMask0 = bitMask0 or 2
                        local1 = compositeDecoder.decodeLongElement(descriptor, 1)
                    }
                    2 -> {
                        bitMask0 = bitMask0 or 4
                        local2 = compositeDecoder.decodeLongElement(descriptor, 2)
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // All three elements are required.
        if (bitMask0 and 7 != 7) throwMissingFieldException(bitMask0, 7, descriptor)
        // The cast holds because bit 1 of the mask proves local0 was assigned a decoded string.
        return PublicKey(
            local0 as String,
            local1,
            local2
        )
    }

    /**
     * Writes the elements in descriptor order, which lets sequential decoders read them back.
     */
    override fun serialize(encoder: Encoder, value: PublicKey) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.publicKeyPayload)
        compositeEncoder.encodeLongElement(descriptor, 1, value.currentServerTimeSent)
        compositeEncoder.encodeLongElement(descriptor, 2, value.validUntil)
        compositeEncoder.endStructure(descriptor)
    }
}
