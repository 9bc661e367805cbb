/*
 * Serializable response wrapping a Tenant2 value in its tenant field.
 */
package app.messages

@kotlinx.serialization.Serializable
data class SpaceIdResponse2(val tenant: Tenant2) {
    companion object
}
