/*
 * Hand-written kotlinx.serialization serializer for AgentMetadata with three required elements:
 * name, version and locations. A descriptor fixes the element names and indexes. Decoding either
 * reads all elements in order or loops over whatever indexes the format reports, recording each
 * one seen in a bitmask. Decoding fails unless all three were seen. Encoding always writes the
 * three elements in index order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package agent.model2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object AgentMetadataSerializer : GeneratedSerializer<AgentMetadata> {
    /**
     * Element indexes 0, 1 and 2 here must match the indexes used in deserialize and serialize.
     * The false flags mark every element as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("org.nortador.agent.model.AgentMetadata", this, 3).apply {
        addElement("name", false)
        addElement("version", false)
        addElement("locations", false)
    }

    /**
     * Returned in element-index order, matching the serializers used when reading and writing each
     * element.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            ArrayListSerializer(StringSerializer),
        )
    }

    /**
     * Bit 0x1 marks name, 0x2 version and 0x4 locations. The locals stay null until their element
     * is read.
     */
    override fun deserialize(decoder: Decoder): AgentMetadata {
        var bitMask0 = 0
        var local2: String? = null
        var local3: String? = null
        var local4: List<String>? = null
        return decoder.decodeStructure(descriptor) {
            // Formats that decode sequentially supply every element in index order, so all three
            // bits get set without consulting indexes.
            if (decodeSequentially()) { // sequential decoding protocol
                local2 = decodeStringElement(descriptor, 0)
                bitMask0 = bitMask0 or 0x1
                local3 = decodeStringElement(descriptor, 1)
                bitMask0 = bitMask0 or 0x2
                local4 = decodeSerializableElement(descriptor, 2, ArrayListSerializer(StringSerializer), null)
                bitMask0 = bitMask0 or 0x4
            } else {
                // Elements may arrive in any order. An index outside 0..2 throws
                // UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> local2 = decodeStringElement(descriptor, 0)
                            .also { bitMask0 = bitMask0 or 0x1 }
                        1 -> local3 = decodeStringElement(descriptor, 1)
                            .also { bitMask0 = bitMask0 or 0x2 }
                        // Passing the previously decoded list as the old value lets a format merge
                        // a repeated locations key instead of starting fresh.
                        2 -> local4 = decodeSerializableElement(descriptor, 2, ArrayListSerializer(StringSerializer), local4)
                            .also { bitMask0 = bitMask0 or 0x4 }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // all three elements are required
            if ((bitMask0 and 0x7) != 0x7) throwMissingFieldException(bitMask0, 0x7, descriptor)
            // Reached only when the mask check passed, so each local was assigned. For example,
            // input lacking locations leaves the mask at 0x3, which fails the 0x7 check and throws
            // before this line.
            return@decodeStructure AgentMetadata(local2!!, local3!!, local4!!)
        }
    }

    /**
     * All three elements are written unconditionally, because none of them has a default.
     */
    override fun serialize(encoder: Encoder, value: AgentMetadata) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.name)
            encodeStringElement(descriptor, 1, value.version)
            encodeSerializableElement(descriptor, 2, ArrayListSerializer(StringSerializer), value.locations)
        }
    }
}
