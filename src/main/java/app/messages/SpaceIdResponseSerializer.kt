/*
 * Serializer for SpaceIdResponse as a one-element structure whose only field, id, is required. It
 * reads the string either in one sequential step or by looping over element indices, then builds
 * the response. Encoding writes the id back at index 0.
 */
package app.messages

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SpaceIdResponseSerializer : GeneratedSerializer<SpaceIdResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("org.nortador.core.spacecontextservice.model.SpaceIdResponse", this, 1).apply {
            // false makes id required, matching the MissingFieldException thrown in deserialize.
            addElement("id", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): SpaceIdResponse {
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null

        // A sequential decoder promises element 0 in order, so it is read directly without an
        // index loop.
        if (composite.decodeSequentially()) {
            id = composite.decodeStringElement(descriptor, 0)
        } else {
            var done = false
            while (!done) {
                // The loop ends on DECODE_DONE; any index but 0 throws UnknownFieldException, and
                // a repeated id keeps the last value.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> id = composite.decodeStringElement(descriptor, 0)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)

        // Input with no id, such as an empty object, leaves id null and fails here.
        return SpaceIdResponse(id ?: throw MissingFieldException(listOf("id"), descriptor.serialName))
    }

    override fun serialize(encoder: Encoder, value: SpaceIdResponse) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.endStructure(descriptor)
    }
}
