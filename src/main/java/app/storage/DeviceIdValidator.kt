/*
 * Validates device Ids: throws IllegalStateException unless eight or more word characters or
 * hyphens.
 */
package app.storage

internal object DeviceIdValidator {

    private val idPattern = Regex("^[\\w-]{8,}$")

    fun validate(deviceId: String) {
        check (deviceId.matches(idPattern)) {
            "'$deviceId' does not match $idPattern"
        }
    }
}
