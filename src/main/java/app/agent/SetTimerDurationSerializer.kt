/*
 * Converts SetTimerDuration to and from a two-element structure, with unit as a string at index 0
 * and amount as a Long at index 1, both required. deserialize collects the elements in order or by
 * index and notes each one in a bitmask. It rejects the input before construction unless both bits
 * are set. serialize writes unit then amount, matching the String-then-Long order of
 * childSerializers.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.agent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object SetTimerDurationSerializer : GeneratedSerializer<SetTimerDuration> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("org.nortador.nemo.agent.SetTimerDuration", this, 2).apply {
    addElement("unit", false)
    addElement("amount", false)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    LongSerializer,
  )

  public override fun deserialize(decoder: Decoder): SetTimerDuration = decoder.decodeStructure(descriptor) {
    var seen: Int = 0
    var unit: String? = null
    // amount is a primitive that starts at 0L, so its value cannot show whether it was read. Only
    // bit 1 of seen records that, and an explicit 0 in the input is accepted.
    var amount: Long = 0L
    // Sequential decoding reads unit then amount with no index lookup, relying on the descriptor
    // order.
    if (decodeSequentially()) { 
      unit = decodeStringElement(descriptor, 0)
      seen = seen or 0b1
      amount = decodeLongElement(descriptor, 1)
      seen = seen or 0b10
    } else {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            unit = decodeStringElement(descriptor, 0)
            seen = seen or 0b1
          }
          1 -> {
            amount = decodeLongElement(descriptor, 1)
            seen = seen or 0b10
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // Both fields are required.
    if (3 != (seen and 3)) {
      // With input holding only amount, seen is 0b10 = 2, and 2 and 3 is 2, so unit is reported
      // missing. With both elements, seen is 3 and construction proceeds.
      throwMissingFieldException(seen, 3, descriptor)
    }
    SetTimerDuration(
      unit = unit as String,
      amount = amount,
    )
  }

  /**
   * Both elements are always written, in index order, even when amount is 0.
   */
  public override fun serialize(encoder: Encoder, `value`: SetTimerDuration): Unit = encoder.encodeStructure(descriptor) {
    val pluginGeneratedSerialDescriptor: PluginGeneratedSerialDescriptor = descriptor as PluginGeneratedSerialDescriptor
    encodeStringElement(pluginGeneratedSerialDescriptor, 0, value.unit)
    encodeLongElement(pluginGeneratedSerialDescriptor, 1, value.amount)
  }
}
