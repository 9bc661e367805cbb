/*
 * Converts SpaceTenantUpdateCommand to and from the kotlinx.serialization element stream by hand,
 * using an eight-element descriptor whose indices tie together the descriptor, childSerializers,
 * deserialize and serialize. Decoding reads either all elements in fixed order or whichever
 * indices the input reports, recording each one seen in a bit mask that goes to the command's
 * constructor. Encoding always writes name, role and context, and leaves out the other five
 * elements when they hold their default values.
 */
package app.messages

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SpaceTenantUpdateCommandSerializer : GeneratedSerializer<SpaceTenantUpdateCommand> {
    /**
     * The third argument is the element count; it must match the eight addElement calls below and
     * the size of the childSerializers array.
     */
    override val descriptor = PluginGeneratedSerialDescriptor(
            "org.nortador.core.spacecontextservice.model.SpaceTenantUpdateCommand", this, 8)

    /**
     * Elements are added in index order, so the position of each call fixes that name's index; the
     * boolean marks the element optional, which covers exactly the five elements that serialize
     * may leave out at their default.
     */
    init {
        descriptor.addElement("action", true);
        descriptor.addElement("type", true);
        descriptor.addElement("name", false);
        descriptor.addElement("role", false);
        descriptor.addElement("status", true);
        descriptor.addElement("alternateId", true);
        descriptor.addElement("context", false);
        descriptor.addElement("agents", true);
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Element 7 reuses the list serializer held in SpaceTenantUpdateCommand.serializers, so
        // encoding and decoding of agents go through the same instance.
        val serializers = SpaceTenantUpdateCommand.serializers;
        // Order matches the descriptor indices; only alternateId is wrapped as nullable, since it
        // is the one element that may be written as null.
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer,
                StringSerializer, StringSerializer.nullable, LocalizationContextSerializer,
                serializers[7])
    }

    override fun deserialize(decoder: Decoder): SpaceTenantUpdateCommand {
        var action: String? = null;
        var type: String? = null;
        var name: String? = null;
        var role: String? = null;
        var status: String? = null;
        var alternateId: String? = null
        var context: LocalizationContext? = null
        var agents: MutableList<String>? = null;
        // Bit n set means element n was decoded; for input holding only name, role and context the
        // mask ends as 4 + 8 + 64 = 76, while the sequential branch always ends at 255.
        var bitMask0 = 0;
        val composite = decoder.beginStructure(descriptor);
        val serializers = SpaceTenantUpdateCommand.serializers;
        // When the format promises every element in index order, all eight are read directly with
        // no index lookup, so every bit gets set.
        if (composite.decodeSequentially()) {
            action = composite.decodeStringElement(descriptor, 0);
            bitMask0 = bitMask0 or 1;
            type = composite.decodeStringElement(descriptor, 1);
            bitMask0 = bitMask0 or 2;
            name = composite.decodeStringElement(descriptor, 2);
            bitMask0 = bitMask0 or 4;
            role = composite.decodeStringElement(descriptor, 3);
            bitMask0 = bitMask0 or 8;
            status = composite.decodeStringElement(descriptor, 4);
            bitMask0 = bitMask0 or 16;
            alternateId = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer,
                    null);
            bitMask0 = bitMask0 or 32;
            context = composite.decodeSerializableElement(descriptor, 6, LocalizationContextSerializer,
                    null);
            bitMask0 = bitMask0 or 64;
            agents = composite.decodeSerializableElement(descriptor, 7, serializers[7],
                    null) as MutableList<String>;
            bitMask0 = bitMask0 or 128;
        } else {
            var endOfInput = false
            while (!endOfInput) {
                // Yields the next element index present in the input, in whatever order it
                // arrives, or -1 once the structure is exhausted.
                val index = composite.decodeElementIndex(descriptor);
                when (index) {
                    -1 -> endOfInput = true
                    0 -> {
                        action = composite.decodeStringElement(descriptor, 0);
                        bitMask0 = bitMask0 or 1;
                    }
                    1 -> {
                        type = composite.decodeStringElement(descriptor, 1);
                        bitMask0 = bitMask0 or 2;
                    }
                    2 -> {
                        name = composite.decodeStringElement(descriptor, 2);
                        bitMask0 = bitMask0 or 4;
                    }
                    3 -> {
                        role = composite.decodeStringElement(descriptor, 3);
                        bitMask0 = bitMask0 or 8;
                    }
                    4 -> {
                        status = composite.decodeStringElement(descriptor, 4);
                        bitMask0 = bitMask0 or 16;
                    }
                    5 -> {
                        // The value decoded so far is handed back as the previous value, so a key
                        // that appears twice reaches the decoder with its earlier result instead
                        // of starting from null.
                        alternateId = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer,
                                alternateId);
                        bitMask0 = bitMask0 or 32;
                    }
                    6 -> {
                        context = composite.decodeSerializableElement(descriptor, 6,
                                LocalizationContextSerializer, context);
                        bitMask0 = bitMask0 or 64;
                    }
                    7 -> {
                        agents = composite.decodeSerializableElement(descriptor, 7, serializers[7],
                                agents) as MutableList<String>;
                        bitMask0 = bitMask0 or 128;
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Must follow the last element read so the decoder can consume the end of the structure
        // before the command is built.
        composite.endStructure(descriptor);
        // Fields never seen stay null with their bits clear; the mask lets the constructor tell
        // which values were actually present.
        return SpaceTenantUpdateCommand(bitMask0, action, type, name, role, status, alternateId,
                context, agents);
    }

    override fun serialize(encoder: Encoder, obj: SpaceTenantUpdateCommand) {
        val composite = encoder.beginStructure(descriptor);
        val output = composite;
        val local = descriptor;
        val it = obj.action
        // An element equal to its default is skipped unless the format asks for defaults; for
        // example an action of SPACE_TENANT_PARTIAL_UPDATE is omitted, and on decoding that input
        // its bit stays clear.
        if (output.shouldEncodeElementDefault(local, 0) || it != "SPACE_TENANT_PARTIAL_UPDATE") {
            output.encodeStringElement(local, 0, it);
        }
        val output1 = composite;
        val local1 = descriptor;
        val it1 = obj.type
        if (output1.shouldEncodeElementDefault(local1, 1) || it1 != "CLIENT") {
            output1.encodeStringElement(local1, 1, it1);
        }
        // Name and role have no default in the descriptor, so they are written every time.
        composite.encodeStringElement(descriptor, 2, obj.name);
        composite.encodeStringElement(descriptor, 3, obj.role);
        val output2 = composite;
        val local2 = descriptor;
        val it2 = obj.status
        if (output2.shouldEncodeElementDefault(local2, 4) || it2 != "ONLINE") {
            output2.encodeStringElement(local2, 4, it2);
        }
        val output3 = composite;
        val local3 = descriptor;
        val it3 = obj.alternateId
        // A null alternateId is left out by default; a non-null one goes through the nullable
        // path.
        if (output3.shouldEncodeElementDefault(local3, 5) || it3 != null) {
            output3.encodeNullableSerializableElement(local3, 5, StringSerializer, it3);
        }
        // Context is a required element and is written on every call.
        composite.encodeSerializableElement(descriptor, 6, LocalizationContextSerializer, obj.context);
        val output4 = composite;
        val local4 = descriptor;
        val it4 = obj.agents
        // Compared by list equality, so any empty agents list counts as the default and is
        // omitted.
        if (output4.shouldEncodeElementDefault(local4, 7) || it4 != emptyList<String>()) {
            output4.encodeSerializableElement(local4, 7, SpaceTenantUpdateCommand.serializers[7], it4);
        }
        // Closes the structure opened at the start; every element write must come before it.
        composite.endStructure(descriptor);
    }
}
