/*
 * Serializes SpeakTimeParams as a structure with one optional, nullable string element,
 * geo_entity. deserialize reads it either in one sequential pass or by index until DECODE_DONE.
 * serialize writes it only when it is non-null or the format asks for defaults.
 */
package app.agent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object SpeakTimeParamsSerializer : GeneratedSerializer<SpeakTimeParams> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("org.nortador.nemo.agent.SpeakTimeParams", this, 1).apply {
            // true marks the element optional, so input without geo_entity decodes to null instead
            // of failing.
            addElement("geo_entity", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): SpeakTimeParams {
        val dec = decoder.beginStructure(descriptor)
        var loop = true
        var geo_entity: String? = null
        // Formats that guarantee complete, in-order elements let the decoder skip the index loop
        // and read element 0 directly.
        if (dec.decodeSequentially()) {
            geo_entity = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), geo_entity)
        } else {
            while (loop) {
                // Any index other than 0 or DECODE_DONE throws UnknownFieldException.
                val i = dec.decodeElementIndex(descriptor)
                if (i == CompositeDecoder.DECODE_DONE) {
                    loop = false
                } else if (i == 0) {
                    geo_entity = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), geo_entity)
                } else
                    throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)
        return SpeakTimeParams(geo_entity)
    }

    override fun serialize(encoder: Encoder, value: SpeakTimeParams) {
        val enc = encoder.beginStructure(descriptor)
        value.geoEntity.let {
            // A null geo_entity is omitted unless the encoder writes default values; for example,
            // null with defaults off writes nothing for this element.
            if (enc.shouldEncodeElementDefault(descriptor, 0) || it != null)
                enc.encodeNullableSerializableElement(descriptor, 0, String.serializer(), it)
        }
        enc.endStructure(descriptor)
    }
}
