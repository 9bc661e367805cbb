package externalapp

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds only a logger. receiverRequestCode carries no value beyond its class.
 */
object ReceiverDefaults {
    // the class of this lambda names the logger
    val receiverRequestCode = {}

    val logger: Logger = LoggerFactory.getLogger(receiverRequestCode.javaClass)
}
