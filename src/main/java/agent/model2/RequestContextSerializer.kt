/*
 * Hand-written kotlinx.serialization serializer for RequestContext. It has three required elements
 * (identity, availableAgents, requestId) and an optional nullable list, intermediaryAgents.
 * Decoding tracks each element read in a bitmask. It then checks that only the three required bits
 * are present, and builds the context with the optional list left null if absent. Encoding writes
 * the required elements always, and the optional list only when it is non-null or the format asks
 * for defaults. Agent metadata entries, both in the map and the list, are delegated to
 * AgentMetadataSerializer.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package agent.model2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object RequestContextSerializer : GeneratedSerializer<RequestContext> {
    /**
     * The true flag on index 3 marks intermediaryAgents as optional, so its absence is not treated
     * as a missing field.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("org.nortador.agent.model.RequestContext", this, 4).apply {
        addElement("identity", false)
        addElement("availableAgents", false)
        addElement("requestId", false)
        addElement("intermediaryAgents", true)
    }

    /**
     * Order matches element indexes 0 to 3. The list serializer is wrapped as nullable because the
     * property can hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            IdentitySerializer.instance,
            LinkedHashMapSerializer(StringSerializer, AgentMetadataSerializer),
            StringSerializer,
            ArrayListSerializer(AgentMetadataSerializer).nullable,
        )
    }

    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 record identity, availableAgents, requestId and
     * intermediaryAgents respectively.
     */
    override fun deserialize(decoder: Decoder): RequestContext {
        var bitMask0 = 0
        var local2: Identity? = null
        var local3: Map<String, AgentMetadata>? = null
        var local4: String? = null
        var local5: List<AgentMetadata>? = null
        return decoder.decodeStructure(descriptor) {
            // Sequential formats deliver all four elements in index order, including the optional
            // list, which may decode as null.
            if (decodeSequentially()) { // sequential decoding protocol
                local2 = decodeSerializableElement(descriptor, 0, IdentitySerializer.instance, null)
                bitMask0 = bitMask0 or 0x1
                local3 = decodeSerializableElement(descriptor, 1, LinkedHashMapSerializer(StringSerializer, AgentMetadataSerializer), null)
                bitMask0 = bitMask0 or 0x2
                local4 = decodeStringElement(descriptor, 2)
                bitMask0 = bitMask0 or 0x4
                // The nullable variant accepts an explicit null in the input for the list.
                local5 = decodeNullableSerializableElement(descriptor, 3, ArrayListSerializer(AgentMetadataSerializer), null)
                bitMask0 = bitMask0 or 0x8
            } else {
                while (true) {
                    // Keys may come in any order. An unrecognised index throws
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> local2 = decodeSerializableElement(descriptor, 0, IdentitySerializer.instance, local2)
                            .also { bitMask0 = bitMask0 or 0x1 }
                        1 -> local3 = decodeSerializableElement(descriptor, 1, LinkedHashMapSerializer(StringSerializer, AgentMetadataSerializer), local3)
                            .also { bitMask0 = bitMask0 or 0x2 }
                        2 -> local4 = decodeStringElement(descriptor, 2)
                            .also { bitMask0 = bitMask0 or 0x4 }
                        // The previous value is passed on so a repeated key can be merged by the
                        // format; a null from the input overwrites it.
                        3 -> local5 = decodeNullableSerializableElement(descriptor, 3, ArrayListSerializer(AgentMetadataSerializer), local5)
                            .also { bitMask0 = bitMask0 or 0x8 }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // identity, availableAgents and requestId are required
            if ((bitMask0 and 0x7) != 0x7) throwMissingFieldException(bitMask0, 0x7, descriptor)
            // The check above masks with 0x7, ignoring bit 0x8. For example, a mask of 0x7 passes
            // without the list, while 0xB (list but no requestId) fails. The optional list
            // therefore reaches the constructor as null when it was never read.
            return@decodeStructure RequestContext(local2!!, local3!!, local4!!, local5)
        }
    }

    override fun serialize(encoder: Encoder, value: RequestContext) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, IdentitySerializer.instance, value.identity)
            encodeSerializableElement(descriptor, 1, LinkedHashMapSerializer(StringSerializer, AgentMetadataSerializer), value.availableAgents)
            encodeStringElement(descriptor, 2, value.requestId)
            // With a format that omits defaults, such as Json's default setting, a null list is
            // left out entirely rather than written as an explicit null.
            if (shouldEncodeElementDefault(descriptor, 3) || value.intermediaryAgents != null)
                encodeNullableSerializableElement(descriptor, 3, ArrayListSerializer(AgentMetadataSerializer), value.intermediaryAgents)
        }
    }
}
