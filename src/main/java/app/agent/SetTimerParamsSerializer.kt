/*
 * Converts SetTimerParams to and from a structure whose only element, timer_duration, holds a
 * nested SetTimerDuration. Both directions hand the inner object to SetTimerDurationSerializer, so
 * its rule that unit and amount are required also applies inside this one. deserialize tracks the
 * element in a one-bit mask and raises a missing-field error before construction if the element
 * was never read. serialize writes it back at index 0.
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
import kotlinx.serialization.internal.throwMissingFieldException

internal object SetTimerParamsSerializer : GeneratedSerializer<SetTimerParams> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("org.nortador.nemo.agent.SetTimerParams", this, 1).apply {
    // In the encoded form the element is named timer_duration, while the object property is
    // duration. The link between the two exists only in this serializer.
    addElement("timer_duration", false)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    SetTimerDurationSerializer,
  )

  public override fun deserialize(decoder: Decoder): SetTimerParams = decoder.decodeStructure(descriptor) {
    var seen: Int = 0
    var duration: SetTimerDuration? = null
    if (decodeSequentially()) { 
      // null is passed as the previous value because nothing has been read yet in sequential mode.
      duration = decodeSerializableElement(descriptor, 0, SetTimerDurationSerializer, null)
      seen = seen or 0b1
    } else {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            // Passes any earlier duration as the previous value, which the decoder may use if the
            // element appears again.
            duration = decodeSerializableElement(descriptor, 0, SetTimerDurationSerializer, duration)
            seen = seen or 0b1
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // The field is required.
    if (1 != (seen and 1)) {
      // If timer_duration is absent, seen stays 0 and the error names that element before the cast
      // below could fail on null.
      throwMissingFieldException(seen, 1, descriptor)
    }
    SetTimerParams(
      duration = duration as SetTimerDuration,
    )
  }

  public override fun serialize(encoder: Encoder, `value`: SetTimerParams): Unit = encoder.encodeStructure(descriptor) {
    val pluginGeneratedSerialDescriptor: PluginGeneratedSerialDescriptor = descriptor as PluginGeneratedSerialDescriptor
    encodeSerializableElement(pluginGeneratedSerialDescriptor, 0, SetTimerDurationSerializer, value.duration)
  }
}
