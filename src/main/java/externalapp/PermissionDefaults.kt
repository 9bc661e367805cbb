package externalapp

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds only a logger. permissionRequestCode carries no value beyond its class.
 */
object PermissionDefaults {
    // the class of this lambda names the logger
    val permissionRequestCode = {}

    val logger: Logger = LoggerFactory.getLogger(permissionRequestCode.javaClass)

    fun logCall(call: String) = logger.info("{} is not available on this device", call)
}
