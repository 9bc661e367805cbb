/*
 * Hand-written kotlinx.serialization serializer that turns AgentContextUpdate to and from a
 * two-field structure, "action" and "contextData". The descriptor, childSerializers and both
 * directions use the same index order, 0 then 1, so they must be changed together. An absent
 * action falls back to "AGENT_CONTEXT_UPDATE", but an absent contextData fails decoding.
 */
package app.messages

object AgentContextUpdateCommandSerializer : kotlinx.serialization.internal.GeneratedSerializer<AgentContextUpdate> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("org.nortador.core.spacecontextservice.model.AgentContextUpdateCommand", this, 2).apply {
            // The true flag marks action optional, which lets decoding fall back to the default
            // when the key is missing.
            addElement("action", true)
            addElement("contextData", false)
        }

    /**
     * The contextData serializer is taken from AgentContextUpdate.fieldSerializers[1], the same
     * source that deserialize and serialize cast and use.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(kotlinx.serialization.internal.StringSerializer, AgentContextUpdate.fieldSerializers[1])

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): AgentContextUpdate {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        val serializers = AgentContextUpdate.fieldSerializers
        var action: String? = null
        var contextData: List<*>? = null
        // Formats that promise fields in order are read straight through; the others report
        // indices, and -1 ends the loop.
        if (dec.decodeSequentially()) {
            action = dec.decodeStringElement(desc, 0)
            contextData = dec.decodeSerializableElement(desc, 1, serializers[1] as kotlinx.serialization.KSerializer<List<*>>, null)
        } else {
            var flag = true
            while (flag) {
                when (val idx = dec.decodeElementIndex(desc)) {
                    -1 -> flag = false
                    0 -> action = dec.decodeStringElement(desc, 0)
                    1 -> contextData = dec.decodeSerializableElement(desc, 1, serializers[1] as kotlinx.serialization.KSerializer<List<*>>, contextData)
                    else -> throw kotlinx.serialization.UnknownFieldException(idx)
                }
            }
        }
        dec.endStructure(desc)
        // For example, input holding only contextData yields action "AGENT_CONTEXT_UPDATE".
        return AgentContextUpdate(action ?: "AGENT_CONTEXT_UPDATE", contextData ?: throw kotlinx.serialization.MissingFieldException("contextData", desc.serialName))
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: AgentContextUpdate) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        // The value's type property fills the "action" element; it is omitted when it equals the
        // default, unless the encoder asks for defaults.
        if (enc.shouldEncodeElementDefault(desc, 0) || value.type != "AGENT_CONTEXT_UPDATE") enc.encodeStringElement(desc, 0, value.type)
        enc.encodeSerializableElement(desc, 1, AgentContextUpdate.fieldSerializers[1] as kotlinx.serialization.KSerializer<List<*>>, value.contextData)
        enc.endStructure(desc)
    }
}
