/*
 * Serializable response holding a single string id.
 */
package app.messages

@kotlinx.serialization.Serializable
data class SpaceIdResponse(val id: String) {
    companion object
}
