/*
 * Hand-written kotlinx.serialization serializer for SpaceCreateCommand with elements "action" and
 * "tenant", the latter delegated to Tenant.serializer(). Decoding accepts either sequential or
 * indexed input and fills defaults afterward, and encoding skips the action when it holds its
 * default.
 */
package app.messages

object SpaceCreateCommandSerializer : kotlinx.serialization.internal.GeneratedSerializer<SpaceCreateCommand> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("org.nortador.core.spacecontextservice.model.SpaceCreateCommand", this, 2).apply {
            // Optional element: decoding substitutes "SPACE_CREATE" when it is missing, while
            // "tenant" is required.
            addElement("action", true)
            addElement("tenant", false)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(kotlinx.serialization.internal.StringSerializer, Tenant.serializer())

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SpaceCreateCommand {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var action: String? = null
        var tenant: Tenant? = null
        if (dec.decodeSequentially()) {
            action = dec.decodeStringElement(desc, 0)
            tenant = dec.decodeSerializableElement(desc, 1, Tenant.serializer(), null)
        } else {
            var flag = true
            while (flag) {
                when (val idx = dec.decodeElementIndex(desc)) {
                    -1 -> flag = false
                    0 -> action = dec.decodeStringElement(desc, 0)
                    // The tenant decoded so far is passed as the previous value, so a repeated key
                    // is handed to Tenant.serializer() with it.
                    1 -> tenant = dec.decodeSerializableElement(desc, 1, Tenant.serializer(), tenant)
                    else -> throw kotlinx.serialization.UnknownFieldException(idx)
                }
            }
        }
        dec.endStructure(desc)
        // A missing tenant throws MissingFieldException naming "tenant" and this descriptor's
        // serial name.
        return SpaceCreateCommand(action ?: "SPACE_CREATE", tenant ?: throw kotlinx.serialization.MissingFieldException("tenant", desc.serialName))
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SpaceCreateCommand) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        // With action "SPACE_CREATE" and no request to encode defaults, the output carries only
        // tenant.
        if (enc.shouldEncodeElementDefault(desc, 0) || value.action != "SPACE_CREATE") enc.encodeStringElement(desc, 0, value.action)
        enc.encodeSerializableElement(desc, 1, Tenant.serializer(), value.tenant)
        enc.endStructure(desc)
    }
}
