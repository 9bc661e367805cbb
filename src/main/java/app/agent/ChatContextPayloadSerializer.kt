/*
 * Reads and writes ChatContextPayload as a structure with one element, chatSessionId, a nullable
 * string that the descriptor marks as required. The decoder chooses one of two paths in
 * deserialize. One reads element 0 directly in fixed order. The other loops over element indices
 * until DECODE_DONE. Both paths record element 0 in the bit mask seen, which is checked after
 * endStructure. serialize always writes element 0, even when its value is null.
 */
package app.agent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

class ChatContextPayloadSerializer : GeneratedSerializer<ChatContextPayload> {

    companion object {

        val instance: ChatContextPayloadSerializer = ChatContextPayloadSerializer()

        /**
         * The companion holds one shared descriptor, which is used by the descriptor property,
         * deserialize and serialize. elementsCount must equal the number of addElement calls,
         * which is one.
         */
        val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "org.nortador.nemo.agent.ChatContextPayload",
            generatedSerializer = instance,
            elementsCount = 1
        ).apply {
            addElement("chatSessionId", isOptional = false)
        }

    }

    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    override fun childSerializers(): Array<out KSerializer<*>> {
        return arrayOf(StringSerializer.nullable)
    }

    override fun deserialize(dec: Decoder): ChatContextPayload {
        var t: String? = null
        var seen = 0
        val struct_decoder = dec.beginStructure(Companion.descriptor)
        // decodeSequentially is true only for decoders that deliver every element in declaration
        // order, so index 0 can be read without asking for an index.
        val has_read_all_vars: Boolean = struct_decoder.decodeSequentially()
        if (has_read_all_vars) {
            t = struct_decoder.decodeNullableSerializableElement(
                descriptor = Companion.descriptor,
                index = 0,
                deserializer = StringSerializer,
                previousValue = null
            )
            seen = 1
        } else {
            _struct_decode_loop@ while (true) {
                val fieldReadIndex: Int = struct_decoder.decodeElementIndex(Companion.descriptor)
                // Any index other than 0 or DECODE_DONE throws UnknownFieldException, because the
                // structure has only element 0.
                when (fieldReadIndex) {
                    0 -> {
                        t = struct_decoder.decodeNullableSerializableElement(
                            descriptor = Companion.descriptor,
                            index = fieldReadIndex,
                            deserializer = StringSerializer,
                            previousValue = t
                        )
                        // If the key appears again, it is read again with the earlier value passed
                        // in, and the bit simply stays set.
                        seen = seen or 1
                    }
                    CompositeDecoder.DECODE_DONE -> break@_struct_decode_loop
                    else -> throw UnknownFieldException(fieldReadIndex)
                }
            }
        }
        // endStructure runs before the required-field check, so the decoder finishes the object
        // before any missing-field error.
        struct_decoder.endStructure(Companion.descriptor)
        // chatSessionId is a required field
        if ((seen and 1) != 1) {
            // Example: {} reaches DECODE_DONE at once, seen stays 0, and this throws.
            // {"chatSessionId":null} sets seen to 1 and returns a payload whose id is null.
            throwMissingFieldException(seen, 1, Companion.descriptor)
        }
        return ChatContextPayload(t)
    }

    override fun serialize(enc: Encoder, value: ChatContextPayload) {
        val struct_encoder = enc.beginStructure(Companion.descriptor)        
        struct_encoder.encodeNullableSerializableElement(
            descriptor = Companion.descriptor,
            index = 0,
            serializer = StringSerializer,
            value = value.chatSessionId
        )        
        struct_encoder.endStructure(Companion.descriptor)
    }

    override fun typeParametersSerializers(): Array<out KSerializer<*>> = emptyArray()
}
