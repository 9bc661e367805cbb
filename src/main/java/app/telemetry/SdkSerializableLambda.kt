/*
 * Holds an input and a function that writes it to a supplied Serializer.
 */
package app.telemetry

public data class SdkSerializableLambda(
    public val input: Any?,
    public val serializeFn: (Serializer, Any?) -> Unit,
) {
    public fun serialize(serializer: Serializer) {
        serializeFn(serializer, input)
    }
}
