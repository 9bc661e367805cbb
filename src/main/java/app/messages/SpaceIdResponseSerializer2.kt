/*
 * Reads and writes SpaceTenantResponse as a structure with one required element, tenant, a Tenant2
 * handled by Tenant2.serializer(). Deserialize records in a bitmask whether tenant appeared and
 * raises a missing-field exception when it did not. Serialize writes tenant every time. Element
 * indices other than 0 are rejected rather than skipped.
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

object SpaceIdResponseSerializer2 : GeneratedSerializer<SpaceTenantResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("org.nortador.core.spacecontextservice.model.SpaceIdResponse2", this, 1).apply {
        // The false flag marks tenant as not optional, so it has no default.
        addElement("tenant", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Tenant2.serializer())

    override fun deserialize(decoder: Decoder): SpaceTenantResponse {
        val decoder1: CompositeDecoder = decoder.beginStructure(descriptor)
        var local0: Tenant2? = null
        // Bit 0 records that tenant was decoded and is read after endStructure.
        var local1: Int = 0
        if (decoder1.decodeSequentially()) {
            local0 = decoder1.decodeSerializableElement(descriptor, 0, Tenant2.serializer(), null) as Tenant2?
            local1 = 1
        } else {
            while (true) {
                val index: Int = decoder1.decodeElementIndex(descriptor)
                if (index == -1) break
                when (index) {
                    0 -> {
                        // The earlier Tenant2 is passed as the previous value if tenant appears
                        // again in the input.
                        local0 = decoder1.decodeSerializableElement(descriptor, 0, Tenant2.serializer(), local0) as Tenant2?
                        local1 = local1 or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoder1.endStructure(descriptor)
        // "tenant" is required
        if (1 != (local1 and 1)) {
            throwMissingFieldException(local1, 1, descriptor)
        }
        return SpaceTenantResponse(
            local0
        )
    }

    override fun serialize(encoder: Encoder, value: SpaceTenantResponse) {
        val encoder1: CompositeEncoder = encoder.beginStructure(descriptor)
        encoder1.encodeSerializableElement(descriptor, 0, Tenant2.serializer(), value.tenant)
        encoder1.endStructure(descriptor)
    }
}
