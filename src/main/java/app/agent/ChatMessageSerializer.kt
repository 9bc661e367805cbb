/*
 * Converts ChatMessage to and from any kotlinx.serialization format as a structure of two required
 * elements, responseType at index 0 and requestId at index 1. The descriptor fixes names and
 * indices, and childSerializers lists the per-element serializers in that same order. deserialize
 * builds the object only after both elements were read, and serialize writes them back in index
 * order.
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
import kotlinx.serialization.serializer

internal object ChatMessageSerializer : GeneratedSerializer<ChatMessage> {
  /**
   * Element indices follow the addElement order, so responseType is 0 and requestId is 1. The
   * false flag marks each element as non-optional, and the count of 2 must match the number of
   * addElement calls.
   */
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("org.nortador.nemo.agent.ChatMessage", this, 2).apply {
    addElement("responseType", false)
    addElement("requestId", false)
  }

  /**
   * Looked up once when the object is initialized and reused by childSerializers, deserialize and
   * serialize, so all three use the same ResponseType serializer.
   */
  private val responseTypeSerializers: Array<KSerializer<*>> = arrayOf(serializer<ResponseType>())

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    responseTypeSerializers[0],
    StringSerializer,
  )

  public override fun deserialize(decoder: Decoder): ChatMessage = decoder.decodeStructure(descriptor) {
    val serializers: Array<KSerializer<*>> = responseTypeSerializers
    // Bitmask of the elements read so far: bit 0 is responseType and bit 1 is requestId, so both
    // present gives 0b11 = 3.
    var seen: Int = 0
    var responseType: ResponseType? = null
    var requestId: String? = null
    // Formats that promise elements in descriptor order skip the index lookup and read index 0
    // then index 1 directly.
    if (decodeSequentially()) { 
      responseType = decodeSerializableElement(descriptor, 0, serializers[0], null) as ResponseType?
      seen = seen or 0b1
      requestId = decodeStringElement(descriptor, 1)
      seen = seen or 0b10
    } else {
      while (true) {
        // Other formats report indices in any order until -1 marks the end; any index other than 0
        // or 1 aborts with UnknownFieldException.
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            responseType = decodeSerializableElement(descriptor, 0, serializers[0], responseType) as ResponseType?
            seen = seen or 0b1
          }
          1 -> {
            requestId = decodeStringElement(descriptor, 1)
            seen = seen or 0b10
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // Both fields are required.
    if (3 != (seen and 3)) {
      // For input carrying only requestId, seen is 0b10 = 2, and 2 and 3 is 2, not 3, so
      // responseType is reported missing before the casts below can fail on null.
      throwMissingFieldException(seen, 3, descriptor)
    }
    ChatMessage(
      responseType = responseType as ResponseType,
      requestId = requestId as String,
    )
  }

  @Suppress("UNCHECKED_CAST")
  public override fun serialize(encoder: Encoder, `value`: ChatMessage): Unit = encoder.encodeStructure(descriptor) {
    // The cast holds because descriptor is built as a PluginGeneratedSerialDescriptor above.
    val pluginGeneratedSerialDescriptor: PluginGeneratedSerialDescriptor = descriptor as PluginGeneratedSerialDescriptor
    encodeSerializableElement(pluginGeneratedSerialDescriptor, 0, responseTypeSerializers[0] as KSerializer<Any?>, value.responseType)
    encodeStringElement(pluginGeneratedSerialDescriptor, 1, value.requestId)
  }
}
