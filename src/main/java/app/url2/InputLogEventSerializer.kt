/*
 * Writes a CloudWatch Logs InputLogEvent as a structure with "message" and "timestamp" fields
 * through the smithy Serializer, omitting either field when it is null. The descriptors are
 * rebuilt on each call, and the timestamp field is emitted before the message.
 */
package app.url2

import aws.sdk.kotlin.services.cloudwatchlogs.model.InputLogEvent
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

object InputLogEventSerializer {

    fun serializeInputLogEventDocument(serializer: Serializer,
                                       input: InputLogEvent) {
        val messageDescriptor = SdkFieldDescriptor(
            SerialKind.String,
            JsonSerialName("message"),
        )
        val timestampDescriptor = SdkFieldDescriptor(
            SerialKind.Long,
            JsonSerialName("timestamp"),
        )
        val objectDescriptor = SdkObjectDescriptor.build { field(messageDescriptor) ; field(timestampDescriptor) }
        val struct = serializer.beginStruct(objectDescriptor)
        val timestamp = input.timestamp
        // The timestamp is converted with toLong, so it is written as a whole number.
        if (timestamp != null) struct.field(timestampDescriptor, timestamp.toLong())
        val message = input.message
        if (message != null) struct.field(messageDescriptor, message)
        // endStruct closes the structure begun above and must follow every field write.
        struct.endStruct()
    }
}
