/*
 * Serializes SetCastingParams as a one-element structure whose single required element,
 * casting_direction, holds castingDirection. Decoding reads the element either sequentially or by
 * index, sets bit 1 when it is seen, and builds the object only when that bit is present.
 */
package app.agent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// GENERATED
@OptIn(InternalSerializationApi::class)
object SetCastingParamsSerializer : GeneratedSerializer<SetCastingParams> {
    /**
     * The element is added as non-optional at index 0, and both decode and encode address it by
     * that index.
     */
    override val descriptor: SerialDescriptor = run {
        val serialDescriptor =
            PluginGeneratedSerialDescriptor(
                "org.nortador.nemo.agent.ScreenShareAgent.SetCastingParams",
                this,
                1
            )
        serialDescriptor.addElement("casting_direction", false)
        serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(String.serializer())

    override fun deserialize(decoder: Decoder): SetCastingParams {
        val serialDesc = descriptor
        var local1: String? = null
        // Bitmask of the fields read: bit 1 marks casting_direction, which is required.
        var local0 = 0
        var input = decoder.beginStructure(serialDesc)
        var flag: Boolean = false
        // Sequential decoding guarantees the element is present, so the mask is set without a
        // loop.
        if (input.decodeSequentially()) {
            local0 = 1
            local1 = input.decodeStringElement(serialDesc, 0)
        } else {
            flag = true
            while (flag) {
                // The loop runs until -1, which signals the end of the structure.
                val num: Int = input.decodeElementIndex(serialDesc)
                when {
                    num == -1 -> {
                        flag = false
                    }
                    num == 0 -> {
                        local1 = input.decodeStringElement(serialDesc, 0)
                        local0 = local0 or 1
                    }
                    else -> {
                        // Any index other than 0 is unknown to this one-element descriptor and
                        // fails decoding.
                        throw UnknownFieldException(num)
                    }
                }
            }
        }
        input.endStructure(serialDesc)
        // For an empty object the mask stays 0, so this check throws for casting_direction before
        // the !! below is reached.
        if (local0 != 1) throwMissingFieldException(local0, 1, serialDesc)
        return SetCastingParams(local1!!)
    }

    override fun serialize(
        encoder: Encoder,
        value: SetCastingParams
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Always writes the field, even when its value is an empty string.
        output.encodeStringElement(serialDesc, 0, value.castingDirection)
        output.endStructure(serialDesc)
    }
}
