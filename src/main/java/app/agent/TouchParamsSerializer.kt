/*
 * Serializes TouchParams as a structure with one required string element, action. deserialize
 * records arrived elements in the seen bitmask, reading either sequentially or by index until
 * DECODE_DONE. After endStructure it throws a missing-field error if bit 0 is unset. serialize
 * always writes action.
 */
package app.agent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object TouchParamsSerializer : GeneratedSerializer<TouchParams> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("org.nortador.nemo.agent.PanelControlAgent.TouchParams", this, 1).apply {
            // false marks action as required, which the check after decoding enforces.
            addElement("action", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): TouchParams {
        val dec = decoder.beginStructure(descriptor)
        var loop = true
        // Bit 0 records that action was decoded; with one element the only values are 0 and 1.
        var seen = 0
        var action: String? = null
        if (dec.decodeSequentially()) {
            action = dec.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            while (loop) {
                val i = dec.decodeElementIndex(descriptor)
                if (i == CompositeDecoder.DECODE_DONE) {
                    loop = false
                } else if (i == 0) {
                    action = dec.decodeStringElement(descriptor, 0)
                    // OR-ing keeps the bit set even if action appears twice, and the later value
                    // wins.
                    seen = seen or 1
                } else
                    throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)
        // "action" is required
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The seen check above ensures action was assigned, since decodeStringElement returns a
        // non-null String.
        return TouchParams(action!!)
    }

    override fun serialize(encoder: Encoder, value: TouchParams) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.action)
        enc.endStructure(descriptor)
    }
}
