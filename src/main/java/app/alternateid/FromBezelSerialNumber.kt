/*
 * Holds a serial-number id, run through DeviceIdValidator whenever an instance, including a copy,
 * is built.
 */
package app.alternateid

import app.storage.DeviceIdValidator

data class FromBezelSerialNumber(
    override val alternateId: String
) : AlternateId {

    init {
        DeviceIdValidator.validate(alternateId)
    }

}
