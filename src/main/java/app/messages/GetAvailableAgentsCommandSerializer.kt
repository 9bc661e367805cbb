/*
 * Reads and writes GetAvailableAgentsCommand as a structure whose only element, the string action,
 * may be left out and defaults to GET_TENANTS_AGENTS_SPI. Decoding reads action either in order or
 * by element index, and falls back to that default when the input has none. Encoding leaves action
 * out when it equals the default, unless the format asks for defaults to be encoded.
 */
package app.messages

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object GetAvailableAgentsCommandSerializer : GeneratedSerializer<GetAvailableAgentsCommand> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("org.nortador.core.spacecontextservice.model.GetAvailableAgentsCommand", this, 1).apply {
        // The true flag marks the element optional, so input without action still decodes.
        addElement("action", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): GetAvailableAgentsCommand {
        val decoder1: CompositeDecoder = decoder.beginStructure(descriptor)
        var local0: String? = null
        // In sequential mode the format promises elements in declared order, so the single element
        // is read at once with no index lookup.
        if (decoder1.decodeSequentially()) {
            local0 = decoder1.decodeStringElement(descriptor, 0)
        } else {
            while (true) {
                val index: Int = decoder1.decodeElementIndex(descriptor)
                // -1 means the structure has ended; any index other than 0 is rejected rather than
                // skipped.
                if (index == -1) break
                when (index) {
                    0 -> {
                        local0 = decoder1.decodeStringElement(descriptor, 0)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoder1.endStructure(descriptor)
        return GetAvailableAgentsCommand(
            local0 ?: "GET_TENANTS_AGENTS_SPI"
        )
    }

    override fun serialize(encoder: Encoder, value: GetAvailableAgentsCommand) {
        val encoder1: CompositeEncoder = encoder.beginStructure(descriptor)
        // Example: with action equal to GET_TENANTS_AGENTS_SPI and defaults not encoded, the
        // result is an empty structure, which deserialize turns back into the same value.
        if (encoder1.shouldEncodeElementDefault(descriptor, 0) || value.action != "GET_TENANTS_AGENTS_SPI") {
            encoder1.encodeStringElement(descriptor, 0, value.action)
        }
        encoder1.endStructure(descriptor)
    }
}
