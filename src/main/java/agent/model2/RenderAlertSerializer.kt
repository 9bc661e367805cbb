/*
 * Reads and writes RenderAlert as a structure named "RENDER_ALERT" with three elements: title,
 * requestId and an optional kind. Decoding either reads the elements in order or reads them by
 * index. It records which ones arrived in a bitmask and rejects input that lacks title or
 * requestId.
 */
package agent.model2

import kotlinx.serialization.InternalSerializationApi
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object RenderAlertSerializer : GeneratedSerializer<RenderAlert> {
  /**
   * Elements 0 to 2 are added in the order that deserialize, serialize and childSerializers use;
   * the true flag marks kind as optional.
   */
  override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("RENDER_ALERT", this, 3) {
    init {
      addElement("title", false)
      addElement("requestId", false)
      addElement("kind",true)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer().nullable
  )

  override fun deserialize(decoder: Decoder): RenderAlert {
    val dec = decoder.beginStructure(descriptor)
    var title: String? = null
    var requestId: String? = null
    var kind: String? = null
    // one bit per decoded element
    var seen = 0
    // In sequential mode the format supplies every element in order, so all three bits are set at
    // once (1|2|4 = 7).
    if (dec.decodeSequentially()) {
      title = dec.decodeStringElement(descriptor, 0)
      requestId = dec.decodeStringElement(descriptor, 1)
      kind = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
      seen = 7
    } else {
      // Index-driven mode reads elements until DECODE_DONE; a repeated index overwrites the
      // earlier value.
      joop@ while (true) {
        when (val i = dec.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break@joop
          0 -> {
            title = dec.decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            requestId = dec.decodeStringElement(descriptor, 1)
            seen = seen or 2
          }
          2 -> {
            // The current kind is passed in as the previous value.
            kind = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), kind)
            seen = seen or 4
          }
          else -> throw UnknownFieldException(i)
        }
      }
    }
    dec.endStructure(descriptor)
    // title and requestId are required
    if ((seen and 3) != 3) {
      throwMissingFieldException(seen, 3, descriptor)
    }
    // The non-null assertions cannot fail, because the bitmask check above guarantees both fields
    // were decoded.
    return RenderAlert(
      title = title!!,
      requestId = requestId!!,
      kind = kind,
    )
  }

  override fun serialize(encoder: Encoder, value: RenderAlert) {
    val enc = encoder.beginStructure(descriptor)
    enc.encodeStringElement(descriptor, 0, value.title)
    enc.encodeStringElement(descriptor, 1, value.requestId)

    //skip the null default unless the format asks for defaults
    if (enc.shouldEncodeElementDefault(descriptor, 2) || value.kind != null) {
      enc.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.kind)
    }

    enc.endStructure(descriptor)

  }
}
