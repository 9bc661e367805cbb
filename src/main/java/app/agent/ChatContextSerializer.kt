/*
 * Serializes ChatContext as a structure of four required elements: name, version, chatSessionId
 * and isOpen. serialize always writes all four in index order. deserialize accepts either a
 * sequential stream or elements by index, and records each element it reads as one bit in a mask.
 * It then builds the object only if all four bits are set.
 */
package app.agent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// GENERATED
@OptIn(InternalSerializationApi::class)
object ChatContextSerializer : GeneratedSerializer<ChatContext> {
    /**
     * The element names and the order they are added fix indexes 0 to 3, which every decode and
     * encode call below relies on. The false flag marks each element as required.
     */
    override val descriptor: SerialDescriptor = run {
        val serialDescriptor =
            PluginGeneratedSerialDescriptor(
                "org.nortador.nemo.agent.ChatContext",
                this,
                4
            )
        serialDescriptor.addElement("name", false)
        serialDescriptor.addElement("version", false)
        serialDescriptor.addElement("chatSessionId", false)
        serialDescriptor.addElement("isOpen", false)
        serialDescriptor
    }

    /**
     * Each entry must sit at the same index as its element in the descriptor. Only index 2 accepts
     * null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            Boolean.serializer()
        )

    override fun deserialize(decoder: Decoder): ChatContext {
        val serialDesc = descriptor
        var local0: String? = null
        var local1: String? = null
        var flag0: Boolean = false
        var local2: String? = null
        // Holds one bit per element read: 1 for name, 2 for version, 4 for chatSessionId and 8 for
        // isOpen. A value of 15 means all four were read.
        var local3 = 0
        var input = decoder.beginStructure(serialDesc)
        var flag: Boolean = false
        // In sequential mode the decoder promises every element in index order, so the mask is set
        // to 15 directly and no index loop runs.
        if (input.decodeSequentially()) {
            local3 = 15
            local0 = input.decodeStringElement(serialDesc, 0)
            local1 = input.decodeStringElement(serialDesc, 1)
            local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local2)
            flag0 = input.decodeBooleanElement(serialDesc, 3)
        } else {
            flag = true
            while (flag) {
                // A value of -1 means the structure has ended. Any other value is the index of the
                // element that comes next in the input.
                val num: Int = input.decodeElementIndex(serialDesc)
                when {
                    num == -1 -> {
                        flag = false
                    }
                    num == 0 -> {
                        local0 = input.decodeStringElement(serialDesc, 0)
                        local3 = local3 or 1
                    }
                    num == 1 -> {
                        local1 = input.decodeStringElement(serialDesc, 1)
                        local3 = local3 or 2
                    }
                    num == 2 -> {
                        // The previous value of local2 is passed in, so a repeated chatSessionId
                        // key is decoded with the earlier value available to the serializer.
                        local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local2)
                        local3 = local3 or 4
                    }
                    num == 3 -> {
                        flag0 = input.decodeBooleanElement(serialDesc, 3)
                        local3 = local3 or 8
                    }
                    else -> {
                        // Reached for any index outside 0 to 3.
                        throw UnknownFieldException(num)
                    }
                }
            }
        }
        input.endStructure(serialDesc)
        // All four fields are required; the arguments are the fields in element order.
        if (local3 != 15) throwMissingFieldException(local3, 15, serialDesc)
        // Reached only with a mask of 15. For example, input lacking version yields 1|4|8 = 13,
        // and the check above throws for element 1 instead. That check also ensures local0 and
        // local1 were assigned before the !! is applied.
        return ChatContext(local0!!, local1!!, local2, flag0)
    }

    override fun serialize(
        encoder: Encoder,
        value: ChatContext
    ) {
        // Writes all four elements, including chatSessionId when it is null.
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeStringElement(serialDesc, 0, value.name)
        output.encodeStringElement(serialDesc, 1, value.version)
        output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), value.chatSessionId)
        output.encodeBooleanElement(serialDesc, 3, value.isOpen)
        output.endStructure(serialDesc)
    }
}
