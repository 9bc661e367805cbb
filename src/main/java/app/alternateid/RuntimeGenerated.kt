/*
 * Holds an id that defaults to USB- plus the first eight characters of a random UUID, checked by
 * DeviceIdValidator on construction.
 */
package app.alternateid

import app.storage.DeviceIdValidator
import java.util.UUID

data class RuntimeGenerated(
    override val alternateId: String = "USB-${UUID.randomUUID().toString().take(8)}"
) : AlternateId {

    init {
        DeviceIdValidator.validate(alternateId)
    }

}
