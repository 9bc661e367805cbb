/*
 * Converts MuteParams to and from a structure whose only element, mute_direction, is a required
 * string. deserialize reads that element either in fixed order or by index and records its arrival
 * in a one-bit mask. If the element never arrived, it throws a missing-field error before building
 * the object. serialize writes the single string back at index 0.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.agent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object MuteParamsSerializer : GeneratedSerializer<MuteParams> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("org.nortador.nemo.agent.VolumeAgent.MuteParams", this, 1).apply {
    // The element name matches the property name mute_direction, and the false flag makes it
    // non-optional.
    addElement("mute_direction", false)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
  )

  public override fun deserialize(decoder: Decoder): MuteParams = decoder.decodeStructure(descriptor) {
    // Only bit 0 is used; it tells an element that was never read apart from one that was read.
    var seen: Int = 0
    var muteDirection: String? = null
    if (decodeSequentially()) { 
      muteDirection = decodeStringElement(descriptor, 0)
      seen = seen or 0b1
    } else {
      while (true) {
        // -1 ends the structure, and any other index the decoder reports besides 0 aborts with
        // UnknownFieldException.
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            muteDirection = decodeStringElement(descriptor, 0)
            seen = seen or 0b1
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // The field is required.
    if (1 != (seen and 1)) {
      // Empty input leaves seen at 0, and 0 and 1 is 0, so the missing-field error is raised
      // instead of a failed cast below.
      throwMissingFieldException(seen, 1, descriptor)
    }
    MuteParams(
      mute_direction = muteDirection as String,
    )
  }

  public override fun serialize(encoder: Encoder, `value`: MuteParams): Unit = encoder.encodeStructure(descriptor) {
    val pluginGeneratedSerialDescriptor: PluginGeneratedSerialDescriptor = descriptor as PluginGeneratedSerialDescriptor
    encodeStringElement(pluginGeneratedSerialDescriptor, 0, value.mute_direction)
  }
}
