/*
 * Reads and writes AvailableAgents as a structure with one required element, agents, a map from
 * string keys to AgentSpec handled by AvailableAgents.serializers[0]. Deserialize records in a
 * bitmask whether agents was seen and raises a missing-field exception when it was not. Serialize
 * writes agents every time, with no default check.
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
import kotlinx.serialization.internal.throwMissingFieldException

public object GetAvailableAgentsResponseSerializer : GeneratedSerializer<AvailableAgents> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("org.nortador.core.spacecontextservice.model.GetAvailableAgentsResponse", this, 1).apply {
        // The false flag marks the element as not optional, so leaving it out is an error instead
        // of producing a default.
        addElement("agents", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AvailableAgents.serializers[0])

    override fun deserialize(decoder: Decoder): AvailableAgents {
        val decoder1: CompositeDecoder = decoder.beginStructure(descriptor)
        var local0: Map<String, AgentSpec>? = null
        // Bit 0 is set once agents has been decoded and is checked after endStructure.
        var local1: Int = 0
        if (decoder1.decodeSequentially()) {
            local0 = decoder1.decodeSerializableElement(descriptor, 0, AvailableAgents.serializers[0], null) as Map<String, AgentSpec>?
            local1 = 1
        } else {
            while (true) {
                val index: Int = decoder1.decodeElementIndex(descriptor)
                if (index == -1) break
                when (index) {
                    0 -> {
                        // The value read so far is passed as the previous value, so if agents
                        // appears more than once the element serializer receives the earlier
                        // result.
                        local0 = decoder1.decodeSerializableElement(descriptor, 0, AvailableAgents.serializers[0], local0) as Map<String, AgentSpec>?
                        local1 = local1 or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoder1.endStructure(descriptor)
        // "agents" is required
        if (1 != (local1 and 1)) {
            throwMissingFieldException(local1, 1, descriptor)
        }
        return AvailableAgents(
            local0
        )
    }

    override fun serialize(encoder: Encoder, value: AvailableAgents) {
        val encoder1: CompositeEncoder = encoder.beginStructure(descriptor)
        encoder1.encodeSerializableElement(descriptor, 0, AvailableAgents.serializers[0], value.agents)
        encoder1.endStructure(descriptor)
    }
}
