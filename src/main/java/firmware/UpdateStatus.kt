package firmware

/** Base of the internal firmware-update states. */
abstract class UpdateStatus
