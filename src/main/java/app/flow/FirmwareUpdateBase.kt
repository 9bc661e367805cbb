/*
 * Abstract base with a protected constructor that holds only a zero default flag constant.
 */
package app.flow

abstract class FirmwareUpdateBase protected constructor() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

}
