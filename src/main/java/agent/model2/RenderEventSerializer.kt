/*
 * Serializes RenderEvent through a three-element descriptor named RENDER_EVENT and child
 * serializers listed in the same index order. Decoding takes either the sequential path or an
 * index-driven loop, records which fields arrived in a bit mask, and throws when title or
 * requestId is absent. Encoding always writes title and requestId, and writes kind only when it is
 * non-null or the encoder asks for defaults.
 */
package agent.model2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object RenderEventSerializer : GeneratedSerializer<RenderEvent> {
   /**
    * Index 0 is title, 1 is requestId and 2 is kind. deserialize, serialize and childSerializers
    * all rely on this order, and only kind is marked optional.
    */
   public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("RENDER_EVENT", this, 3).apply {
         addElement("title", false)
         addElement("requestId", false)
         addElement("kind", true)
      }

   public override fun childSerializers(): Array<KSerializer<*>> {
      val serializers: Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer().nullable)
      return serializers
   }

   public override fun deserialize(decoder: Decoder): RenderEvent {
      val desc: SerialDescriptor = this.descriptor
      val input: CompositeDecoder = decoder.beginStructure(desc)
      var title: String?
      var requestId: String?
      var kind: String?
      var seen: Int
      // In sequential mode each index is read once in order, so seen is set to 7 (bits 1, 2 and 4)
      // and the required-field check passes.
      if (input.decodeSequentially()) {
         title = input.decodeStringElement(desc, 0)
         requestId = input.decodeStringElement(desc, 1)
         kind = input.decodeNullableSerializableElement(desc, 2, String.serializer(), null)
         seen = 7
      } else {
         var reading: Boolean = true
         title = null
         requestId = null
         kind = null
         seen = 0

         while (reading) {
            // -1 means no elements remain. Each other index ORs in its bit. For example, title
            // followed by kind gives 1 or 4 = 5, and 5 and 3 = 1, so the check below throws.
            val index: Int = input.decodeElementIndex(desc)
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        throw UnknownFieldException(index)
                     }

                     // If a key repeats, the later value overwrites the earlier one.
                     kind = input.decodeNullableSerializableElement(desc, 2, String.serializer(), kind)
                     seen = seen or 4
                  } else {
                     requestId = input.decodeStringElement(desc, 1)
                     seen = seen or 2
                  }
               } else {
                  title = input.decodeStringElement(desc, 0)
                  seen = seen or 1
               }
            } else {
               reading = false
            }
         }
      }

      input.endStructure(desc)
      // title and requestId are required, kind is optional
      if (3 != (seen and 3)) {
         throwMissingFieldException(seen, 3, desc)
      }
      // The non-null assertions hold because the mask check above ensures both strings were
      // decoded.
      return RenderEvent(title!!, requestId!!, kind)
   }

   public override fun serialize(encoder: Encoder, value: RenderEvent) {
      val desc: SerialDescriptor = this.descriptor
      val output: CompositeEncoder = encoder.beginStructure(desc)
      output.encodeStringElement(desc, 0, value.title)
      output.encodeStringElement(desc, 1, value.requestId)
      val kind: String? = value.kind
      // Skipping a null kind loses nothing, since decoding leaves kind null when the element is
      // absent.
      if (output.shouldEncodeElementDefault(desc, 2) || kind != null) {
         output.encodeNullableSerializableElement(desc, 2, String.serializer(), kind)
      }

      output.endStructure(desc)
   }
}
